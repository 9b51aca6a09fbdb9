/*
 * Requests up to mAdsNumber native ads through the cloudtech CTService SDK under the "yeahmobi"
 * platform key. Each returned CTAdvanceNative is mapped into a MediationAdItem. loadAd rejects
 * devices below API 14, then posts requestAd to the main thread. All SDK work and every callback
 * raised from requestAd therefore happen on the main thread, after loadAd has already returned.
 * The slot id is resolved from configuration first and mAdBeanInfo second.
 */
package com.mimeren.ads.mediation.request;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.cloudtech.ads.core.MultiAdsEventListener;
import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mimeren.ads.mediation.ad.config.MediationConfigurationItem;

import java.util.ArrayList;
import java.util.List;

public class YeahMobiAdRequest extends AdRequestWrapper {

    final static String TAG = YeahMobiAdRequest.class.getSimpleName();

    /**
     * Bound to the main Looper at construction, so posts from any calling thread run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void loadAd() {
        // This check runs synchronously on the calling thread and returns without posting
        // anything, so on older devices onFailed fires before loadAd returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            onFailed("yeahmobi requires at least sdk 14");
            return;
        }
        // request on the main thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Deferred: requestAd, and any onFailed it triggers for a missing id, run later
                // from the main thread's message queue.
                requestAd();
            }
        });
    }

    final void requestAd() {
        // Configuration lookup keyed by "yeahmobi"; if it is empty the bean's yeahMobiSlotId is
        // used, and without either the request fails.
        String slotId = MediationConfigurationItem.getInstance().getAdIdByPlatformAndAdunit("yeahmobi", mAdBeanInfo.mAdId);
        if (TextUtils.isEmpty(slotId)) {
            if (mAdBeanInfo != null && !TextUtils.isEmpty(mAdBeanInfo.yeahMobiSlotId)) {
                slotId = mAdBeanInfo.yeahMobiSlotId;
            } else {
                onFailed("yeahmobi id is null");
                return;
            }
        }

        Log.d(TAG, "requestAd yeahmobi adid:" + mAdBeanInfo.mAdId + " yeahmobiId:" + slotId);

        // load ad
        CTService.getMultiNativeAds(mAdBeanInfo.mAdsNumber, slotId, mContext, CTImageRatioType.RATIO_19_TO_10, new MultiAdsEventListener() {

            @Override
            public void onMultiNativeAdsSuccessful(List<CTAdvanceNative> ctans) {
                Log.d(TAG, "onMultiNativeAdsSuccessful");
                // A null or empty list from the SDK is treated as a failed request rather than an
                // empty success.
                if (ctans!=null && ctans.size()>0) {
                    List<MediationAdItem> adItemList = new ArrayList<>();
                    for (final CTAdvanceNative ctan: ctans) {
                        MediationAdItem mediationAdItem = new MediationAdItem();
                        mediationAdItem.setTitle(ctan.getTitle());
                        mediationAdItem.setDescription(ctan.getDesc());
                        mediationAdItem.setIconUrl(ctan.getIconUrl());
                        mediationAdItem.setBannerUrl(ctan.getImageUrl());
                        mediationAdItem.setCta(ctan.getButtonStr());
                        mediationAdItem.setAdSource("yeahmobi");
                        mediationAdItem.setYeahMobiNativeAd(ctan);
                        adItemList.add(mediationAdItem);
                    }
                    if(adItemList.size() != 0) {
                        onSuccess(adItemList);
                    } else{
                        onFailed("something missed");
                    }
                } else{
                    onFailed("response empty");
                }
            }

            @Override
            public void onAdviewGotAdFail(CTNative ctn) {
                // The SDK's error text is both logged and passed unchanged as the failure reason.
                Log.d(TAG, "onAdviewGotAdFail " + ctn.getErrorsMsg());
                onFailed(ctn.getErrorsMsg());
            }
        });
    }
}
