/*
 * Activity and context helpers: lock or release the screen orientation, copy text to the
 * clipboard, choose a date format from system settings and check connectivity. reportError builds
 * a thread-and-stack string with bg.a, passes it through au.a with the fatal flag, and hands the
 * result to p's b.
 */
package com.wellevik.ukrpost.track.app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;

import com.a.a.a.a.au;
import com.a.a.a.a.bg;
import com.a.a.a.a.p;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SystemUtils {

    public static void setOrientationLocked(Activity a, boolean locked) {
        if (locked) {
            lockCurrentOrientation(a);
        } else {
            setSensorOrientation(a);
        }
    }

    public static void reportError(Context ctx, Throwable e, boolean fatal) {
        p kit = p.i(ctx);
        bg reporter = new bg(ctx, null);
        // This is the name of the thread calling reportError, which need not be the thread where e
        // was thrown.
        String threadName = Thread.currentThread().getName();
        au event = au.a(reporter.a(threadName, e), fatal);
        kit.b(event.dQ());
    }

    public static boolean copyToClipboard(Context ctx, String text) {
        ClipboardManager cbService = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("barcode", text);
        cbService.setPrimaryClip(clip);
        // Returns true without checking anything; a null clipboard service would already have
        // thrown.
        return true;
    }

    private static void setSensorOrientation(Activity a) {
        a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Combines the current rotation with the longer screen side to choose a fixed orientation that
     * matches what is shown. ROTATION_90 with 1920x1080 gives LANDSCAPE, while ROTATION_90 with
     * 1080x1920 gives REVERSE_PORTRAIT.
     */
    private static void lockCurrentOrientation(Activity a) {
        int orientation;
        Display display = a.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        Point size = new Point();
        // getSize reports the current rotated size, which is why width and height are compared
        // instead of assuming a natural orientation.
        display.getSize(size);
        int height = size.y;
        int width = size.x;
        switch (rotation) {
            case Surface.ROTATION_90:
                if (width > height) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                break;
            case Surface.ROTATION_180:
                if (height > width) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                break;
            case Surface.ROTATION_270:
                if (width > height) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                break;
            // ROTATION_0 falls through to this branch.
            default:
                if (height > width) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                break;
        }
        a.setRequestedOrientation(orientation);
    }

    public static DateFormat getDateFormat(Context ctx) {
        String appPattern = Settings.System.getString(ctx.getContentResolver(), Settings.System.DATE_FORMAT);
        DateFormat fmt;
        // A non-empty DATE_FORMAT system setting is used as a SimpleDateFormat pattern. Otherwise
        // the locale's medium date format is used.
        if (TextUtils.isEmpty(appPattern)) {
            fmt = android.text.format.DateFormat.getMediumDateFormat(ctx.getApplicationContext());
        } else {
            fmt = new SimpleDateFormat(appPattern, Locale.getDefault());
        }
        return fmt;
    }

    /**
     * Checks if there is an active connected network.
     *
     * @return connectivity status.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no default network, getActiveNetworkInfo returns null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

}
