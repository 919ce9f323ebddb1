package z6;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class jr {
    public static jr f = new jr();
    public hr b = new hr();
}
