/*
 * Wraps a RestTrackingProperty in a new RestTrackingProperty$$Parcelable on every call; the
 * registry stores one instance of this factory under RestTrackingProperty.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestTrackingProperty;
import com.lantatia.tvshowtime.model.RestTrackingProperty$$Parcelable;

final class Parceler$$Parcels$RestTrackingProperty$$Parcelable$$0 implements Parcels.ParcelableFactory<RestTrackingProperty> {
    public RestTrackingProperty$$Parcelable buildParcelable(RestTrackingProperty restTrackingProperty) {
        return new RestTrackingProperty$$Parcelable(restTrackingProperty);
    }
}
