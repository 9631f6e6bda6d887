/*
 * Wraps a RestProductCollection in a new RestProductCollection$$Parcelable on every call; the
 * registry stores a single shared instance of this factory under RestProductCollection.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.model.RestProductCollection$$Parcelable;

final class Parceler$$Parcels$RestProductCollection$$Parcelable$$0 implements Parcels.ParcelableFactory<RestProductCollection> {
    public RestProductCollection$$Parcelable buildParcelable(RestProductCollection restProductCollection) {
        return new RestProductCollection$$Parcelable(restProductCollection);
    }
}
