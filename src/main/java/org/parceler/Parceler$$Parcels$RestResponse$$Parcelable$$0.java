/*
 * Wraps a RestResponse in a new RestResponse$$Parcelable on each call; the registry holds one
 * instance of it under RestResponse.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestResponse$$Parcelable;

final class Parceler$$Parcels$RestResponse$$Parcelable$$0 implements Parcels.ParcelableFactory<RestResponse> {
    public RestResponse$$Parcelable buildParcelable(RestResponse restResponse) {
        return new RestResponse$$Parcelable(restResponse);
    }
}
