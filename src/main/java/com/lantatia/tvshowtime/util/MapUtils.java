/*
 * Finds the position of a key in a map's key iteration order, giving -1 for a null map, a null key
 * or a key that is absent.
 */
package com.lantatia.tvshowtime.util;

import java.util.Map;

public class MapUtils {

    private MapUtils() {
    }

    public static int indexOf(Map map, Object key) {
        if (map != null && key != null) {
            int index = -1;
            for (Object currentKey : map.keySet()) {
                index++;
                if (key.equals(currentKey))
                    return index;
            }
        }
        return -1;
    }

}
