/*
 * Wraps a RestBadge in a new RestBadge$$Parcelable on each call; the registry holds one instance
 * of it under RestBadge.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestBadge;
import com.lantatia.tvshowtime.model.RestBadge$$Parcelable;

final class Parceler$$Parcels$RestBadge$$Parcelable$$0 implements Parcels.ParcelableFactory<RestBadge> {
    public RestBadge$$Parcelable buildParcelable(RestBadge restBadge) {
        return new RestBadge$$Parcelable(restBadge);
    }
}
