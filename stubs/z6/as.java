package z6;

import android.os.RemoteException;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class as {
    public aq adListener;

    public void T0(y80 listener) throws RemoteException {
    }

    public void X1(rx options) throws RemoteException {
    }

    public void e1(aq listener) throws RemoteException {
        this.adListener = listener;
    }

    /** The loader for what was set. */
    public hu b() throws RemoteException {
        return new hu(new iu(adListener));
    }
}
