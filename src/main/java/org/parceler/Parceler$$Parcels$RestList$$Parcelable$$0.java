/*
 * Wraps a RestList in a new RestList$$Parcelable on each call; the registry holds one instance
 * under RestList.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestList$$Parcelable;

final class Parceler$$Parcels$RestList$$Parcelable$$0 implements Parcels.ParcelableFactory<RestList> {
    public RestList$$Parcelable buildParcelable(RestList restList) {
        return new RestList$$Parcelable(restList);
    }
}
