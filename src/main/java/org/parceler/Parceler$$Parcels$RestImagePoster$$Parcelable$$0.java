/*
 * Wraps a RestImagePoster in a new RestImagePoster$$Parcelable on each call; the registry holds
 * one instance of this factory under RestImagePoster.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestImagePoster;
import com.lantatia.tvshowtime.model.RestImagePoster$$Parcelable;

final class Parceler$$Parcels$RestImagePoster$$Parcelable$$0 implements Parcels.ParcelableFactory<RestImagePoster> {
    public RestImagePoster$$Parcelable buildParcelable(RestImagePoster restImagePoster) {
        return new RestImagePoster$$Parcelable(restImagePoster);
    }
}
