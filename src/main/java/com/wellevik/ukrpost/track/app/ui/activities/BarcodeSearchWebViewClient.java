/*
 * Fills a tracking page's barcode field and presses its search button each time a page finishes
 * loading in the WebView. The stored barcode is escaped and spliced into a JavaScript snippet. On
 * KitKat and later the snippet runs through evaluateJavascript, which hands its result to
 * ScriptResultCallback for logging; older releases run it as a javascript: URL.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import timber.log.Timber;

class BarcodeSearchWebViewClient extends WebViewClient {
    private final String barcode;

    public BarcodeSearchWebViewClient(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Timber.d("onPageFinished: %s", url);
        // escaped so the code cannot break out of the script's string literal
        String safeBarcode = barcode == null ? null : barcode.replace("\\", "\\\\").replace("'", "\\'");
        String script = "javascript:" +
                "document.getElementById('ctl00_centerContent_txtBarcode').value = '" +
                safeBarcode + "';" +
                "document.getElementById('ctl00_centerContent_btnFindBarcodeInfo').click();";
        // evaluateJavascript exists only from API 19, so older WebViews load the javascript: URL
        // instead and give back no result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(script, new ScriptResultCallback(this));
        } else {
            view.loadUrl(script);
        }
    }

}
