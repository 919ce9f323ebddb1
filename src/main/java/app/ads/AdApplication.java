package app.ads;

import android.app.Application;

/** The application base the ad library gives its apps (S_MyApplication extends it). */
public class AdApplication extends Application {
}
