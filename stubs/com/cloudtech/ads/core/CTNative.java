// Stand-in for the CloudTech (YeahMobi) ads SDK's CTNative (the ad network is not rebuilt here):
// a native ad slot, which carries the error message of a failed load.
package com.cloudtech.ads.core;

public class CTNative {
    private final String mErrorsMsg;

    public CTNative(String errorsMsg) {
        mErrorsMsg = errorsMsg;
    }

    public String getErrorsMsg() {
        return mErrorsMsg;
    }
}
