/*
 * Wraps a RestProductOptionValue in a new RestProductOptionValue$$Parcelable on every call; the
 * registry stores a single shared instance of this factory under RestProductOptionValue.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestProductOptionValue;
import com.lantatia.tvshowtime.model.RestProductOptionValue$$Parcelable;

final class Parceler$$Parcels$RestProductOptionValue$$Parcelable$$0 implements Parcels.ParcelableFactory<RestProductOptionValue> {
    public RestProductOptionValue$$Parcelable buildParcelable(RestProductOptionValue restProductOptionValue) {
        return new RestProductOptionValue$$Parcelable(restProductOptionValue);
    }
}
