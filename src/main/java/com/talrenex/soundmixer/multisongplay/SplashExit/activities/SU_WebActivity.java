/*
 * Activity that builds a WebView in code, makes it its whole content and loads
 * AdManager2.privacyPolicyLink.
 */
package com.talrenex.soundmixer.multisongplay.SplashExit.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager2;

/** Shows the privacy-policy page the config names, in a WebView. */
public class SU_WebActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(AdManager2.privacyPolicyLink);
    }
}
