/*
 * Carries a RestTrackingProperty, a name and value pair, through an Android Parcel behind an
 * identity key. CREATOR and writeToParcel use it directly, each with its own IdentityCollection.
 * RestTrackingFilter$$Parcelable also calls the static write and read with the filter's
 * collection, which is why both are static and take the collection as a parameter.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestTrackingProperty. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestTrackingProperty$$Parcelable
    implements Parcelable, ParcelWrapper<RestTrackingProperty>
{

    public final static Parcelable.Creator<RestTrackingProperty$$Parcelable> CREATOR = new Creator<RestTrackingProperty$$Parcelable>() {


        public RestTrackingProperty$$Parcelable createFromParcel(Parcel parcel) {
            return new RestTrackingProperty$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestTrackingProperty$$Parcelable[] newArray(int size) {
            return new RestTrackingProperty$$Parcelable[size] ;
        }

    }
    ;
    private RestTrackingProperty restTrackingProperty$$0;

    public RestTrackingProperty$$Parcelable(RestTrackingProperty restTrackingProperty$$2) {
        restTrackingProperty$$0 = restTrackingProperty$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restTrackingProperty$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A first occurrence writes a new key, then name, then value; a repeat writes only its key.
     * For example, a filter whose list holds the same property object twice writes key, name and
     * value for the first entry and just the key for the second.
     */
    public static void write(RestTrackingProperty restTrackingProperty$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restTrackingProperty$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restTrackingProperty$$1));
            parcel$$0 .writeString(restTrackingProperty$$1 .name);
            parcel$$0 .writeString(restTrackingProperty$$1 .value);
        }
    }

    /**
     * Mirrors write. A key already fully registered returns the existing instance, so in the
     * example above the filter's list is read back holding one object twice.
     */
    public static RestTrackingProperty read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestTrackingProperty) identityMap$$1 .get(identity$$1));
        }
        // The empty instance is placed under a reservation before its strings are read. The
        // written key is mapped to it only once both fields are filled.
        int reservation$$0 = identityMap$$1 .reserve();
        RestTrackingProperty restTrackingProperty$$3 = new RestTrackingProperty();
        identityMap$$1 .put(reservation$$0, restTrackingProperty$$3);
        restTrackingProperty$$3 .name = parcel$$1 .readString();
        restTrackingProperty$$3 .value = parcel$$1 .readString();
        identityMap$$1 .put(identity$$1, restTrackingProperty$$3);
        return restTrackingProperty$$3;
    }


    /**
     * Returns the object given to the constructor, or the one read rebuilt when CREATOR made this
     * wrapper.
     */
    public RestTrackingProperty getParcel() {
        return restTrackingProperty$$0;
    }

}
