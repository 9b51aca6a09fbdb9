// Stand-in for the MobVista SDK (the ad service is not rebuilt here): there is nothing to preload.
package com.mobvista.msdk;

import java.util.Map;

public class MobVistaSDK {
    /**
     * Fetches nothing, unlike the SDK, which preloads ads.
     */
    public void preload(Map<String, Object> properties) {
    }
}
