// Stand-in for the CloudTech (YeahMobi) ads SDK's MultiAdsEventListener (the ad network is not rebuilt here).
package com.cloudtech.ads.core;

import java.util.List;

public interface MultiAdsEventListener {
    void onMultiNativeAdsSuccessful(List<CTAdvanceNative> ads);

    void onAdviewGotAdFail(CTNative ctNative);
}
