/*
 * Robolectric tests of the AdManager2 singleton. Each test clears its static state and seeds
 * preferences with a cached config document and a custom ad list. The tests then check how
 * interstitial calls walk the platform queue, how ad ids and custom ad items rotate, how a native
 * slot falls back, and how config flags reach a ConfigListener. The closed counter records how
 * often the ad flow ends for the caller.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.personal.adsdk.CustomIntAds_Activity;
import com.talrenex.soundmixer.multisongplay.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManager2Test {
    private Activity activity;
    /**
     * A one-element array lets the lambda below count calls, and the tests read it to see how
     * often the flow was closed.
     */
    private final int[] closed = {0};
    private final AdCallback callback = () -> closed[0]++;

    @Before
    public void setUp() throws JSONException {
        // AdManager2 keeps its state in static fields, so the singleton and counters are reset
        // before each test; otherwise values from an earlier test would carry over.
        AdManager2.instance = null;
        AdManager2.appCallback = null;
        AdManager2.adItems = new ArrayList<>();
        AdManager2.interstitialCount = -1;
        AdManager2.interstitialSequence = -1;
        AdManager2.nativeIndex = 0;
        AdManager2.interstitialIndex = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Alpha and Beta differ only by the space after the comma in their formats, which
        // getAdItem's exact matching depends on. Gamma offers neither Native nor Interstitial.
        JSONArray ads = new JSONArray()
                .put(ad(1, "Alpha", "Native,Interstitial"))
                .put(ad(2, "Beta", "Native, Interstitial"))
                .put(ad(3, "Gamma", "AppOpen,Banner"));
        // commit writes synchronously, so the list is stored before any test starts AdManager2.
        activity.getSharedPreferences("ad_pref", 0).edit().putString("Advertise_List", ads.toString()).commit();
    }

    /**
     * The package is com.example plus the lowercased name, e.g. Alpha gives com.example.alpha,
     * which the install-button test expects in the market link.
     */
    private static JSONObject ad(int id, String name, String formats) throws JSONException {
        return new JSONObject().put("ad_id", id).put("app_name", name).put("app_packageName", "com.example." + name.toLowerCase())
                .put("app_logo", "").put("app_banner", "").put("app_shortDecription", name + " app").put("app_rating", "4.5")
                .put("app_download", "10K").put("app_AdFormat", formats);
    }

    /** The config document as the config server sends it; pairs override APP_SETTINGS keys. */
    private static JSONObject config(Object... settings) throws JSONException {
        // Defaults shared by every test: ads on, custom interstitials on, and the order AdMob,
        // Facebook, then custom ads.
        JSONObject app = new JSONObject().put("app_adShowStatus", 1).put("CustomAdsInterstitial", "1")
                .put("app_adPlatformSequenceInterstitial", "Admob,Facebookaudiencenetwork,MyCustomAds");
        // Arguments are read as key/value pairs and need an even count, e.g.
        // config("app_howShowAdInterstitial", 1) overrides that one key.
        for (int i = 0; i < settings.length; i += 2) {
            app.put((String) settings[i], settings[i + 1]);
        }
        // AdMob has interstitial ids in slots 1, 2 and 4, while Facebook has only slot 1; the
        // rotation test shows the empty slot 3 is skipped.
        JSONObject admob = new JSONObject().put("ad_showAdStatus", 1).put("ad_loadAdIdsType", 1)
                .put("Interstitial1", "i1").put("Interstitial2", "i2").put("Interstitial4", "i4").put("Native2", "n2");
        JSONObject facebook = new JSONObject().put("ad_showAdStatus", 1).put("ad_loadAdIdsType", 1).put("Interstitial1", "f1");
        return new JSONObject().put("APP_SETTINGS", app).put("PLACEMENT", new JSONObject().put("Admob", admob)
                .put("Facebookaudiencenetwork", facebook).put("MyCustomAds", new JSONObject().put("ad_showAdStatus", 1)));
    }

    /**
     * Takes an Object so a test can store malformed strings as well as JSON documents under
     * "response".
     */
    private AdManager2 start(Object config) {
        activity.getSharedPreferences(activity.getPackageName(), 0).edit().putString("response", config.toString()).commit();
        return AdManager2.getInstance(activity);
    }

    private void showInterstitial(AdManager2 manager) {
        manager.showInterstitialAd(R.mipmap.ic_launcher, activity, callback, "", AdManager2.mainClickCount);
    }

    private boolean customAdStarted() {
        // getNextStartedActivity removes the intent it returns, so each call checks one start, and
        // two calls check two separate starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(CustomIntAds_Activity.class.getName());
    }

    @Test
    public void sequenceModeFallsThroughUnfilledNetworksToTheCustomInterstitialWhoseCloseEndsTheFlow() throws JSONException {
        AdManager2 manager = start(config());
        showInterstitial(manager);
        // AdMob and Facebook never fill, so the custom ad of Advertise_List is shown and the caller waits
        assertEquals(Arrays.asList("MyCustomAds"), manager.interstitialQueue);
        assertEquals(0, closed[0]);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomIntAds_Activity.class.getName(), started.getComponent().getClassName());

        // Built from the exact intent AdManager2 started, so it shows the first Interstitial item,
        // Alpha.
        CustomIntAds_Activity ad = Robolectric.buildActivity(CustomIntAds_Activity.class, started).setup().get();
        assertEquals("Alpha", ((TextView) ad.findViewById(R.id.tv_appname)).getText().toString());
        // Only closing the custom screen calls the callback, and the test expects this to also
        // clear appCallback and finish the screen.
        ad.findViewById(R.id.iv_close).performClick();
        assertEquals(1, closed[0]);
        assertTrue(ad.isFinishing());
        assertNull(AdManager2.appCallback);
        // the failed loads reported later do not close the flow a second time
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed[0]);
    }

    @Test
    public void withNoNetworkLeftOrAnUnknownModeTheCallbackClosesAtOnce() throws JSONException {
        // With no custom ads in the sequence and no network filling, nothing is left, so the
        // callback fires at once and no custom screen starts.
        AdManager2 manager = start(config("app_adPlatformSequenceInterstitial", "Admob,Facebookaudiencenetwork"));
        showInterstitial(manager);
        assertEquals(1, closed[0]);
        assertFalse(customAdStarted());

        // parseSettings changes the live instance, and mode 7 closes the flow at once and leaves
        // the queue empty.
        manager.parseSettings(config("app_howShowAdInterstitial", 7));
        showInterstitial(manager);
        assertEquals(2, closed[0]);
        assertTrue(manager.interstitialQueue.isEmpty());
    }

    @Test
    public void alternateModePutsThePlatformWhoseTurnItIsFirst() throws JSONException {
        // Alternate mode (value 1) takes turns through the alternate list, custom ads first and
        // then AdMob.
        AdManager2 manager = start(config("app_howShowAdInterstitial", 1, "app_alernateAdShowInterstitial", "MyCustomAds,Admob",
                "app_adPlatformSequenceInterstitial", "Admob,MyCustomAds"));
        showInterstitial(manager);
        // On the custom ads' turn, MyCustomAds goes ahead of Admob.
        assertEquals(Arrays.asList("MyCustomAds", "Admob"), manager.interstitialQueue);
        showInterstitial(manager);
        // AdMob's turn: it is tried first, does not fill, and the custom ad follows
        assertEquals(Arrays.asList("MyCustomAds"), manager.interstitialQueue);
        // Each of the two calls started one custom screen: the first directly, the second after
        // AdMob failed.
        assertTrue(customAdStarted());
        assertTrue(customAdStarted());
    }

    @Test
    public void clickCountLetsEveryNthCallReachTheNetworksAndClosesTheOthersWithoutCustomAds() throws JSONException {
        // Click count 2, custom interstitials off, and only custom ads in the sequence.
        AdManager2 manager = start(config("app_mainClickCntSwAd", 2, "CustomAdsInterstitial", "0",
                "app_adPlatformSequenceInterstitial", "MyCustomAds"));
        // The stored count is one above the configured value, so 2 becomes 3.
        assertEquals(3, AdManager2.mainClickCount);
        List<Boolean> shown = new ArrayList<>();
        // Calls 1 and 4 reach the custom ad, which is every third call. Calls 2 and 3 close at
        // once, which gives closed 2, because the started screens are never closed here.
        for (int call = 0; call < 4; call++) {
            showInterstitial(manager);
            shown.add(customAdStarted());
        }
        assertEquals(Arrays.asList(true, false, false, true), shown);
        assertEquals(2, closed[0]);
    }

    @Test
    public void rotateAdIdAndPickAdIdWalkTheConfiguredIdsInOrder() throws JSONException {
        AdManager2 manager = start(config());
        // First gives slot 1 and each Next the following configured slot. Past the last slot it
        // returns an empty string instead of wrapping.
        assertEquals("i1", manager.rotateAdId("Admob", "I", "First"));
        assertEquals("i2", manager.rotateAdId("Admob", "I", "Next"));
        assertEquals("i4", manager.rotateAdId("Admob", "I", "Next"));
        assertEquals("", manager.rotateAdId("Admob", "I", "Next"));
        assertEquals("f1", manager.rotateAdId("Facebookaudiencenetwork", "I", "First"));
        assertEquals("", manager.rotateAdId("Facebookaudiencenetwork", "I", "Next"));

        // Unlike rotateAdId, pickAdId wraps around, so four picks after the rotation above give
        // i2, i4, i1, i2.
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            picked.add(manager.pickAdId("Admob", "I"));
        }
        assertEquals(Arrays.asList("i2", "i4", "i1", "i2"), picked);
    }

    @Test
    public void getAdItemMatchesTheExactFormatAndCyclesByTheShownIndex() throws JSONException {
        AdManager2 manager = start(config());
        assertEquals("Alpha", manager.getAdItem("Interstitial").appName);
        // Index 1 still gives Alpha because Alpha is the only exact Interstitial match.
        AdManager2.interstitialIndex = 1;
        // "Native, Interstitial" has a space, so Beta serves Native only
        assertEquals("Alpha", manager.getAdItem("Interstitial").appName);
        AdManager2.nativeIndex = 1;
        assertEquals("Beta", manager.getAdItem("Native").appName);
        // Native has two matches, so index 2 wraps back to the first, Alpha.
        AdManager2.nativeIndex = 2;
        assertEquals("Alpha", manager.getAdItem("Native").appName);
        assertEquals("Gamma", manager.getAdItem("Banner").appName);
        // No item lists NativeBanner, and the result is null rather than a nearby format such as
        // Native.
        assertNull(manager.getAdItem("NativeBanner"));
    }

    @Test
    public void nativeSlotFallsFromUnfilledAdMobToTheCustomNative() throws JSONException {
        AdManager2 manager = start(config("app_adPlatformSequenceNative", "Admob,MyCustomAds"));
        FrameLayout container = new FrameLayout(activity);
        // Uses AdMob native slot 2 with colour 282B39. AdMob does not fill here, so the slot falls
        // back to the custom native.
        manager.showNativeBanner(container, "282B39", "2", AdManager2.adMobNativeIds[2], "");
        assertTrue(container.findViewById(R.id.adview) != null);
        // The placeholder view exists right after the call, but the custom item's name is read
        // only after the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = container.findViewById(R.id.tv_appname);
        assertEquals("Alpha", name.getText().toString());
        container.findViewById(R.id.btn_install).performClick();
        // The install button of the custom native opens the market link of Alpha's package.
        assertEquals("market://details?id=com.example.alpha", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fetchMoreAppsLeavesOutThisApp() throws JSONException {
        // Three apps, one of them this app's own package, which fetchMoreApps is expected to drop.
        JSONArray apps = new JSONArray();
        for (String pkg : new String[]{"com.example.one", activity.getPackageName(), "com.example.two"}) {
            apps.put(new JSONObject().put("app_id", "1").put("app_name", pkg).put("app_packageName", pkg)
                    .put("app_logo", "logo-" + pkg).put("app_status", "1"));
        }
        activity.getSharedPreferences("ad_pref", 0).edit().putString("MORE_APP_SPLASH", apps.toString()).commit();
        ArrayList<AdItem2> items = start(config()).fetchMoreApps();
        assertEquals(2, items.size());
        assertEquals("com.example.one", items.get(0).packageName);
        assertEquals("logo-com.example.two", items.get(1).logoUrl);
        assertFalse(items.get(1).installed);
        // sizes of 10 MB and above keep their digit after the dot, e.g. "10.5 MB", not "10. MB"
        for (int i = 0; i < 40; i++) {
            String size = AdManager2.getInstance(activity).fetchMoreApps().get(0).size;
            assertTrue(size, size.matches("\\d+\\.\\d MB"));
        }
    }

    @Test
    public void configListenerHearsRedirectUpdateOrProceed() throws JSONException {
        List<String> heard = new ArrayList<>();
        ConfigListener listener = new ConfigListener() {
            public void onProceed() { heard.add("proceed"); }
            public void onInstallRequired(String packageName) { heard.add("install " + packageName); }
            public void onUpdateAvailable(String url) { heard.add("update " + url); }
            public void onConfigReceived(JSONObject extraData) { heard.add("extra " + extraData.optString("k")); }
            public void onRestart() { heard.add("restart"); }
        };
        AdManager2 manager = start(config("app_redirectOtherAppStatus", 1, "app_newPackageName", "com.example.next")
                .put("EXTRA_DATA", new JSONObject().put("k", "v")));
        // The redirect config yields the extra data first, then the install request for the new
        // package, and no proceed.
        manager.checkUpdateAndInit(listener, 42);
        // The running version 42 is in the list "41,42", so an update pointing at this app's store
        // page is reported.
        start(config("app_updateAppDialogStatus", 1, "app_versionCode", "41,42")).checkUpdateAndInit(listener, 42);
        // 42 is not in the list "41", so the app proceeds.
        start(config("app_updateAppDialogStatus", 1, "app_versionCode", "41")).checkUpdateAndInit(listener, 42);
        assertEquals(Arrays.asList("extra v", "install com.example.next",
                "update https://play.google.com/store/apps/details?id=" + activity.getPackageName(), "proceed"), heard);
    }

    @Test
    public void missingOrMalformedConfigLeavesTheDefaults() throws JSONException {
        // Known values in every checked static make any change from parsing visible.
        AdManager2.adShowStatus = 1;
        AdManager2.mainClickCount = 0;
        AdManager2.splashScreen = "1";
        AdManager2.extraScreen1 = "1";
        List<String> heard = new ArrayList<>();
        ConfigListener listener = new ConfigListener() {
            public void onProceed() { heard.add("proceed"); }
            public void onInstallRequired(String packageName) { heard.add("install"); }
            public void onUpdateAvailable(String url) { heard.add("update"); }
            public void onConfigReceived(JSONObject extraData) { heard.add("extra"); }
            public void onRestart() { heard.add("restart"); }
        };
        // Malformed text, an empty object and an empty string are each tried with a fresh
        // instance.
        for (String response : new String[]{"{not json", "{}", ""}) {
            AdManager2.instance = null;
            start(response).checkUpdateAndInit(listener, 42);
            assertEquals(1, AdManager2.adShowStatus);
            assertEquals(0, AdManager2.mainClickCount);
            assertEquals("1", AdManager2.splashScreen);
            assertEquals("1", AdManager2.extraScreen1);
        }
        // a cached document that cannot be read lets the app go on; no cached document tells nothing
        assertEquals(Arrays.asList("proceed", "proceed"), heard);
    }
}
