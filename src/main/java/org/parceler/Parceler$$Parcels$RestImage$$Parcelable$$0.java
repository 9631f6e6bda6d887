/*
 * Wraps a RestImage in a new RestImage$$Parcelable on each call; the registry holds one instance
 * of it under RestImage.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestImage;
import com.lantatia.tvshowtime.model.RestImage$$Parcelable;

final class Parceler$$Parcels$RestImage$$Parcelable$$0 implements Parcels.ParcelableFactory<RestImage> {
    public RestImage$$Parcelable buildParcelable(RestImage restImage) {
        return new RestImage$$Parcelable(restImage);
    }
}
