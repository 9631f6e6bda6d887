/*
 * Wraps a RestAffiliation in a new RestAffiliation$$Parcelable on each call; the registry holds
 * one instance of this factory under RestAffiliation.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestAffiliation;
import com.lantatia.tvshowtime.model.RestAffiliation$$Parcelable;

final class Parceler$$Parcels$RestAffiliation$$Parcelable$$0 implements Parcels.ParcelableFactory<RestAffiliation> {
    public RestAffiliation$$Parcelable buildParcelable(RestAffiliation restAffiliation) {
        return new RestAffiliation$$Parcelable(restAffiliation);
    }
}
