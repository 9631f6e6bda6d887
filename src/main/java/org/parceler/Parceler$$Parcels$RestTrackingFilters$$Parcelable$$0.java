/*
 * Wraps a RestTrackingFilters in a new RestTrackingFilters$$Parcelable on every call; the registry
 * stores one instance of this factory under RestTrackingFilters.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestTrackingFilters;
import com.lantatia.tvshowtime.model.RestTrackingFilters$$Parcelable;

final class Parceler$$Parcels$RestTrackingFilters$$Parcelable$$0 implements Parcels.ParcelableFactory<RestTrackingFilters> {
    public RestTrackingFilters$$Parcelable buildParcelable(RestTrackingFilters restTrackingFilters) {
        return new RestTrackingFilters$$Parcelable(restTrackingFilters);
    }
}
