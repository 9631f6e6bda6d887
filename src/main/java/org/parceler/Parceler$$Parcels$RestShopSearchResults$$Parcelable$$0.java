/*
 * Wraps a RestShopSearchResults in a new RestShopSearchResults$$Parcelable on every call; the
 * registry stores a single shared instance of this factory under RestShopSearchResults.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestShopSearchResults;
import com.lantatia.tvshowtime.model.RestShopSearchResults$$Parcelable;

final class Parceler$$Parcels$RestShopSearchResults$$Parcelable$$0 implements Parcels.ParcelableFactory<RestShopSearchResults> {
    public RestShopSearchResults$$Parcelable buildParcelable(RestShopSearchResults restShopSearchResults) {
        return new RestShopSearchResults$$Parcelable(restShopSearchResults);
    }
}
