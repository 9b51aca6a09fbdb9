// Stand-in for the Facebook Audience Network SDK's NativeAdsManager (the ad network is not rebuilt
// here): a load takes up to the asked number of ads put in INVENTORY under the placement id, and
// answers AdError.NO_FILL when there are none.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdsManager {
    /** Ads waiting to be served, by placement id. */
    public static final Map<String, List<NativeAd>> INVENTORY = new HashMap<String, List<NativeAd>>();

    private final String mPlacementId;
    private final int mAdsNumber;
    private final List<NativeAd> mLoaded = new ArrayList<NativeAd>();
    private Listener mListener;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    public NativeAdsManager(Context context, String placementId, int adsNumber) {
        mPlacementId = placementId;
        mAdsNumber = adsNumber;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Calls the listener before returning, unlike the real SDK, which loads over the network and
     * calls back later.
     */
    public void loadAds() {
        List<NativeAd> ads = INVENTORY.get(mPlacementId);
        while (ads != null && !ads.isEmpty() && mLoaded.size() < mAdsNumber) {
            mLoaded.add(ads.remove(0));
        }
        if (mLoaded.isEmpty()) {
            mListener.onAdError(AdError.NO_FILL);
        } else {
            mListener.onAdsLoaded();
        }
    }

    /** The next loaded ad, or null when all were handed out. */
    public NativeAd nextNativeAd() {
        return mLoaded.isEmpty() ? null : mLoaded.remove(0);
    }
}
