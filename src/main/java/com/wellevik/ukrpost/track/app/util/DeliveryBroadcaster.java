/*
 * Picks out the barcode ids whose status code is 14 from an id-to-code map. It sends a single
 * broadcast carrying them as a long[] extra named barcode_ids. Nothing is sent for a null context,
 * an empty map or a map with no 14.
 */
package com.wellevik.ukrpost.track.app.util;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DeliveryBroadcaster {

    /**
     * Broadcasts the ids of the barcodes whose status code is 14.
     */
    public static void sendDeliveredBroadcast(Context ctx, Map<Long, Integer> states) {
        if (ctx == null) return;
        if (states.isEmpty()) return;
        Collection<Integer> codes = states.values();
        // This quick check skips building the list when no value equals 14.
        if (!codes.contains(14)) return;
        List<Long> deliveredIds = new ArrayList<>(states.size());
        for (Map.Entry<Long, Integer> entry : states.entrySet()) {
            Long id = entry.getKey();
            Integer code = entry.getValue();
            // The value is unboxed here, so a null code in the map throws NullPointerException.
            if (code == 14) {
                deliveredIds.add(id);
            }
        }
        if (deliveredIds.isEmpty()) return;
        Intent intent = new Intent("com.wellevik.ukrpost.track.intent.barcode.updated");
        intent.putExtra("barcode_ids", CollectionUtils.toLongArray(deliveredIds));
        ctx.sendBroadcast(intent);
    }
}
