/*
 * Looks up the list fragment's required views in the source, assigns them to its fields and wires
 * the item-click and add-button listeners. The list and add-button views are also stored on the
 * unbinder, which needs them to detach those listeners later. A missing view makes
 * findRequiredView fail, with the description string naming the field or method.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wellevik.ukrpost.track.app.R;

public class BarcodeListFragment$$ViewBinder<T extends BarcodeListFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each listener view can be recorded on it as binding proceeds.
    BarcodeListFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.refresh, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.barcode_list, "field 'mListView' and method 'onListItemClick'");
    target.mListView = finder.castView(view, R.id.barcode_list, "field 'mListView'");
    unbinder.listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new ItemClickListener(this, target));
    view = finder.findRequiredView(source, R.id.activity_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.activity_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.list_add_button, "method 'onAddButtonClicked'");
    unbinder.addButton = view;
    view.setOnClickListener(new AddButtonClickListener(this, target));
    return unbinder;
  }

  /**
   * Protected factory, letting a subclass binder supply its own unbinder subclass.
   */
  protected BarcodeListFragmentUnbinder<T> createUnbinder(T target) {
    return new BarcodeListFragmentUnbinder<T>(target);
  }
}
