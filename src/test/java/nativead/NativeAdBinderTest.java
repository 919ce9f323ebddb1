/*
 * Checks two things. The first is what a NativeAdBinder hands to its NativeAdView's delegate for
 * each kind of argument. The second is that NativeAdOptions copies the builder's values when it is
 * built.
 */
package nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import v5.n_2;
import z6.du;
import z6.zx;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdBinderTest {

    @Test
    public void binderHandsOnlyTheSdkAdsContentOrNullToTheDelegate() {
        NativeAdView view = new NativeAdView(RuntimeEnvironment.getApplication());
        List<zx> handed = new ArrayList<>();
        // Records every call to the view's delegate in order, so the list shows both how many
        // calls were made and with what.
        view.d = handed::add;
        NativeAdBinder binder = new NativeAdBinder(view);
        zx content = new zx();
        binder.bindNativeAd(new du(content));
        // This bind must make no call at all; a size of two after three binds proves it.
        binder.bindNativeAd(new n_2());
        binder.bindNativeAd(null);
        assertEquals(2, handed.size());
        assertSame(content, handed.get(0));
        assertEquals(null, handed.get(1));
    }

    @Test
    public void optionsKeepTheBuilderValuesOfWhenTheyWereBuilt() {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        VideoOptions video = new VideoOptions(new VideoOptions.Builder());
        builder.videoOptions = video;
        builder.adChoicesPlacement = 3;
        builder.startMuted = true;
        NativeAdOptions options = new NativeAdOptions(builder);
        // Changing the builder after construction must not reach the options, as the asserts on 3
        // and true check. The last two asserts show that unset fields stay 0 and false.
        builder.adChoicesPlacement = 0;
        builder.startMuted = false;
        assertSame(video, options.videoOptions);
        assertEquals(3, options.adChoicesPlacement);
        assertEquals(true, options.startMuted);
        assertEquals(0, options.imageOrientation);
        assertFalse(options.requestMultipleImages);
    }
}
