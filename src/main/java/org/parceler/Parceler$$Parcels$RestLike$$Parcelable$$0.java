/*
 * Wraps a RestLike in a new RestLike$$Parcelable on each call; the registry holds one instance
 * under RestLike.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestLike;
import com.lantatia.tvshowtime.model.RestLike$$Parcelable;

final class Parceler$$Parcels$RestLike$$Parcelable$$0 implements Parcels.ParcelableFactory<RestLike> {
    public RestLike$$Parcelable buildParcelable(RestLike restLike) {
        return new RestLike$$Parcelable(restLike);
    }
}
