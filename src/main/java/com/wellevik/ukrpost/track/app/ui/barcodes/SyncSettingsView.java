/*
 * Shows summaries for settings entries, each addressed by its preference key string.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

public interface SyncSettingsView {

    void refreshSummary(String key);

    void setSummaryResource(String key, int id);

    void setSummary(String key, String summary);

}
