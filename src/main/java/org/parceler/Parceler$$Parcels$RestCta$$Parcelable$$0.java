/*
 * Wraps a RestCta in a new RestCta$$Parcelable on each call; the registry holds one instance of it
 * under RestCta.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestCta;
import com.lantatia.tvshowtime.model.RestCta$$Parcelable;

final class Parceler$$Parcels$RestCta$$Parcelable$$0 implements Parcels.ParcelableFactory<RestCta> {
    public RestCta$$Parcelable buildParcelable(RestCta restCta) {
        return new RestCta$$Parcelable(restCta);
    }
}
