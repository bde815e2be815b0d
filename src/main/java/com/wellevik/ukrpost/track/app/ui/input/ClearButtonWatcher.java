/*
 * Toggles a clear button after each text change: GONE for empty text, so it takes no space, and
 * VISIBLE otherwise.
 */
package com.wellevik.ukrpost.track.app.ui.input;

import android.text.Editable;
import android.view.View;

public class ClearButtonWatcher extends TextWatcherAdapter {
    private View clearButton;

    public ClearButtonWatcher(View clearButton) {
        this.clearButton = clearButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }

}
