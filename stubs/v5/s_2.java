package v5;

/* Stand-in for the Google Mobile Ads SDK's VideoOptions (obfuscated name kept). */
public class s_2 {
    public s_2(a builder) {
    }

    public static class a {
    }
}
