package z6;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class aq {
    public final AdListener listener;

    public aq(AdListener listener) {
        this.listener = listener;
    }

    public void a(LoadAdError error) {
        listener.onAdFailedToLoad(error);
    }
}
