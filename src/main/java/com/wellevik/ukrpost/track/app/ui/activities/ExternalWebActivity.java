/*
 * Builds a full-screen WebView with JavaScript on. It installs a client that carries the barcode
 * from the intent extra, then loads the tracking page URL from resources.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.wellevik.ukrpost.track.app.R;

/**
 * Shows the postal service's tracking page and searches it for the barcode passed in.
 */
public class ExternalWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so that it sees the first page load; the extra is null
        // if the caller did not supply it.
        webView.setWebViewClient(new BarcodeSearchWebViewClient(
                getIntent().getStringExtra("com.wellevik.ukrpost.track.app.ui.activities.BARCODE")));
        webView.loadUrl(getString(R.string.external_web_url));
    }
}
