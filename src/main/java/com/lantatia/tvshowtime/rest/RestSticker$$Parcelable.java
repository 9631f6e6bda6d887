/*
 * Wraps a RestSticker so it can be passed through an Android Parcel. `write` and `read` must
 * handle the fields in exactly the same order: image, rotate, thumbnail, widthRatio,
 * flip_horizontal, shortcut, x, width, y, id, heightRatio, uniqueId, flip_vertical, height, ratio.
 * A change to one method needs the same change in the other. Nullable boxed fields are written as
 * a marker int, -1 for null or 1 followed by the value. An IdentityCollection makes an object that
 * appears twice in one parcel come back as one shared instance.
 */
package com.lantatia.tvshowtime.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantatia.tvshowtime.model.RestImage$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestSticker$$Parcelable
    implements Parcelable, ParcelWrapper<RestSticker>
{

    /**
     * The wrapped sticker, written by `writeToParcel` and returned by `getParcel`.
     */
    private RestSticker restSticker$$0;
    /**
     * Android calls this to rebuild the wrapper. Each rebuild uses a fresh IdentityCollection, so
     * shared references are kept only within one parcel.
     */
    public final static Parcelable.Creator<RestSticker$$Parcelable > CREATOR = new Creator<RestSticker$$Parcelable >() {


        @Override
        public RestSticker$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new RestSticker$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public RestSticker$$Parcelable[] newArray(int size) {
            return new RestSticker$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Stores the given sticker as it is, without copying it.
     */
    public RestSticker$$Parcelable(RestSticker restSticker$$2) {
        restSticker$$0 = restSticker$$2;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return  0 ;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // Starts a fresh IdentityCollection for each top-level write, matching the fresh one used
        // by CREATOR on the reading side.
        write(restSticker$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Reads the key that `write` put first. A key already in the map means the sticker was read
     * earlier, so the same instance is returned. For example, one sticker written twice comes back
     * as one object.
     */
    public static RestSticker read(android.os.Parcel parcel$$1, IdentityCollection identityMap$$0) {
        RestSticker restSticker$$1;
        int key$$1 = parcel$$1 .readInt();
        if (identityMap$$0 .containsKey(key$$1)) {
            // A key that is reserved but not yet filled means an object refers back to itself
            // while it is still being built, so reading stops with an exception.
            if (identityMap$$0 .isReserved(key$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestSticker) identityMap$$0 .get(key$$1);
        }
        // Reserves a key and registers the new sticker before reading its fields, so nested reads
        // such as the images can find it.
        int key$$3 = identityMap$$0 .reserve();
        restSticker$$1 = new RestSticker();
        identityMap$$0 .put(key$$3, restSticker$$1);
        restSticker$$1 .image = RestImage$$Parcelable.read(parcel$$1, identityMap$$0);
        Float rotate$$3 = null;
        // A marker of -1 means null. Any value of 0 or more means a float follows, for example 1
        // then 90.0 gives rotate = 90.0.
        if (parcel$$1 .readInt() >= 0) {
            rotate$$3 = (Float) parcel$$1 .readFloat();
        }
        restSticker$$1 .rotate = (Float) rotate$$3;
        restSticker$$1 .thumbnail = RestImage$$Parcelable.read(parcel$$1, identityMap$$0);
        Float widthRatio$$3 = null;
        if (parcel$$1 .readInt() >= 0) {
            widthRatio$$3 = (Float) parcel$$1 .readFloat();
        }
        restSticker$$1 .widthRatio = (Float) widthRatio$$3;
        Boolean flip_horizontal$$3 = null;
        if (parcel$$1 .readInt() >= 0) {
            // A boolean follows its marker as an int, 1 for true and 0 for false. So marker 1 and
            // value 0 give false.
            flip_horizontal$$3 = (parcel$$1 .readInt() == 1);
        }
        restSticker$$1 .flip_horizontal = (Boolean) flip_horizontal$$3;
        // The shortcut has no marker, because `readString` can return null on its own.
        restSticker$$1 .shortcut = (java.lang.String) parcel$$1 .readString();
        Integer x$$3 = null;
        if (parcel$$1 .readInt() >= 0) {
            x$$3 = (Integer) parcel$$1 .readInt();
        }
        restSticker$$1 .x = (Integer) x$$3;
        Integer width$$3 = null;
        if (parcel$$1 .readInt() >= 0) {
            width$$3 = (Integer) parcel$$1 .readInt();
        }
        restSticker$$1 .width = (Integer) width$$3;
        Integer y$$3 = null;
        if (parcel$$1 .readInt() >= 0) {
            y$$3 = (Integer) parcel$$1 .readInt();
        }
        restSticker$$1 .y = (Integer) y$$3;
        // The id is a primitive int, written with no marker, so it is always present.
        restSticker$$1 .id = (int) parcel$$1 .readInt();
        Float heightRatio$$3 = null;
        if (parcel$$1 .readInt() >= 0) {
            heightRatio$$3 = (Float) parcel$$1 .readFloat();
        }
        restSticker$$1 .heightRatio = (Float) heightRatio$$3;
        // The uniqueId is a primitive int read with no marker, like id.
        restSticker$$1 .uniqueId = (int) parcel$$1 .readInt();
        Boolean flip_vertical$$3 = null;
        if (parcel$$1 .readInt() >= 0) {
            flip_vertical$$3 = (parcel$$1 .readInt() == 1);
        }
        restSticker$$1 .flip_vertical = (Boolean) flip_vertical$$3;
        Integer height$$3 = null;
        if (parcel$$1 .readInt() >= 0) {
            height$$3 = (Integer) parcel$$1 .readInt();
        }
        restSticker$$1 .height = (Integer) height$$3;
        Float ratio$$3 = null;
        if (parcel$$1 .readInt() >= 0) {
            ratio$$3 = (Float) parcel$$1 .readFloat();
        }
        restSticker$$1 .ratio = (Float) ratio$$3;
        // Stores the sticker under the key the writer used, so later references to that key return
        // this instance.
        identityMap$$0 .put(key$$1, restSticker$$1);
        return restSticker$$1;
    }

    /**
     * Writes the sticker's key first. An object already in the map is written as its key alone.
     * Otherwise `put` gives it a new key, which is written before all of its fields.
     */
    public static void write(RestSticker restSticker$$2, android.os.Parcel parcel$$3, int flags$$1, IdentityCollection identityMap$$1) {
        // `getKey` returns -1 for an object that has not been written yet in this parcel.
        int key$$4 = identityMap$$1 .getKey(restSticker$$2);
        if (key$$4 != -1) {
            parcel$$3 .writeInt(key$$4);
        } else {
            parcel$$3 .writeInt(identityMap$$1 .put(restSticker$$2));
            RestImage$$Parcelable.write(restSticker$$2 .image, parcel$$3, flags$$1, identityMap$$1);
            // A null value is written as -1 alone. Otherwise 1 is written, followed by the value,
            // which is the pattern `read` expects.
            if (restSticker$$2 .rotate == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeFloat((float)(float)restSticker$$2 .rotate);
            }
            RestImage$$Parcelable.write(restSticker$$2 .thumbnail, parcel$$3, flags$$1, identityMap$$1);
            if (restSticker$$2 .widthRatio == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeFloat((float)(float)restSticker$$2 .widthRatio);
            }
            if (restSticker$$2 .flip_horizontal == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                // Writes 1 for true and 0 for false, after the marker.
                parcel$$3 .writeInt(((boolean)restSticker$$2 .flip_horizontal ? 1 : 0));
            }
            parcel$$3 .writeString(restSticker$$2 .shortcut);
            if (restSticker$$2 .x == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeInt((int)restSticker$$2 .x);
            }
            if (restSticker$$2 .width == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeInt((int)restSticker$$2 .width);
            }
            if (restSticker$$2 .y == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeInt((int)restSticker$$2 .y);
            }
            // The id and uniqueId are written raw, in the same places where `read` reads them
            // without a marker.
            parcel$$3 .writeInt((int)restSticker$$2 .id);
            if (restSticker$$2 .heightRatio == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeFloat((float)(float)restSticker$$2 .heightRatio);
            }
            parcel$$3 .writeInt((int)restSticker$$2 .uniqueId);
            if (restSticker$$2 .flip_vertical == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeInt(((boolean)restSticker$$2 .flip_vertical ? 1 : 0));
            }
            if (restSticker$$2 .height == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeInt((int)restSticker$$2 .height);
            }
            if (restSticker$$2 .ratio == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeFloat((float)(float)restSticker$$2 .ratio);
            }
        }
    }

    @Override
    public RestSticker getParcel() {
        return restSticker$$0;
    }

}
