/*
 * Moves a RestStatDimensionValue through an Android Parcel as its identity key followed by x, y
 * and the nullable highlighted flag. The static write and read take an IdentityCollection, so a
 * caller holding one can share it and repeated references in one parcel are written once and read
 * back as one instance. writeToParcel and CREATOR each begin with an empty collection.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestStatDimensionValue. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestStatDimensionValue$$Parcelable
    implements Parcelable, ParcelWrapper<RestStatDimensionValue>
{

    public final static Parcelable.Creator<RestStatDimensionValue$$Parcelable> CREATOR = new Creator<RestStatDimensionValue$$Parcelable>() {


        public RestStatDimensionValue$$Parcelable createFromParcel(Parcel parcel) {
            return new RestStatDimensionValue$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestStatDimensionValue$$Parcelable[] newArray(int size) {
            return new RestStatDimensionValue$$Parcelable[size] ;
        }

    }
    ;
    private RestStatDimensionValue restStatDimensionValue$$0;

    public RestStatDimensionValue$$Parcelable(RestStatDimensionValue restStatDimensionValue$$2) {
        restStatDimensionValue$$0 = restStatDimensionValue$$2;
    }


    /**
     * Nothing in this layout is a file descriptor, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restStatDimensionValue$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A first occurrence writes a new key, then x, y and the flag. A repeat writes only its
     * existing key.
     */
    public static void write(RestStatDimensionValue restStatDimensionValue$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restStatDimensionValue$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restStatDimensionValue$$1));
            parcel$$0 .writeString(restStatDimensionValue$$1 .x);
            parcel$$0 .writeString(restStatDimensionValue$$1 .y);
            // The Boolean takes one or two ints: -1 alone for null, otherwise 1 as a presence
            // marker followed by 1 for true or 0 for false. For example, highlighted = false
            // writes 1, 0, and null writes just -1.
            if (restStatDimensionValue$$1 .highlighted == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(((restStatDimensionValue$$1 .highlighted)?1 :0));
            }
        }
    }

    public static RestStatDimensionValue read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestStatDimensionValue) identityMap$$1 .get(identity$$1));
        }
        // Registering the empty instance under a reservation before reading its fields lets a
        // reference back to a still-reserved key be caught by the check above.
        int reservation$$0 = identityMap$$1 .reserve();
        RestStatDimensionValue restStatDimensionValue$$3 = new RestStatDimensionValue();
        identityMap$$1 .put(reservation$$0, restStatDimensionValue$$3);
        restStatDimensionValue$$3 .x = parcel$$1 .readString();
        restStatDimensionValue$$3 .y = parcel$$1 .readString();
        // The first readInt is the marker, and a second int is read only when the marker is not
        // negative. For 1, 0 the result is false; for -1 it is null and nothing more is consumed.
        // Reading x and y after this instead would misalign every field.
        restStatDimensionValue$$3 .highlighted = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt() == 1;
        // Only now is the written key mapped to the finished instance, so later repeats of the key
        // return this same object.
        identityMap$$1 .put(identity$$1, restStatDimensionValue$$3);
        return restStatDimensionValue$$3;
    }


    public RestStatDimensionValue getParcel() {
        return restStatDimensionValue$$0;
    }

}
