/*
 * Parcelable wrapper that carries a RestParams map through a Parcel. The map is written as an
 * identity key, an entry count and then alternating key and value strings. IdentityCollection lets
 * an instance that appears again in the same pass be written as its key only, and read back as the
 * same object. Both CREATOR and writeToParcel begin each pass with a fresh IdentityCollection.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestParams$$Parcelable
        implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestParams>
{

    private com.lantatia.tvshowtime.model.RestParams restParams$$0;
    public static final Creator<com.lantatia.tvshowtime.model.RestParams$$Parcelable> CREATOR = new Creator<com.lantatia.tvshowtime.model.RestParams$$Parcelable>() {


        @Override
        public com.lantatia.tvshowtime.model.RestParams$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.lantatia.tvshowtime.model.RestParams$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public com.lantatia.tvshowtime.model.RestParams$$Parcelable[] newArray(int size) {
            return new com.lantatia.tvshowtime.model.RestParams$$Parcelable[size] ;
        }

    }
    ;

    public RestParams$$Parcelable(com.lantatia.tvshowtime.model.RestParams restParams$$2) {
        this.restParams$$0 = restParams$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(restParams$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes an int key: the existing one if this instance was already written with the same
     * IdentityCollection, otherwise a new one followed by the entry count and each key just before
     * its value.
     */
    public static void write(com.lantatia.tvshowtime.model.RestParams restParams$$1, Parcel parcel$$1, int flags, IdentityCollection identity) {
        // getKey returns -1 for an instance not yet written in this pass.
        int key = identity.getKey(restParams$$1);
        if (key != - 1) {
            parcel$$1 .writeInt(key);
        } else {
            int key$$0 = identity.put(restParams$$1);
            parcel$$1 .writeInt(key$$0);
            // The count comes before the pairs so that read knows how many strings to take; a
            // two-entry map is written as count 2 followed by four strings.
            parcel$$1 .writeInt(restParams$$1 .size());
            for (Map.Entry<String, String> entry : restParams$$1 .entrySet()) {
                parcel$$1 .writeString(entry .getKey());
                parcel$$1 .writeString(entry .getValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.lantatia.tvshowtime.model.RestParams getParcel() {
        return restParams$$0;
    }

    /**
     * Reads in the same order that write produces: the key, then either nothing more (the instance
     * was already read) or a count followed by string pairs.
     */
    public static com.lantatia.tvshowtime.model.RestParams read(Parcel parcel$$3, IdentityCollection identity) {
        com.lantatia.tvshowtime.model.RestParams restParams;
        int key$$1 = parcel$$3 .readInt();
        // A key that is already known refers to an instance read earlier. If that key is only
        // reserved, the instance is still being built, which means a reference loop.
        if (identity.containsKey(key$$1)) {
            if (identity.isReserved(key$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestParams) identity.get(key$$1));
        } else {
            com.lantatia.tvshowtime.model.RestParams restParams$$3 = new com.lantatia.tvshowtime.model.RestParams();
            // The new map is registered under a freshly reserved key before its entries are read.
            int key$$2 = identity.reserve();
            identity.put(key$$2, restParams$$3);
            int count = parcel$$3 .readInt();
            for (int i = 0; i < count; i++) {
                String entryKey = parcel$$3 .readString();
                // The key is read into a local first so that the two readString calls keep the
                // key-then-value order.
                restParams$$3 .put(entryKey, parcel$$3 .readString());
            }
            // Registers the map under the key taken from the parcel, so later references with that
            // key return this same instance.
            identity.put(key$$1, restParams$$3);
            restParams = restParams$$3;
        }
        return restParams;
    }

}
