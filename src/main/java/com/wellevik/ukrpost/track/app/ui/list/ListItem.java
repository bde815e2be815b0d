/*
 * Immutable row data for the list: an id, two text lines, a time shown as a date, a delivery state
 * for the icon, and a ship time used only in ordering. Items sort by time, then state, then ship
 * time.
 */
package com.wellevik.ukrpost.track.app.ui.list;

import com.wellevik.ukrpost.track.app.datasync.tracking.DeliveryState;
import com.wellevik.ukrpost.track.app.util.CollectionUtils;

public class ListItem implements Comparable<ListItem>{
    public final long id;
    public final String title;
    public final String subtitle;
    public final long time;
    public final DeliveryState state;
    public final long shipTime;

    public ListItem(long id, String title, String subTitle, long time, DeliveryState state, long shipTime) {
        this.id = id;
        this.title = title;
        this.subtitle = subTitle;
        this.time = time;
        this.state = state;
        this.shipTime = shipTime;
    }

    public int compareItems(ListItem item) {
        // The other item's time is passed first, the reverse of the state comparison, so time
        // sorts in the opposite direction to state. shipTime, compared the same way as time,
        // breaks any remaining tie.
        int result = CollectionUtils.compare(item.getTime(), getTime());
        if (result == 0) {
            result = this.state.compareTo(item.state);
            if (result == 0) {
                result = CollectionUtils.compare(item.shipTime, this.shipTime);
            }
        }
        return result;
    }

    @Override
    public int compareTo(ListItem another) {
        return compareItems(another);
    }

    public long getTime() {
        return this.time;
    }

    @Override
    public String toString() {
        return "ListItem{" +
                "title='" + title + '\'' +
                ", subTitle='" + subtitle + '\'' +
                ", time=" + time +
                ", state=" + state +
                ", shipTime=" + shipTime +
                '}';
    }
}
