/*
 * Wraps a RestImages in a new RestImages$$Parcelable on each call; the registry holds one instance
 * of it under RestImages.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestImages;
import com.lantatia.tvshowtime.model.RestImages$$Parcelable;

final class Parceler$$Parcels$RestImages$$Parcelable$$0 implements Parcels.ParcelableFactory<RestImages> {
    public RestImages$$Parcelable buildParcelable(RestImages restImages) {
        return new RestImages$$Parcelable(restImages);
    }
}
