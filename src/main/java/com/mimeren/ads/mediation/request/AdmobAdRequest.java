/*
 * Requests one native ad from AdMob and hands it to the inherited onSuccess/onFailed callbacks.
 * The ad unit id comes first from the shared MediationConfigurationItem singleton and, if that is
 * empty, from mAdBeanInfo. The AdLoader accepts either an app-install or a content ad. Whichever
 * arrives is wrapped in a single MediationAdItem tagged with its kind. SDK load errors and
 * exceptions thrown while starting the load both end in onFailed.
 */
package com.mimeren.ads.mediation.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mimeren.ads.mediation.ad.config.MediationConfigurationItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

public class AdmobAdRequest extends AdRequestWrapper{

    final static String TAG = AdmobAdRequest.class.getSimpleName();

    @Override
    protected void loadAd() {
        // Uses the inherited mContext; requestAd is public so a caller can also start a request
        // with a different Context.
        requestAd(mContext);
    }

    public void requestAd(Context context){
        // The lookup is keyed by the platform name "admob" plus this request's ad unit; a null or
        // empty result falls through to the bean's own id below.
        String admobId = MediationConfigurationItem.getInstance().getAdIdByPlatformAndAdunit("admob", mAdBeanInfo.mAdId);
        if (TextUtils.isEmpty(admobId)){
            // Configuration takes priority over the bean's mAdmobId. When neither has an id, the
            // method reports failure and returns before any AdLoader is built.
            if(mAdBeanInfo != null && !TextUtils.isEmpty(mAdBeanInfo.mAdmobId)){
                admobId = mAdBeanInfo.mAdmobId;
            }else{
                onFailed("admob id is null");
                return;
            }
        }

        Log.d(TAG, "requestAd admob adid:" + mAdBeanInfo.mAdId + " admobId:" +admobId);

        AdLoader adLoader = new AdLoader.Builder(context, admobId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        // Each load callback carries exactly one ad, so the list handed to
                        // onSuccess always holds a single item.
                        List<MediationAdItem> adItemList = new ArrayList<>();
                        MediationAdItem mediationAdItem = new MediationAdItem();
                        mediationAdItem.setNativeAppInstalled(nativeAppInstallAd);
                        // The source tag "admob_install" versus "admob_content" is what tells
                        // consumers which of the two native ad setters was filled.
                        mediationAdItem.setAdSource("admob_install");
                        adItemList.add(mediationAdItem);
                        onSuccess(adItemList);
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        List<MediationAdItem> adItemList = new ArrayList<>();
                        MediationAdItem mediationAdItem = new MediationAdItem();
                        mediationAdItem.setNativeContentAd(nativeContentAd);
                        mediationAdItem.setAdSource("admob_content");
                        adItemList.add(mediationAdItem);
                        onSuccess(adItemList);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The int is the SDK's error code, appended to the message so callers can
                        // tell failure causes apart.
                        onFailed(TAG+", loadAdFailed: " + i);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build()).build();
        // Any Throwable raised synchronously by loadAd is turned into a failure callback instead
        // of propagating to the caller. Failures that happen later arrive through
        // onAdFailedToLoad.
        try{
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Throwable t){
            onFailed("admob id load error");
        }

    }
}
