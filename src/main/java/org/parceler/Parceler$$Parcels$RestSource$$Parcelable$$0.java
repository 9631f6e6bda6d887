/*
 * Wraps a RestSource in a new RestSource$$Parcelable on each call; the registry holds one instance
 * of it under RestSource.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestSource;
import com.lantatia.tvshowtime.model.RestSource$$Parcelable;

final class Parceler$$Parcels$RestSource$$Parcelable$$0 implements Parcels.ParcelableFactory<RestSource> {
    public RestSource$$Parcelable buildParcelable(RestSource restSource) {
        return new RestSource$$Parcelable(restSource);
    }
}
