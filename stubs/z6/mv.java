package z6;

import android.content.Context;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class mv {
    public static ev<Boolean> i3 = new ev<>(Boolean.TRUE);

    public static void a(Context context) {
    }
}
