/*
 * Wraps a RestGif in a new RestGif$$Parcelable on each call; the registry holds one instance of it
 * under RestGif.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestGif;
import com.lantatia.tvshowtime.model.RestGif$$Parcelable;

final class Parceler$$Parcels$RestGif$$Parcelable$$0 implements Parcels.ParcelableFactory<RestGif> {
    public RestGif$$Parcelable buildParcelable(RestGif restGif) {
        return new RestGif$$Parcelable(restGif);
    }
}
