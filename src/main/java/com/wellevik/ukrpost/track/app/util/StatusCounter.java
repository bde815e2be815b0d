/*
 * Counts the map entries whose value equals flag exactly.
 */
package com.wellevik.ukrpost.track.app.util;

import java.util.Map;

public class StatusCounter {

    public static int countByValue(Map<Long, Integer> statusMap, int flag) {
        int counter = 0;
        if (!statusMap.isEmpty()) {
            // containsFlag tests bits and only skips the loop when no value shares a bit with
            // flag. The count needs exact equality: flag 4 with values 6 and 4 counts 1, and flag
            // 0 always counts 0.
            if (CollectionUtils.containsFlag(statusMap.values(), flag)) {
                for (Map.Entry<Long, Integer> entry : statusMap.entrySet()) {
                    int code = entry.getValue();
                    if (code == flag) {
                        counter++;
                    }
                }
            }
        }
        return counter;
    }
}
