/*
 * Wraps a RestPrivacy in a new RestPrivacy$$Parcelable on each call; the registry holds one
 * instance of it under RestPrivacy.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestPrivacy;
import com.lantatia.tvshowtime.model.RestPrivacy$$Parcelable;

final class Parceler$$Parcels$RestPrivacy$$Parcelable$$0 implements Parcels.ParcelableFactory<RestPrivacy> {
    public RestPrivacy$$Parcelable buildParcelable(RestPrivacy restPrivacy) {
        return new RestPrivacy$$Parcelable(restPrivacy);
    }
}
