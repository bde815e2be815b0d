/*
 * Bridges a preference-change event to SettingsFragment.onAutoSyncChanged and returns its result,
 * which tells the preference framework whether to store the new value.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import android.preference.Preference;

final class AutoSyncChangeListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;

    private AutoSyncChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new AutoSyncChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return fragment.onAutoSyncChanged(preference, newValue);
    }

}
