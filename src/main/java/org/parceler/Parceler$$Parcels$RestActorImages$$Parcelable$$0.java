/*
 * Wraps a RestActorImages in a new RestActorImages$$Parcelable on each call; the registry holds
 * this factory under the RestActorImages.class key.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestActorImages;
import com.lantatia.tvshowtime.model.RestActorImages$$Parcelable;

final class Parceler$$Parcels$RestActorImages$$Parcelable$$0 implements Parcels.ParcelableFactory<RestActorImages> {
    public RestActorImages$$Parcelable buildParcelable(RestActorImages restActorImages) {
        return new RestActorImages$$Parcelable(restActorImages);
    }
}
