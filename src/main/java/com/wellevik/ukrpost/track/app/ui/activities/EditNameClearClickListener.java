/*
 * Debounced listener on the name clear button. doClick forwards the view to
 * EditActivity.onClearButtonClicked, which uses the view id to pick the name branch.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditNameClearClickListener extends DebouncingOnClickListener {
  final EditActivity$$ViewBinder binder;

  final EditActivity activity;

  EditNameClearClickListener(EditActivity$$ViewBinder binder, EditActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClearButtonClicked(view);
  }
}
