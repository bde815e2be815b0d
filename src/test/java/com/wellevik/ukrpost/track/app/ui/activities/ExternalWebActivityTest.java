/*
 * Robolectric test that stores a barcode whose code holds a single quote and a backslash, opens
 * DetailsActivity for it and picks the open-external menu item, then builds the
 * ExternalWebActivity that was started. It checks that the WebView loads the tracking URL with
 * JavaScript enabled. It then fires the page-finished callback by hand and checks the script that
 * fills the search field and clicks the search button.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.TestSupport;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The tracking web page opened from the details menu searches for the stored barcode. */
@RunWith(RobolectricTestRunner.class)
public class ExternalWebActivityTest {

    @Test
    public void webPageSearchesForTheBarcodeOnceLoaded() {
        // In Java this literal is the code RB'1\2, so it contains both characters that must be
        // escaped inside a single-quoted JavaScript string.
        UkrpostBarcode barcode = TestSupport.insertBarcode("RB'1\\2", "Shoes", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("barcode_id", barcode.getId());
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        TextView code = details.findViewById(R.id.detail_code);
        // Polls until the loaded code is on screen, so the menu item is clicked only after the
        // barcode has been loaded into DetailsActivity.
        TestSupport.waitFor(() -> "RB'1\\2".equals(code.getText().toString()));
        shadowOf(details).clickMenuItem(R.id.action_open_external);
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(ExternalWebActivity.class.getName(), started.getComponent().getClassName());

        ExternalWebActivity web = Robolectric.buildActivity(ExternalWebActivity.class, started).setup().get();
        // The WebView is expected to be the first child of the content frame, so the activity sets
        // it directly as its content view.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        String url = web.getString(R.string.external_web_url);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Robolectric does not load real pages, so onPageFinished is invoked by hand with the URL
        // that was loaded.
        shadow.getWebViewClient().onPageFinished(webView, url);
        // The expected script escapes the quote and the backslash: RB'1\2 becomes 'RB\'1\\2' in
        // the JavaScript text.
        assertEquals("javascript:document.getElementById('ctl00_centerContent_txtBarcode').value = 'RB\\'1\\\\2';"
                + "document.getElementById('ctl00_centerContent_btnFindBarcodeInfo').click();",
                shadow.getLastEvaluatedJavascript());
    }
}
