/*
 * Looks up the row's four child views once, at creation, so binding only sets their values. The
 * ids must exist in the list_item layout: three come from android.R and item_date comes from the
 * app.
 */
package com.wellevik.ukrpost.track.app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevik.ukrpost.track.app.R;

class ItemViewHolder extends ViewHolder {

    final TextView titleView;
    final TextView subtitleView;
    final TextView dateView;
    final ImageView iconView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(android.R.id.text1);
        subtitleView = (TextView) itemView.findViewById(android.R.id.text2);
        dateView = (TextView) itemView.findViewById(R.id.item_date);
        iconView = (ImageView) itemView.findViewById(android.R.id.icon1);
    }
}
