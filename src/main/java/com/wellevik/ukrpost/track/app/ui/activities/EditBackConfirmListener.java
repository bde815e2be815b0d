/*
 * Dialog listener used only as the OK button of EditActivity's discard prompt. Each click is
 * passed with its dialog and button index to onDiscardConfirmed, and the private constructor
 * leaves create as the sole factory.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.content.DialogInterface;

final class EditBackConfirmListener implements DialogInterface.OnClickListener {

    private final EditActivity activity;

    private EditBackConfirmListener(EditActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(EditActivity activity) {
        return new EditBackConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDiscardConfirmed(dialog, which);
    }
}
