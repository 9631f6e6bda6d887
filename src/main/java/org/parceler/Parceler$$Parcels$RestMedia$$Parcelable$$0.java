/*
 * Wraps a RestMedia in a new RestMedia$$Parcelable on each call; the registry holds one instance
 * of it under RestMedia.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestMedia;
import com.lantatia.tvshowtime.model.RestMedia$$Parcelable;

final class Parceler$$Parcels$RestMedia$$Parcelable$$0 implements Parcels.ParcelableFactory<RestMedia> {
    public RestMedia$$Parcelable buildParcelable(RestMedia restMedia) {
        return new RestMedia$$Parcelable(restMedia);
    }
}
