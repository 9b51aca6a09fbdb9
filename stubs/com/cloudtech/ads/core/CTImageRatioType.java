// Stand-in for the CloudTech (YeahMobi) ads SDK's CTImageRatioType (the ad network is not rebuilt here).
package com.cloudtech.ads.core;

public enum CTImageRatioType {
    RATIO_19_TO_10
}
