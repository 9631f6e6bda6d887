/*
 * Moves a RestCaptionableImage across an Android Parcel. write and read use the same identity
 * scheme and field order. Only the nine stored fields are written. The editing state (captions,
 * stickers, selected, clicked, editMode) never enters the parcel, so an image read back has null
 * captions and stickers and false flags from the no-argument constructor. The strings are written
 * bare, boxed numbers get a -1 or 1 marker, and quotes goes in as a counted list.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestCaptionableImage. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestCaptionableImage$$Parcelable
    implements Parcelable, ParcelWrapper<RestCaptionableImage>
{

    public final static Parcelable.Creator<RestCaptionableImage$$Parcelable> CREATOR = new Creator<RestCaptionableImage$$Parcelable>() {


        public RestCaptionableImage$$Parcelable createFromParcel(Parcel parcel) {
            return new RestCaptionableImage$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestCaptionableImage$$Parcelable[] newArray(int size) {
            return new RestCaptionableImage$$Parcelable[size] ;
        }

    }
    ;
    private RestCaptionableImage restCaptionableImage$$0;

    public RestCaptionableImage$$Parcelable(RestCaptionableImage restCaptionableImage$$2) {
        restCaptionableImage$$0 = restCaptionableImage$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restCaptionableImage$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestCaptionableImage restCaptionableImage$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        // An image already written with this collection is written again only as its key, and read
        // maps that key back to the same object.
        int identity$$0 = identityMap$$0 .getKey(restCaptionableImage$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restCaptionableImage$$1));
            // Strings have no marker, because Parcel's writeString and readString carry null
            // themselves.
            parcel$$0 .writeString(restCaptionableImage$$1 .image);
            parcel$$0 .writeString(restCaptionableImage$$1 .drawnImageData);
            if (restCaptionableImage$$1 .width == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeFloat(restCaptionableImage$$1 .width);
            }
            // has_drawing is a primitive boolean, so there is no marker: it is written as 1 or 0,
            // and read treats only 1 as true.
            parcel$$0 .writeInt((restCaptionableImage$$1 .has_drawing?1 :0));
            parcel$$0 .writeString(restCaptionableImage$$1 .id);
            if (restCaptionableImage$$1 .position == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restCaptionableImage$$1 .position);
            }
            parcel$$0 .writeString(restCaptionableImage$$1 .type);
            if (restCaptionableImage$$1 .height == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeFloat(restCaptionableImage$$1 .height);
            }
            // A list is written as its size followed by each string, with -1 standing for a null
            // list. So ["a","b"] writes 2, "a", "b", while an empty list writes 0. A null list and
            // an empty list therefore stay distinct after reading.
            if (restCaptionableImage$$1 .quotes == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(restCaptionableImage$$1 .quotes .size());
                for (String item$$1 : restCaptionableImage$$1 .quotes) {
                    parcel$$0 .writeString(item$$1);
                }
            }
        }
    }

    public static RestCaptionableImage read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved but unfilled key points to an image still being read higher up, so
            // reading cannot go on.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestCaptionableImage) identityMap$$1 .get(identity$$1));
        }
        // The new image is filed under a reservation before its fields are read, matching the
        // order in which write filed it.
        int reservation$$0 = identityMap$$1 .reserve();
        RestCaptionableImage restCaptionableImage$$3 = new RestCaptionableImage();
        identityMap$$1 .put(reservation$$0, restCaptionableImage$$3);
        restCaptionableImage$$3 .image = parcel$$1 .readString();
        restCaptionableImage$$3 .drawnImageData = parcel$$1 .readString();
        restCaptionableImage$$3 .width = parcel$$1 .readInt() < 0?null:parcel$$1 .readFloat();
        restCaptionableImage$$3 .has_drawing = (parcel$$1 .readInt() == 1);
        restCaptionableImage$$3 .id = parcel$$1 .readString();
        restCaptionableImage$$3 .position = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        restCaptionableImage$$3 .type = parcel$$1 .readString();
        restCaptionableImage$$3 .height = parcel$$1 .readInt() < 0?null:parcel$$1 .readFloat();
        // This int is the list size, or -1. A negative count gives a null list rather than an
        // empty one.
        int int$$2 = parcel$$1 .readInt();
        java.util.ArrayList<String> list$$3;
        if (int$$2 < 0) {
            list$$3 = null;
        } else {
            list$$3 = new java.util.ArrayList<String>(int$$2);
            for (int int$$4 = 0; (int$$4<int$$2); int$$4 ++) {
                list$$3 .add(parcel$$1 .readString());
            }
        }
        restCaptionableImage$$3 .quotes = list$$3;
        // The image is now filed under the key read from the parcel, so repeats of that key
        // resolve to it.
        identityMap$$1 .put(identity$$1, restCaptionableImage$$3);
        return restCaptionableImage$$3;
    }


    public RestCaptionableImage getParcel() {
        return restCaptionableImage$$0;
    }

}
