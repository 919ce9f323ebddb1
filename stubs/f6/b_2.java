package f6;

import v5.m_2;

/* Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (obfuscated name kept). */
public abstract class b_2 {
    /** The load failed. */
    public void a(m_2 error) {
    }

    /** The load filled; the argument is the {@link a}. */
    public void b(Object interstitialAd) {
    }
}
