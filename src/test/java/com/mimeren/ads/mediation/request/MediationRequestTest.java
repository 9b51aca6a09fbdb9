package com.mimeren.ads.mediation.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTService;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mimeren.ads.mediation.ad.AdBeanInfo;
import com.mimeren.ads.mediation.ad.MediationAdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediationRequestTest {

    /** Keeps what one request answered. */
    static class Result implements AdRequestWrapper.AdRequestListener {
        List<MediationAdItem> items;
        String failure;

        @Override
        public void onSuccess(List<MediationAdItem> adItems) {
            items = adItems;
        }

        @Override
        public void onFailed(String message) {
            failure = message;
        }
    }

    static AdBeanInfo bean(String adId, String ownId, int number) {
        AdBeanInfo info = new AdBeanInfo();
        info.mAdId = adId;
        info.mAdmobId = ownId;
        info.mFacebookId = ownId;
        info.yeahMobiSlotId = ownId;
        info.mAdsNumber = number;
        return info;
    }

    static Result request(AdRequestWrapper request, AdBeanInfo info) {
        Result result = new Result();
        request.request(RuntimeEnvironment.getApplication(), info, result);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void admobDeliversOneItemPerFormatWithItsSourceTag() {
        AdLoader.INVENTORY.put("cfg-admob", new ArrayList<Object>(Arrays.asList(
                new NativeAppInstallAd(), new NativeContentAd())));

        Result install = request(new AdmobAdRequest(), bean("home", "bean-admob", 1));
        Result content = request(new AdmobAdRequest(), bean("home", "bean-admob", 1));
        Result none = request(new AdmobAdRequest(), bean("home", "bean-admob", 1));

        assertEquals(1, install.items.size());
        assertEquals("admob_install", install.items.get(0).getAdSource());
        assertEquals(1, content.items.size());
        assertEquals("admob_content", content.items.get(0).getAdSource());
        assertEquals("AdmobAdRequest, loadAdFailed: 3", none.failure);
    }

    @Test
    public void facebookKeepsOnlyAdsWithIconAndCover() {
        NativeAd.Image image = new NativeAd.Image("http://ads/img.png");
        NativeAdsManager.INVENTORY.put("fb-own", new ArrayList<NativeAd>(Arrays.asList(
                new NativeAd("no icon", "b", "go", null, image),
                new NativeAd("kept", "body", "Install", new NativeAd.Image("http://ads/icon.png"), image),
                new NativeAd("no cover", "b", "go", image, null))));

        Result result = request(new FacebookAdRequest(), bean("unconfigured", "fb-own", 3));

        assertEquals(1, result.items.size());
        MediationAdItem item = result.items.get(0);
        assertEquals("kept", item.getTitle());
        assertEquals("body", item.getDescription());
        assertEquals("Install", item.getCta());
        assertEquals("http://ads/icon.png", item.getIconUrl());
        assertEquals("http://ads/img.png", item.getBannerUrl());
        assertEquals("facebook", item.getAdSource());

        NativeAdsManager.INVENTORY.put("fb-own", new ArrayList<NativeAd>(Arrays.asList(
                new NativeAd("no cover", "b", "go", image, null))));
        assertEquals("facebook ad request failed.",
                request(new FacebookAdRequest(), bean("unconfigured", "fb-own", 3)).failure);
        assertEquals("No fill", request(new FacebookAdRequest(), bean("unconfigured", "fb-own", 3)).failure);
    }

    @Test
    public void yeahMobiMapsEveryNativeAndFailsWithoutAds() {
        CTService.INVENTORY.put("cfg-slot", new ArrayList<CTAdvanceNative>(Arrays.asList(
                new CTAdvanceNative("one", "first", "http://i/1", "http://b/1", "Get"),
                new CTAdvanceNative("two", null, null, null, null))));

        Result result = request(new YeahMobiAdRequest(), bean("home", "bean-slot", 5));

        assertEquals(2, result.items.size());
        MediationAdItem first = result.items.get(0);
        assertEquals("one", first.getTitle());
        assertEquals("first", first.getDescription());
        assertEquals("http://i/1", first.getIconUrl());
        assertEquals("http://b/1", first.getBannerUrl());
        assertEquals("Get", first.getCta());
        assertEquals("yeahmobi", first.getAdSource());
        assertEquals("two", result.items.get(1).getTitle());
        assertNull(result.failure);

        assertEquals("no ad for slot cfg-slot",
                request(new YeahMobiAdRequest(), bean("home", "bean-slot", 5)).failure);
    }

    @Test
    public void configuredIdWinsThenBeanIdThenFailure() {
        AdLoader.INVENTORY.put("cfg-admob", new ArrayList<Object>(Arrays.asList((Object) new NativeContentAd())));
        AdLoader.INVENTORY.put("bean-admob", new ArrayList<Object>(Arrays.asList((Object) new NativeContentAd())));

        assertEquals(1, request(new AdmobAdRequest(), bean("home", "bean-admob", 1)).items.size());
        assertEquals(1, AdLoader.INVENTORY.get("bean-admob").size());
        assertEquals(1, request(new AdmobAdRequest(), bean("other", "bean-admob", 1)).items.size());
        assertEquals(0, AdLoader.INVENTORY.get("bean-admob").size());

        assertEquals("admob id is null", request(new AdmobAdRequest(), bean("other", null, 1)).failure);
        assertEquals("facebook id is null", request(new FacebookAdRequest(), bean("other", "", 1)).failure);
        assertEquals("yeahmobi id is null", request(new YeahMobiAdRequest(), bean("other", null, 1)).failure);
    }
}
