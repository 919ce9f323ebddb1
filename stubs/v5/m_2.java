package v5;

/* Stand-in for the Google Mobile Ads SDK's LoadAdError (obfuscated name kept). */
public class m_2 {
    public final int code;
    public final String message;

    public m_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
