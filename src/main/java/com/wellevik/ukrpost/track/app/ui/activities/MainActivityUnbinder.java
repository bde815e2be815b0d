/*
 * Releases MainActivity's binding by nulling its mDrawerLayout. unbind runs clearViews once and
 * then drops the target, so a second unbind throws IllegalStateException.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import butterknife.Unbinder;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected MainActivityUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        clearViews(target);
        target = null;
    }

    protected void clearViews(T activity) {
        activity.mDrawerLayout = null;
    }

}
