/*
 * Carries a RestExtendedContent through an Android Parcel. write sends an identity key and, the
 * first time an instance is met, its eight strings plus its cover_size image and recommended show
 * through their own wrappers. read takes them back in exactly that order. The IdentityCollection
 * is shared with the nested RestImage and RestShow wrappers, so an image or show referenced twice
 * in the same parcel is written once.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestExtendedContent. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestExtendedContent$$Parcelable
    implements Parcelable, ParcelWrapper<RestExtendedContent>
{

    public final static Parcelable.Creator<RestExtendedContent$$Parcelable> CREATOR = new Creator<RestExtendedContent$$Parcelable>() {


        public RestExtendedContent$$Parcelable createFromParcel(Parcel parcel) {
            // Each read starts an empty IdentityCollection, so keys from an earlier parcel cannot
            // match.
            return new RestExtendedContent$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestExtendedContent$$Parcelable[] newArray(int size) {
            return new RestExtendedContent$$Parcelable[size] ;
        }

    }
    ;
    private RestExtendedContent restExtendedContent$$0;

    public RestExtendedContent$$Parcelable(RestExtendedContent restExtendedContent$$2) {
        restExtendedContent$$0 = restExtendedContent$$2;
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restExtendedContent$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestExtendedContent restExtendedContent$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        // A result of -1 from getKey means the instance is new to this parcel: put assigns it a
        // key, which is written before its fields, while a known instance is written as its key
        // alone.
        int identity$$0 = identityMap$$0 .getKey(restExtendedContent$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restExtendedContent$$1));
            // writeString accepts null and readString gives it back as null, so these string
            // fields need no flag of their own. The order here, not the field order in
            // RestExtendedContent, is what read must mirror.
            parcel$$0 .writeString(restExtendedContent$$1 .cover);
            parcel$$0 .writeString(restExtendedContent$$1 .overview);
            RestImage$$Parcelable.write(restExtendedContent$$1 .cover_size, parcel$$0, flags$$0, identityMap$$0);
            parcel$$0 .writeString(restExtendedContent$$1 .logo);
            parcel$$0 .writeString(restExtendedContent$$1 .title);
            parcel$$0 .writeString(restExtendedContent$$1 .blog);
            parcel$$0 .writeString(restExtendedContent$$1 .value);
            parcel$$0 .writeString(restExtendedContent$$1 .attached_media);
            parcel$$0 .writeString(restExtendedContent$$1 .url);
            RestShow$$Parcelable.write(restExtendedContent$$1 .recommended_show, parcel$$0, flags$$0, identityMap$$0);
        }
    }

    public static RestExtendedContent read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is still only reserved stops reading with an exception, while a key
            // already filled returns the instance built earlier.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestExtendedContent) identityMap$$1 .get(identity$$1));
        }
        // The new instance is put under a reserved key before its fields are read, and the final
        // put maps the key read from the parcel to it.
        int reservation$$0 = identityMap$$1 .reserve();
        RestExtendedContent restExtendedContent$$3 = new RestExtendedContent();
        identityMap$$1 .put(reservation$$0, restExtendedContent$$3);
        restExtendedContent$$3 .cover = parcel$$1 .readString();
        restExtendedContent$$3 .overview = parcel$$1 .readString();
        restExtendedContent$$3 .cover_size = RestImage$$Parcelable.read(parcel$$1, identityMap$$1);
        restExtendedContent$$3 .logo = parcel$$1 .readString();
        restExtendedContent$$3 .title = parcel$$1 .readString();
        restExtendedContent$$3 .blog = parcel$$1 .readString();
        restExtendedContent$$3 .value = parcel$$1 .readString();
        restExtendedContent$$3 .attached_media = parcel$$1 .readString();
        restExtendedContent$$3 .url = parcel$$1 .readString();
        // recommended_show is read last, matching its place last in write; reordering either side
        // shifts every later value.
        restExtendedContent$$3 .recommended_show = RestShow$$Parcelable.read(parcel$$1, identityMap$$1);
        identityMap$$1 .put(identity$$1, restExtendedContent$$3);
        return restExtendedContent$$3;
    }


    public RestExtendedContent getParcel() {
        return restExtendedContent$$0;
    }

}
