/*
 * Wraps a RestProductOption in a new RestProductOption$$Parcelable on every call; the registry
 * holds one instance of this factory under RestProductOption.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestProductOption;
import com.lantatia.tvshowtime.model.RestProductOption$$Parcelable;

final class Parceler$$Parcels$RestProductOption$$Parcelable$$0 implements Parcels.ParcelableFactory<RestProductOption> {
    public RestProductOption$$Parcelable buildParcelable(RestProductOption restProductOption) {
        return new RestProductOption$$Parcelable(restProductOption);
    }
}
