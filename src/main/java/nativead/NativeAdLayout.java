/*
 * RelativeLayout subclass that only subclasses can build, always with a null Context.
 */
package nativead;

import android.widget.RelativeLayout;

public class NativeAdLayout extends RelativeLayout {
    protected NativeAdLayout() {
        super(null);
    }
}
