/*
 * Wraps a RestProductCollectionList in a new RestProductCollectionList$$Parcelable on every call;
 * the registry stores a single shared instance of this factory under the
 * RestProductCollectionList.class key.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestProductCollectionList;
import com.lantatia.tvshowtime.model.RestProductCollectionList$$Parcelable;

final class Parceler$$Parcels$RestProductCollectionList$$Parcelable$$0 implements Parcels.ParcelableFactory<RestProductCollectionList> {
    public RestProductCollectionList$$Parcelable buildParcelable(RestProductCollectionList restProductCollectionList) {
        return new RestProductCollectionList$$Parcelable(restProductCollectionList);
    }
}
