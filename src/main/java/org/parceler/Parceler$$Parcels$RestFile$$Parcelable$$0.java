/*
 * Wraps a RestFile in a new RestFile$$Parcelable on each call; the registry holds one instance of
 * it under RestFile.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestFile;
import com.lantatia.tvshowtime.model.RestFile$$Parcelable;

final class Parceler$$Parcels$RestFile$$Parcelable$$0 implements Parcels.ParcelableFactory<RestFile> {
    public RestFile$$Parcelable buildParcelable(RestFile restFile) {
        return new RestFile$$Parcelable(restFile);
    }
}
