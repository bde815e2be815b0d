/*
 * Displays delivery statistics as formatted text and acts as the view for a StatsPresenter that
 * pushes day counts, an average and per-status totals. The presenter is created in onAttach,
 * attached in onViewCreated once views are bound, and detached in onDestroyView before the
 * bindings are cleared. A help menu item opens a dialog with help text.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.ui.barcodes.StatsPresenter;
import com.wellevik.ukrpost.track.app.ui.barcodes.StatsView;
import com.wellevik.ukrpost.track.app.ui.dialogs.HelpDialog;

public class StatisticsFragment extends Fragment implements StatsView {

    public static final String TAG = StatisticsFragment.class.getSimpleName();

    @BindView(R.id.statistics_fastest)
    TextView mFastest;
    @BindView(R.id.statistics_average)
    TextView mAverage;
    @BindView(R.id.statistics_slowest)
    TextView mSlowest;
    @BindView(R.id.statistics_delivered)
    TextView mDelivered;
    @BindView(R.id.statistics_delivering)
    TextView mDelivering;
    @BindView(R.id.statistics_errors)
    TextView mErrors;
    @BindView(R.id.statistics_not_registered)
    TextView mNotRegistered;

    private Unbinder unbinder;

    private StatsPresenter presenter;

    @Override
    public void setMinimum(int days) {
        // The plural form follows days, e.g. 1 picks the singular day string and 5 the plural, and
        // the count is inserted into the fastest label.
        mFastest.setText(getString(R.string.statistics_time_fastest,
                getResources().getQuantityString(R.plurals.number_days, days, days)));
    }

    @Override
    public void setMaximum(int days) {
        mSlowest.setText(getString(R.string.statistics_time_slowest,
                getResources().getQuantityString(R.plurals.number_days, days, days)));
    }

    @Override
    public void setAverage(float days) {
        // The float goes straight into the format string, so its rounding is set by the string
        // resource.
        mAverage.setText(getString(R.string.statistics_time_average, days));
    }

    @Override
    public void setCounts(int completed, int inProgressCount, int errors, int notRegistered) {
        // Each status total is formatted into its own label.
        mDelivered.setText(getString(R.string.statistics_status_delivered, completed));
        mDelivering.setText(getString(R.string.statistics_status_delivering, inProgressCount));
        mErrors.setText(getString(R.string.statistics_status_errors, errors));
        mNotRegistered.setText(getString(R.string.statistics_status_not_registered, notRegistered));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getActivity().setTitle(R.string.statistics_title);

        presenter = new StatsPresenter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to run and add the help item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.statistics_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.statistics_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        presenter.detach();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            HelpDialog.newInstance(getString(R.string.help_dialog_title),
                    getString(R.string.help_statistics))
                    .show(getFragmentManager(), HelpDialog.TAG);
        }
        // The help item also falls through, so the result is super's value even when handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Attached only after binding, since the presenter writes into the bound text views.
        presenter.attachView(this);
    }

}
