/*
 * Binds the seven statistics text views by id into the StatisticsFragment fields and returns an
 * unbinder that clears them. Each view is required, so a layout lacking one fails binding with a
 * message naming the field. No listeners are attached, which is why the unbinder holds no view
 * references.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wellevik.ukrpost.track.app.R;

public class StatisticsFragment$$ViewBinder<T extends StatisticsFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created up front and returned unchanged; it keeps only the target.
    StatisticsFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.statistics_delivered, "field 'mDelivered'");
    target.mDelivered = finder.castView(view, R.id.statistics_delivered, "field 'mDelivered'");
    view = finder.findRequiredView(source, R.id.statistics_delivering, "field 'mDelivering'");
    target.mDelivering = finder.castView(view, R.id.statistics_delivering, "field 'mDelivering'");
    view = finder.findRequiredView(source, R.id.statistics_errors, "field 'mErrors'");
    target.mErrors = finder.castView(view, R.id.statistics_errors, "field 'mErrors'");
    view = finder.findRequiredView(source, R.id.statistics_not_registered, "field 'mNotRegistered'");
    target.mNotRegistered = finder.castView(view, R.id.statistics_not_registered, "field 'mNotRegistered'");
    view = finder.findRequiredView(source, R.id.statistics_fastest, "field 'mFastest'");
    target.mFastest = finder.castView(view, R.id.statistics_fastest, "field 'mFastest'");
    view = finder.findRequiredView(source, R.id.statistics_average, "field 'mAverage'");
    target.mAverage = finder.castView(view, R.id.statistics_average, "field 'mAverage'");
    view = finder.findRequiredView(source, R.id.statistics_slowest, "field 'mSlowest'");
    target.mSlowest = finder.castView(view, R.id.statistics_slowest, "field 'mSlowest'");
    return unbinder;
  }

  /**
   * Protected factory, letting a subclass binder supply its own unbinder subclass.
   */
  protected StatisticsFragmentUnbinder<T> createUnbinder(T target) {
    return new StatisticsFragmentUnbinder<T>(target);
  }
}
