/*
 * Wraps a RestMeme in a new RestMeme$$Parcelable on each call; the registry holds one instance
 * under RestMeme.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestMeme;
import com.lantatia.tvshowtime.model.RestMeme$$Parcelable;

final class Parceler$$Parcels$RestMeme$$Parcelable$$0 implements Parcels.ParcelableFactory<RestMeme> {
    public RestMeme$$Parcelable buildParcelable(RestMeme restMeme) {
        return new RestMeme$$Parcelable(restMeme);
    }
}
