/*
 * Wraps a RestActor in a new RestActor$$Parcelable on each call; the registry keeps one instance
 * of this factory under RestActor.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.model.RestActor$$Parcelable;

final class Parceler$$Parcels$RestActor$$Parcelable$$0 implements Parcels.ParcelableFactory<RestActor> {
    public RestActor$$Parcelable buildParcelable(RestActor actor) {
        return new RestActor$$Parcelable(actor);
    }
}
