/*
 * Small helpers that keep no state between calls, used by the other utilities and repositories.
 * BarcodeStateRepository uses extractIds to turn queried states into keys to delete.
 * DeliveryBroadcaster uses toLongArray for its intent extra, StatusCounter uses containsFlag as a
 * pre-check, and BarcodeUtils uses formatDispatchDate for the detail text.
 */
package com.wellevik.ukrpost.track.app.util;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.dao.BaseData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class CollectionUtils {

    /**
     * @return the integer keys of the checked items in the SparseBooleanArray parameter.
     */
    public static List<Integer> getCheckedKeys(SparseBooleanArray array) {
        List<Integer> ids = new ArrayList<>(array.size());
        for (int i =0; i < array.size(); i++) {
            int key = array.keyAt(i);
            // Keys stored with false are skipped, so only checked positions appear, in the array's
            // ascending key order.
            if (array.get(key)) {
                ids.add(key);
            }
        }
        return ids;
    }

    public static boolean areEqual(Long first, Long second) {
        boolean result;
        // Two nulls count as equal, while one null and one value never do.
        if (first == null && second == null) {
            result = true;
        } else if (first != null && second != null) {
            result = first.equals(second);
        } else {
            result = false;
        }
        return result;
    }

    public static boolean containsFlag(Collection<Integer> numbers, int flag) {
        boolean result = false;
        for (Integer i : numbers) {
            // This is a bitwise test, not equality. With flag 4 the value 6 (binary 110) matches,
            // and flag 0 never matches anything. A null element throws when unboxed.
            if ((i & flag) != 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static String formatDispatchDate(Context context, long timeMillis) {
        // The date pattern comes from SystemUtils.getDateFormat and is inserted into the
        // detail_dispatched string.
        String dateStr = SystemUtils.getDateFormat(context).format(new Date(timeMillis));
        return context.getString(R.string.detail_dispatched, dateStr);
    }

    public static int compare(long first, long second) {
        // Gives the same result as Long.compare: -1, 0 or 1.
        return first < second ? -1 : first == second ? 0 : 1;
    }

    public static long[] toLongArray(List<Long> values) {
        long [] result = new long[values.size()];
        for (int i = 0; i < values.size(); i++) {
            // Unboxing a null element throws NullPointerException.
            result[i] = values.get(i);
        }
        return result;
    }

    public static List<Long> extractIds(List<? extends BaseData> data) {
        List<Long> result = new ArrayList<>(data.size());
        for (BaseData baseData : data) {
            result.add(baseData.getId());
        }
        return result;
    }
}
