/*
 * Dialog fragment that shows a title and a web page, with the page loaded into a WebView inside an
 * AlertDialog. newInstance stores the title and the URL in the arguments, and onCreateDialog reads
 * them back, so they survive re-creation.
 */
package com.wellevik.ukrpost.track.app.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

public class HelpDialog extends DialogFragment {
    public static final String TAG = HelpDialog.class.getSimpleName();

    private static final String TITLE_KEY = "title_key";
    private static final String URL_KEY = "url_key";

    public static HelpDialog newInstance(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        bundle.putString(URL_KEY, url);

        HelpDialog dialog = new HelpDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString(TITLE_KEY);
        String url = getArguments().getString(URL_KEY);

        WebView webView = new WebView(getActivity());
        // The page starts loading before the dialog is shown. A new WebView is built each time the
        // dialog is created, so each re-creation loads the URL again.
        webView.loadUrl(url);

        return new AlertDialog
                .Builder(getActivity())
                .setTitle(title)
                .setView(webView)
                .create();
    }
}
