/*
 * Starts a barcode scanner app and reads its answer back. initiateScan builds a SCAN intent and
 * asks the package manager which activities answer it. It picks the first one whose package is on
 * a fixed list, adds the stored extras, and starts it with REQUEST_CODE. The caller's
 * onActivityResult arguments then go to parseActivityResult, which turns them into a
 * BarcodeResult. addExtra only takes effect for scans started after it is called. If no listed
 * package answers, a dialog offers an install instead.
 */
package com.wellevik.ukrpost.track.app.install;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.wellevik.ukrpost.track.app.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts an installed barcode scanner app for a result and reads that result back.
 */
public class BarcodeScanner {

    /**
     * parseActivityResult ignores results with any other request code, so this value ties the
     * start of a scan to the reading of its result.
     */
    public static final int REQUEST_CODE = 0x0000c0de;

    /**
     * These names can be passed to initiateScan, which joins them with commas, for example
     * "UPC_A,UPC_E,EAN_8,EAN_13,RSS_14".
     */
    public static final Collection<String> PRODUCT_CODE_TYPES =
            Arrays.asList("UPC_A", "UPC_E", "EAN_8", "EAN_13", "RSS_14");

    final Activity activity;
    final List<String> targetApplications = Arrays.asList(
            "com.google.zxing.client.android", "com.srowen.bs.android", "com.srowen.bs.android.simple");
    /**
     * Values are sent through String.valueOf, so an Integer 5 reaches the scanner as the string
     * "5"; adding the same key again replaces the earlier value.
     */
    private final Map<String, Object> moreExtras = new HashMap<>();

    public BarcodeScanner(Activity activity) {
        this.activity = activity;
    }

    public void addExtra(String key, Object value) {
        moreExtras.put(key, value);
    }

    /**
     * Without an installed scanner app a dialog offers to install one instead.
     */
    public void initiateScan(Collection<String> desiredBarcodeFormats) {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (desiredBarcodeFormats != null) {
            // A null collection sends no SCAN_FORMATS extra at all, rather than an empty one.
            intent.putExtra("SCAN_FORMATS", TextUtils.join(",", desiredBarcodeFormats));
        }
        // The package is resolved before setPackage is called, so the query sees every activity
        // that answers the action, not just one package's.
        String targetPackage = findTargetPackage(intent);
        if (targetPackage == null) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.scanner_install_title)
                    .setMessage(R.string.scanner_install_message)
                    .setPositiveButton(android.R.string.yes, new GooglePlayInstallListener(this))
                    .setNegativeButton(android.R.string.no, new DismissClickListener(this))
                    .show();
            return;
        }
        intent.setPackage(targetPackage);
        // With this flag an existing instance of the scanner activity in the task is brought
        // forward and the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (Map.Entry<String, Object> extra : moreExtras.entrySet()) {
            intent.putExtra(extra.getKey(), String.valueOf(extra.getValue()));
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private String findTargetPackage(Intent intent) {
        List<ResolveInfo> available = activity.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : available) {
            // The winner is the first match in the package manager's order, not the first entry of
            // targetApplications.
            if (targetApplications.contains(info.activityInfo.packageName)) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }

    /**
     * Returns null for another request code, and an empty result for a cancelled scan.
     */
    public static BarcodeResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        // A cancelled scan or a missing intent gives an empty BarcodeResult rather than null, so
        // callers can tell "not our request" from "no barcode".
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return new BarcodeResult();
        }
        // Integer.MIN_VALUE marks an absent extra, so a missing orientation becomes null instead
        // of 0.
        int orientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
        return new BarcodeResult(intent.getStringExtra("SCAN_RESULT"),
                intent.getStringExtra("SCAN_RESULT_FORMAT"),
                intent.getByteArrayExtra("SCAN_RESULT_BYTES"),
                orientation == Integer.MIN_VALUE ? null : orientation,
                intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL"));
    }
}
