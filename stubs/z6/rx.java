package z6;

import nativead.NativeAdOptions;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class rx {
    public rx(NativeAdOptions options) {
    }
}
