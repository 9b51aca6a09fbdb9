// Stand-in for the Google Mobile Ads SDK's AdRequest (the ad network is not rebuilt here).
package com.google.android.gms.ads;

public class AdRequest {
    /** The code the network answers with when it has no ad for the unit. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
