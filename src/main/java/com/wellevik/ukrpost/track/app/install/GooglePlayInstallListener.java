/*
 * On a dialog click, opens the store page for a scanner app so the user can install it. It prefers
 * the com.google.zxing.client.android package when the host lists it, and otherwise uses the
 * host's first target application. It then launches a market: details URI through the host
 * activity.
 */
package com.wellevik.ukrpost.track.app.install;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

class GooglePlayInstallListener implements DialogInterface.OnClickListener {
    final BarcodeScanner host;

    GooglePlayInstallListener(BarcodeScanner activity){
        host = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int i) {
        String packageName;
        if (host.targetApplications.contains("com.google.zxing.client.android")) {
            packageName = "com.google.zxing.client.android";
        } else {
            packageName = host.targetApplications.get(0);
        }
        Uri marketUri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            host.activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Timber.e("Google Play is not installed; cannot install %s", packageName);
        }
    }
}
