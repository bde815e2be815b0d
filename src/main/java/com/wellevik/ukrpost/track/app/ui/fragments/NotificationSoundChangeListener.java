/*
 * Bridges changes of the notification sound preference to
 * SettingsFragment.onNotificationSoundChanged and returns its result, which tells the preference
 * framework whether to keep the new value.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import android.preference.Preference;

final class NotificationSoundChangeListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;

    private NotificationSoundChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new NotificationSoundChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return fragment.onNotificationSoundChanged(preference, newValue);
    }

}
