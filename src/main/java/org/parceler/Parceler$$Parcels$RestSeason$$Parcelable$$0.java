/*
 * Wraps a RestSeason in a new RestSeason$$Parcelable on each call; the registry holds one instance
 * of it under RestSeason.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestSeason;
import com.lantatia.tvshowtime.model.RestSeason$$Parcelable;

final class Parceler$$Parcels$RestSeason$$Parcelable$$0 implements Parcels.ParcelableFactory<RestSeason> {
    public RestSeason$$Parcelable buildParcelable(RestSeason restSeason) {
        return new RestSeason$$Parcelable(restSeason);
    }
}
