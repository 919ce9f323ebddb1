package com.google.android.gms.ads;

import android.content.Context;

import z6.hu;
import z6.iq;

/* Stand-in for the Google Mobile Ads SDK's AdLoader (its fields keep their obfuscated names); ads never fill. */
public class AdLoader {
    public final iq a;
    public final Context b;
    public final hu c;

    public AdLoader(Context context, hu loader, iq parcelFactory) {
        this.a = parcelFactory;
        this.b = context;
        this.c = loader;
    }
}
