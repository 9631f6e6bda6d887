/*
 * Wraps a RestProduct in a new RestProduct$$Parcelable on each call; the registry holds one
 * instance of it under RestProduct.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProduct$$Parcelable;

final class Parceler$$Parcels$RestProduct$$Parcelable$$0 implements Parcels.ParcelableFactory<RestProduct> {
    public RestProduct$$Parcelable buildParcelable(RestProduct restProduct) {
        return new RestProduct$$Parcelable(restProduct);
    }
}
