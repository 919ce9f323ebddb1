/*
 * Passes a native ad object to the delegate held by a NativeAdView. First it unwraps the object to
 * the inner value the delegate accepts.
 */
package nativead;

import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAdView;

import v5.n_2;

import z6.du;
import z6.fy;
import z6.zx;

public final class NativeAdBinder {

    public final NativeAdView nativeAdView;

    public NativeAdBinder(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public final void bindNativeAd(n_2 nativeAd) {
        fy delegate = this.nativeAdView.d;
        // With no delegate, nothing is bound.
        if (delegate != null) {
            try {
                // Only the SDK's own implementation (or null) can be passed to the delegate
                zx internalContent;
                if (nativeAd instanceof du) {
                    internalContent = ((du) nativeAd).a;
                } else {
                    // Any other non-null type returns without calling the delegate; a null ad is
                    // passed on as null.
                    if (nativeAd != null) {
                        return;
                    }
                    internalContent = null;
                }
                delegate.G0(internalContent);
            } catch (RemoteException unused) {
            }
        }
    }

}
