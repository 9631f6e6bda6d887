/*
 * Wraps a RestShortUrl for passing through an Android Parcel. The static write emits an identity
 * int and then the URL string, and read consumes them in the same order. An IdentityCollection,
 * fresh for each top-level write or createFromParcel, maps an instance already seen to its earlier
 * id so it comes back as one shared object.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestShortUrl$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestShortUrl> {

    private com.lantatia.tvshowtime.model.RestShortUrl restShortUrl$$0;

    public RestShortUrl$$Parcelable(com.lantatia.tvshowtime.model.RestShortUrl restShortUrl$$2) {
        restShortUrl$$0 = restShortUrl$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$4, int flags) {
        // A fresh map per call keeps ids meaningful only within this single write.
        com.lantatia.tvshowtime.model.RestShortUrl$$Parcelable.write(restShortUrl$$0, parcel$$4, flags, new IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestShortUrl restShortUrl$$1, Parcel parcel$$5, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an instance not yet written in this pass. A known instance is
        // written as its id alone, with no fields.
        int identity$$0 = identityMap$$0.getKey(restShortUrl$$1);
        if (identity$$0 != -1) {
            parcel$$5.writeInt(identity$$0);
        } else {
            // The instance is registered before its field, so later references to it within this
            // pass become ids.
            parcel$$5.writeInt(identityMap$$0.put(restShortUrl$$1));
            // writeString accepts null, and readString returns null for it, so a missing URL
            // survives the round trip.
            parcel$$5.writeString(restShortUrl$$1.short_url);
        }
    }

    public com.lantatia.tvshowtime.model.RestShortUrl getParcel() {
        return restShortUrl$$0;
    }

    public static final Parcelable.Creator<RestShortUrl$$Parcelable> CREATOR = new Parcelable.Creator<RestShortUrl$$Parcelable>() {


        public RestShortUrl$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new RestShortUrl$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        public RestShortUrl$$Parcelable[] newArray(int size) {
            return new RestShortUrl$$Parcelable[size];
        }
    };

    public static com.lantatia.tvshowtime.model.RestShortUrl read(Parcel parcel$$7, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$7.readInt();
        // A known id means an instance already rebuilt in this read. A still-reserved id means it
        // is unfinished, which is reported as a loop.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestShortUrl)identityMap$$1.get(identity$$1));
        }
        // The instance is held under a reserved key until its field is read.
        int key$$4 = identityMap$$1.reserve();
        com.lantatia.tvshowtime.model.RestShortUrl restShortUrl$$3 = new com.lantatia.tvshowtime.model.RestShortUrl();
        identityMap$$1.put(key$$4, restShortUrl$$3);
        restShortUrl$$3.short_url = parcel$$7.readString();
        // The finished object is published under the stream id, so later back-references resolve
        // to it.
        identityMap$$1.put(identity$$1, restShortUrl$$3);
        return restShortUrl$$3;
    }

}
