/*
 * Wraps a RestCart in a new RestCart$$Parcelable on each call; the registry holds one instance
 * under RestCart.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestCart;
import com.lantatia.tvshowtime.model.RestCart$$Parcelable;

final class Parceler$$Parcels$RestCart$$Parcelable$$0 implements Parcels.ParcelableFactory<RestCart> {
    public RestCart$$Parcelable buildParcelable(RestCart restCart) {
        return new RestCart$$Parcelable(restCart);
    }
}
