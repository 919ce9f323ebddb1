package z6;

import android.os.RemoteException;

/* Stand-in for the Google Mobile Ads SDK's native ad view delegate (obfuscated name kept). */
public interface fy {
    void G0(zx content) throws RemoteException;
}
