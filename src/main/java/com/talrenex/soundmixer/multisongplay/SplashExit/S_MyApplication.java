/*
 * Sets up OneSignal push when the application process starts, after the ad base class has run its
 * onCreate. Notifications that arrive in the foreground are shown as notifications, and the open
 * handler is empty.
 */
package com.talrenex.soundmixer.multisongplay.SplashExit;

import android.content.Intent;

import com.onesignal.OneSignal;

import app.ads.AdApplication;

public class S_MyApplication extends AdApplication {
	public Intent intent;
	@Override
	public void onCreate() {
		super.onCreate();
		OneSignal.Builder builder = OneSignal.startInit(this);
		builder.setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
		});
		builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
		builder.unsubscribeWhenNotificationsAreDisabled(true);
		builder.init();
	}


}
