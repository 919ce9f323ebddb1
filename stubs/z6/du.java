package z6;

import v5.n_2;

/* Stand-in for the Google Mobile Ads SDK's own native ad implementation (obfuscated name kept). */
public class du extends n_2 {
    public final zx a;

    public du(zx content) {
        this.a = content;
    }
}
