/*
 * Dialog button listener that passes each click, with its dialog and button index, to
 * DetailsActivity.onDeleteConfirmed. The constructor is private, which leaves create as the only
 * way to build one.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.content.DialogInterface;

final class DetailsConfirmListener implements DialogInterface.OnClickListener {

    private final DetailsActivity activity;

    private DetailsConfirmListener(DetailsActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(DetailsActivity activity) {
        return new DetailsConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDeleteConfirmed(dialog, which);
    }
}
