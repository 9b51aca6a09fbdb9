package com.zenlanor.ads;

/**
 * Holds the Google advertising id; nothing in this code fetches one, so it stays null.
 */
public class AdvertisingIdHolder {

    private static String sGaid;

    /**
     * Callers must cope with null, since nothing in this class assigns sGaid.
     */
    public static String getGaid() {
        return sGaid;
    }
}
