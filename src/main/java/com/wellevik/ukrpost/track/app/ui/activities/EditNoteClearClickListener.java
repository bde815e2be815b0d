/*
 * Passes clicks, after the base listener's debouncing, to the EditActivity's onClearButtonClicked
 * along with the view that was clicked.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.view.View;

class EditNoteClearClickListener extends butterknife.internal.DebouncingOnClickListener {
    final EditActivity activity;
    final EditActivity$$ViewBinder binder;

    EditNoteClearClickListener(EditActivity$$ViewBinder binder, EditActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClearButtonClicked(view);
    }

}
