/*
 * Wraps a RestTag in a new RestTag$$Parcelable on each call; the registry holds one instance under
 * RestTag.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestTag;
import com.lantatia.tvshowtime.model.RestTag$$Parcelable;

final class Parceler$$Parcels$RestTag$$Parcelable$$0 implements Parcels.ParcelableFactory<RestTag> {
    public RestTag$$Parcelable buildParcelable(RestTag restTag) {
        return new RestTag$$Parcelable(restTag);
    }
}
