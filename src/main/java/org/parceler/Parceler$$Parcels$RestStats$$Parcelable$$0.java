/*
 * Wraps a RestStats in a new RestStats$$Parcelable on each call; the registry holds one instance
 * of it under RestStats.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestStats;
import com.lantatia.tvshowtime.model.RestStats$$Parcelable;

final class Parceler$$Parcels$RestStats$$Parcelable$$0 implements Parcels.ParcelableFactory<RestStats> {
    public RestStats$$Parcelable buildParcelable(RestStats restStats) {
        return new RestStats$$Parcelable(restStats);
    }
}
