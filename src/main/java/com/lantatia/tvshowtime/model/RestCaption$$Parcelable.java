/*
 * Moves a RestCaption across an Android Parcel. createFromParcel and writeToParcel each start a
 * fresh IdentityCollection, so identity keys hold only within one top-level write or read. write
 * and read share one layout. Each boxed field gets a marker int before it: -1 for null, or 1
 * followed by the value. The primitive id and the two strings are written with no marker. A change
 * to the field order on one side must be made on the other, or every later field is read from the
 * wrong bytes.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestCaption. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestCaption$$Parcelable
    implements Parcelable, ParcelWrapper<RestCaption>
{

    public final static Parcelable.Creator<RestCaption$$Parcelable> CREATOR = new Creator<RestCaption$$Parcelable>() {


        public RestCaption$$Parcelable createFromParcel(Parcel parcel) {
            return new RestCaption$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestCaption$$Parcelable[] newArray(int size) {
            return new RestCaption$$Parcelable[size] ;
        }

    }
    ;
    private RestCaption restCaption$$0;

    public RestCaption$$Parcelable(RestCaption restCaption$$2) {
        restCaption$$0 = restCaption$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restCaption$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestCaption restCaption$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey gives -1 for a caption not yet written with this collection. Any other key means
        // it was already written, so only that key is written again and read returns the same
        // object.
        int identity$$0 = identityMap$$0 .getKey(restCaption$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            // put files the caption and returns its new key, which goes into the parcel ahead of
            // the fields.
            parcel$$0 .writeInt(identityMap$$0 .put(restCaption$$1));
            // For text_size 12.5 the parcel gets 1 then 12.5. For null it gets only -1, and read
            // then skips the float.
            if (restCaption$$1 .text_size == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeFloat(restCaption$$1 .text_size);
            }
            if (restCaption$$1 .x == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restCaption$$1 .x);
            }
            if (restCaption$$1 .width_ratio == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeFloat(restCaption$$1 .width_ratio);
            }
            if (restCaption$$1 .height_ratio == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeFloat(restCaption$$1 .height_ratio);
            }
            if (restCaption$$1 .font_scale == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeFloat(restCaption$$1 .font_scale);
            }
            if (restCaption$$1 .y == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restCaption$$1 .y);
            }
            // id is a primitive int, so it has no marker and is always written.
            parcel$$0 .writeInt(restCaption$$1 .id);
            parcel$$0 .writeString(restCaption$$1 .text);
            if (restCaption$$1 .stroke == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                // A non-null stroke is stored as marker 1, then 1 for true or 0 for false.
                parcel$$0 .writeInt(((restCaption$$1 .stroke)?1 :0));
            }
            parcel$$0 .writeString(restCaption$$1 .font_name);
        }
    }

    public static RestCaption read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        // The first int is the identity key that write put ahead of the fields.
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is reserved but not yet filled belongs to a caption still being read
            // further up the call chain. Returning it would hand out a half-built object, so
            // reading stops with an exception.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestCaption) identityMap$$1 .get(identity$$1));
        }
        // The empty caption is filed under a reserved key before any field is read, so a lookup
        // during this read finds the reservation.
        int reservation$$0 = identityMap$$1 .reserve();
        RestCaption restCaption$$3 = new RestCaption();
        identityMap$$1 .put(reservation$$0, restCaption$$3);
        // Each ternary reads the marker before the value. Java evaluates left to right, so the
        // readInt runs first, and a negative marker gives null without reading a float.
        restCaption$$3 .text_size = parcel$$1 .readInt() < 0?null:parcel$$1 .readFloat();
        restCaption$$3 .x = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        restCaption$$3 .width_ratio = parcel$$1 .readInt() < 0?null:parcel$$1 .readFloat();
        restCaption$$3 .height_ratio = parcel$$1 .readInt() < 0?null:parcel$$1 .readFloat();
        restCaption$$3 .font_scale = parcel$$1 .readInt() < 0?null:parcel$$1 .readFloat();
        restCaption$$3 .y = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        restCaption$$3 .id = parcel$$1 .readInt();
        restCaption$$3 .text = parcel$$1 .readString();
        // After a non-negative marker, only a stored 1 gives true; any other int gives false.
        restCaption$$3 .stroke = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt() == 1;
        restCaption$$3 .font_name = parcel$$1 .readString();
        // The finished caption is also filed under the key from the parcel, so a later occurrence
        // of that key returns this same object.
        identityMap$$1 .put(identity$$1, restCaption$$3);
        return restCaption$$3;
    }


    public RestCaption getParcel() {
        return restCaption$$0;
    }

}
