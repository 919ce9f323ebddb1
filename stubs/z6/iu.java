package z6;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class iu {
    private final aq adListener;

    public iu() {
        this(null);
    }

    iu(aq adListener) {
        this.adListener = adListener;
    }

    /** No ad ever fills: the ad listener, if any, is told on the main looper. */
    void load(ut request) {
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> adListener.a(new LoadAdError()));
        }
    }
}
