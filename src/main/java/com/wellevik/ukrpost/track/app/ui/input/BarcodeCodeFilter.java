/*
 * Input filter that keeps only letters and digits in text typed or pasted into a field. Any
 * Unicode letter counts, not only Latin ones.
 */
package com.wellevik.ukrpost.track.app.ui.input;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class BarcodeCodeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A SpannableStringBuilder source is edited in place and returned. Walking from the end
        // means a deletion shifts only characters already visited; for "a-b", removing the dash at
        // index 1 leaves index 0 in place.
        if (source instanceof SpannableStringBuilder) {
            SpannableStringBuilder sb = (SpannableStringBuilder) source;
            for (int i = end - 1; i >= start; i--) {
                char currentChar = source.charAt(i);
                if (!Character.isLetterOrDigit(currentChar)) {
                    sb.delete(i, i + 1);
                }
            }
            return source;
        } else {
            // Any other source yields a new string of the kept characters from start to end; for
            // example, "12 3" becomes "123".
            StringBuilder filteredStringBuilder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (Character.isLetterOrDigit(currentChar)) {
                    filteredStringBuilder.append(currentChar);
                }
            }
            return filteredStringBuilder.toString();
        }
    }

}
