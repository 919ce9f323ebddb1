package com.talrenex.soundmixer.multisongplay.SplashExit;

import android.content.Intent;

import m9.i2_2;

import app.ads.AdApplication;

public class S_MyApplication extends AdApplication {
	public Intent intent;
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after the base application's onCreate, so the builder is set up only once that has
		// finished.
		i2_2.g_2 builder = i2_2.G(this);
		builder.c(new i2_2.l_2() {
		});
		builder.a(i2_2.n_2.Notification);
		builder.d(true);
		builder.b();
	}


}
