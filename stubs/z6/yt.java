package z6;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class yt {
    public yt(au mobileAds) {
    }
}
