/*
 * Wraps a RestActorImagePoster in a new RestActorImagePoster$$Parcelable on every call; the
 * registry stores one instance of this factory under RestActorImagePoster.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestActorImagePoster;
import com.lantatia.tvshowtime.model.RestActorImagePoster$$Parcelable;

final class Parceler$$Parcels$RestActorImagePoster$$Parcelable$$0 implements Parcels.ParcelableFactory<RestActorImagePoster> {
    public RestActorImagePoster$$Parcelable buildParcelable(RestActorImagePoster restActorImagePoster) {
        return new RestActorImagePoster$$Parcelable(restActorImagePoster);
    }
}
