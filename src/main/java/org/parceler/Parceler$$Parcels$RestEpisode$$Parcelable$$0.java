/*
 * Wraps a RestEpisode in a new RestEpisode$$Parcelable on each call; the registry holds one
 * instance of it under RestEpisode.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestEpisode$$Parcelable;

final class Parceler$$Parcels$RestEpisode$$Parcelable$$0 implements Parcels.ParcelableFactory<RestEpisode> {
    public RestEpisode$$Parcelable buildParcelable(RestEpisode restEpisode) {
        return new RestEpisode$$Parcelable(restEpisode);
    }
}
