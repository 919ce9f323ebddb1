package z6;

import android.content.Context;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class cr {
    public cr(hr client, Context context, String adUnitId, w50 adapterCreator) {
    }

    /** Builds the native ad loader builder (an {@link as}). */
    public Object d(Context context, boolean unused) {
        return new as();
    }
}
