package v5;

/* Stand-in for the Google Mobile Ads SDK's AdRequest (obfuscated name kept). */
public class f_2 {
    public f_2(a builder) {
    }

    public static class a {
    }
}
