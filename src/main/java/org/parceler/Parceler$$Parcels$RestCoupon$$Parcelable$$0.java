/*
 * Wraps a RestCoupon in a new RestCoupon$$Parcelable on each call; the registry holds one instance
 * of it under RestCoupon.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestCoupon;
import com.lantatia.tvshowtime.model.RestCoupon$$Parcelable;

final class Parceler$$Parcels$RestCoupon$$Parcelable$$0 implements Parcels.ParcelableFactory<RestCoupon> {
    public RestCoupon$$Parcelable buildParcelable(RestCoupon restCoupon) {
        return new RestCoupon$$Parcelable(restCoupon);
    }
}
