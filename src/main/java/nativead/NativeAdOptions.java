/*
 * Immutable settings for a native ad request, copied field by field from a mutable Builder at
 * construction. Later changes to the Builder do not reach an options object already built.
 */
package nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public final VideoOptions videoOptions;
    public final int adChoicesPlacement;
    public final boolean requestMultipleImages;
    public final boolean returnUrlsForImageAssets;
    public final boolean startMuted;
    public final int imageOrientation;

    public NativeAdOptions(Builder builder) {
        this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        this.imageOrientation = builder.imageOrientation;
        this.requestMultipleImages = builder.requestMultipleImages;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.videoOptions = builder.videoOptions;
        this.startMuted = builder.startMuted;
    }

    public static final class Builder {
        /**
         * No default is set, so this stays null unless assigned.
         */
        public VideoOptions videoOptions;
        public boolean returnUrlsForImageAssets = false;
        public int imageOrientation = 0;
        public boolean requestMultipleImages = false;
        /**
         * This is the only non-zero default; the other settings start as false or 0.
         */
        public int adChoicesPlacement = 1;
        public boolean startMuted = false;
    }
}
