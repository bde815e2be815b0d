/*
 * Binds EditActivity's views by id from source. It fills five target fields and attaches a click
 * listener to seven views, each listener calling the matching activity method. Every view that
 * gets a listener is also stored on the EditActivityUnbinder that bind returns. ButterKnife's
 * findRequiredView throws with the given description when an id is absent, so every id used here
 * must exist in the layout. createUnbinder is the hook subclasses override to supply a different
 * unbinder.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wellevik.ukrpost.track.app.R;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    EditActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edit_code_input, "field 'mCodeInput' and method 'onCodeInputClicked'");
    target.mCodeInput = finder.castView(view, R.id.edit_code_input, "field 'mCodeInput'");
    // The code input is both a bound field and a click target, so tapping it reaches
    // onCodeInputClicked even when it is made non-focusable.
    unbinder.codeInput = view;
    view.setOnClickListener(new EditCodeInputClickListener(this, target));

    view = finder.findRequiredView(source, R.id.edit_name_input, "field 'mNameInput'");
    target.mNameInput = finder.castView(view, R.id.edit_name_input, "field 'mNameInput'");
    view = finder.findRequiredView(source, R.id.edit_date_input, "field 'mDateInput' and method 'onDateInputClicked'");
    target.mDateInput = finder.castView(view, R.id.edit_date_input, "field 'mDateInput'");
    unbinder.dateButton = view;
    view.setOnClickListener(new EditDateInputClickListener(this, target));

    view = finder.findRequiredView(source, R.id.edit_notes_input, "field 'mNoteInput'");
    target.mNoteInput = finder.castView(view, R.id.edit_notes_input, "field 'mNoteInput'");
    // android.R.id.content is the platform content frame. It is stored without castView because
    // the field is a plain View.
    view = finder.findRequiredView(source, android.R.id.content, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.save_button, "method 'onSaveButtonClicked'");
    unbinder.saveButton = view;
    view.setOnClickListener(new EditSaveClickListener(this, target));

    view = finder.findRequiredView(source, R.id.barcode_read_button, "method 'onReadBarcodeClicked'");
    unbinder.readBarcodeButton = view;
    view.setOnClickListener(new EditBarcodeReadClickListener(this, target));

    // All three clear buttons route to the same onClearButtonClicked, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.edit_name_input_clear, "method 'onClearButtonClicked'");
    unbinder.nameClearButton = view;
    view.setOnClickListener(new EditNameClearClickListener(this, target));

    view = finder.findRequiredView(source, R.id.edit_date_input_clear, "method 'onClearButtonClicked'");
    unbinder.dateClearButton = view;
    view.setOnClickListener(new EditDateClearClickListener(this, target));

    view = finder.findRequiredView(source, R.id.edit_note_input_clear, "method 'onClearButtonClicked'");
    unbinder.noteClearButton = view;
    view.setOnClickListener(new EditNoteClearClickListener(this, target));

    return unbinder;
  }

  protected EditActivityUnbinder<T> createUnbinder(T target) {
    return new EditActivityUnbinder<T>(target);
  }
}
