// Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd (the ad network is not rebuilt here).
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
