package z6;

/* Stand-in for a Google Mobile Ads SDK marker interface (obfuscated name kept). */
public interface qx {
}
