/*
 * Wraps a RestTrackingFilter in a new RestTrackingFilter$$Parcelable on every call; the registry
 * holds one instance of this factory under RestTrackingFilter.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestTrackingFilter;
import com.lantatia.tvshowtime.model.RestTrackingFilter$$Parcelable;

final class Parceler$$Parcels$RestTrackingFilter$$Parcelable$$0 implements Parcels.ParcelableFactory<RestTrackingFilter> {
    public RestTrackingFilter$$Parcelable buildParcelable(RestTrackingFilter restTrackingFilter) {
        return new RestTrackingFilter$$Parcelable(restTrackingFilter);
    }
}
