/*
 * Wraps a RestVideo in a new RestVideo$$Parcelable on each call; the registry holds one instance
 * of it under RestVideo.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestVideo;
import com.lantatia.tvshowtime.model.RestVideo$$Parcelable;

final class Parceler$$Parcels$RestVideo$$Parcelable$$0 implements Parcels.ParcelableFactory<RestVideo> {
    public RestVideo$$Parcelable buildParcelable(RestVideo restVideo) {
        return new RestVideo$$Parcelable(restVideo);
    }
}
