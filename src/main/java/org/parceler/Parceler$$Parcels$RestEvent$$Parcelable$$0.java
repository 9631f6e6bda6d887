/*
 * Wraps a RestEvent in a new RestEvent$$Parcelable on each call; the registry holds one instance
 * of it under RestEvent.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestEvent;
import com.lantatia.tvshowtime.model.RestEvent$$Parcelable;

final class Parceler$$Parcels$RestEvent$$Parcelable$$0 implements Parcels.ParcelableFactory<RestEvent> {
    public RestEvent$$Parcelable buildParcelable(RestEvent restEvent) {
        return new RestEvent$$Parcelable(restEvent);
    }
}
