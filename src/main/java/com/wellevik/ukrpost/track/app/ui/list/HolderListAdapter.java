/*
 * An ArrayAdapter base that reuses row views through a holder kept in each view's tag. A new row
 * gets a holder from createViewHolder and is tagged; a recycled row gets its holder back from the
 * tag. Either way, bindViewHolder then fills it.
 */
package com.wellevik.ukrpost.track.app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

abstract class HolderListAdapter<T, V extends ViewHolder> extends ArrayAdapter<T> {

    public HolderListAdapter(Context context) {
        // Resource id 0 is passed because getView builds the rows itself and never uses
        // ArrayAdapter's own inflation.
        super(context, 0);
    }

    protected abstract void bindViewHolder(V viewHolder, int position);

    protected abstract V createViewHolder(ViewGroup parent, int viewType);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V holder;
        if (convertView == null) {
            holder = createViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            // This cast holds only while every recycled view came from this adapter and was tagged
            // when created.
            holder = (V) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return holder.itemView;

    }
}
