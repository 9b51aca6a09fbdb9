package com.mimeren.ads.mediation.ad;

/**
 * One ad placement: its ad unit id, each network's own id for it and how many ads to ask for.
 */
public class AdBeanInfo {
    public String mAdId;
    public String mAdmobId;
    public String mFacebookId;
    public String yeahMobiSlotId;
    /**
     * How many ads one request for this placement asks for.
     */
    public int mAdsNumber;
}
