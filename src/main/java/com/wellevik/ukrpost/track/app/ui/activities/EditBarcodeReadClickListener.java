/*
 * Debounced click handler for the scan button, created by EditActivity$$ViewBinder. doClick
 * ignores the view and calls EditActivity.onReadBarcodeClicked, so a fast double tap starts only
 * one scan.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditBarcodeReadClickListener extends DebouncingOnClickListener {
  final EditActivity$$ViewBinder binder;

  final EditActivity activity;

  EditBarcodeReadClickListener(EditActivity$$ViewBinder binder, EditActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onReadBarcodeClicked();
  }
}
