/*
 * Abstract view of a native ad's content: text fields, a star rating and an icon, each possibly
 * null. It also holds a callback type for handing over a loaded ad and an empty Builder.
 */
package nativead;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import v5.n_2;

public abstract class NativeAdData {
    public interface AdLoadedListener {
        void onAdLoaded(@RecentlyNonNull NativeAdData ad);
    }
    public abstract static class Builder {

    }

    @RecentlyNullable
    public abstract String getHeadline();

    @RecentlyNullable
    public abstract String getCallToAction();


    @RecentlyNullable
    public abstract String getAdvertiser();


    @RecentlyNullable
    public abstract String getBody();


    @RecentlyNullable
    public abstract String getPrice();

    @RecentlyNullable
    public abstract String getStore();

    /**
     * A boxed Double, so callers must check for null before unboxing.
     */
    @RecentlyNullable
    public abstract Double getStarRating();


    @RecentlyNullable
    public abstract n_2 getIcon();
}
