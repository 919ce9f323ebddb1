package z6;

import android.os.RemoteException;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class hu {
    private final iu loader;

    public hu(iu loader) {
        this.loader = loader;
    }

    public void d0(ut request) throws RemoteException {
        loader.load(request);
    }
}
