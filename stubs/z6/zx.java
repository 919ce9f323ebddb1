package z6;

/* Stand-in for the Google Mobile Ads SDK's native ad content handle (obfuscated name kept). */
public class zx {
}
