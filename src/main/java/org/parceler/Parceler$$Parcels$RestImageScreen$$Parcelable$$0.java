/*
 * Wraps a RestImageScreen in a new RestImageScreen$$Parcelable on each call; the registry holds
 * one instance of this factory under RestImageScreen.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestImageScreen;
import com.lantatia.tvshowtime.model.RestImageScreen$$Parcelable;

final class Parceler$$Parcels$RestImageScreen$$Parcelable$$0 implements Parcels.ParcelableFactory<RestImageScreen> {
    public RestImageScreen$$Parcelable buildParcelable(RestImageScreen restImageScreen) {
        return new RestImageScreen$$Parcelable(restImageScreen);
    }
}
