package com.mimeren.ads.mediation.request;

import android.content.Context;

import com.mimeren.ads.mediation.ad.AdBeanInfo;
import com.mimeren.ads.mediation.ad.MediationAdItem;

import java.util.List;

/**
 * Base of the native-ad requests: keeps the context and the ad's info for loadAd, and hands the
 * result on to whoever started the request.
 */
public abstract class AdRequestWrapper {

    protected Context mContext;
    protected AdBeanInfo mAdBeanInfo;
    private AdRequestListener mListener;

    public interface AdRequestListener {
        void onSuccess(List<MediationAdItem> adItems);

        void onFailed(String message);
    }

    /**
     * The fields are set before loadAd, which reads them; a reused wrapper replaces the previous
     * listener.
     */
    public void request(Context context, AdBeanInfo adBeanInfo, AdRequestListener listener) {
        mContext = context;
        mAdBeanInfo = adBeanInfo;
        mListener = listener;
        loadAd();
    }

    protected abstract void loadAd();

    /**
     * Valid only after request has set a listener.
     */
    protected void onSuccess(List<MediationAdItem> adItems) {
        mListener.onSuccess(adItems);
    }

    protected void onFailed(String message) {
        mListener.onFailed(message);
    }
}
