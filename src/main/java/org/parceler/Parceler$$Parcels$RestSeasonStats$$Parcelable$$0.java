/*
 * Wraps a RestSeasonStats in a new RestSeasonStats$$Parcelable on each call; the registry holds
 * one instance of this factory under RestSeasonStats.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestSeasonStats;
import com.lantatia.tvshowtime.model.RestSeasonStats$$Parcelable;

final class Parceler$$Parcels$RestSeasonStats$$Parcelable$$0 implements Parcels.ParcelableFactory<RestSeasonStats> {
    public RestSeasonStats$$Parcelable buildParcelable(RestSeasonStats restSeasonStats) {
        return new RestSeasonStats$$Parcelable(restSeasonStats);
    }
}
