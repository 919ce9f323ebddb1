/*
 * Glide request listener for the banner image of a custom native ad. When the image fails to load,
 * the same container, layout and background color go back to AdManager2.showNextNativeAd, so the
 * slot tries the next network in its queue. A successful load changes nothing.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Watches the banner image of a custom native: when it cannot be loaded, the slot goes on with the
 * next network of the queue.
 */
public class CustomBannerLoadListener implements RequestListener<Drawable> {
    private final AdManager2 adManager;
    private final ViewGroup container;
    private final String layout;
    private final String backgroundColor;

    public CustomBannerLoadListener(AdManager2 adManager, ViewGroup container, String layout, String backgroundColor) {
        this.adManager = adManager;
        this.container = container;
        this.layout = layout;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The slot's container, layout and color are passed on unchanged, so the next network
        // fills the same place in the same style.
        adManager.showNextNativeAd(container, layout, backgroundColor);
        // Returning false lets Glide still hand the failure to the target, so its usual error
        // handling runs.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // False lets Glide put the drawable into the target itself.
        return false;
    }
}
