/*
 * Wraps a RestRate in a new RestRate$$Parcelable on each call; the registry holds one instance
 * under RestRate.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestRate;
import com.lantatia.tvshowtime.model.RestRate$$Parcelable;

final class Parceler$$Parcels$RestRate$$Parcelable$$0 implements Parcels.ParcelableFactory<RestRate> {
    public RestRate$$Parcelable buildParcelable(RestRate restRate) {
        return new RestRate$$Parcelable(restRate);
    }
}
