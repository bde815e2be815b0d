/*
 * Screen for adding a new tracked barcode or editing an existing one. It acts as the view for
 * EditPresenter, which handles saving, change detection and the dispatch date. onCreate reads
 * "barcode_id", builds the presenter, binds views and restores typed text before attaching the
 * view and calling loadBarcode. Clicks arrive through the ViewBinder's debounced listeners, and
 * back presses ask for confirmation when the presenter reports changes. onCreated opens
 * DetailsActivity for an id, onUpdated returns the id as an OK result, and both then finish this
 * screen.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a.a.au;
import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.install.BarcodeResult;
import com.wellevik.ukrpost.track.app.install.BarcodeScanner;
import com.wellevik.ukrpost.track.app.ui.barcodes.EditPresenter;
import com.wellevik.ukrpost.track.app.ui.barcodes.EditView;
import com.wellevik.ukrpost.track.app.ui.dialogs.DatePickerFragment;
import com.wellevik.ukrpost.track.app.ui.dialogs.HelpDialog;
import com.wellevik.ukrpost.track.app.ui.input.BarcodeCodeFilter;
import com.wellevik.ukrpost.track.app.ui.input.ClearButtonWatcher;

import timber.log.Timber;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class EditActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, EditView {

    @BindView(R.id.edit_name_input)
    EditText mNameInput;
    @BindView(R.id.edit_code_input)
    EditText mCodeInput;
    @BindView(R.id.edit_date_input)
    TextView mDateInput;
    @BindView(R.id.edit_notes_input)
    EditText mNoteInput;
    @BindView(android.R.id.content)
    View mRootView;

    private EditPresenter presenter;

    /**
     * Called from EditBackConfirmListener when the discard dialog's OK is pressed. It calls
     * super.onBackPressed directly because this class's own onBackPressed would show the dialog
     * again.
     */
    final void onDiscardConfirmed(DialogInterface dialog, int which) {
        trackUiAction("dialog_action", "edit_back_unsaved");

        hideKeyboard(mRootView);
        super.onBackPressed();
    }

    /**
     * Only the three text fields are passed; the date is not read from the view, so any date
     * change must be tracked inside the presenter.
     */
    private boolean isEdited() {
        String code = mCodeInput.getText().toString();
        String name = mNameInput.getText().toString();
        String note = mNoteInput.getText().toString();
        return presenter.hasChanges(code, name, note);
    }

    @Override
    public void setDateText(String text) {
        mDateInput.setText(text);
    }

    @Override
    public void showValidationError(int error) {
        mCodeInput.setError(getString(error));
    }

    @Override
    public void showFields(String track, String name, String note) {
        mCodeInput.setText(track);
        mNameInput.setText(name);
        mNoteInput.setText(note);
    }

    @Override
    public boolean isAdded() {
        // True until finish has been called on this activity.
        return !isFinishing();
    }

    @Override
    public void showTimePicker(long delta) {
        // The delta argument is handed unchanged to DatePickerFragment.newInstance.
        DatePickerFragment.newInstance(delta).show(getSupportFragmentManager(), DatePickerFragment.TAG);
    }

    @Override
    public void onCreated(long barcodeId) {
        Intent data = new Intent(this, DetailsActivity.class);
        data.putExtra("barcode_id", barcodeId);
        startActivity(data);
        // Finishing after starting details leaves this form off the back stack, so back from
        // details does not return to it.
        supportFinishAfterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BarcodeResult result = BarcodeScanner.parseActivityResult(requestCode, resultCode, data);
        // Nothing changes when the scanner returns no result or no contents.
        if (result != null && result.getContents() != null) {
            Timber.i("IntentIntegrator %s:%s", result.getFormat(), result.getContents());

            com.a.a.a.a.p.i(this).b(au.a("system_action", "result", "edit_barcode", null).dQ());

            // setText passes the scanned text through the filters set in onCreate: upper case,
            // BarcodeCodeFilter and a 13-character cap.
            mCodeInput.setText(result.getContents());
        }
    }

    @Override
    public void onBackPressed() {
        if (isEdited()) {
            trackUiAction("back_press", "edit_edited");

            new AlertDialog.Builder(this)
                    .setMessage(R.string.edit_message_discard_changes)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, EditBackConfirmListener.create(this))
                    .show();
        } else {
            trackUiAction("back_press", "edit_not_edited");

            hideKeyboard(mRootView);
            super.onBackPressed();
        }
    }

    @OnClick
    void onClearButtonClicked(View view) {
        // The date is cleared by passing null to presenter.setDispatchTime rather than by editing
        // mDateInput, since the shown date text arrives through setDateText.
        switch (view.getId()) {
            case R.id.edit_name_input_clear:
                trackUiAction("input_clear", "edit_name");
                mNameInput.setText(null);
                break;
            case R.id.edit_date_input_clear:
                trackUiAction("input_clear", "edit_date");
                presenter.setDispatchTime(null);
                break;
            case R.id.edit_note_input_clear:
                trackUiAction("input_clear", "edit_note");
                mNoteInput.setText(null);
                break;
            default:
                Timber.w("Unknown item was clicked");
                break;
        }
    }

    @OnClick
    void onCodeInputClicked() {
        trackUiAction("input_press", "code_input");

        presenter.copyBarcode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // -1 is what the presenter receives when the intent carries no barcode_id.
        long barcodeId = intent.getLongExtra("barcode_id", -1);
        presenter = new EditPresenter(this, barcodeId);
        setContentView(R.layout.edit_activity);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        setTitle(presenter.isNewBarcode() ? R.string.edit_add_title : R.string.edit_edit_title);

        /* Enable input clear buttons */
        mNameInput.addTextChangedListener(new ClearButtonWatcher(findViewById(R.id.edit_name_input_clear)));
        mNoteInput.addTextChangedListener(new ClearButtonWatcher(findViewById(R.id.edit_note_input_clear)));
        mDateInput.addTextChangedListener(new ClearButtonWatcher(findViewById(R.id.edit_date_input_clear)));

        // Typed text is restored before attachView and loadBarcode run, after the views are bound.
        if (savedInstanceState != null) {
            mCodeInput.setText(savedInstanceState.getString("code_input"));
            mNameInput.setText(savedInstanceState.getString("name_input"));
            mNoteInput.setText(savedInstanceState.getString("notes_input"));
        }

        presenter.attachView(this);
        presenter.loadBarcode(savedInstanceState);

        ImageButton button = ButterKnife.findById(this, R.id.barcode_read_button);
        // An existing barcode keeps its code: the scan button is hidden and the field is made
        // non-focusable, so it cannot be typed into, though clicks still reach onCodeInputClicked.
        // A new barcode gets the filters instead.
        if (!presenter.isNewBarcode()) {
            button.setVisibility(View.GONE);
            mCodeInput.setFocusable(false);
        } else {
            button.setVisibility(View.VISIBLE);
            mCodeInput.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(), new BarcodeCodeFilter(), new InputFilter.LengthFilter(13)});
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu, which holds the help item, is inflated only for new barcodes.
        if (presenter.isNewBarcode()) {
            getMenuInflater().inflate(R.menu.add_edit_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick
    void onDateInputClicked(View view) {
        trackUiAction("input_press", "edit_date");
        presenter.pickDate();
        hideKeyboard(view);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker and GregorianCalendar both count months from zero, so month passes straight
        // through. The result is local midnight of the chosen day, in milliseconds.
        Calendar calendar = new GregorianCalendar(year, month, dayOfMonth);
        presenter.setDispatchTime(calendar.getTimeInMillis());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            case R.id.action_help:
                trackUiAction("menu_press", "edit_help");
                HelpDialog.newInstance(getString(R.string.help_dialog_title), getString(R.string.help_add_barcode))
                        .show(getSupportFragmentManager(), HelpDialog.TAG);
                success = true;
                break;
            default:
                // Other items fall through to BaseActivity, which maps the home arrow to
                // onBackPressed and so to the discard check.
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @OnClick
    void onReadBarcodeClicked() {
        trackUiAction("button_press", "edit_scan_barcode");

        BarcodeScanner scanner = new BarcodeScanner(this);
        // The scanner is given the extra and PRODUCT_CODE_TYPES; its reply comes back through
        // onActivityResult.
        scanner.addExtra("SCAN_MODE", "PRODUCT_MODE");
        scanner.initiateScan(BarcodeScanner.PRODUCT_CODE_TYPES);
    }

    @OnClick
    void onSaveButtonClicked(View view) {
        String code = mCodeInput.getText().toString();
        String name = mNameInput.getText().toString();
        String note = mNoteInput.getText().toString();
        // Raw strings go to the presenter; validation problems come back through
        // showValidationError as an error on the code field.
        presenter.save(code, name, note);
        hideKeyboard(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads back. The presenter writes its own state into
        // the same bundle and receives it again in loadBarcode.
        outState.putString("code_input", mCodeInput.getText().toString());
        outState.putString("name_input", mNameInput.getText().toString());
        outState.putString("notes_input", mNoteInput.getText().toString());
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onUpdated(long barcodeId) {
        Intent data = new Intent();
        // Unlike onCreated, this returns the id to the caller through setResult instead of opening
        // details.
        data.putExtra("barcode_id", barcodeId);
        setResult(RESULT_OK, data);
        supportFinishAfterTransition();
    }
}
