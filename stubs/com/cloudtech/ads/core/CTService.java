// Stand-in for the CloudTech (YeahMobi) ads SDK's CTService (the ad network is not rebuilt here):
// serves up to the asked number of ads put in INVENTORY under the slot id, and reports
// onAdviewGotAdFail when there are none.
package com.cloudtech.ads.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTService {
    /** Ads waiting to be served, by slot id. */
    public static final Map<String, List<CTAdvanceNative>> INVENTORY = new HashMap<String, List<CTAdvanceNative>>();

    public static void getMultiNativeAds(int count, String slotId, Context context,
            CTImageRatioType ratioType, MultiAdsEventListener listener) {
        List<CTAdvanceNative> ads = INVENTORY.get(slotId);
        List<CTAdvanceNative> served = new ArrayList<CTAdvanceNative>();
        while (ads != null && !ads.isEmpty() && served.size() < count) {
            served.add(ads.remove(0));
        }
        if (served.isEmpty()) {
            listener.onAdviewGotAdFail(new CTNative("no ad for slot " + slotId));
        } else {
            listener.onMultiNativeAdsSuccessful(served);
        }
    }
}
