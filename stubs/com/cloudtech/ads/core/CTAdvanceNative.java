// Stand-in for the CloudTech (YeahMobi) ads SDK's CTAdvanceNative (the ad network is not rebuilt
// here): the texts and image urls of one loaded native ad.
package com.cloudtech.ads.core;

public class CTAdvanceNative extends CTNative {
    private final String mTitle;
    private final String mDesc;
    private final String mIconUrl;
    private final String mImageUrl;
    private final String mButtonStr;

    public CTAdvanceNative(String title, String desc, String iconUrl, String imageUrl, String buttonStr) {
        super(null);
        mTitle = title;
        mDesc = desc;
        mIconUrl = iconUrl;
        mImageUrl = imageUrl;
        mButtonStr = buttonStr;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getButtonStr() {
        return mButtonStr;
    }
}
