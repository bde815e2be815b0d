/*
 * Debounced listener on the save button, built by EditActivity$$ViewBinder. doClick hands the view
 * to EditActivity.onSaveButtonClicked, so repeated fast taps trigger a single save.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditSaveClickListener extends DebouncingOnClickListener {
  final EditActivity$$ViewBinder binder;

  final EditActivity activity;

  EditSaveClickListener(EditActivity$$ViewBinder binder, EditActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onSaveButtonClicked(view);
  }
}
