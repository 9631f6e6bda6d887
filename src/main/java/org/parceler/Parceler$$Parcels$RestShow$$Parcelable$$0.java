/*
 * Wraps a RestShow in a new RestShow$$Parcelable on each call; the registry holds one instance
 * under RestShow.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestShow$$Parcelable;

final class Parceler$$Parcels$RestShow$$Parcelable$$0 implements Parcels.ParcelableFactory<RestShow> {
    public RestShow$$Parcelable buildParcelable(RestShow restShow) {
        return new RestShow$$Parcelable(restShow);
    }
}
