/*
 * Debounced listener for the code input, created by EditActivity$$ViewBinder. doClick drops the
 * view and calls EditActivity.onCodeInputClicked, which asks the presenter to copy the barcode.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditCodeInputClickListener extends DebouncingOnClickListener {
  final EditActivity$$ViewBinder binder;

  final EditActivity activity;

  EditCodeInputClickListener(EditActivity$$ViewBinder binder, EditActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onCodeInputClicked();
  }
}
