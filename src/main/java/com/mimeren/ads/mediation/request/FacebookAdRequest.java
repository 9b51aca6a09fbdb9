/*
 * Requests up to mAdsNumber native ads from Facebook's NativeAdsManager and converts them into
 * MediationAdItem objects for the inherited onSuccess/onFailed callbacks. The placement id is
 * resolved from the shared configuration first and from mAdBeanInfo.mFacebookId second. Once the
 * manager reports that ads are loaded, it is drained and ads lacking an icon or cover image are
 * dropped. An empty result counts as a failure.
 */
package com.mimeren.ads.mediation.request;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mimeren.ads.mediation.ad.config.MediationConfigurationItem;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdRequest extends AdRequestWrapper{

    private final static String TAG = FacebookAdRequest.class.getSimpleName();

    @Override
    protected void loadAd() {
        requestAd();
    }

    private void requestAd(){
        // Configuration lookup keyed by "facebook"; an empty result falls back to the bean's
        // mFacebookId, and with neither the request fails immediately.
        String facebookId = MediationConfigurationItem.getInstance().getAdIdByPlatformAndAdunit("facebook", mAdBeanInfo.mAdId);
        if (TextUtils.isEmpty(facebookId)){
            if(mAdBeanInfo != null && !TextUtils.isEmpty(mAdBeanInfo.mFacebookId)){
                facebookId = mAdBeanInfo.mFacebookId;
            }else{
                onFailed("facebook id is null");
                return;
            }
        }
        Log.d(TAG, "requestAd facebook adid:" + mAdBeanInfo.mAdId + " facebookAdId:" +facebookId);

        // The manager is final so the listener below can drain it with nextNativeAd after loading
        // completes.
        final NativeAdsManager facebookAdsManager = new NativeAdsManager(mContext, facebookId, mAdBeanInfo.mAdsNumber);
        facebookAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                List<MediationAdItem> adItemList = new ArrayList<>();
                NativeAd nativeAd = null;
                int i = 0;
                // The loop always runs at least once and stops at the first null or after
                // mAdsNumber pulls. Skipped ads still count. For example, with mAdsNumber 3 and
                // ads A (no cover), B and C, i reaches 3 and the list is [B, C].
                do {
                    nativeAd = facebookAdsManager.nextNativeAd();
                    if (nativeAd != null && nativeAd.getAdIcon() != null  && nativeAd.getAdCoverImage() != null ) {
                        MediationAdItem mediationAdItem = new MediationAdItem();
                        mediationAdItem.setTitle(nativeAd.getAdTitle());
                        mediationAdItem.setCta(nativeAd.getAdCallToAction());
                        mediationAdItem.setIconUrl(nativeAd.getAdIcon().getUrl());
                        mediationAdItem.setDescription(nativeAd.getAdBody());
                        mediationAdItem.setBannerUrl(nativeAd.getAdCoverImage().getUrl());
                        mediationAdItem.setNativeAd(nativeAd);
                        mediationAdItem.setAdSource("facebook");
                        adItemList.add(mediationAdItem);
                    }
                    i++;
                } while (nativeAd != null && i < mAdBeanInfo.mAdsNumber);

                // If every pulled ad was filtered out, for example because none had a cover image,
                // this is reported as a failure rather than an empty success.
                if (adItemList.size()==0){
                    onFailed("facebook ad request failed.");
                } else {
                    onSuccess(adItemList);
                }

            }

            @Override
            public void onAdError(AdError adError) {
                onFailed(adError.getErrorMessage());
            }
        });

        try{
            // Gives the calling thread a Looper before loadAds if it has none. The null check
            // matters because Looper.prepare throws when the thread already has one.
            if (Looper.myLooper() == null)
            {
                Looper.prepare();
            }
            facebookAdsManager.loadAds();
        } catch (Throwable t){
            onFailed("facebook ad load error");
        }
    }
}
