/*
 * Wraps a RestProductThumbnail in a new RestProductThumbnail$$Parcelable on every call; the
 * registry stores one instance of this factory under RestProductThumbnail.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestProductThumbnail;
import com.lantatia.tvshowtime.model.RestProductThumbnail$$Parcelable;

final class Parceler$$Parcels$RestProductThumbnail$$Parcelable$$0 implements Parcels.ParcelableFactory<RestProductThumbnail> {
    public RestProductThumbnail$$Parcelable buildParcelable(RestProductThumbnail restProductThumbnail) {
        return new RestProductThumbnail$$Parcelable(restProductThumbnail);
    }
}
