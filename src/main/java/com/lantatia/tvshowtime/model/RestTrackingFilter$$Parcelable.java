/*
 * Writes and reads a RestTrackingFilter through an Android Parcel. The layout is an identity key,
 * name, the nullable enabled flag, then the properties list. Each property is handed to
 * RestTrackingProperty$$Parcelable's static write or read with the same IdentityCollection.
 * Sharing that collection across the nested calls means a property object that appears twice is
 * written in full once and is read back as one shared object. writeToParcel and CREATOR each begin
 * with a fresh collection.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestTrackingFilter. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestTrackingFilter$$Parcelable
    implements Parcelable, ParcelWrapper<RestTrackingFilter>
{

    public final static Parcelable.Creator<RestTrackingFilter$$Parcelable> CREATOR = new Creator<RestTrackingFilter$$Parcelable>() {


        public RestTrackingFilter$$Parcelable createFromParcel(Parcel parcel) {
            return new RestTrackingFilter$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestTrackingFilter$$Parcelable[] newArray(int size) {
            return new RestTrackingFilter$$Parcelable[size] ;
        }

    }
    ;
    private RestTrackingFilter restTrackingFilter$$0;

    public RestTrackingFilter$$Parcelable(RestTrackingFilter restTrackingFilter$$2) {
        restTrackingFilter$$0 = restTrackingFilter$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restTrackingFilter$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestTrackingFilter restTrackingFilter$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restTrackingFilter$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restTrackingFilter$$1));
            parcel$$0 .writeString(restTrackingFilter$$1 .name);
            // enabled is written as -1 for null, or as 1 followed by 1 for true or 0 for false.
            if (restTrackingFilter$$1 .enabled == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(((restTrackingFilter$$1 .enabled)?1 :0));
            }
            // The list is a count followed by that many elements, and -1 stands for a null list.
            // This keeps null and empty apart: an empty list writes only 0.
            if (restTrackingFilter$$1 .properties == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(restTrackingFilter$$1 .properties .size());
                for (RestTrackingProperty item$$1 : restTrackingFilter$$1 .properties) {
                    // Each element goes through the property wrapper's static write with this same
                    // identity map, so keys stay unique across the whole nested record.
                    RestTrackingProperty$$Parcelable.write(item$$1, parcel$$0, flags$$0, identityMap$$0);
                }
            }
        }
    }

    public static RestTrackingFilter read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestTrackingFilter) identityMap$$1 .get(identity$$1));
        }
        // The filter is registered under a reservation before its nested properties are read. A
        // property record that names a still-reserved key stops with the exception above.
        int reservation$$0 = identityMap$$1 .reserve();
        RestTrackingFilter restTrackingFilter$$3 = new RestTrackingFilter();
        identityMap$$1 .put(reservation$$0, restTrackingFilter$$3);
        restTrackingFilter$$3 .name = parcel$$1 .readString();
        // The second int is read only after a non-negative marker, matching the one-or-two-int
        // layout of write.
        restTrackingFilter$$3 .enabled = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt() == 1;
        // A negative count yields a null list. Otherwise an ArrayList sized to the count is filled
        // by reading that many property records in order. For example, a count of 2 reads two
        // records, each with its own key and, on first occurrence, name and value, before the
        // filter is mapped under its key.
        int int$$2 = parcel$$1 .readInt();
        java.util.ArrayList<RestTrackingProperty> list$$3;
        if (int$$2 < 0) {
            list$$3 = null;
        } else {
            list$$3 = new java.util.ArrayList<RestTrackingProperty>(int$$2);
            for (int int$$4 = 0; (int$$4<int$$2); int$$4 ++) {
                list$$3 .add(RestTrackingProperty$$Parcelable.read(parcel$$1, identityMap$$1));
            }
        }
        restTrackingFilter$$3 .properties = list$$3;
        identityMap$$1 .put(identity$$1, restTrackingFilter$$3);
        return restTrackingFilter$$3;
    }


    public RestTrackingFilter getParcel() {
        return restTrackingFilter$$0;
    }

}
