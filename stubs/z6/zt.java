package z6;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class zt {
    private final au mobileAds;

    public zt(au mobileAds) {
        this.mobileAds = mobileAds;
    }

    /** The SDK reports that it is ready. */
    public void a() {
        mobileAds.c();
    }
}
