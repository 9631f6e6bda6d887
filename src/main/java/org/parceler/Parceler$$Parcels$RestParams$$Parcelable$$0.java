/*
 * Wraps a RestParams in a new RestParams$$Parcelable on each call; the registry holds one instance
 * of it under RestParams.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestParams;
import com.lantatia.tvshowtime.model.RestParams$$Parcelable;

final class Parceler$$Parcels$RestParams$$Parcelable$$0 implements Parcels.ParcelableFactory<RestParams> {
    public RestParams$$Parcelable buildParcelable(RestParams restParams) {
        return new RestParams$$Parcelable(restParams);
    }
}
