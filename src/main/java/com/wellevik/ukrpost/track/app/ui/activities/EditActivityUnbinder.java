/*
 * Releases an EditActivity's view bindings: unbind removes the click listeners from the stored
 * views and nulls the activity's view fields. The target is held only until the first unbind, so a
 * second call throws IllegalStateException. Subclasses may override clearViews to release more.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.view.View;

import butterknife.Unbinder;

public class EditActivityUnbinder<T extends EditActivity> implements Unbinder {
    /**
     * These view fields must all be set before unbind runs, since clearViews dereferences each of
     * them.
     */
    View dateButton;
    View saveButton;
    View readBarcodeButton;
    View nameClearButton;
    View dateClearButton;
    View noteClearButton;
    View codeInput;
    private T target;

    protected EditActivityUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        clearViews(target);
        target = null;
    }

    protected void clearViews(T activity) {
        codeInput.setOnClickListener(null);
        activity.mCodeInput = null;
        activity.mNameInput = null;
        dateButton.setOnClickListener(null);
        activity.mDateInput = null;
        activity.mNoteInput = null;
        activity.mRootView = null;
        saveButton.setOnClickListener(null);
        readBarcodeButton.setOnClickListener(null);
        nameClearButton.setOnClickListener(null);
        dateClearButton.setOnClickListener(null);
        noteClearButton.setOnClickListener(null);
    }

}
