// Stand-in for the Facebook Audience Network SDK's NativeAd (the ad network is not rebuilt here):
// the texts and images that one native ad carries.
package com.facebook.ads;

public class NativeAd {
    private final String mTitle;
    private final String mBody;
    private final String mCallToAction;
    private final Image mIcon;
    private final Image mCoverImage;

    public NativeAd(String title, String body, String callToAction, Image icon, Image coverImage) {
        mTitle = title;
        mBody = body;
        mCallToAction = callToAction;
        mIcon = icon;
        mCoverImage = coverImage;
    }

    public String getAdTitle() {
        return mTitle;
    }

    public String getAdBody() {
        return mBody;
    }

    public String getAdCallToAction() {
        return mCallToAction;
    }

    public Image getAdIcon() {
        return mIcon;
    }

    public Image getAdCoverImage() {
        return mCoverImage;
    }

    public static class Image {
        private final String mUrl;

        public Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
