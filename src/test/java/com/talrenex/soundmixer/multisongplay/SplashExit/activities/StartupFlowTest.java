/*
 * These Robolectric tests follow the app's start, from launch to exit. Each test writes a changed
 * copy of the stubs' config document into a temp folder and serves it with a local ConfigServer.
 * UrlBuilder is pointed at that server through a system property, and the launcher activity is
 * started as the system would start it. From there, each started Intent is followed through the
 * splash, extra, web, update and exit screens. The config fetch and the screen timers run through
 * the main looper, so the helpers keep advancing its clock and polling for a started screen or a
 * showing dialog. The ad statics are reset before each test, and the server is stopped after it.
 */
package com.talrenex.soundmixer.multisongplay.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.personal.adsdk.ADS_SplashActivity;
import com.personal.adsdk.AppOpenManager;
import com.personal.adsdk.CustomAppOpenAds_Activity;
import com.talrenex.soundmixer.multisongplay.AppContent.Activity.U_StartActivity;
import com.talrenex.soundmixer.multisongplay.Extra.ExtraScreen2;
import com.talrenex.soundmixer.multisongplay.Extra.ExtraScreen4;
import com.talrenex.soundmixer.multisongplay.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import ads.UrlBuilder;
import app.ads.AdItem2;
import app.ads.AdManager2;
import configserver.ConfigServer;

/** The app's start: config fetched from the config stand-in on loopback, splash screens, extra screens, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {
    /**
     * Null until serve runs; each serve call replaces it.
     */
    private ConfigServer server;

    @Before
    public void reset() {
        // The ad manager statics persist between tests, so an ad list or an app-open flag left by
        // one test would change the next test's flow.
        AdManager2.instance = null;
        AdManager2.adItems = new ArrayList<>();
        AppOpenManager.isEnabled = false;
        ADS_SplashActivity.needInternet = false;
        // The three permissions are granted on the shadow application before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopServer() {
        // A test that never calls serve leaves server null.
        if (server != null) {
            server.stop();
        }
    }

    /** Serves the stubs' config document with the given APP_SETTINGS values (app_AdFormat: the first ad's) changed. */
    private void serve(String... settings) throws Exception {
        // The stub path is relative to the working directory the tests run in.
        JSONObject doc = new JSONObject(new String(Files.readAllBytes(new File("stubs/configserver/get_app.json").toPath()), StandardCharsets.UTF_8));
        // The arguments come in key-value pairs. For example, serve("SplshScreen", "2") sets
        // APP_SETTINGS.SplshScreen to the string "2", while the key app_AdFormat goes to the first
        // entry of Advertise_List instead. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < settings.length; i += 2) {
            (settings[i].equals("app_AdFormat") ? doc.getJSONArray("Advertise_List").getJSONObject(0) : doc.getJSONObject("APP_SETTINGS")).put(settings[i], settings[i + 1]);
        }
        // Each call writes to a fresh temp folder, so a second serve in the same test never sees
        // the first document.
        File folder = Files.createTempDirectory("config").toFile();
        Files.write(new File(folder, "get_app.json").toPath(), doc.toString().getBytes(StandardCharsets.UTF_8));
        server = new ConfigServer(folder, 0);
        // The server's base URL goes into the property named by UrlBuilder.BASE_URL_PROPERTY.
        System.setProperty(UrlBuilder.BASE_URL_PROPERTY, server.baseUrl());
    }

    /**
     * Each of up to 200 rounds advances the main looper clock by 100 ms, which runs delayed splash
     * posts, and sleeps 10 ms so the background fetch can finish. It returns null if nothing
     * started; open then fails with "no screen was started".
     */
    private static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Polls the same way as nextStarted, but returns the latest dialog only once it is showing.
     */
    private static Dialog shownDialog() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Starts the app's launcher activity as the system would. */
    private static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch Intent is resolved from the manifest, so the test fails if SU_SplashScreen is
        // not the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SU_SplashScreen.class, launcher).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no screen was started", intent);
        // The started Intent must name the expected class before the screen is built from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int imageOf(View view) {
        // The shadow drawable records the resource it was loaded from, so shown images can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void install(String packageName) {
        // The package is registered with the shadow package manager, so installed-app checks will
        // find it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void connectivityChanged() {
        // Idling delivers the broadcast to receivers registered on the main looper.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashFetchesConfigAndOpensFirstOrSecondSplash() throws Exception {
        serve();
        launch();
        open(SU_FirstSplashActivity.class, nextStarted());
        // The first launch must also have saved the exit app list from the config under the
        // MORE_APP_EXIT preference.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ad_pref", 0).getString("MORE_APP_EXIT", "").contains("com.example"));

        // The first server is stopped before a new one serves the second document.
        server.stop();
        serve("SplshScreen", "2");
        launch();
        open(SU_SecondSplashActivity.class, nextStarted());
    }

    @Test
    public void configuredAppOpenAdShowsOnFreshLaunch() throws Exception {
        // App-open status 1 together with the first ad's format set to AppOpen sends a fresh
        // launch to the app-open ad screen.
        serve("app_AppOpenAdStatus", "1", "app_AdFormat", "AppOpen");
        launch();
        open(CustomAppOpenAds_Activity.class, nextStarted());
    }

    @Test
    public void offlineWithNeedInternetShowsRetryDialog() throws Exception {
        serve();
        // The server is stopped right after serving, so the fetch fails. need_internet set to true
        // and a null active network together must bring up the retry dialog.
        server.stop();
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_pref", 0).edit().putBoolean("need_internet", true).commit();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        Dialog dialog = shownDialog();
        assertNotNull("retry dialog", dialog);
        dialog.findViewById(R.id.retry_buttton).performClick();
        // Retry starts the splash again.
        assertEquals(SU_SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void configAsksForUpdateOrNewPackage() throws Exception {
        // Update status 1 with versionCode "7,1" must show the update dialog with Update Now; the
        // redirect settings show the same view with Install Now.
        serve("app_updateAppDialogStatus", "1", "app_versionCode", "7,1");
        launch();
        Dialog dialog = shownDialog();
        assertNotNull("update dialog", dialog);
        assertEquals("Update Now", ((TextView) dialog.findViewById(R.id.update)).getText().toString());

        dialog.dismiss();
        server.stop();
        serve("app_redirectOtherAppStatus", "1", "app_newPackageName", "com.example.newmixer");
        launch();
        dialog = shownDialog();
        assertEquals("Install Now", ((TextView) dialog.findViewById(R.id.update)).getText().toString());
        dialog.findViewById(R.id.update).performClick();
        // The install button opens an Intent whose data names the new package.
        assertTrue(nextStarted().getData().toString().contains("com.example.newmixer"));
    }

    @Test
    public void startRunsThroughEnabledExtraScreensToStartMenu() throws Exception {
        // Only extra screens 2 and 4 are enabled, so Start must go to screen 2, then screen 4,
        // then the start menu, and the disabled screens are skipped.
        serve("SplshScreen", "2", "ExtraSceen1", "0", "ExtraSceen2", "1", "ExtraSceen3", "0", "ExtraSceen4", "1", "ExtraSceen5", "0");
        launch();
        SU_SecondSplashActivity second = open(SU_SecondSplashActivity.class, nextStarted());
        second.findViewById(R.id.iv_privacy).performClick();
        SU_WebActivity web = open(SU_WebActivity.class, nextStarted());
        // The privacy link loads privacy_policy.html from the served base URL.
        assertEquals(server.baseUrl() + "privacy_policy.html", shadowOf(web.webView).getLastLoadedUrl());
        second.findViewById(R.id.iv_start).performClick();
        ExtraScreen2 extra2 = open(ExtraScreen2.class, nextStarted());
        extra2.findViewById(R.id.ll_continue).performClick();
        ExtraScreen4 extra4 = open(ExtraScreen4.class, nextStarted());
        extra4.findViewById(R.id.ll_continue).performClick();
        assertEquals(U_StartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backOnSecondSplashLeadsToExitThenThankYou() throws Exception {
        // app_howShowAdInterstitial is set to 1 in this run.
        serve("SplshScreen", "2", "app_howShowAdInterstitial", "1");
        launch();
        SU_SecondSplashActivity second = open(SU_SecondSplashActivity.class, nextStarted());
        second.onBackPressed();
        SU_ExitActivity exit = open(SU_ExitActivity.class, nextStarted());
        connectivityChanged();
        exit.findViewById(R.id.iv_exit).performClick();
        Dialog rate = shownDialog();
        assertNotNull("rate dialog", rate);
        rate.findViewById(R.id.cancel_rate).performClick();
        // Cancel must close the rate dialog, and the thank-you screen follows.
        assertFalse(rate.isShowing());
        open(SU_ThankyouActivity.class, nextStarted());
    }

    @Test
    public void exitRateDialogFollowsThePromotedApp() throws Exception {
        serve("SplshScreen", "2");
        // With the package installed, the rate dialog's button is expected to show the download
        // image.
        install("com.example.drumpad");
        launch();
        open(SU_SecondSplashActivity.class, nextStarted()).onBackPressed();
        SU_ExitActivity exit = open(SU_ExitActivity.class, nextStarted());
        connectivityChanged();
        // Entry 2's rating is set so the dialog's stars can be checked after the list reloads.
        exit.apps.get(2).rating = "3.0";
        exit.findViewById(R.id.iv_exit).performClick();
        Dialog rate = shownDialog();
        assertEquals(R.drawable.rate_download, imageOf(rate.findViewById(R.id.btn_install)));

        install("com.example.voicechanger");
        // Pausing and resuming with another package installed changes the selected app; the title
        // and the 3.0 rating show that entry 2 is now shown.
        exit.onPause();
        exit.onResume();
        assertEquals("Ringtone Maker", exit.titleView.getText().toString());
        assertEquals(3.0f, ((RatingBar) rate.findViewById(R.id.rt_stars)).getRating(), 0.01f);
        // The app name carries a link after a slash; install must open only the part after the
        // first slash, even though the link itself contains slashes.
        exit.apps.get(exit.selectedIndex).appName = "Ringtone Maker/https://example.com/a/b";
        rate.findViewById(R.id.btn_install).performClick();
        assertEquals("https://example.com/a/b", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // loadApps runs 20 times, so a size format that breaks on only some loads would still be
        // caught.
        for (int i = 0; i < 20; i++) {
            exit.loadApps();
            for (AdItem2 app : exit.apps) {
                assertTrue(app.size, app.size.matches("\\d+\\.\\d MB"));
            }
        }
    }

    @Test
    public void moreAppsListsFillFromConfig() throws Exception {
        serve();
        launch();
        SU_FirstSplashActivity first = open(SU_FirstSplashActivity.class, nextStarted());
        connectivityChanged();
        // The counts 3, 5, 8 and 6 are the list sizes that the stub config gives each screen.
        assertEquals(3, first.appListHorizontal.getAdapter().getItemCount());
        assertEquals(5, first.appListGrid.getAdapter().getItemCount());
        assertEquals(View.GONE, first.findViewById(R.id.no_internet).getVisibility());
        first.findViewById(R.id.iv_next).performClick();
        first.findViewById(R.id.iv_bottom).performClick();
        // Tapping the bottom arrow turns it 180 degrees.
        assertEquals(180f, first.findViewById(R.id.iv_bottom).getRotation(), 0f);

        first.findViewById(R.id.ll_getstart).performClick();
        SU_SecondSplashActivity second = open(SU_SecondSplashActivity.class, nextStarted());
        connectivityChanged();
        assertEquals(8, second.appsRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, second.moreAppsLayout.getVisibility());
        second.adList.get(0).installed = true;
        for (int i = 0; i < 10; i++) {
            second.findViewById(R.id.iv_ads).performClick();
            // The expected icon depends on whichever ad is first in shuffledAds on that click;
            // repeating 10 times covers both the installed and the not-installed case.
            int shown = second.shuffledAds.get(0).installed ? R.drawable.more_open : R.drawable.more_download;
            assertEquals(shown, imageOf(second.adDialog.findViewById(R.id.iv_ad_install)));
            second.adDialog.dismiss();
        }

        second.onBackPressed();
        SU_ExitActivity exit = open(SU_ExitActivity.class, nextStarted());
        connectivityChanged();
        RecyclerView grid = exit.findViewById(R.id.rvApplist);
        assertEquals(6, grid.getAdapter().getItemCount());
    }
}
