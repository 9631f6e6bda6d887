/*
 * Carries a RestObject through an Android Parcel as an integer identity key followed by id and
 * then type. writeToParcel and CREATOR each start an empty IdentityCollection and pass it to the
 * static write and read. Another wrapper can call these with its own collection, so an object
 * reached twice in one parcel is written in full once and comes back as one shared instance.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestObject. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestObject$$Parcelable
    implements Parcelable, ParcelWrapper<RestObject>
{

    /**
     * Android's Parcel machinery looks up this public static CREATOR field by name, so the name
     * must stay. createFromParcel wraps the object that read rebuilds from a new, empty identity
     * collection.
     */
    public final static Parcelable.Creator<RestObject$$Parcelable> CREATOR = new Creator<RestObject$$Parcelable>() {


        public RestObject$$Parcelable createFromParcel(Parcel parcel) {
            return new RestObject$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestObject$$Parcelable[] newArray(int size) {
            return new RestObject$$Parcelable[size] ;
        }

    }
    ;
    private RestObject restObject$$0;

    public RestObject$$Parcelable(RestObject restObject$$2) {
        restObject$$0 = restObject$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restObject$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * When getKey gives -1, the object has not been written yet into this collection. put assigns
     * it a new key, and that key is written ahead of id and type. Otherwise only the known key is
     * written. For example, the same RestObject written twice with one collection costs key, id
     * and type the first time and just the key the second time.
     */
    public static void write(RestObject restObject$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restObject$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restObject$$1));
            parcel$$0 .writeString(restObject$$1 .id);
            parcel$$0 .writeString(restObject$$1 .type);
        }
    }

    /**
     * Must consume exactly what write produced, in the same order: the key, then id, then type.
     */
    public static RestObject read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestObject) identityMap$$1 .get(identity$$1));
        }
        // The new instance is registered under a reservation before its fields are read. A key
        // still held as reserved throws above instead of returning a half-built object. The final
        // put maps the written key to the finished instance, so later repeats of that key return
        // it.
        int reservation$$0 = identityMap$$1 .reserve();
        RestObject restObject$$3 = new RestObject();
        identityMap$$1 .put(reservation$$0, restObject$$3);
        restObject$$3 .id = parcel$$1 .readString();
        restObject$$3 .type = parcel$$1 .readString();
        identityMap$$1 .put(identity$$1, restObject$$3);
        return restObject$$3;
    }


    public RestObject getParcel() {
        return restObject$$0;
    }

}
