/*
 * Date picker dialog fragment that opens on the day of a given epoch-millisecond time and reports
 * the chosen date to its host activity. The time is kept in the fragment arguments, so it survives
 * re-creation.
 */
package com.wellevik.ukrpost.track.app.ui.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {
    public static final String TAG = DatePickerFragment.class.getSimpleName();
    private static final String TIME_ARG = "init_time";
    private long initTime;

    public static DatePickerFragment newInstance(long initTime) {
        final Bundle args = new Bundle();
        args.putLong(TIME_ARG, initTime);
        DatePickerFragment instance = new DatePickerFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the current time when the key is absent. getArguments() must not be null,
        // so build instances through newInstance.
        initTime = getArguments().getLong(TIME_ARG, System.currentTimeMillis());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(initTime);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The host activity must implement OnDateSetListener, or this cast throws
        // ClassCastException. Month is 0-based in both Calendar and the dialog.
        return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getActivity(), year, month, day);
    }
}
