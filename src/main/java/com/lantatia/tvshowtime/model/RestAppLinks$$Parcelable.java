/*
 * Converts a RestAppLinks, which holds three Android link strings, to and from a Parcel through
 * Parceler's wrapper contract. As a nested value it is reached through read and write with the
 * caller's IdentityCollection, while writeToParcel and CREATOR start a fresh one. Each object is
 * written once as a key followed by its three strings, and any repeat in the same parcel is
 * written as the key alone.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestAppLinks$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestAppLinks>
{

    private com.lantatia.tvshowtime.model.RestAppLinks restAppLinks$$0;
    public final static Creator<RestAppLinks$$Parcelable> CREATOR = new Creator<RestAppLinks$$Parcelable>() {


        @Override
        public RestAppLinks$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new RestAppLinks$$Parcelable(read((parcel), (new IdentityCollection())));
        }

        @Override
        public RestAppLinks$$Parcelable[] newArray(int size) {
            return new RestAppLinks$$Parcelable[size] ;
        }

    }
    ;

    public RestAppLinks$$Parcelable(com.lantatia.tvshowtime.model.RestAppLinks restAppLinks$$2) {
        restAppLinks$$0 = restAppLinks$$2;
    }

    @Override
    public com.lantatia.tvshowtime.model.RestAppLinks getParcel() {
        return restAppLinks$$0;
    }

    @Override
    public int describeContents() {
        return  0 ;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(restAppLinks$$0, (parcel), flags, (new IdentityCollection()));
    }

    /**
     * A key already in the map returns the stored object, or throws if that object is still being
     * read; otherwise the three strings follow.
     */
    public static com.lantatia.tvshowtime.model.RestAppLinks read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int key$$2;
        key$$2 = (parcel.readInt());
        if (identityMap.containsKey(key$$2)) {
            if (identityMap.isReserved(key$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lantatia.tvshowtime.model.RestAppLinks) identityMap.get(key$$2);
        }
        com.lantatia.tvshowtime.model.RestAppLinks restAppLinks$$1;
        int key$$0;
        key$$0 = (identityMap.reserve());
        restAppLinks$$1 = (new com.lantatia.tvshowtime.model.RestAppLinks());
        // The instance is put under a reserved key before its fields are read, so the map holds it
        // while it is still incomplete.
        identityMap.put(key$$0, restAppLinks$$1);
        // The strings come in the order package, class, link, as write emits them, which differs
        // from the field declaration order; both methods must stay in step.
        restAppLinks$$1 .android_package = (parcel.readString());
        restAppLinks$$1 .android_class = (parcel.readString());
        restAppLinks$$1 .android_link = (parcel.readString());
        // Stored under the parcel's key so later references with that key return this object.
        identityMap.put(key$$2, restAppLinks$$1);
        return restAppLinks$$1;
    }

    public static void write(com.lantatia.tvshowtime.model.RestAppLinks restAppLinks$$3, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int key$$3;
        key$$3 = (identityMap.getKey(restAppLinks$$3));
        // If this object was seen before in this parcel, only its key is written.
        if ((key$$3)!=(-1)) {
            parcel.writeInt(key$$3);
        } else {
            parcel.writeInt((identityMap.put(restAppLinks$$3)));
            parcel.writeString(((String) restAppLinks$$3 .android_package));
            parcel.writeString(((String) restAppLinks$$3 .android_class));
            parcel.writeString(((String) restAppLinks$$3 .android_link));
        }
    }

}
