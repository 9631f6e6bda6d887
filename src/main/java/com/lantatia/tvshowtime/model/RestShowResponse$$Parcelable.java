/*
 * Wraps a RestShowResponse for passing through an Android Parcel. The static write emits an
 * identity int, then the nested show through RestShow$$Parcelable, then the result and message
 * strings, and read consumes them in that order. One IdentityCollection is passed down into the
 * nested show, so a shared instance anywhere in the graph is written once and rebuilt as one
 * object.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestShowResponse$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestShowResponse> {

    private com.lantatia.tvshowtime.model.RestShowResponse restShowResponse$$0;

    public RestShowResponse$$Parcelable(com.lantatia.tvshowtime.model.RestShowResponse restShowResponse$$2) {
        restShowResponse$$0 = restShowResponse$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$6, int flags) {
        // A fresh map per top-level write limits id sharing to this call and the nested writes it
        // makes.
        com.lantatia.tvshowtime.model.RestShowResponse$$Parcelable.write(restShowResponse$$0, parcel$$6, flags, new IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestShowResponse restShowResponse$$1, Parcel parcel$$7, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an instance not yet written. A known one is written as its id alone.
        int identity$$0 = identityMap$$0.getKey(restShowResponse$$1);
        if (identity$$0 != -1) {
            parcel$$7.writeInt(identity$$0);
        } else {
            parcel$$7.writeInt(identityMap$$0.put(restShowResponse$$1));
            // The nested show is written with the same map, so a show instance met earlier in this
            // pass is written as its id only.
            com.lantatia.tvshowtime.model.RestShow$$Parcelable.write(restShowResponse$$1.show, parcel$$7, flags$$0, identityMap$$0);
            // result and message come after the show, and read relies on this order.
            parcel$$7.writeString(restShowResponse$$1.result);
            parcel$$7.writeString(restShowResponse$$1.message);
        }
    }

    public com.lantatia.tvshowtime.model.RestShowResponse getParcel() {
        return restShowResponse$$0;
    }

    public static final Parcelable.Creator<RestShowResponse$$Parcelable> CREATOR = new Parcelable.Creator<RestShowResponse$$Parcelable>() {


        public RestShowResponse$$Parcelable createFromParcel(Parcel parcel$$8) {
            return new RestShowResponse$$Parcelable(read(parcel$$8, new IdentityCollection()));
        }

        public RestShowResponse$$Parcelable[] newArray(int size) {
            return new RestShowResponse$$Parcelable[size];
        }
    };

    public static com.lantatia.tvshowtime.model.RestShowResponse read(Parcel parcel$$9, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$9.readInt();
        // A known id returns the instance already rebuilt. A still-reserved one is unfinished and
        // is reported as a loop.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestShowResponse)identityMap$$1.get(identity$$1));
        }
        // The instance is held under a reserved key while its fields, including the nested show,
        // are read. It is published under its stream id only at the end.
        int key$$4 = identityMap$$1.reserve();
        com.lantatia.tvshowtime.model.RestShowResponse restShowResponse$$3 = new com.lantatia.tvshowtime.model.RestShowResponse();
        identityMap$$1.put(key$$4, restShowResponse$$3);
        // The show is read first to mirror the write, using the same map so shared instances
        // resolve to one object.
        restShowResponse$$3.show = com.lantatia.tvshowtime.model.RestShow$$Parcelable.read(parcel$$9, identityMap$$1);
        restShowResponse$$3.result = parcel$$9.readString();
        restShowResponse$$3.message = parcel$$9.readString();
        // Publishing under the stream id lets later back-references in this read resolve to this
        // response.
        identityMap$$1.put(identity$$1, restShowResponse$$3);
        return restShowResponse$$3;
    }

}
