/*
 * Forwards list row clicks to the fragment's onListItemClick with only the row id; the position
 * and the row view are dropped.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final BarcodeListFragment$$ViewBinder binder;

  final BarcodeListFragment fragment;

  ItemClickListener(BarcodeListFragment$$ViewBinder binder, BarcodeListFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.onListItemClick(id);
  }
}
