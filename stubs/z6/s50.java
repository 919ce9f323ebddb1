package z6;

import android.content.Context;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class s50 {
    public static s50 b;

    public void a(Context context, String appId) {
    }
}
