package v5;

import android.content.Context;

import z6.hu;
import z6.iq;

/* Stand-in for the Google Mobile Ads SDK's AdLoader (obfuscated name kept); ads never fill. */
public class e_2 {
    public final iq a;
    public final Context b;
    public final hu c;

    public e_2(Context context, hu loader, iq parcelFactory) {
        this.a = parcelFactory;
        this.b = context;
        this.c = loader;
    }
}
