/*
 * Wraps a RestExtendedContent in a new RestExtendedContent$$Parcelable on every call; the registry
 * stores one instance of this factory under RestExtendedContent.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestExtendedContent;
import com.lantatia.tvshowtime.model.RestExtendedContent$$Parcelable;

final class Parceler$$Parcels$RestExtendedContent$$Parcelable$$0 implements Parcels.ParcelableFactory<RestExtendedContent> {
    public RestExtendedContent$$Parcelable buildParcelable(RestExtendedContent restExtendedContent) {
        return new RestExtendedContent$$Parcelable(restExtendedContent);
    }
}
