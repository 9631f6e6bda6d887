/*
 * Wraps a RestUserCountry in a new RestUserCountry$$Parcelable on each call; the registry holds
 * one instance of this factory under RestUserCountry.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestUserCountry;
import com.lantatia.tvshowtime.model.RestUserCountry$$Parcelable;

final class Parceler$$Parcels$RestUserCountry$$Parcelable$$0 implements Parcels.ParcelableFactory<RestUserCountry> {
    public RestUserCountry$$Parcelable buildParcelable(RestUserCountry restUserCountry) {
        return new RestUserCountry$$Parcelable(restUserCountry);
    }
}
