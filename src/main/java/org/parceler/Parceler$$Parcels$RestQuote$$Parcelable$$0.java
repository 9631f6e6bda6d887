/*
 * Wraps a RestQuote in a new RestQuote$$Parcelable on each call; the registry holds one instance
 * of it under RestQuote.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestQuote;
import com.lantatia.tvshowtime.model.RestQuote$$Parcelable;

final class Parceler$$Parcels$RestQuote$$Parcelable$$0 implements Parcels.ParcelableFactory<RestQuote> {
    public RestQuote$$Parcelable buildParcelable(RestQuote restQuote) {
        return new RestQuote$$Parcelable(restQuote);
    }
}
