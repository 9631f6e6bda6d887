/*
 * Wraps a RestProductReview in a new RestProductReview$$Parcelable on every call; the registry
 * holds one instance of this factory under RestProductReview.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestProductReview;
import com.lantatia.tvshowtime.model.RestProductReview$$Parcelable;

final class Parceler$$Parcels$RestProductReview$$Parcelable$$0 implements Parcels.ParcelableFactory<RestProductReview> {
    public RestProductReview$$Parcelable buildParcelable(RestProductReview restProductReview) {
        return new RestProductReview$$Parcelable(restProductReview);
    }
}
