/*
 * Parcels a RestProductOptionValue as four fields, id, value, label1 and label2, and rebuilds it
 * in the same order. The selected and available flags are not written, so after a round trip
 * isSelected returns false and isAvailable returns true. The option wrapper calls the static write
 * and read with its own IdentityCollection, so one value object shared between an option's list
 * and its selected value is stored once.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestProductOptionValue$$Parcelable
    implements Parcelable, ParcelWrapper<RestProductOptionValue>
{

    private RestProductOptionValue restProductOptionValue$$0;
    /**
     * Top-level entry for Android: each createFromParcel reads with a fresh identity map.
     */
    public final static Parcelable.Creator<RestProductOptionValue$$Parcelable> CREATOR = new Creator<RestProductOptionValue$$Parcelable>() {


        public RestProductOptionValue$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new RestProductOptionValue$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public RestProductOptionValue$$Parcelable[] newArray(int size) {
            return new RestProductOptionValue$$Parcelable[size] ;
        }

    }
    ;

    public RestProductOptionValue$$Parcelable(RestProductOptionValue restProductOptionValue$$2) {
        restProductOptionValue$$0 = restProductOptionValue$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(restProductOptionValue$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * An instance already in the map is written as its id only; a new one gets a fresh id from
     * put, followed by its fields.
     */
    public static void write(RestProductOptionValue restProductOptionValue$$1, Parcel parcelable$$1, int flag$$0, IdentityCollection identityMap$$0) {
        int identity$$5 = identityMap$$0 .getKey(restProductOptionValue$$1);
        if ( identity$$5 != -1 ) {
            parcelable$$1 .writeInt(identity$$5);
        } else {
            parcelable$$1 .writeInt(identityMap$$0 .put(restProductOptionValue$$1));
            // id is a primitive int with no null flag, while the three strings may be null.
            parcelable$$1 .writeInt(restProductOptionValue$$1 .id);
            parcelable$$1 .writeString(restProductOptionValue$$1 .value);
            parcelable$$1 .writeString(restProductOptionValue$$1 .label1);
            parcelable$$1 .writeString(restProductOptionValue$$1 .label2);
        }
    }

    public RestProductOptionValue getParcel() {
        return restProductOptionValue$$0;
    }

    /**
     * Mirrors write: the leading int is looked up first, and only a new id is followed by field
     * data.
     */
    public static RestProductOptionValue read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$6 = parcel$$3 .readInt();
        if ( identityMap$$2 .containsKey(identity$$6) ) {
            // An id that is still only reserved ends the read with ParcelerRuntimeException.
            if ( identityMap$$2 .isReserved(identity$$6) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestProductOptionValue) identityMap$$2 .get(identity$$6));
        } else {
            // The empty instance is registered in the map before any of its fields are read.
            int reservation$$0 = identityMap$$2 .reserve();
            RestProductOptionValue restProductOptionValue$$3 = new RestProductOptionValue();
            identityMap$$2 .put(reservation$$0, restProductOptionValue$$3);
            restProductOptionValue$$3 .id = parcel$$3 .readInt();
            restProductOptionValue$$3 .value = parcel$$3 .readString();
            restProductOptionValue$$3 .label1 = parcel$$3 .readString();
            restProductOptionValue$$3 .label2 = parcel$$3 .readString();
            // Stored under the parcel's id, so later back-references return this same object.
            identityMap$$2 .put(identity$$6, restProductOptionValue$$3);
            return restProductOptionValue$$3;
        }
    }

}
