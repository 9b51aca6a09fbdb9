// Stand-in for the CloudTech app wall SDK's CustomizeColor (the ad service is not rebuilt here).
package com.cloudtech.appwall;

public class CustomizeColor {
    public void setMainThemeColor(int color) {
    }
}
