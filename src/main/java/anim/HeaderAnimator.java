package anim;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * The decorative animations of the screens: the entrance of the three button rows and the header's
 * repeating pulse.
 */
public class HeaderAnimator {
    private static final long ENTRANCE_MS = 600;
    private static final long STAGGER_MS = 150;
    private static final long PULSE_STEP_MS = 250;

    /** Slides the three layouts in from below and fades them in, one after the other. */
    public static void animate(Activity activity, RelativeLayout first, RelativeLayout second, RelativeLayout third) {
        RelativeLayout[] layouts = {first, second, third};
        for (int i = 0; i < layouts.length; i++) {
            if (layouts[i] == null) {
                continue;
            }
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f));
            set.addAnimation(new AlphaAnimation(0f, 1f));
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(ENTRANCE_MS);
            set.setStartOffset(i * STAGGER_MS);
            layouts[i].startAnimation(set);
        }
    }

    /**
     * Lets the header grow and shrink a little, over and over; speed is the length of one swell in
     * quarter seconds (4 = one second), so a larger value pulses more slowly.
     */
    public static void animateHeader(Activity activity, RelativeLayout header, int speed) {
        if (header == null) {
            return;
        }
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(Math.max(1, speed) * PULSE_STEP_MS);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        header.startAnimation(pulse);
    }
}
