/*
 * Answers each multi-choice callback with a fixed default.
 */
package com.wellevik.ukrpost.track.app.ui.input;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

/**
 * Multi-choice listener with default methods, so subclasses override only what they need.
 */
public class ActionModeCallback implements AbsListView.MultiChoiceModeListener {

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the action mode start; false here would cancel it.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the platform this call did not change the menu.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // False reports the item click as not handled here.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
