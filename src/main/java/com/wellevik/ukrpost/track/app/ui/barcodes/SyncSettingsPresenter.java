/*
 * Keeps the settings entries for automatic sync and the notification sound in step with stored
 * preferences and the system sync state. onResume fills the summaries for the sync interval, the
 * auto-sync switch and the sound. It then registers this object as a preference listener, which
 * onPause removes. While registered, toggling auto-sync turns periodic sync on or off, and
 * changing the interval refreshes its summary and enables periodic sync again. setView must come
 * before onResume or setNotificationSound, since both write to the view.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.a.a.a.a.au;
import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.datasync.GenericAccountService;
import com.wellevik.ukrpost.track.app.datasync.SyncScheduler;
import com.wellevik.ukrpost.track.app.util.PreferenceUtils;

public class SyncSettingsPresenter implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final Context mContext;
    private final SharedPreferences preferences;
    private SyncSettingsView view;

    public SyncSettingsPresenter(Context mContext, SharedPreferences preferences) {
        this.mContext = mContext;
        this.preferences = preferences;
    }

    /**
     * A null or empty sound string means silent and shows the silent resource; otherwise the
     * ringtone title is shown, or the URI string if the ringtone is null.
     */
    private void applyNotificationSound(String prefKey, String sound) {
        if (!TextUtils.isEmpty(sound)) {
            try {
                Ringtone ringtone = RingtoneManager.getRingtone(mContext, Uri.parse(sound));
                // A ringtone that cannot be loaded is shown by its URI string too.
                view.setSummary(prefKey, ringtone != null ? ringtone.getTitle(mContext) : sound);

            } catch (SecurityException e) {
                // getRingtone or getTitle can throw SecurityException, and then the raw URI string
                // is shown instead of failing.
                view.setSummary(prefKey, sound);
            }
        } else  {
            view.setSummaryResource(prefKey, R.string.pref_key_notification_sound_silent);
        }
    }

    /**
     * Updates the sound summary for a newly chosen value, using the same key that onResume uses.
     */
    public void setNotificationSound(String s) {
        applyNotificationSound("com.wellevik.ukrpost.tracking.KEY_NOTIFICATION_SOUND", s);
    }

    public void setView(SyncSettingsView view) {
        this.view = view;
    }

    /**
     * Opens the system sync settings only when master auto-sync is off; when it is on, the call
     * does nothing.
     */
    public void openSyncSettings() {
        if (!ContentResolver.getMasterSyncAutomatically()) {
            Intent intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
            mContext.startActivity(intent);
        }
    }

    /**
     * Pairs with the registration at the end of onResume, so preference changes are handled only
     * while the screen is resumed.
     */
    public void onPause() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    public void onResume() {
        view.refreshSummary("com.wellevik.ukrpost.tracking.KEY_AUTO_SYNC_INTERVAL");

        boolean syncMasterEnabled = ContentResolver.getMasterSyncAutomatically();
        // The empty string resource clears the warning when master sync is on; otherwise the
        // summary says master sync is turned off.
        view.setSummaryResource("com.wellevik.ukrpost.tracking.KEY_AUTO_SYNC", syncMasterEnabled
                ? R.string.empty
                : R.string.pref_auto_sync_master_turned_off);

        String prefKey = "com.wellevik.ukrpost.tracking.KEY_NOTIFICATION_SOUND";
        String sound = PreferenceUtils.getNotificationSound(mContext);
        applyNotificationSound(prefKey, sound);

        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (TextUtils.equals("com.wellevik.ukrpost.tracking.KEY_AUTO_SYNC", key)) {
            com.a.a.a.a.p.i(mContext)
                    .b(au.a("prefs_action", "toggle", "pref_auto_sync", null).dQ());
            // A missing value reads as false, which takes the disable branch.
            boolean value = sharedPreferences.getBoolean(key, false);
            if (value) {
                SyncScheduler.enablePeriodicSync(mContext, GenericAccountService.ACCOUNT);
            } else {
                SyncScheduler.disablePeriodicSync();
            }
        } else if (TextUtils.equals("com.wellevik.ukrpost.tracking.KEY_AUTO_SYNC_INTERVAL", key)) {
            com.a.a.a.a.p.i(mContext)
                    .b(au.a("prefs_action", "list_selection", "pref_sync_interval", null).dQ());
            // Refreshes the summary, then calls enablePeriodicSync again with the same account as
            // the switch branch.
            view.refreshSummary(key);
            SyncScheduler.enablePeriodicSync(mContext, GenericAccountService.ACCOUNT);
        }
    }
}
