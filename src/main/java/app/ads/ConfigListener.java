package app.ads;

import org.json.JSONObject;

/**
 * What the splash is told once the app config has been applied (AdManager2.checkUpdateAndInit),
 * and how its retry asks for a fresh start.
 */
public interface ConfigListener {
    /** No redirect and no update asked: go on with the app. */
    void onProceed();

    /** The config redirects to another package; the argument is that package name. */
    void onInstallRequired(String packageName);

    /** This version is listed for an update; the argument is the store page URL. */
    void onUpdateAvailable(String url);

    /** The config's "EXTRA_DATA" object. */
    void onConfigReceived(JSONObject extraData);

    /** Start the config fetch again (retry after a failure). */
    void onRestart();
}
