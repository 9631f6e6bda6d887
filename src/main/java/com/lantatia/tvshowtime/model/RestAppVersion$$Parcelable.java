/*
 * Converts a RestAppVersion to and from a Parcel through Parceler's wrapper contract.
 * writeToParcel and CREATOR start a fresh IdentityCollection, and read and write can also be
 * called with a shared one. The single field latest is written after the object's key. An object
 * seen earlier in the same parcel is written as its key only.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestAppVersion$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestAppVersion>
{

    private com.lantatia.tvshowtime.model.RestAppVersion restAppVersion$$0;
    public final static Creator<RestAppVersion$$Parcelable> CREATOR = new Creator<RestAppVersion$$Parcelable>() {


        @Override
        public RestAppVersion$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new RestAppVersion$$Parcelable(read((parcel), (new IdentityCollection())));
        }

        @Override
        public RestAppVersion$$Parcelable[] newArray(int size) {
            return new RestAppVersion$$Parcelable[size] ;
        }

    }
    ;

    public RestAppVersion$$Parcelable(com.lantatia.tvshowtime.model.RestAppVersion restAppVersion$$2) {
        restAppVersion$$0 = restAppVersion$$2;
    }

    @Override
    public com.lantatia.tvshowtime.model.RestAppVersion getParcel() {
        return restAppVersion$$0;
    }

    @Override
    public int describeContents() {
        return  0 ;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(restAppVersion$$0, (parcel), flags, (new IdentityCollection()));
    }

    /**
     * Reads the key, then returns the stored instance for a finished key, throws for a key still
     * reserved, and otherwise reads latest.
     */
    public static com.lantatia.tvshowtime.model.RestAppVersion read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int key$$2;
        key$$2 = (parcel.readInt());
        if (identityMap.containsKey(key$$2)) {
            if (identityMap.isReserved(key$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lantatia.tvshowtime.model.RestAppVersion) identityMap.get(key$$2);
        }
        com.lantatia.tvshowtime.model.RestAppVersion restAppVersion$$1;
        int key$$0;
        key$$0 = (identityMap.reserve());
        restAppVersion$$1 = (new com.lantatia.tvshowtime.model.RestAppVersion());
        identityMap.put(key$$0, restAppVersion$$1);
        int int$$0;
        // A negative marker means latest was null and no value follows; otherwise the next int is
        // the value. So -1 gives null, and 1 then 7 gives 7.
        int$$0 = (parcel.readInt());
        restAppVersion$$1 .latest =  ((int$$0 < 0) ? null : (parcel.readInt())) ;
        // Also stored under the parcel's key so any later reference with that key returns this
        // object.
        identityMap.put(key$$2, restAppVersion$$1);
        return restAppVersion$$1;
    }

    public static void write(com.lantatia.tvshowtime.model.RestAppVersion restAppVersion$$3, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int key$$3;
        key$$3 = (identityMap.getKey(restAppVersion$$3));
        if ((key$$3)!=(-1)) {
            parcel.writeInt(key$$3);
        } else {
            parcel.writeInt((identityMap.put(restAppVersion$$3)));
            // Null is the single int -1, otherwise 1 then the value, which keeps a stored 0 apart
            // from null.
            if ((((Integer) restAppVersion$$3 .latest)) == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Integer) restAppVersion$$3 .latest));
            }
        }
    }

}
