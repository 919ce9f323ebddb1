package com.personal.adsdk;

/* Stand-in for the ad library's app-open manager: it only records that it was started. */
public class AppOpenManager {
    public static boolean isEnabled;

    public void init() {
        isEnabled = true;
    }
}
