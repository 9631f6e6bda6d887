/*
 * Carries a RestUserAddress across an Android Parcel by writing its fields in a fixed order and
 * reading them back in that same order. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read. Other wrappers call those static
 * methods with their own collection, so an address met twice in one pass is written once and
 * rebuilt as one shared instance. Each record begins with an int key: a known key refers back to
 * an earlier object, and otherwise the fields follow.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestUserAddress$$Parcelable
    implements Parcelable, ParcelWrapper<RestUserAddress>
{

    private RestUserAddress restUserAddress$$0;
    /**
     * Android calls createFromParcel to rebuild the wrapper; because each call gets a new
     * IdentityCollection, instance sharing reaches only within one unparcelled object graph.
     */
    public final static Parcelable.Creator<RestUserAddress$$Parcelable> CREATOR = new Parcelable.Creator<RestUserAddress$$Parcelable>() {


        public RestUserAddress$$Parcelable createFromParcel(Parcel parcel) {
            return new RestUserAddress$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestUserAddress$$Parcelable[] newArray(int size) {
            return new RestUserAddress$$Parcelable[size] ;
        }

    }
    ;

    public RestUserAddress$$Parcelable(RestUserAddress address) {
        restUserAddress$$0 = address;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(restUserAddress$$0, parcel, flags, new IdentityCollection());
    }

    public int describeContents() {
        return  0;
    }

    /**
     * getKey returns -1 for an address not yet recorded in this collection; an address already
     * recorded is written as its key alone, with no fields.
     */
    public static void write(RestUserAddress address, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap .getKey(address);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            // put records the address and yields the key that is written first, so read can file
            // the rebuilt object under the same key.
            parcel .writeInt(identityMap .put(address));
            parcel .writeString(address .country);
            parcel .writeString(address .first_line);
            parcel .writeString(address .city);
            // Nullable boxed values use a marker int: null writes -1 and nothing more, while a
            // value writes 1 and then the value, so 4.5f becomes 1 followed by 4.5f.
            if (address .shipping_cost == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeFloat(address .shipping_cost);
            }
            if (address .is_default == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt((address .is_default?1 :0));
            }
            parcel .writeString(address .zip_code);
            parcel .writeString(address .second_line);
            parcel .writeString(address .country_iso_code);
            parcel .writeString(address .estimated_shipping_date);
            parcel .writeString(address .name);
            parcel .writeString(address .nickname);
            parcel .writeString(address .phone_number);
            // id is a primitive, so it is written directly with no null marker.
            parcel .writeInt(address .id);
            parcel .writeString(address .state);
            parcel .writeString(address .email);
            parcel .writeString(address .result);
            parcel .writeString(address .message);
        }
    }

    public RestUserAddress getParcel() {
        return restUserAddress$$0;
    }

    /**
     * Must consume values in exactly the order write emits them, or every later field shifts.
     */
    public static RestUserAddress read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel .readInt();
        // A known key returns the object already built, while a key still marked as reserved
        // throws ParcelerRuntimeException instead.
        if (identityMap .containsKey(key)) {
            if (identityMap .isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestUserAddress) identityMap .get(key));
        } else {
            // The new instance is registered under a reserved key before its fields are read, and
            // is stored under the stream's key once complete, so later references to that key
            // resolve to it.
            int reservedKey = identityMap .reserve();
            RestUserAddress address = new RestUserAddress();
            identityMap .put(reservedKey, address);
            address .country = parcel .readString();
            address .first_line = parcel .readString();
            address .city = parcel .readString();
            int shippingCostFlag = parcel .readInt();
            address .shipping_cost = (shippingCostFlag <0?null :parcel .readFloat());
            int defaultFlag = parcel .readInt();
            // A negative marker leaves the flag null; otherwise a stored 1 reads as true and any
            // other int as false.
            address .is_default = (defaultFlag <0?null :parcel .readInt()==1);
            address .zip_code = parcel .readString();
            address .second_line = parcel .readString();
            address .country_iso_code = parcel .readString();
            address .estimated_shipping_date = parcel .readString();
            address .name = parcel .readString();
            address .nickname = parcel .readString();
            address .phone_number = parcel .readString();
            address .id = parcel .readInt();
            address .state = parcel .readString();
            address .email = parcel .readString();
            address .result = parcel .readString();
            address .message = parcel .readString();
            identityMap .put(key, address);
            return address;
        }
    }

}
