/*
 * Carries a RestUserCreditCard through an Android Parcel, writing its fields in a fixed order and
 * reading them back in the same order. RestUserAddress$$Parcelable writes the billing address
 * inline with the same IdentityCollection, so an address already written in this pass appears only
 * as a key and is rebuilt as the shared instance. Nullable Integer and Boolean fields carry a -1
 * marker for null, or 1 followed by the value. The transient card object and the selection flag
 * are not written.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestUserCreditCard$$Parcelable
    implements Parcelable, ParcelWrapper<RestUserCreditCard>
{

    private RestUserCreditCard restUserCreditCard$$0;
    public final static Parcelable.Creator<RestUserCreditCard$$Parcelable> CREATOR = new Parcelable.Creator<RestUserCreditCard$$Parcelable>() {


        public RestUserCreditCard$$Parcelable createFromParcel(Parcel parcel) {
            return new RestUserCreditCard$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestUserCreditCard$$Parcelable[] newArray(int size) {
            return new RestUserCreditCard$$Parcelable[size] ;
        }

    }
    ;

    public RestUserCreditCard$$Parcelable(RestUserCreditCard card) {
        restUserCreditCard$$0 = card;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(restUserCreditCard$$0, parcel, flags, new IdentityCollection());
    }

    public int describeContents() {
        return  0;
    }

    /**
     * A card already recorded in this collection is written as its key alone.
     */
    public static void write(RestUserCreditCard card, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap .getKey(card);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityMap .put(card));
            parcel .writeString(card .last_four);
            // Month 7 writes 1 then 7; a null month writes only -1, and read turns any negative
            // marker back into null.
            if (card .exp_month == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(card .exp_month);
            }
            parcel .writeString(card .card_type_image);
            // Must stay at the same position as the address read in read, because the nested
            // record's key and fields sit between this card's fields.
            RestUserAddress$$Parcelable.write(card .billing_address, parcel, flags, identityMap);
            parcel .writeInt(card .id);
            if (card .exp_year == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(card .exp_year);
            }
            if (card .is_default == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt((card .is_default?1 :0));
            }
            parcel .writeString(card .card_type);
            parcel .writeString(card .result);
            parcel .writeString(card .message);
        }
    }

    public RestUserCreditCard getParcel() {
        return restUserCreditCard$$0;
    }

    /**
     * A known key returns the stored card, and a key still reserved throws
     * ParcelerRuntimeException.
     */
    public static RestUserCreditCard read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel .readInt();
        if (identityMap .containsKey(key)) {
            if (identityMap .isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestUserCreditCard) identityMap .get(key));
        } else {
            // The card is registered under a reserved key first, then under the stream's key once
            // every field, the nested address included, has been read.
            int reservedKey = identityMap .reserve();
            RestUserCreditCard card = new RestUserCreditCard();
            identityMap .put(reservedKey, card);
            card .last_four = parcel .readString();
            int expMonthFlag = parcel .readInt();
            card .exp_month = (expMonthFlag <0?null :parcel .readInt());
            card .card_type_image = parcel .readString();
            card .billing_address = RestUserAddress$$Parcelable.read(parcel, identityMap);
            card .id = parcel .readInt();
            int expYearFlag = parcel .readInt();
            card .exp_year = (expYearFlag <0?null :parcel .readInt());
            int defaultFlag = parcel .readInt();
            // A stored 1 reads as true and any other int as false.
            card .is_default = (defaultFlag <0?null :parcel .readInt()==1);
            card .card_type = parcel .readString();
            card .result = parcel .readString();
            card .message = parcel .readString();
            identityMap .put(key, card);
            return card;
        }
    }

}
