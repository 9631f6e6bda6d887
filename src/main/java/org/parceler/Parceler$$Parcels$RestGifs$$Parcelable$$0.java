/*
 * Wraps a RestGifs in a new RestGifs$$Parcelable on each call; the registry holds one instance of
 * it under RestGifs.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestGifs;
import com.lantatia.tvshowtime.model.RestGifs$$Parcelable;

final class Parceler$$Parcels$RestGifs$$Parcelable$$0 implements Parcels.ParcelableFactory<RestGifs> {
    public RestGifs$$Parcelable buildParcelable(RestGifs restGifs) {
        return new RestGifs$$Parcelable(restGifs);
    }
}
