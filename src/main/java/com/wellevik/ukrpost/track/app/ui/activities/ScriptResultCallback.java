/*
 * Receives the value returned by the barcode search script that BarcodeSearchWebViewClient runs
 * through evaluateJavascript, and writes it to the debug log. The value is cast to String, the
 * type evaluateJavascript delivers.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.webkit.ValueCallback;

import timber.log.Timber;

class ScriptResultCallback implements ValueCallback {
    final BarcodeSearchWebViewClient webViewClient;

    ScriptResultCallback(BarcodeSearchWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public void logResult(String result) {
        Timber.d(result);
    }

    @Override
    public void onReceiveValue(Object value) {
        logResult((String) value);
    }

}
