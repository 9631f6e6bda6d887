/*
 * Wraps a RestSocialEvent in a new RestSocialEvent$$Parcelable on each call; the registry holds
 * one instance of this factory under RestSocialEvent.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestSocialEvent;
import com.lantatia.tvshowtime.model.RestSocialEvent$$Parcelable;

final class Parceler$$Parcels$RestSocialEvent$$Parcelable$$0 implements Parcels.ParcelableFactory<RestSocialEvent> {
    public RestSocialEvent$$Parcelable buildParcelable(RestSocialEvent restSocialEvent) {
        return new RestSocialEvent$$Parcelable(restSocialEvent);
    }
}
