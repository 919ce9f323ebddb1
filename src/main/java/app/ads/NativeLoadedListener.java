/*
 * Fills a native slot's NativeAdView from a loaded NativeAdData and only then makes the view
 * visible. The Medium, Small and Exit subclasses only pass their view through this constructor, so
 * all three slot layouts share this filling logic.
 */
package app.ads;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.talrenex.soundmixer.multisongplay.R;

import nativead.NativeAdData;

/**
 * Fills a native slot's NativeAdView with a loaded ad (headline, body, call to action, rating) and
 * shows it; the view was added invisible.
 */
public abstract class NativeLoadedListener implements NativeAdData.AdLoadedListener {
    private final NativeAdView nativeAdView;

    NativeLoadedListener(AdManager2 adManager, NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    @Override
    public void onAdLoaded(NativeAdData ad) {
        setText(R.id.ad_headline, ad.getHeadline());
        setText(R.id.ad_body, ad.getBody());
        setText(R.id.ad_call_to_action, ad.getCallToAction());
        RatingBar stars = nativeAdView.findViewById(R.id.ad_stars);
        // A missing star rating hides the bar instead of showing zero stars.
        if (ad.getStarRating() == null) {
            stars.setVisibility(View.GONE);
        } else {
            stars.setRating(ad.getStarRating().floatValue());
            stars.setVisibility(View.VISIBLE);
        }
        // The view becomes visible last, after every field is set, so a half-filled ad does not
        // appear.
        nativeAdView.setVisibility(View.VISIBLE);
    }

    private void setText(int id, String text) {
        TextView view = nativeAdView.findViewById(id);
        view.setText(text);
        // A null field hides its TextView, so an absent headline, body or button text leaves no
        // empty gap in the layout.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
