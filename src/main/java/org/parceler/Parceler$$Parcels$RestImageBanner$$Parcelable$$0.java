/*
 * Wraps a RestImageBanner in a new RestImageBanner$$Parcelable on each call; the registry holds
 * one instance of this factory under RestImageBanner.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestImageBanner;
import com.lantatia.tvshowtime.model.RestImageBanner$$Parcelable;

final class Parceler$$Parcels$RestImageBanner$$Parcelable$$0 implements Parcels.ParcelableFactory<RestImageBanner> {
    public RestImageBanner$$Parcelable buildParcelable(RestImageBanner restImageBanner) {
        return new RestImageBanner$$Parcelable(restImageBanner);
    }
}
