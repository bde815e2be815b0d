/*
 * Fills the view fields of a DetailsActivity from its layout. bind creates the unbinder first.
 * Then, for each field, it finds the view by id in source, casts it where the field's type is
 * narrower than View, and stores it on the target. The quoted field name is the text reported when
 * a required view is missing. The fields must stay non-private for these direct assignments, and
 * these ids must match the activity's @BindView annotations.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.wellevik.ukrpost.track.app.R;

public class DetailsActivity$$ViewBinder<T extends DetailsActivity> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and returned at the end, so the caller receives it
    // only after every field is set.
    DetailsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The reused view variable carries each lookup into the castView call on the following line.
    view = finder.findRequiredView(source, R.id.swipe_referesh_container, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_referesh_container, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.detail_code, "field 'mBarcodeCode'");
    target.mBarcodeCode = finder.castView(view, R.id.detail_code, "field 'mBarcodeCode'");
    view = finder.findRequiredView(source, R.id.detail_name, "field 'mBarcodeName'");
    target.mBarcodeName = finder.castView(view, R.id.detail_name, "field 'mBarcodeName'");
    // Layout containers are plain View fields, so they are assigned straight from findRequiredView
    // without a cast.
    target.mBarcodeNameLayout = finder.findRequiredView(source, R.id.detail_name_layout, "field 'mBarcodeNameLayout'");
    view = finder.findRequiredView(source, R.id.detail_dispatch_time, "field 'mBarcodeDispatchTime'");
    target.mBarcodeDispatchTime = finder.castView(view, R.id.detail_dispatch_time, "field 'mBarcodeDispatchTime'");
    target.mBarcodeDispatchTimeLayout = finder.findRequiredView(source, R.id.detail_dispatch_time_layout, "field 'mBarcodeDispatchTimeLayout'");
    view = finder.findRequiredView(source, R.id.detail_shipping_time, "field 'mBarcodeShippingTime'");
    target.mBarcodeShippingTime = finder.castView(view, R.id.detail_shipping_time, "field 'mBarcodeShippingTime'");
    target.mBarcodeShippingTimeLayout = finder.findRequiredView(source, R.id.detail_shipping_time_layout, "field 'mBarcodeShippingTimeLayout'");
    view = finder.findRequiredView(source, R.id.detail_notes, "field 'mBarcodeNotes'");
    target.mBarcodeNotes = finder.castView(view, R.id.detail_notes, "field 'mBarcodeNotes'");
    target.mBarcodeNotesLayout = finder.findRequiredView(source, R.id.detail_notes_layout, "field 'mBarcodeNotesLayout'");
    view = finder.findRequiredView(source, R.id.state_last_updateTime, "field 'mLastUpdate'");
    target.mLastUpdate = finder.castView(view, R.id.state_last_updateTime, "field 'mLastUpdate'");
    view = finder.findRequiredView(source, R.id.state_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.state_description, "field 'mDescription'");
    target.mStateLayout = finder.findRequiredView(source, R.id.detail_state_layout, "field 'mStateLayout'");
    target.mNoData = finder.findRequiredView(source, R.id.empty_placeholder, "field 'mNoData'");
    target.mDetailsCard = finder.findRequiredView(source, R.id.detail_card, "field 'mDetailsCard'");
    return unbinder;
  }

  /**
   * This method is protected so a subclass binder can return its own DetailsUnbinder for the same
   * target.
   */
  protected DetailsUnbinder<T> createUnbinder(T target) {
    return new DetailsUnbinder<>(target);
  }
}
