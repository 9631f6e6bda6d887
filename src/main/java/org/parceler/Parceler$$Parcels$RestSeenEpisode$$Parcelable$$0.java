/*
 * Wraps a RestSeenEpisode in a new RestSeenEpisode$$Parcelable on each call; the registry holds
 * one instance of this factory under RestSeenEpisode.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestSeenEpisode;
import com.lantatia.tvshowtime.model.RestSeenEpisode$$Parcelable;

final class Parceler$$Parcels$RestSeenEpisode$$Parcelable$$0 implements Parcels.ParcelableFactory<RestSeenEpisode> {
    public RestSeenEpisode$$Parcelable buildParcelable(RestSeenEpisode restSeenEpisode) {
        return new RestSeenEpisode$$Parcelable(restSeenEpisode);
    }
}
