/*
 * Wraps a RestArticle in a new RestArticle$$Parcelable on each call; the registry holds one
 * instance under RestArticle.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestArticle$$Parcelable;

final class Parceler$$Parcels$RestArticle$$Parcelable$$0 implements Parcels.ParcelableFactory<RestArticle> {
    public RestArticle$$Parcelable buildParcelable(RestArticle restArticle) {
        return new RestArticle$$Parcelable(restArticle);
    }
}
