/*
 * Carries a RestImage through an Android Parcel. For an image new to the parcel, write sends an
 * identity key and then its nullable width and id, its url and its nullable height. read takes
 * them back in that order. Other wrappers, such as RestExtendedContent's for cover_size, call
 * write and read directly with their own IdentityCollection, so an image shared within one parcel
 * is written once.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestImage. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestImage$$Parcelable
    implements Parcelable, ParcelWrapper<RestImage>
{

    public final static Parcelable.Creator<RestImage$$Parcelable> CREATOR = new Creator<RestImage$$Parcelable>() {


        public RestImage$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per call keeps keys from one parcel apart from another's.
            return new RestImage$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestImage$$Parcelable[] newArray(int size) {
            return new RestImage$$Parcelable[size] ;
        }

    }
    ;
    private RestImage restImage$$0;

    public RestImage$$Parcelable(RestImage restImage$$2) {
        restImage$$0 = restImage$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restImage$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestImage restImage$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an image not yet written; put then assigns the key written ahead
        // of the fields, and a repeat is written as its key alone.
        int identity$$0 = identityMap$$0 .getKey(restImage$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restImage$$1));
            // Each nullable Integer is a flag then the value: a width of 640 is written as 1, 640,
            // and null as -1 alone, so read must check the flag first.
            if (restImage$$1 .width == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restImage$$1 .width);
            }
            if (restImage$$1 .id == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restImage$$1 .id);
            }
            parcel$$0 .writeString(restImage$$1 .url);
            if (restImage$$1 .height == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restImage$$1 .height);
            }
        }
    }

    public static RestImage read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestImage) identityMap$$1 .get(identity$$1));
        }
        // The empty image is put under a reserved key before its fields are read, and the final
        // put maps the key read from the parcel to it.
        int reservation$$0 = identityMap$$1 .reserve();
        RestImage restImage$$3 = new RestImage();
        identityMap$$1 .put(reservation$$0, restImage$$3);
        restImage$$3 .width = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        restImage$$3 .id = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        restImage$$3 .url = parcel$$1 .readString();
        restImage$$3 .height = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        identityMap$$1 .put(identity$$1, restImage$$3);
        return restImage$$3;
    }


    public RestImage getParcel() {
        return restImage$$0;
    }

}
