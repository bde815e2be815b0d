/*
 * Shows ListItem rows with a title, subtitle, state icon and short date. It relies on
 * HolderListAdapter's recycling and uses one ItemViewHolder layout for every view type.
 */
package com.wellevik.ukrpost.track.app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellevik.ukrpost.track.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ItemListAdapter extends HolderListAdapter<ListItem, ItemViewHolder> {

    public ItemListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(ItemViewHolder viewHolder, int position) {
        bindItemView(viewHolder, position);
    }

    @Override
    protected ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public long getItemId(int position) {
        // Returns the item's own id instead of its position, so an id stays with its item when the
        // list order changes.
        return getItem(position).id;
    }

    protected ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the list.
        return new ItemViewHolder(inflater.inflate(R.layout.list_item, parent, false));
    }

    protected void bindItemView(ItemViewHolder holder, int position) {
        ListItem item = getItem(position);
        holder.titleView.setText(item.title);
        holder.subtitleView.setText(item.subtitle);
        holder.iconView.setImageResource(item.state.iconId);
        // A time of 0 means there is no date, and the date view is hidden. Otherwise day and month
        // are shown, so 7 March prints as "07.03".
        if (item.time != 0) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(new SimpleDateFormat("dd.MM", Locale.getDefault()).format(new Date(item.time)));
        } else {
            holder.dateView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This override only delegates, so rows still go through the inherited holder recycling.
        return super.getView(position, convertView, parent);
    }
}
