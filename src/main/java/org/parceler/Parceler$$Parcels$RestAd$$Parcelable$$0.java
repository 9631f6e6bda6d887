/*
 * Wraps a RestAd in a new RestAd$$Parcelable on each call; the registry holds this factory under
 * RestAd.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestAd$$Parcelable;

final class Parceler$$Parcels$RestAd$$Parcelable$$0 implements Parcels.ParcelableFactory<RestAd> {
    public RestAd$$Parcelable buildParcelable(RestAd ad) {
        return new RestAd$$Parcelable(ad);
    }
}
