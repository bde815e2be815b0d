package com.wellevik.ukrpost.track.app.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.wellevik.ukrpost.track.app.R;

public class DetailsActivity$$ViewBinder<T extends DetailsActivity> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    DetailsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Typed fields are fetched from source into view, then passed to finder again with the same id
    // and the cast target. Plain View fields are fetched only once, from source.
    view = (View) finder.findRequiredView(source, R.id.swipe_referesh_container, "field 'mRefreshLayout'");
    // The quoted field name goes with each id, so it must match the field it assigns.
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_referesh_container, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.detail_code, "field 'mBarcodeCode'");
    target.mBarcodeCode = (TextView) finder.castView(view, R.id.detail_code, "field 'mBarcodeCode'");
    view = (View) finder.findRequiredView(source, R.id.detail_name, "field 'mBarcodeName'");
    target.mBarcodeName = (TextView) finder.castView(view, R.id.detail_name, "field 'mBarcodeName'");
    target.mBarcodeNameLayout = (View) finder.findRequiredView(source, R.id.detail_name_layout, "field 'mBarcodeNameLayout'");
    view = (View) finder.findRequiredView(source, R.id.detail_dispatch_time, "field 'mBarcodeDispatchTime'");
    target.mBarcodeDispatchTime = (TextView) finder.castView(view, R.id.detail_dispatch_time, "field 'mBarcodeDispatchTime'");
    target.mBarcodeDispatchTimeLayout = (View) finder.findRequiredView(source, R.id.detail_dispatch_time_layout, "field 'mBarcodeDispatchTimeLayout'");
    view = (View) finder.findRequiredView(source, R.id.detail_shipping_time, "field 'mBarcodeShippingTime'");
    target.mBarcodeShippingTime = (TextView) finder.castView(view, R.id.detail_shipping_time, "field 'mBarcodeShippingTime'");
    target.mBarcodeShippingTimeLayout = (View) finder.findRequiredView(source, R.id.detail_shipping_time_layout, "field 'mBarcodeShippingTimeLayout'");
    view = (View) finder.findRequiredView(source, R.id.detail_notes, "field 'mBarcodeNotes'");
    target.mBarcodeNotes = (TextView) finder.castView(view, R.id.detail_notes, "field 'mBarcodeNotes'");
    target.mBarcodeNotesLayout = (View) finder.findRequiredView(source, R.id.detail_notes_layout, "field 'mBarcodeNotesLayout'");
    view = (View) finder.findRequiredView(source, R.id.state_last_updateTime, "field 'mLastUpdate'");
    target.mLastUpdate = (TextView) finder.castView(view, R.id.state_last_updateTime, "field 'mLastUpdate'");
    view = (View) finder.findRequiredView(source, R.id.state_description, "field 'mDescription'");
    target.mDescription = (TextView) finder.castView(view, R.id.state_description, "field 'mDescription'");
    target.mStateLayout = (View) finder.findRequiredView(source, R.id.detail_state_layout, "field 'mStateLayout'");
    target.mNoData = (View) finder.findRequiredView(source, R.id.empty_placeholder, "field 'mNoData'");
    target.mDetailsCard = (View) finder.findRequiredView(source, R.id.detail_card, "field 'mDetailsCard'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply a different DetailsUnbinder for the same target.
   */
  protected DetailsUnbinder<T> createUnbinder(T target) {
    return new DetailsUnbinder<>(target);
  }
}
