/*
 * Shows one barcode list, active or archived, chosen by the list type in the arguments, and serves
 * as the view for a BarcodeListPresenter. Lifecycle order matters: onAttach reads the list type
 * and creates the presenter, onCreateView picks the layout from it, onViewCreated binds views,
 * builds the adapter and attaches the presenter, and onDestroyView detaches the presenter before
 * clearing bindings. Multi-select actions, pull-to-refresh, item clicks and the add button are
 * routed to the presenter, the host activity or the edit screen, each user action being logged.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.a.a.a.a.au;
import com.a.a.a.a.p;
import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.ui.activities.EditActivity;
import com.wellevik.ukrpost.track.app.ui.barcodes.BarcodeListPresenter;
import com.wellevik.ukrpost.track.app.ui.barcodes.BarcodeListView;
import com.wellevik.ukrpost.track.app.ui.list.ItemListAdapter;
import com.wellevik.ukrpost.track.app.ui.list.ListItem;
import com.wellevik.ukrpost.track.app.util.CollectionUtils;
import com.wellevik.ukrpost.track.app.util.SystemUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class BarcodeListFragment extends Fragment implements BarcodeListView, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = BarcodeListFragment.class.getSimpleName();

    @BindView(R.id.barcode_list)
    ListView mListView;
    @BindView(R.id.activity_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.root_view)
    View mRootView;

    /**
     * Package-visible so the action-mode callback can call it; created in onAttach, so it is null
     * before the fragment is attached.
     */
    BarcodeListPresenter presenter;
    ItemListAdapter adapter;

    /**
     * Host activity, set in onAttach and cleared in onDetach; item clicks are ignored while it is
     * null.
     */
    private BarcodeListCallbacks callbacks;

    private Unbinder unbinder;

    /**
     * The list type is kept in the arguments so it survives fragment re-creation; onAttach reads
     * it back with 0 as the default.
     */
    public static BarcodeListFragment newInstance(int listType) {
        final Bundle args = new Bundle();
        args.putInt("com.wellevik.ukrpost.track.app.ui.fragments.LIST_TYPE", listType);
        BarcodeListFragment fragment = new BarcodeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    final void logUiAction(String action, String label) {
        p.i(getContext()).b(au.a("ui_action", action, label, null)
                .dQ());
    }

    /**
     * Reached only from the delete dialog's positive button; ids are read before mode.finish()
     * clears the checked positions.
     */
    final void onDeleteConfirmed(ActionMode mode, DialogInterface dialog, int which) {
        logUiAction("dialog_action", "list_delete");
        presenter.delete(getSelectedItemIds());
        mode.finish();
    }

    /**
     * Maps checked list positions to adapter item ids, e.g. checked positions 0 and 2 give the ids
     * of the first and third rows; order follows CollectionUtils.getCheckedKeys.
     */
    final List<Long> getSelectedItemIds() {
        List<Integer> keys = CollectionUtils.getCheckedKeys(mListView.getCheckedItemPositions());
        List<Long> ids = new ArrayList<>(keys.size());
        for (Integer position : keys) {
            ids.add(adapter.getItemId(position));
        }
        return ids;
    }

    /**
     * The action mode is handed to the positive-button listener so confirming can finish it;
     * cancel only dismisses the dialog and keeps the selection.
     */
    final void showDeleteConfirmation(ActionMode mode) {
        int selectedItems = mListView.getCheckedItemCount();
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.list_delete_confirmation_message, selectedItems))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.delete_confirmation_action, DeleteConfirmListener.create(this, mode))
                .show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        logUiAction("pull_refresh", "list_refresh");
        presenter.refresh();
    }

    @Override
    public boolean isNetworkAvailable() {
        boolean result;
        // Besides answering, shows a snackbar when offline, so one call gives the presenter both
        // the check and the user notice.
        if (!SystemUtils.isNetworkAvailable(getContext())) {
            Snackbar.make(mRootView, R.string.error_network_is_not_available, Snackbar.LENGTH_SHORT).show();
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void showBarcodes(List<ListItem> items) {
        Timber.d("setData %s", items);
        // Auto-notify is turned off so clear and addAll do not each redraw the list; the single
        // notifyDataSetChanged that follows also turns auto-notify back on.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSyncing(boolean syncing) {
        // Locks screen orientation while syncing and unlocks it when syncing is false.
        SystemUtils.setOrientationLocked(getActivity(), syncing);
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setListEnabled(final boolean enabled) {
        // The progress bar is visible exactly when the list is disabled.
        mProgressBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.list_add_button)
    void onAddButtonClicked(View view) {
        logUiAction("button_press", "list_add");
        // Shared-element transition from the tapped button under the transition_fab name; the edit
        // screen is started with request code 1.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, getString(R.string.transition_fab));
        Intent intent = new Intent(getContext(), EditActivity.class);
        startActivityForResult(intent, 1, options.toBundle());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Turns a host that does not implement BarcodeListCallbacks into a failure with a clearer
        // message.
        try {
            callbacks = (BarcodeListCallbacks) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Activity must implement BarcodeListCallbacks.");
        }

        final Bundle args = getArguments();
        final int listType = args.getInt("com.wellevik.ukrpost.track.app.ui.fragments.LIST_TYPE", 0);
        presenter = new BarcodeListPresenter(context, listType);

        getActivity().setTitle(presenter.isArchived() ? R.string.list_archive_title : R.string.list_active_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int listLayoutId = (presenter.isArchived() ? R.layout.list_completed_layout : R.layout.list_active_layout);
        return inflater.inflate(listLayoutId, container, false);
    }

    @Override
    public void onDestroyView() {
        presenter.detach();
        // Clears the bound view fields; a second unbind would throw IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @OnItemClick(R.id.barcode_list)
    public void onListItemClick(long id) {
        if (callbacks != null) {
            logUiAction("list_click", "list_click");
            callbacks.onItemClicked(id);
        }
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        // A fresh adapter per view creation, built before the presenter is attached, so
        // showBarcodes finds it set.
        adapter = new ItemListAdapter(getContext());
        mListView.setMultiChoiceModeListener(new BarcodeListActionModeCallback(this));
        mListView.setAdapter(adapter);
        mListView.setEmptyView(view.findViewById(R.id.list_empty_view));

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.accent, R.color.primary);

        // Attached last, after views, adapter and listeners exist, since the presenter may call
        // back into the view at once.
        presenter.attachView(this);
    }

}
