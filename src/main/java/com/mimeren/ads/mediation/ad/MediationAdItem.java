/*
 * Carries one native ad's display text and image urls, plus the ad object of the network that
 * filled it, so code showing ads can read the title, description, icon, banner and call-to-action
 * the same way whatever the source. It holds only plain fields behind accessors that check
 * nothing; any field not set stays null.
 */
package com.mimeren.ads.mediation.ad;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * One native ad from any network, with the network's own ad object and the source it came from.
 */
public class MediationAdItem {
    /**
     * The display fields are plain strings with no defaults, so a caller showing the ad should
     * expect null for any value the source did not supply.
     */
    private String title;
    private String description;
    private String iconUrl;
    private String bannerUrl;
    private String cta;
    /**
     * Names the network the ad came from, as the caller set it.
     */
    private String adSource;
    /**
     * Holders for the networks' own native ad objects: a Google app-install ad, a Google content
     * ad, a Facebook NativeAd and a CTAdvanceNative; each has its own setter, and setting one
     * leaves the others as they were.
     */
    private NativeAppInstallAd nativeAppInstallAd;
    private NativeContentAd nativeContentAd;
    private NativeAd nativeAd;
    private CTAdvanceNative yeahMobiNativeAd;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setNativeAppInstalled(NativeAppInstallAd nativeAppInstallAd) {
        this.nativeAppInstallAd = nativeAppInstallAd;
    }

    public void setNativeContentAd(NativeContentAd nativeContentAd) {
        this.nativeContentAd = nativeContentAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setYeahMobiNativeAd(CTAdvanceNative yeahMobiNativeAd) {
        this.yeahMobiNativeAd = yeahMobiNativeAd;
    }
}
