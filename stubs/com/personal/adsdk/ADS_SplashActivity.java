package com.personal.adsdk;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import common.NetworkUtils;

/* Stand-in for the ad library's splash base activity: the state a config-fetching splash keeps. */
public class ADS_SplashActivity extends AppCompatActivity {
    /** The app may not go on without a connection. */
    public static boolean needInternet;
    public boolean canProceed = true;
    public Handler retryHandler;
    public Runnable retryRunnable;
    public int dayStatus;
    public String configUrl;
    public String configParams;

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(this);
    }
}
