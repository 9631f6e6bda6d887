/*
 * Wraps a RestEmotion in a new RestEmotion$$Parcelable on each call; the registry holds one
 * instance of it under RestEmotion.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.model.RestEmotion$$Parcelable;

final class Parceler$$Parcels$RestEmotion$$Parcelable$$0 implements Parcels.ParcelableFactory<RestEmotion> {
    public RestEmotion$$Parcelable buildParcelable(RestEmotion restEmotion) {
        return new RestEmotion$$Parcelable(restEmotion);
    }
}
