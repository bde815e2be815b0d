/*
 * Clears the seven statistics view fields of the bound fragment; the fragment reference is dropped
 * after the first unbind, so calling unbind again throws IllegalStateException.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import butterknife.Unbinder;

public class StatisticsFragmentUnbinder<T extends StatisticsFragment> implements Unbinder {
  private T fragment;

  protected StatisticsFragmentUnbinder(T target) {
    fragment = target;
  }

  protected void unbindFields(T target) {
    target.mDelivered = null;
    target.mDelivering = null;
    target.mErrors = null;
    target.mNotRegistered = null;
    target.mFastest = null;
    target.mAverage = null;
    target.mSlowest = null;
  }

  @Override
  public final void unbind() {
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    unbindFields(fragment);
    fragment = null;
  }
}
