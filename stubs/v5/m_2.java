package v5;

/* Stand-in for the Google Mobile Ads SDK's LoadAdError (obfuscated name kept). */
public class m_2 {
}
