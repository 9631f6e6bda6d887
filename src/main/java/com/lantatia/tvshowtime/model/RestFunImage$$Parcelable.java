/*
 * Carries a RestFunImage through an Android Parcel. For an instance new to the parcel, write sends
 * an identity key and then its strings, its nullable float width and height, its has_drawing
 * boolean, its nullable position and its quotes list. read consumes the same values in the same
 * order. The IdentityCollection given to write and read records which instances the parcel already
 * holds, so a repeated instance becomes just its key.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestFunImage. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestFunImage$$Parcelable
    implements Parcelable, ParcelWrapper<RestFunImage>
{

    public final static Parcelable.Creator<RestFunImage$$Parcelable> CREATOR = new Creator<RestFunImage$$Parcelable>() {


        public RestFunImage$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per call keeps keys from matching across parcels.
            return new RestFunImage$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestFunImage$$Parcelable[] newArray(int size) {
            return new RestFunImage$$Parcelable[size] ;
        }

    }
    ;
    private RestFunImage restFunImage$$0;

    public RestFunImage$$Parcelable(RestFunImage restFunImage$$2) {
        restFunImage$$0 = restFunImage$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restFunImage$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestFunImage restFunImage$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        // A key other than -1 means the image was already written in this parcel, so only the key
        // is written. Otherwise put assigns a key that precedes the fields.
        int identity$$0 = identityMap$$0 .getKey(restFunImage$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restFunImage$$1));
            parcel$$0 .writeString(restFunImage$$1 .name);
            parcel$$0 .writeString(restFunImage$$1 .image);
            parcel$$0 .writeString(restFunImage$$1 .drawnImageData);
            // The null flag is an int even for a float field: a width of 320.5 becomes int 1 then
            // float 320.5, and null becomes -1 alone.
            if (restFunImage$$1 .width == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeFloat(restFunImage$$1 .width);
            }
            // has_drawing is a primitive boolean, so it takes one int, 1 or 0, with no null flag.
            parcel$$0 .writeInt((restFunImage$$1 .has_drawing?1 :0));
            parcel$$0 .writeString(restFunImage$$1 .id);
            if (restFunImage$$1 .position == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restFunImage$$1 .position);
            }
            parcel$$0 .writeString(restFunImage$$1 .type);
            if (restFunImage$$1 .height == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeFloat(restFunImage$$1 .height);
            }
            // The size doubles as the null marker: null writes -1, an empty list writes 0, and
            // three quotes write 3 followed by three strings.
            if (restFunImage$$1 .quotes == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(restFunImage$$1 .quotes .size());
                for (String item$$1 : restFunImage$$1 .quotes) {
                    parcel$$0 .writeString(item$$1);
                }
            }
        }
    }

    public static RestFunImage read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestFunImage) identityMap$$1 .get(identity$$1));
        }
        // The empty instance is put under a reserved key before its fields are read, and the final
        // put maps the key from the parcel to it.
        int reservation$$0 = identityMap$$1 .reserve();
        RestFunImage restFunImage$$3 = new RestFunImage();
        identityMap$$1 .put(reservation$$0, restFunImage$$3);
        restFunImage$$3 .name = parcel$$1 .readString();
        restFunImage$$3 .image = parcel$$1 .readString();
        restFunImage$$3 .drawnImageData = parcel$$1 .readString();
        // The int flag is read first and the float only when the flag is not negative, mirroring
        // write.
        restFunImage$$3 .width = parcel$$1 .readInt() < 0?null:parcel$$1 .readFloat();
        restFunImage$$3 .has_drawing = (parcel$$1 .readInt() == 1);
        restFunImage$$3 .id = parcel$$1 .readString();
        restFunImage$$3 .position = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        restFunImage$$3 .type = parcel$$1 .readString();
        restFunImage$$3 .height = parcel$$1 .readInt() < 0?null:parcel$$1 .readFloat();
        int int$$2 = parcel$$1 .readInt();
        java.util.ArrayList<String> list$$3;
        // A negative count restores null and zero restores an empty list, so the two stay distinct
        // after the round trip.
        if (int$$2 < 0) {
            list$$3 = null;
        } else {
            list$$3 = new java.util.ArrayList<String>(int$$2);
            for (int int$$4 = 0; (int$$4<int$$2); int$$4 ++) {
                list$$3 .add(parcel$$1 .readString());
            }
        }
        restFunImage$$3 .quotes = list$$3;
        identityMap$$1 .put(identity$$1, restFunImage$$3);
        return restFunImage$$3;
    }


    public RestFunImage getParcel() {
        return restFunImage$$0;
    }

}
