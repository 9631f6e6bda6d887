/*
 * Wraps a RestSeenSeason in a new RestSeenSeason$$Parcelable on each call; the registry holds one
 * instance of this factory under RestSeenSeason.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestSeenSeason;
import com.lantatia.tvshowtime.model.RestSeenSeason$$Parcelable;

final class Parceler$$Parcels$RestSeenSeason$$Parcelable$$0 implements Parcels.ParcelableFactory<RestSeenSeason> {
    public RestSeenSeason$$Parcelable buildParcelable(RestSeenSeason restSeenSeason) {
        return new RestSeenSeason$$Parcelable(restSeenSeason);
    }
}
