package z6;

import android.os.Handler;
import android.os.Looper;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class kf0 {
    public static Handler b = new Handler(Looper.getMainLooper());
}
