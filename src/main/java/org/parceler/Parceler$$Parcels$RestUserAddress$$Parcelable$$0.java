/*
 * Wraps a RestUserAddress in a new RestUserAddress$$Parcelable on each call; the registry holds
 * one instance of this factory under RestUserAddress.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.model.RestUserAddress$$Parcelable;

final class Parceler$$Parcels$RestUserAddress$$Parcelable$$0 implements Parcels.ParcelableFactory<RestUserAddress> {
    public RestUserAddress$$Parcelable buildParcelable(RestUserAddress restUserAddress) {
        return new RestUserAddress$$Parcelable(restUserAddress);
    }
}
