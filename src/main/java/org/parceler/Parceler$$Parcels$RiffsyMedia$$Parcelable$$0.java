/*
 * Wraps a RiffsyMedia in a new RiffsyMedia$$Parcelable on each call; the registry holds one
 * instance of it under RiffsyMedia.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RiffsyMedia;
import com.lantatia.tvshowtime.model.RiffsyMedia$$Parcelable;

final class Parceler$$Parcels$RiffsyMedia$$Parcelable$$0 implements Parcels.ParcelableFactory<RiffsyMedia> {
    public RiffsyMedia$$Parcelable buildParcelable(RiffsyMedia riffsyMedia) {
        return new RiffsyMedia$$Parcelable(riffsyMedia);
    }
}
