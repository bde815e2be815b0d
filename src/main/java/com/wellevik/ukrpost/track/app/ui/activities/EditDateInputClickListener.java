/*
 * Debounced listener on the date field, created by EditActivity$$ViewBinder. doClick passes the
 * view to EditActivity.onDateInputClicked, which needs it to hide the keyboard.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditDateInputClickListener extends DebouncingOnClickListener {
  final EditActivity$$ViewBinder binder;

  final EditActivity activity;

  EditDateInputClickListener(EditActivity$$ViewBinder binder, EditActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onDateInputClicked(view);
  }
}
