/*
 * Checks the start menu's navigation: each of its four buttons must start the matching screen, and
 * the back button must finish the menu.
 */
package com.talrenex.soundmixer.multisongplay.AppContent.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixneno.music.editor.activity.U_SelectAudio;
import com.talrenex.soundmixer.multisongplay.AppContent.U_MainActivity;
import com.talrenex.soundmixer.multisongplay.AppContent.U_TabActivity;
import com.talrenex.soundmixer.multisongplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class U_StartActivityTest {

    @Test
    public void fourButtonsOpenTheirScreensAndBackCloses() {
        U_StartActivity activity = Robolectric.buildActivity(U_StartActivity.class).setup().get();
        int[] buttons = {R.id.start, R.id.start_2, R.id.start_3, R.id.start_4};
        // Screens are listed in the same order as the buttons, so index i pairs them.
        Class<?>[] screens = {U_DjMixerActivity.class, U_MainActivity.class, U_SelectAudio.class, U_TabActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the audio-selection screen is opened with the "MERGE_AUDIO" mode extra and
            // FLAG_ACTIVITY_CLEAR_TOP.
            if (screens[i] == U_SelectAudio.class) {
                assertEquals("MERGE_AUDIO", next.getStringExtra("PassValue"));
                assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            }
        }
        activity.findViewById(R.id.btn_back).performClick();
        // Back finishes the menu instead of starting another screen.
        assertTrue(activity.isFinishing());
    }
}
