package z6;

import android.content.Context;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class iq {
    public static iq a = new iq();

    /** Turns an ad request into the parcel a loader sends. */
    public ut a(Context context, ut request) {
        return request;
    }
}
