/*
 * Debounced listener on the date clear button. doClick passes the clicked view to
 * EditActivity.onClearButtonClicked, whose switch on the view id selects the date branch.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditDateClearClickListener extends DebouncingOnClickListener {
  final EditActivity$$ViewBinder binder;

  final EditActivity activity;

  EditDateClearClickListener(EditActivity$$ViewBinder binder, EditActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClearButtonClicked(view);
  }
}
