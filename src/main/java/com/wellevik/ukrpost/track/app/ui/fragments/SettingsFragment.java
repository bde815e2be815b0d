/*
 * Shows the settings screen from an XML resource and acts as the view for a SyncSettingsPresenter
 * built over the screen's shared preferences. Sound and auto-sync changes reach the presenter
 * through two listener objects, and the presenter writes summaries back by preference key. Pause
 * and resume are forwarded to it.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.ui.barcodes.SyncSettingsPresenter;
import com.wellevik.ukrpost.track.app.ui.barcodes.SyncSettingsView;

public class SettingsFragment extends PreferenceFragment implements SyncSettingsView {

    private SyncSettingsPresenter presenter;

    /**
     * Accepts the change unconditionally after asking the presenter to open sync settings.
     */
    final boolean onAutoSyncChanged(Preference preference, Object value) {
        presenter.openSyncSettings();
        return true;
    }

    final boolean onNotificationSoundChanged(Preference preference, Object value) {
        // The cast assumes this preference delivers a String; returning true lets the framework
        // store it.
        presenter.setNotificationSound((String) value);
        return true;
    }

    @Override
    public void refreshSummary(String key) {
        ListPreference soundPreference = (ListPreference) findPreference(key);
        // Shows the displayed entry rather than the stored value; getEntry gives null when the
        // stored value matches no entry.
        soundPreference.setSummary(soundPreference.getEntry());
    }

    @Override
    public void setSummaryResource(String key, int resourceId) {
        findPreference(key).setSummary(resourceId);
    }

    @Override
    public void setSummary(String key, String summary) {
        findPreference(key).setSummary(summary);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        addPreferencesFromResource(R.xml.settings);
        // Built after the preferences resource is loaded, and given this fragment as view before
        // the change listeners are set.
        presenter = new SyncSettingsPresenter(getActivity(), getPreferenceManager().getSharedPreferences());
        presenter.setView(this);
        findPreference("com.wellevik.ukrpost.tracking.KEY_NOTIFICATION_SOUND").setOnPreferenceChangeListener(NotificationSoundChangeListener.create(this));
        findPreference("com.wellevik.ukrpost.tracking.KEY_AUTO_SYNC").setOnPreferenceChangeListener(AutoSyncChangeListener.create(this));
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

}
