/*
 * Wraps a RestComment in a new RestComment$$Parcelable on each call; the registry holds one
 * instance of it under RestComment.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestComment$$Parcelable;

final class Parceler$$Parcels$RestComment$$Parcelable$$0 implements Parcels.ParcelableFactory<RestComment> {
    public RestComment$$Parcelable buildParcelable(RestComment restComment) {
        return new RestComment$$Parcelable(restComment);
    }
}
