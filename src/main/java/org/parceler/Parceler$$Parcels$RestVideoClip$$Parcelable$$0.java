/*
 * Wraps a RestVideoClip in a new RestVideoClip$$Parcelable on each call; the registry holds one
 * instance of it under RestVideoClip.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestVideoClip;
import com.lantatia.tvshowtime.model.RestVideoClip$$Parcelable;

final class Parceler$$Parcels$RestVideoClip$$Parcelable$$0 implements Parcels.ParcelableFactory<RestVideoClip> {
    public RestVideoClip$$Parcelable buildParcelable(RestVideoClip restVideoClip) {
        return new RestVideoClip$$Parcelable(restVideoClip);
    }
}
