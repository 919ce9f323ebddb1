package com.facebook.ads;

/* Stand-in for Facebook Audience Network's AdSettings: there is no test mode to set. */
public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
