/*
 * Wraps a RestShopSearchTerm in a new RestShopSearchTerm$$Parcelable on every call; the registry
 * holds one instance of this factory under RestShopSearchTerm.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestShopSearchTerm;
import com.lantatia.tvshowtime.model.RestShopSearchTerm$$Parcelable;

final class Parceler$$Parcels$RestShopSearchTerm$$Parcelable$$0 implements Parcels.ParcelableFactory<RestShopSearchTerm> {
    public RestShopSearchTerm$$Parcelable buildParcelable(RestShopSearchTerm restShopSearchTerm) {
        return new RestShopSearchTerm$$Parcelable(restShopSearchTerm);
    }
}
