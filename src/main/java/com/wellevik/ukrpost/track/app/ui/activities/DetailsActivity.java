/*
 * Shows one tracked barcode: its code, optional name, dispatch date, shipping time and notes, plus
 * its latest state. The activity is the view for BarcodeDetailPresenter, which it creates,
 * attaches and asks to load the id from the "barcode_id" extra. The presenter then calls back
 * through the BarcodeDetailView methods to fill or hide rows, report problems and set the refresh
 * spinner. Pull-to-refresh, edit, share, archive and delete are forwarded to the presenter.
 * Editing opens EditActivity for a result with request code 2, and an OK result reloads the
 * barcode it returns.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;
import com.wellevik.ukrpost.track.app.ui.barcodes.BarcodeDetailPresenter;
import com.wellevik.ukrpost.track.app.ui.barcodes.BarcodeDetailView;
import com.wellevik.ukrpost.track.app.util.CollectionUtils;
import com.wellevik.ukrpost.track.app.util.SystemUtils;

import timber.log.Timber;

public class DetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BarcodeDetailView {

    /**
     * The presenter is created in onCreate, and never when the id extra is missing, because the
     * activity finishes first.
     */
    private BarcodeDetailPresenter presenter;

    @BindView(R.id.detail_code) TextView mBarcodeCode;
    @BindView(R.id.detail_name) TextView mBarcodeName;
    @BindView(R.id.detail_name_layout) View mBarcodeNameLayout;
    @BindView(R.id.detail_dispatch_time) TextView mBarcodeDispatchTime;
    @BindView(R.id.detail_dispatch_time_layout) View mBarcodeDispatchTimeLayout;
    @BindView(R.id.detail_shipping_time) TextView mBarcodeShippingTime;
    @BindView(R.id.detail_shipping_time_layout) View mBarcodeShippingTimeLayout;
    @BindView(R.id.detail_notes) TextView mBarcodeNotes;
    @BindView(R.id.detail_notes_layout) View mBarcodeNotesLayout;
    @BindView(R.id.state_last_updateTime) TextView mLastUpdate;
    @BindView(R.id.state_description) TextView mDescription;
    @BindView(R.id.detail_state_layout) View mStateLayout;
    @BindView(R.id.empty_placeholder) View mNoData;
    @BindView(R.id.detail_card) View mDetailsCard;
    @BindView(R.id.swipe_referesh_container) SwipeRefreshLayout mRefreshLayout;

    /**
     * The code travels under a fully qualified extra key, which ExternalWebActivity must read with
     * the same string.
     */
    private void openExternalWeb(String code) {
        Intent intent = new Intent(this, ExternalWebActivity.class);
        intent.putExtra("com.wellevik.ukrpost.track.app.ui.activities.BARCODE", code);
        startActivity(intent);
    }

    /**
     * Reads the code back from the TextView, so it opens whatever text showBarcodeDetails last put
     * there. It serves as the Snackbar action in showEmpty.
     */
    final void onBarcodeCodeClick(View view) {
        openExternalWeb(mBarcodeCode.getText().toString());
    }

    @Override
    public void showCount(Integer count) {
        // count is unboxed for getQuantityString, so it must not be null. The plural form of
        // number_days is chosen by that count.
        mBarcodeShippingTime.setText(getString(R.string.detail_shipping_time,
                getResources().getQuantityString(R.plurals.number_days, count, count)));
        mBarcodeShippingTimeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDate(Long barcodeId) {
        // Opens EditActivity for the given id, sharing mDetailsCard as the transition element
        // under the name from transition_edit_details. The result comes back to onActivityResult
        // with request code 2.
        final Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("barcode_id", barcodeId);
        ActivityCompat.startActivityForResult(this, intent, 2,
                ActivityOptionsCompat.makeSceneTransitionAnimation(this, mDetailsCard, getString(R.string.transition_edit_details)).toBundle());
    }

    @Override
    public void showBarcodeDetails(UkrpostBarcode barcode) {
        mDetailsCard.setVisibility(View.VISIBLE);
        mBarcodeCode.setText(barcode.getBarcode());

        // Each optional row is hidden with GONE rather than INVISIBLE, so an empty value leaves no
        // blank gap in the card.
        boolean hasName = !TextUtils.isEmpty(barcode.getName());
        mBarcodeName.setText(barcode.getName());
        mBarcodeNameLayout.setVisibility(hasName ? View.VISIBLE : View.GONE);

        // The dispatch time is formatted only when present; a null time clears the text and hides
        // the row.
        boolean showDispatchDate = barcode.getDispatchTime() != null;
        mBarcodeDispatchTime.setText(showDispatchDate
                ? CollectionUtils.formatDispatchDate(this, barcode.getDispatchTime()) : "");
        mBarcodeDispatchTimeLayout.setVisibility(showDispatchDate ? View.VISIBLE : View.GONE);

        boolean hasNotes = !TextUtils.isEmpty(barcode.getNotes());
        // trim is reached only after isEmpty returned false, so the notes are non-null there.
        mBarcodeNotes.setText(hasNotes ? barcode.getNotes().trim() : "");
        mBarcodeNotesLayout.setVisibility(hasNotes ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        trackUiAction("pull_refresh", "detail_refresh");
        // Pulling starts the layout's own spinner; the presenter can change it later through
        // setRefreshing.
        presenter.syncBarcode();
    }

    @Override
    public void showState(UkrpostBarcodeState state) {
        mNoData.setVisibility(View.GONE);
        mStateLayout.setVisibility(View.VISIBLE);

        mDescription.setText(state.getDescription());
        // The time is relative to now with minute resolution, so an update 90 seconds old reads as
        // one minute ago. The 0 passes no format flags.
        mLastUpdate.setText(DateUtils.getRelativeTimeSpanString(state.getUpdate_time(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, 0));
    }

    @Override
    public void showInfoDialog(String subject, String text) {
        // Sends the subject and text to an app the user picks from a chooser, rather than opening
        // a dialog.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.detail_share_using)));
    }

    @Override
    public void showLoading() {
        // While loading, the placeholder takes the place of the state block. The shipping-time row
        // stays hidden until showCount shows it again.
        mNoData.setVisibility(View.VISIBLE);
        mStateLayout.setVisibility(View.GONE);
        mBarcodeShippingTimeLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Only the shipping-time row is hidden here; the placeholder stays until showState hides
        // it.
        mBarcodeShippingTimeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // The long Snackbar's action opens the external page for the shown code through
        // onBarcodeCodeClick.
        Snackbar.make(mRefreshLayout, R.string.details_ukrpost_error, Snackbar.LENGTH_LONG)
                .setAction(R.string.details_check_site_action, this::onBarcodeCodeClick)
                .show();
    }

    /**
     * Runs only from the delete dialog's positive button. The cancel button has no listener and
     * just dismisses the dialog.
     */
    final void onDeleteConfirmed(DialogInterface dialog, int which) {
        presenter.deleteBarcode();
    }

    @Override
    public boolean isReady() {
        // Shows a Snackbar and answers false when no network is available; otherwise it answers
        // true.
        if (!SystemUtils.isNetworkAvailable(this)) {
            Snackbar.make(mRefreshLayout, R.string.error_network_is_not_available, Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the edit screen's result (request code 2) with RESULT_OK triggers a reload. A
        // cancelled edit leaves the shown data as it is.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            long barcodeId = data.getLongExtra("barcode_id", -1);
            // -1 is the fallback when the result carries no id.
            if (barcodeId != -1) {
                presenter.loadBarcode(barcodeId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 marks a missing extra. The activity then finishes before any layout or presenter is
        // set up.
        long barcodeId = getIntent().getLongExtra("barcode_id", -1);
        if (barcodeId == -1) {
            Timber.w("onAttach() barcodeId was not passed as argument");
            finish();
            return;
        }

        presenter = new BarcodeDetailPresenter(this);

        // setContentView and bind must come before attachView and loadBarcode, because the
        // presenter's callbacks write to the bound views.
        setContentView(R.layout.detail_activity);

        ButterKnife.bind(this);

        setupToolbar((Toolbar) findViewById(R.id.toolbar));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.accent, R.color.primary);

        presenter.attachView(this);
        presenter.loadBarcode(barcodeId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.barcode_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                trackUiAction("menu_press", "detail_edit");
                presenter.openDetails();
                return true;
            case R.id.action_share:
                trackUiAction("menu_press", "detail_share");
                presenter.showBarcodeInfo();
                return true;
            case R.id.action_mark_completed:
                trackUiAction("menu_press", "detail_completed");
                // toggleArchived returns the new state, which sets the check mark and picks the
                // toast text.
                boolean archived = presenter.toggleArchived();
                item.setChecked(archived);
                Toast.makeText(this,
                        archived ? R.string.detail_marked_as_archive_message : R.string.detail_marked_as_active_message,
                        Toast.LENGTH_SHORT).show();
                return true;
            case R.id.action_delete:
                trackUiAction("menu_press", "detail_delete");
                // Nothing is deleted until the user confirms, which calls onDeleteConfirmed.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.detail_delete_confirmation_message)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.delete_confirmation_action, this::onDeleteConfirmed)
                        .show();
                return true;
            case R.id.action_open_external:
                openExternalWeb(mBarcodeCode.getText().toString());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_mark_completed);
        // The check mark is reset from presenter.isArchived() each time the menu is prepared, so
        // it follows the current archived state.
        menuItem.setChecked(presenter.isArchived());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setRefreshing(boolean isVisible) {
        mRefreshLayout.setRefreshing(isVisible);
    }
}
