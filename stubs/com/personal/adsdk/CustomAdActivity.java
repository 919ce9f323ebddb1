package com.personal.adsdk;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.talrenex.soundmixer.multisongplay.R;

import app.ads.AdCallback;
import app.ads.AdItem;
import app.ads.AdManager2;
import app.ads.CustomAdClickListener;

/*
 * Stand-in for the ad library's full-screen custom ad: shows the app's own ad item from the config
 * (banner, logo, name, description, an install button opening its link) and tells the callback once
 * it is closed.
 */
public abstract class CustomAdActivity extends AppCompatActivity {
    private boolean closed;

    protected abstract AdItem shownItem();

    /** Hands over the callback to tell and forgets it. */
    protected abstract AdCallback takeCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsdk_custom_ad);
        final AdItem item = shownItem();
        if (item == null) {
            close();
            return;
        }
        Glide.with(this).load(item.banner).into((ImageView) findViewById(R.id.iv_banner));
        Glide.with(this).load(item.logo).into((ImageView) findViewById(R.id.iv_logo));
        ((TextView) findViewById(R.id.tv_appname)).setText(item.appName);
        ((TextView) findViewById(R.id.tv_desc)).setText(item.shortDescription);
        findViewById(R.id.btn_install).setOnClickListener(new CustomAdClickListener(null, item));
        findViewById(R.id.iv_close).setOnClickListener(v -> close());
    }

    @Override
    public void onBackPressed() {
        close();
    }

    /** Finishes the screen and tells the callback, once. */
    protected void close() {
        if (closed) {
            return;
        }
        closed = true;
        AdCallback callback = takeCallback();
        if (AdManager2.appCallback == callback) {
            AdManager2.appCallback = null;
        }
        finish();
        if (callback != null) {
            callback.onClosed();
        }
    }
}
