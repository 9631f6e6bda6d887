/*
 * Wraps a RestUserImages in a new RestUserImages$$Parcelable on each call; the registry holds one
 * instance of this factory under RestUserImages.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestUserImages;
import com.lantatia.tvshowtime.model.RestUserImages$$Parcelable;

final class Parceler$$Parcels$RestUserImages$$Parcelable$$0 implements Parcels.ParcelableFactory<RestUserImages> {
    public RestUserImages$$Parcelable buildParcelable(RestUserImages restUserImages) {
        return new RestUserImages$$Parcelable(restUserImages);
    }
}
