/*
 * Wraps a RestOrder in a new RestOrder$$Parcelable on each call; the registry holds one instance
 * of it under RestOrder.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestOrder;
import com.lantatia.tvshowtime.model.RestOrder$$Parcelable;

final class Parceler$$Parcels$RestOrder$$Parcelable$$0 implements Parcels.ParcelableFactory<RestOrder> {
    public RestOrder$$Parcelable buildParcelable(RestOrder restOrder) {
        return new RestOrder$$Parcelable(restOrder);
    }
}
