/*
 * Walks the app's start screens the way a user would. Each pass builds the activity named by the
 * last started intent and gives it time to start another screen on its own. It then saves a PNG of
 * the window and, if nothing started, clicks forward buttons. The config server's address reaches
 * the app through a system property set before the first screen, and the walk ends on the first
 * screen that starts nothing.
 */
package com.talrenex.soundmixer.multisongplay;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ads.UrlBuilder;
import configserver.ConfigServer;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the config stand-in on 127.0.0.1:8765, launches
 * the app from its manifest's launcher, taps the way forward (Get started, Start, Continue) and prints each screen
 * it passes until the start menu; a screenshot of each lands in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Tried in this order on each screen. An id is clicked only while no next activity is known
     * and its view exists, so a click that starts nothing falls through to the next id.
     */
    private static final int[] FORWARD = {R.id.ll_getstart, R.id.iv_start, R.id.ll_continue};

    @Test
    public void start() throws Exception {
        ConfigServer server = new ConfigServer(new File("stubs/configserver"), Integer.getInteger("config.port", 8765));
        // Set before any screen is built, so the app's URL building reads the local server's
        // address.
        System.setProperty(UrlBuilder.BASE_URL_PROPERTY, server.baseUrl());
        System.out.println("config server: " + server.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        // the user allows what the first splash asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Null when the package has no launcher activity; then the loop never runs and no
        // screenshot is taken.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int step = 1; intent != null; step++) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Sent once per screen, so receivers it registered for connectivity changes get one to
            // react to.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            intent = null;
            // Up to 100 rounds of 100 ms give the screen up to 10 s of looper time to move on by
            // itself. The real 10 ms sleep gives other threads time to post their results.
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(10);
            }
            File shot = new File(screens, step + "-" + screen.getClass().getSimpleName() + ".png");
            View root = screen.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, so a window that was never laid out
            // still gets a 1 by 1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(step + ". " + screen.getClass().getName() + "  (" + shot + ")");
            for (int id : FORWARD) {
                if (intent == null && screen.findViewById(id) != null) {
                    screen.findViewById(id).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
        }
        server.stop();
    }
}
