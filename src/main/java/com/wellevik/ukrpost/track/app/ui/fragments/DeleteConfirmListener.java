/*
 * Carries the action mode from the moment the delete dialog is built to the positive-button press,
 * then hands mode, dialog and button to the fragment's onDeleteConfirmed, which deletes the
 * checked items and finishes the mode.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import android.content.DialogInterface;
import android.view.ActionMode;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final BarcodeListFragment fragment;

    private final ActionMode mode;

    private DeleteConfirmListener(BarcodeListFragment fragment, ActionMode mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    public static DialogInterface.OnClickListener create(BarcodeListFragment fragment, ActionMode mode) {
        return new DeleteConfirmListener(fragment, mode);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onDeleteConfirmed(mode, dialog, which);
    }

}
