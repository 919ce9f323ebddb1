package z6;

import nativead.NativeAdData;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class y80 {
    public y80(NativeAdData.AdLoadedListener listener) {
    }
}
