/*
 * Drives the multi-select context action bar of the barcode list: it builds the menu from the list
 * type, keeps the title and the select-all item in step with the checked count, and turns menu
 * presses into presenter calls on the checked item ids. It reads the fragment's package-visible
 * presenter, adapter and list view directly, so it only works while the fragment's views are
 * bound.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.ui.input.ActionModeCallback;

import timber.log.Timber;

class BarcodeListActionModeCallback extends ActionModeCallback {

    final BarcodeListFragment fragment;

    BarcodeListActionModeCallback(BarcodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            // Delete goes through a confirmation dialog and leaves the action mode open; the mode
            // is finished only when the user confirms.
            case R.id.action_delete: {
                fragment.logUiAction("context_menu_press", "list_delete");
                fragment.showDeleteConfirmation(actionMode);
                break;
            }
            case R.id.action_archive: {
                fragment.logUiAction("context_menu_press", "list_completed");
                // Ids are collected before finish(), because finishing the action mode clears the
                // list's checked positions.
                fragment.presenter.markAsArchived(fragment.getSelectedItemIds());
                actionMode.finish();
                break;
            }
            case R.id.action_active: {
                fragment.logUiAction("context_menu_press", "list_active");
                fragment.presenter.markAsActive(fragment.getSelectedItemIds());
                actionMode.finish();
                break;
            }
            case R.id.action_select_all:
                fragment.logUiAction("context_menu_press", "list_all");
                // Each setItemChecked call fires onItemCheckedStateChanged, so the title count
                // updates item by item; select-all leaves the mode open.
                for (int i = 0; i < fragment.adapter.getCount(); i++) {
                    fragment.mListView.setItemChecked(i, true);
                }
                break;
            default:
                CharSequence title = item.getTitle();
                Timber.w("onActionItemClicked not processed item = %s", title);
                break;
        }
        // Every press, including unknown items, is reported as handled.
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        fragment.getActivity().getMenuInflater().inflate(R.menu.list_select_menu, menu);
        // Hide select-all when there is only one list item
        MenuItem selectAll = menu.findItem(R.id.action_select_all);
        if (fragment.adapter.getCount() == 1) {
            selectAll.setVisible(false);
        }
        // Add different menu options based on list type
        boolean isArchive = fragment.presenter.isArchived();
        // Only one move is offered: archived lists show making items active, other lists show
        // archiving.
        menu.findItem(R.id.action_active).setVisible(isArchive);
        menu.findItem(R.id.action_archive).setVisible(!isArchive);
        return true;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        int checkedItemsCount = fragment.mListView.getCheckedItemCount();
        String selected = fragment.getString(R.string.list_items_selected, checkedItemsCount);
        mode.setTitle(selected);
        MenuItem selectAll = mode.getMenu().findItem(R.id.action_select_all);
        // Select-all is disabled once every item is checked, e.g. 3 of 3 checked, and enabled
        // again at 2 of 3.
        selectAll.setEnabled(checkedItemsCount != fragment.adapter.getCount());
    }

}
