package app.ads;

/**
 * Told once when an ad flow (interstitial, app-open or custom ad) has ended, shown or not, so the
 * caller can go on.
 */
public interface AdCallback {
    void onClosed();
}
