/*
 * Wraps a RestScreencap in a new RestScreencap$$Parcelable on each call; the registry holds one
 * instance of it under RestScreencap.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestScreencap;
import com.lantatia.tvshowtime.model.RestScreencap$$Parcelable;

final class Parceler$$Parcels$RestScreencap$$Parcelable$$0 implements Parcels.ParcelableFactory<RestScreencap> {
    public RestScreencap$$Parcelable buildParcelable(RestScreencap restScreencap) {
        return new RestScreencap$$Parcelable(restScreencap);
    }
}
