package com.wellevik.ukrpost.track.app.ui.fragments;

/**
 * A callback interface that all activities containing this fragment must implement. This mechanism allows activities to be notified of item selections.
 */
public interface BarcodeListCallbacks {

    /**
     * Receives the adapter row id, not the list position.
     */
    void onItemClicked(long pkey);

}
