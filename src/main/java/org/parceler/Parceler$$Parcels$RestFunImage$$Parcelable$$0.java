/*
 * Wraps a RestFunImage in a new RestFunImage$$Parcelable on each call; the registry holds one
 * instance of it under RestFunImage.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestFunImage;
import com.lantatia.tvshowtime.model.RestFunImage$$Parcelable;

final class Parceler$$Parcels$RestFunImage$$Parcelable$$0 implements Parcels.ParcelableFactory<RestFunImage> {
    public RestFunImage$$Parcelable buildParcelable(RestFunImage restFunImage) {
        return new RestFunImage$$Parcelable(restFunImage);
    }
}
