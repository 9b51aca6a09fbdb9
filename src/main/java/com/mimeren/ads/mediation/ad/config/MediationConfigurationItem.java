package com.mimeren.ads.mediation.ad.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The ad ids of each network for each ad unit, read once from mediation.properties on the
 * classpath, keyed "platform.adunit".
 */
public class MediationConfigurationItem {

    private static MediationConfigurationItem sInstance;
    private final Properties mAdIds = new Properties();

    private MediationConfigurationItem() {
        // Without the resource the table stays empty, and every lookup gives an empty id.
        InputStream in = MediationConfigurationItem.class.getResourceAsStream("/mediation.properties");
        if (in != null) {
            try {
                mAdIds.load(in);
                // A load that fails partway keeps the entries read before the error.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so that two first callers cannot each build an instance and read the file.
     */
    public static synchronized MediationConfigurationItem getInstance() {
        if (sInstance == null) {
            sInstance = new MediationConfigurationItem();
        }
        return sInstance;
    }

    /** An ad unit with no entry for the platform gives an empty id. */
    public String getAdIdByPlatformAndAdunit(String platform, String adunit) {
        // For example, platform "admob" and adunit "home" look up the key "admob.home".
        return mAdIds.getProperty(platform + "." + adunit, "");
    }
}
