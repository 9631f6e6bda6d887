/*
 * Wraps a RestNotification in a new RestNotification$$Parcelable on every call; the registry holds
 * one instance of this factory under RestNotification.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestNotification;
import com.lantatia.tvshowtime.model.RestNotification$$Parcelable;

final class Parceler$$Parcels$RestNotification$$Parcelable$$0 implements Parcels.ParcelableFactory<RestNotification> {
    public RestNotification$$Parcelable buildParcelable(RestNotification restNotification) {
        return new RestNotification$$Parcelable(restNotification);
    }
}
