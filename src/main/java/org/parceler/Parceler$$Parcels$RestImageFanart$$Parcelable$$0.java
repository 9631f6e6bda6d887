/*
 * Wraps a RestImageFanart in a new RestImageFanart$$Parcelable on each call; the registry holds
 * one instance of this factory under RestImageFanart.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestImageFanart$$Parcelable;

final class Parceler$$Parcels$RestImageFanart$$Parcelable$$0 implements Parcels.ParcelableFactory<RestImageFanart> {
    public RestImageFanart$$Parcelable buildParcelable(RestImageFanart restImageFanart) {
        return new RestImageFanart$$Parcelable(restImageFanart);
    }
}
