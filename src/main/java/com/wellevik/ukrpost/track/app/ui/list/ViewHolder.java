/*
 * Keeps a row's root view so the holder can be stored in that view's tag and found again.
 */
package com.wellevik.ukrpost.track.app.ui.list;

import android.view.View;

public class ViewHolder {

    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
