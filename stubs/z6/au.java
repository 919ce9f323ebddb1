package z6;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;

/* Stand-in for the Google Mobile Ads SDK's MobileAds singleton (obfuscated name kept). */
public class au {
    private static au instance;
    public final Object b = new Object();
    /** Initialization started. */
    public boolean d;
    /** Initialization finished. */
    public boolean e;
    public Settings c;
    public Object f = new Object();
    public yt g;
    public final ArrayList<OnInitializationCompleteListener> a_4 = new ArrayList<>();

    public static synchronized au a() {
        if (instance == null) {
            instance = new au();
        }
        return instance;
    }

    /** Marks the SDK ready and tells each waiting listener once. */
    public void c() {
        ArrayList<OnInitializationCompleteListener> waiting;
        synchronized (b) {
            d = false;
            e = true;
            waiting = new ArrayList<>(a_4);
            a_4.clear();
        }
        for (OnInitializationCompleteListener listener : waiting) {
            listener.onInitializationComplete();
        }
    }

    public void d(Context context) {
        if (c == null) {
            c = new Settings();
        }
    }

    /** The SDK version. */
    public String b() {
        return "stand-in";
    }

    /** The settings manager the SDK is started through. */
    public static class Settings {
        private zt completionListener;

        public void r3(zt listener) throws RemoteException {
            this.completionListener = listener;
        }

        public void V3(w50 adapterCreator) throws RemoteException {
        }

        /** Starts the SDK; with nothing to set up it is ready at once. */
        public void b() throws RemoteException {
            if (completionListener != null) {
                completionListener.a();
            }
        }

        public void l2(String appId, ObjectWrapper<?> context) throws RemoteException {
        }
    }
}
