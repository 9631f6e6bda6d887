/*
 * Moves a RestVideo through an Android Parcel as an identity key followed by duration as an int
 * and then five strings. The static write and read take an IdentityCollection so a caller holding
 * one can share it. writeToParcel and CREATOR each start an empty collection.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestVideo. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestVideo$$Parcelable
    implements Parcelable, ParcelWrapper<RestVideo>
{

    public final static Parcelable.Creator<RestVideo$$Parcelable> CREATOR = new Creator<RestVideo$$Parcelable>() {


        public RestVideo$$Parcelable createFromParcel(Parcel parcel) {
            return new RestVideo$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestVideo$$Parcelable[] newArray(int size) {
            return new RestVideo$$Parcelable[size] ;
        }

    }
    ;
    private RestVideo restVideo$$0;

    public RestVideo$$Parcelable(RestVideo restVideo$$2) {
        restVideo$$0 = restVideo$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restVideo$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * An object already in the collection writes only its key. A new one writes a fresh key and
     * then its fields.
     */
    public static void write(RestVideo restVideo$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restVideo$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restVideo$$1));
            // This order (duration, thumbnail, fhd, id, hd, url) is not the order the fields are
            // declared in RestVideo, and read must keep exactly this order. Because the last five
            // are all strings, swapping any two would put one url in another field without any
            // error. duration is a primitive int, so it needs no null marker.
            parcel$$0 .writeInt(restVideo$$1 .duration);
            parcel$$0 .writeString(restVideo$$1 .thumbnail);
            parcel$$0 .writeString(restVideo$$1 .fhd);
            parcel$$0 .writeString(restVideo$$1 .id);
            parcel$$0 .writeString(restVideo$$1 .hd);
            parcel$$0 .writeString(restVideo$$1 .url);
        }
    }

    /**
     * Consumes key, duration, thumbnail, fhd, id, hd, url, in the order write produced them.
     */
    public static RestVideo read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestVideo) identityMap$$1 .get(identity$$1));
        }
        // Registering under a reservation first lets a reference to a still-reserved key be caught
        // by the check above.
        int reservation$$0 = identityMap$$1 .reserve();
        RestVideo restVideo$$3 = new RestVideo();
        identityMap$$1 .put(reservation$$0, restVideo$$3);
        restVideo$$3 .duration = parcel$$1 .readInt();
        restVideo$$3 .thumbnail = parcel$$1 .readString();
        restVideo$$3 .fhd = parcel$$1 .readString();
        restVideo$$3 .id = parcel$$1 .readString();
        restVideo$$3 .hd = parcel$$1 .readString();
        restVideo$$3 .url = parcel$$1 .readString();
        // Maps the written key to the finished video, so later repeats of that key in the same
        // collection return this instance.
        identityMap$$1 .put(identity$$1, restVideo$$3);
        return restVideo$$3;
    }


    public RestVideo getParcel() {
        return restVideo$$0;
    }

}
