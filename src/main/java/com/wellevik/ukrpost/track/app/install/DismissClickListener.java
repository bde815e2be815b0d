/*
 * Dialog button listener that keeps a reference to its BarcodeScanner host and takes no action of
 * its own when clicked.
 */
package com.wellevik.ukrpost.track.app.install;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final BarcodeScanner host;

    DismissClickListener(BarcodeScanner activity){
        this.host = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int i) {

    }
}
