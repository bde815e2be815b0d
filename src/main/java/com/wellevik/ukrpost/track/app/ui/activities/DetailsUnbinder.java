/*
 * Unbinder for DetailsActivity that sets its fifteen bound view fields to null, so the activity no
 * longer refers to those views.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import butterknife.Unbinder;

public class DetailsUnbinder<T extends DetailsActivity> implements Unbinder {
  private T target;

  protected DetailsUnbinder(T target) {
    this.target = target;
  }

  @Override public final void unbind() {
    // unbind works only once: target is nulled after the views are cleared, so a second call hits
    // this check and throws. Subclasses can override unbindViews to clear more fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindViews(target);
    target = null;
  }

  protected void unbindViews(T target) {
    target.mRefreshLayout = null;
    target.mBarcodeCode = null;
    target.mBarcodeName = null;
    target.mBarcodeNameLayout = null;
    target.mBarcodeDispatchTime = null;
    target.mBarcodeDispatchTimeLayout = null;
    target.mBarcodeShippingTime = null;
    target.mBarcodeShippingTimeLayout = null;
    target.mBarcodeNotes = null;
    target.mBarcodeNotesLayout = null;
    target.mLastUpdate = null;
    target.mDescription = null;
    target.mStateLayout = null;
    target.mNoData = null;
    target.mDetailsCard = null;
  }
}
