/*
 * Forwards clicks on the list's add button to the fragment's onAddButtonClicked; the ButterKnife
 * debouncing base class drops rapid repeat clicks before doClick runs.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddButtonClickListener extends DebouncingOnClickListener {
  final BarcodeListFragment$$ViewBinder binder;

  final BarcodeListFragment fragment;

  AddButtonClickListener(BarcodeListFragment$$ViewBinder binder, BarcodeListFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onAddButtonClicked(view);
  }
}
