/*
 * Binds only MainActivity's drawer layout from source, throwing through findRequiredView if
 * R.id.drawer_layout is absent. It returns a MainActivityUnbinder from the overridable
 * createUnbinder. No listeners are attached; other views are looked up by the activity itself.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wellevik.ukrpost.track.app.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MainActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    return unbinder;
  }

  protected MainActivityUnbinder<T> createUnbinder(T target) {
    return new MainActivityUnbinder<T>(target);
  }
}
