/*
 * Wraps a RestCaption in a new RestCaption$$Parcelable on each call; the registry holds one
 * instance of it under RestCaption.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestCaption;
import com.lantatia.tvshowtime.model.RestCaption$$Parcelable;

final class Parceler$$Parcels$RestCaption$$Parcelable$$0 implements Parcels.ParcelableFactory<RestCaption> {
    public RestCaption$$Parcelable buildParcelable(RestCaption restCaption) {
        return new RestCaption$$Parcelable(restCaption);
    }
}
