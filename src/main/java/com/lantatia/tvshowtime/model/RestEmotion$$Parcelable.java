/*
 * Moves a RestEmotion across an Android Parcel in three fields: the boxed times_felt behind a -1
 * or 1 marker, then name as a bare string, then id as a bare int. write and read follow this same
 * order. An emotion already written in the same collection is stored again only as its key, and
 * read returns the object already built for that key.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestEmotion. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestEmotion$$Parcelable
    implements Parcelable, ParcelWrapper<RestEmotion>
{

    public final static Parcelable.Creator<RestEmotion$$Parcelable> CREATOR = new Creator<RestEmotion$$Parcelable>() {


        public RestEmotion$$Parcelable createFromParcel(Parcel parcel) {
            return new RestEmotion$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestEmotion$$Parcelable[] newArray(int size) {
            return new RestEmotion$$Parcelable[size] ;
        }

    }
    ;
    private RestEmotion restEmotion$$0;

    public RestEmotion$$Parcelable(RestEmotion restEmotion$$2) {
        restEmotion$$0 = restEmotion$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restEmotion$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestEmotion restEmotion$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restEmotion$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restEmotion$$1));
            // For times_felt 3 the parcel gets 1 then 3. For null it gets only -1, and read then
            // leaves times_felt null, which getTimesFelt shows as 0.
            if (restEmotion$$1 .times_felt == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restEmotion$$1 .times_felt);
            }
            parcel$$0 .writeString(restEmotion$$1 .name);
            // id is a primitive int, always written with no marker.
            parcel$$0 .writeInt(restEmotion$$1 .id);
        }
    }

    public static RestEmotion read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is reserved but not yet filled means this emotion is still being read
            // further up, so an exception is thrown instead.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestEmotion) identityMap$$1 .get(identity$$1));
        }
        int reservation$$0 = identityMap$$1 .reserve();
        RestEmotion restEmotion$$3 = new RestEmotion();
        identityMap$$1 .put(reservation$$0, restEmotion$$3);
        // The reads must match write's order (times_felt, name, id), or id would be taken from the
        // bytes of another field.
        restEmotion$$3 .times_felt = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        restEmotion$$3 .name = parcel$$1 .readString();
        restEmotion$$3 .id = parcel$$1 .readInt();
        // The emotion is filed under the parcel's key so a repeat of that key returns this object.
        identityMap$$1 .put(identity$$1, restEmotion$$3);
        return restEmotion$$3;
    }


    public RestEmotion getParcel() {
        return restEmotion$$0;
    }

}
