package f6;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;

import v5.f_2;
import v5.m_2;

/* Stand-in for the Google Mobile Ads SDK's InterstitialAd (obfuscated name kept): a load never fills. */
public class a {
    private FullScreenContentCallback callback;

    /** Loads an interstitial: the callback is told on the main looper that nothing filled. */
    public static void a(Context context, String adUnitId, f_2 request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.a(new m_2()));
    }

    public void b(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad; with no content to show the callback hears that it failed. */
    public void d(Activity activity) {
        if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(new m_2());
        }
    }
}
