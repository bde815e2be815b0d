/*
 * Click listener that forwards every click, with the clicked view, to
 * DetailsActivity.onBarcodeCodeClick. The constructor is private, so instances come only from the
 * static create factory.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.view.View;

final class DetailsClickListener implements View.OnClickListener {

    private final DetailsActivity activity;

    private DetailsClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DetailsActivity activity) {
        return new DetailsClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBarcodeCodeClick(v);
    }
}
