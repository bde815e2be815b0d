/*
 * Undoes the list fragment's bindings: nulls its view fields and removes the click listeners from
 * the list and add-button views recorded during binding. The fragment reference is cleared after
 * the first unbind, so a second call throws.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;

public class BarcodeListFragmentUnbinder<T extends BarcodeListFragment> implements Unbinder {
  private T fragment;

  View listView;

  View addButton;

  protected BarcodeListFragmentUnbinder(T target) {
    fragment = target;
  }

  @Override
  public final void unbind() {
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    unbindFields(fragment);
    fragment = null;
  }

  protected void unbindFields(T target) {
    target.mRootView = null;
    target.mSwipeRefreshLayout = null;
    ((AdapterView<?>) listView).setOnItemClickListener(null);
    target.mListView = null;
    target.mProgressBar = null;
    addButton.setOnClickListener(null);
  }
}
