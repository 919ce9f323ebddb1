package g5;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's shared photo: the image's Uri.
 */
public class i_2 {
    public final Uri e;

    public i_2(Uri e) {
        this.e = e;
    }
}
