package z6;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class xt implements Runnable {
    private final OnInitializationCompleteListener listener;

    public xt(au mobileAds, OnInitializationCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete();
    }
}
