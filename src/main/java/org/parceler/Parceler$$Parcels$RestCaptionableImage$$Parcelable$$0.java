/*
 * Wraps a RestCaptionableImage in a new RestCaptionableImage$$Parcelable on every call; the
 * registry stores one instance of this factory under RestCaptionableImage.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestCaptionableImage;
import com.lantatia.tvshowtime.model.RestCaptionableImage$$Parcelable;

final class Parceler$$Parcels$RestCaptionableImage$$Parcelable$$0 implements Parcels.ParcelableFactory<RestCaptionableImage> {
    public RestCaptionableImage$$Parcelable buildParcelable(RestCaptionableImage restCaptionableImage) {
        return new RestCaptionableImage$$Parcelable(restCaptionableImage);
    }
}
