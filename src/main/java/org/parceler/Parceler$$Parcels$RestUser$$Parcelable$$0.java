/*
 * Wraps a RestUser in a new RestUser$$Parcelable on each call; the registry holds one instance
 * under RestUser.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.model.RestUser$$Parcelable;

final class Parceler$$Parcels$RestUser$$Parcelable$$0 implements Parcels.ParcelableFactory<RestUser> {
    public RestUser$$Parcelable buildParcelable(RestUser restUser) {
        return new RestUser$$Parcelable(restUser);
    }
}
