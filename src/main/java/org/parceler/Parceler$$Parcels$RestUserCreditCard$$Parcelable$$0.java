/*
 * Wraps a RestUserCreditCard in a new RestUserCreditCard$$Parcelable on every call; the registry
 * holds one instance of this factory under RestUserCreditCard.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestUserCreditCard;
import com.lantatia.tvshowtime.model.RestUserCreditCard$$Parcelable;

final class Parceler$$Parcels$RestUserCreditCard$$Parcelable$$0 implements Parcels.ParcelableFactory<RestUserCreditCard> {
    public RestUserCreditCard$$Parcelable buildParcelable(RestUserCreditCard restUserCreditCard) {
        return new RestUserCreditCard$$Parcelable(restUserCreditCard);
    }
}
