/*
 * Converts a RestStatDimension to and from an Android Parcel. The write order is x_name, the
 * values list, y_name, title, time_period, and read must consume them in that order. List elements
 * go through RestStatDimensionValue$$Parcelable with the same IdentityCollection, so a value
 * instance shared across the tree is written once and read back as one object. Each object is
 * preceded by an integer key that is either new or a reference to an earlier one.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestStatDimension$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestStatDimension>
{

    /**
     * The wrapped instance; writeToParcel serialises it and getParcel returns it.
     */
    private com.lantatia.tvshowtime.model.RestStatDimension restStatDimension$$0;

    public RestStatDimension$$Parcelable(com.lantatia.tvshowtime.model.RestStatDimension restStatDimension$$2) {
        restStatDimension$$0 = restStatDimension$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        RestStatDimension$$Parcelable.write(restStatDimension$$0, parcel$$0, flags, (new IdentityCollection()));
    }

    /**
     * Writes the key, then the fields. An instance already seen in this pass is written as its key
     * only.
     */
    public static void write(com.lantatia.tvshowtime.model.RestStatDimension object$$0, Parcel parcel$$1, int flags$$0, IdentityCollection identitycollection$$0) {
        int key$$0 = identitycollection$$0 .getKey(object$$0);
        if (key$$0 != -1) {
            parcel$$1 .writeInt(key$$0);
            return ;
        }
        parcel$$1 .writeInt(identitycollection$$0 .put(object$$0));
        parcel$$1 .writeString(object$$0 .x_name);
        // The list is written as -1 for null, or as its size followed by each element written
        // under the shared collection. An empty list is written as 0, so read restores it as empty
        // rather than null.
        if (object$$0 .values == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(object$$0 .values .size());
            for (com.lantatia.tvshowtime.model.RestStatDimensionValue object$$1 : object$$0 .values) {
                RestStatDimensionValue$$Parcelable.write(object$$1, parcel$$1, flags$$0, identitycollection$$0);
            }
        }
        parcel$$1 .writeString(object$$0 .y_name);
        parcel$$1 .writeString(object$$0 .title);
        parcel$$1 .writeString(object$$0 .time_period);
    }

    public int describeContents() {
        return  0;
    }

    public com.lantatia.tvshowtime.model.RestStatDimension getParcel() {
        return restStatDimension$$0;
    }

    public final static Parcelable.Creator<com.lantatia.tvshowtime.model.RestStatDimension$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestStatDimension$$Parcelable>() {


        public com.lantatia.tvshowtime.model.RestStatDimension$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.lantatia.tvshowtime.model.RestStatDimension$$Parcelable(RestStatDimension$$Parcelable.read(parcel$$2, (new IdentityCollection())));
        }

        public com.lantatia.tvshowtime.model.RestStatDimension$$Parcelable[] newArray(int size) {
            return new com.lantatia.tvshowtime.model.RestStatDimension$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Reads the key, then either returns the instance already built for it or reads a new one
     * field by field. Each string is read in the same slot where write put it, and a mismatch
     * would shift every later read.
     */
    public static com.lantatia.tvshowtime.model.RestStatDimension read(Parcel parcel$$3, IdentityCollection identitycollection$$1) {
        com.lantatia.tvshowtime.model.RestStatDimension reststatdimension;
        int key$$1 = parcel$$3 .readInt();
        if (identitycollection$$1 .containsKey(key$$1)) {
            // A reserved key means the instance is still being read, so this is a cycle that
            // cannot be resolved.
            if (identitycollection$$1 .isReserved(key$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            reststatdimension = ((com.lantatia.tvshowtime.model.RestStatDimension) identitycollection$$1 .get(key$$1));
        } else {
            // Registers the empty instance before its list elements are read, so a nested
            // reference back to it is caught as reserved.
            int nextId$$0 = identitycollection$$1 .reserve();
            com.lantatia.tvshowtime.model.RestStatDimension reststatdimension$$0 = new com.lantatia.tvshowtime.model.RestStatDimension();
            identitycollection$$1 .put(nextId$$0, reststatdimension$$0);
            reststatdimension$$0 .x_name = parcel$$3 .readString();
            int int$$0 = parcel$$3 .readInt();
            java.util.ArrayList<com.lantatia.tvshowtime.model.RestStatDimensionValue> list$$0;
            // A negative count restores a null list. Otherwise exactly that many elements are
            // read, and each may resolve to an earlier instance.
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<com.lantatia.tvshowtime.model.RestStatDimensionValue>(int$$0);
                for (int int$$1 = 0; int$$1 < int$$0; int$$1 ++ ) {
                    com.lantatia.tvshowtime.model.RestStatDimensionValue restStatDimensionValue$$0 = RestStatDimensionValue$$Parcelable.read(parcel$$3, identitycollection$$1);
                    list$$0 .add(restStatDimensionValue$$0);
                }
            }
            reststatdimension$$0 .values = list$$0;
            reststatdimension$$0 .y_name = parcel$$3 .readString();
            reststatdimension$$0 .title = parcel$$3 .readString();
            reststatdimension$$0 .time_period = parcel$$3 .readString();
            reststatdimension = reststatdimension$$0;
            // Records the finished object under the key from the parcel so later references
            // resolve to it.
            identitycollection$$1 .put(key$$1, reststatdimension);
        }
        return reststatdimension;
    }

}
