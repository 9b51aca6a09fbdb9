// Stand-in for the Google Mobile Ads SDK's AdLoader (the ad network is not rebuilt here): it serves
// the native ads put in INVENTORY under the ad unit id, one per load, and answers no fill without.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoader {
    /** Ads waiting to be served, by ad unit id: NativeAppInstallAd or NativeContentAd objects. */
    public static final Map<String, List<Object>> INVENTORY = new HashMap<String, List<Object>>();

    private final Builder mBuilder;

    private AdLoader(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Calls a listener before returning, unlike the SDK, which loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        List<Object> ads = INVENTORY.get(mBuilder.mAdUnitId);
        Object ad = ads == null || ads.isEmpty() ? null : ads.remove(0);
        if (ad instanceof NativeAppInstallAd && mBuilder.mAppInstallListener != null) {
            mBuilder.mAppInstallListener.onAppInstallAdLoaded((NativeAppInstallAd) ad);
        } else if (ad instanceof NativeContentAd && mBuilder.mContentListener != null) {
            mBuilder.mContentListener.onContentAdLoaded((NativeContentAd) ad);
        } else if (mBuilder.mAdListener != null) {
            mBuilder.mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        final String mAdUnitId;
        NativeAppInstallAd.OnAppInstallAdLoadedListener mAppInstallListener;
        NativeContentAd.OnContentAdLoadedListener mContentListener;
        AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            mAppInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            mContentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        /**
         * Ignores the options, unlike the SDK, which applies them.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
