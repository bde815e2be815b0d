package com.wellevik.ukrpost.track.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.wellevik.ukrpost.track.app.R;

public class PreferenceUtils {

    /**
     * Gets the auto sync interval.
     *
     * @param ctx the context.
     * @return auto Sync interval.
     */
    public static long getAutoSyncInterval(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String defaultValue = ctx.getString(R.string.pref_default_auto_sync_interval);
        // The value is stored as a string, so a non-numeric stored value makes Long.parseLong
        // throw NumberFormatException.
        String value = prefs.getString("com.wellevik.ukrpost.tracking.KEY_AUTO_SYNC_INTERVAL", defaultValue);
        return Long.parseLong(value);
    }

    /**
     * Gets user defined notification sound, storing the default one if none is set.
     *
     * @param ctx context.
     * @return sound.
     */
    public static String getNotificationSound(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String notificationSound = prefs.getString("com.wellevik.ukrpost.tracking.KEY_NOTIFICATION_SOUND", null);
        // Null means the key was never set. The first call writes the system default notification
        // URI, so later calls read the stored value.
        if (notificationSound == null) {
            notificationSound = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("com.wellevik.ukrpost.tracking.KEY_NOTIFICATION_SOUND", notificationSound);
            // apply() writes asynchronously; the method returns the value without waiting for the
            // write to finish.
            editor.apply();
        }
        return notificationSound;
    }

    /**
     * Use this method to determine if vibration is enabled for notifications.
     *
     * @param ctx the context.
     * @return {@code true} if vibration option is enabled.
     */
    public static boolean isVibrationEnabled(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Returns false when the key has never been set.
        return prefs.getBoolean("com.wellevik.ukrpost.tracking.KEY_NOTIFICATION_VIBRATION", false);
    }

    /**
     * Use this method to test if notifications enabled in preferences.
     *
     * @param ctx the context.
     * @return {@code true} if enabled.
     */
    public static boolean isNotificationEnabled(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Returns false when the key has never been set.
        return prefs.getBoolean("com.wellevik.ukrpost.tracking.KEY_NOTIFICATION", false);
    }

}
