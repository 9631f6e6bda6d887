/*
 * Wraps one RestActorImagePoster for Android's Parcelable machinery. writeToParcel and CREATOR
 * both go through the static write and read, each with a fresh IdentityCollection, so keys never
 * carry over from one parcel to the next; getParcel hands back the wrapped object.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestActorImagePoster. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestActorImagePoster$$Parcelable
    implements Parcelable, ParcelWrapper<RestActorImagePoster>
{

    public final static Parcelable.Creator<RestActorImagePoster$$Parcelable> CREATOR = new Creator<RestActorImagePoster$$Parcelable>() {


        public RestActorImagePoster$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a new collection, matching what writeToParcel does.
            return new RestActorImagePoster$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestActorImagePoster$$Parcelable[] newArray(int size) {
            return new RestActorImagePoster$$Parcelable[size] ;
        }

    }
    ;
    private RestActorImagePoster restActorImagePoster$$0;

    public RestActorImagePoster$$Parcelable(RestActorImagePoster restActorImagePoster$$2) {
        restActorImagePoster$$0 = restActorImagePoster$$2;
    }


    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restActorImagePoster$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestActorImagePoster restActorImagePoster$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restActorImagePoster$$1);
        // getKey gives -1 for an instance not yet written with this collection; any other value
        // means it went out earlier, so only its key is written. Example: a poster referenced
        // twice writes its key and six strings the first time and only the key the second time.
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            // put assigns the new key, which goes out ahead of the fields so that read can
            // register the instance under it.
            parcel$$0 .writeInt(identityMap$$0 .put(restActorImagePoster$$1));
            parcel$$0 .writeString(restActorImagePoster$$1 .small);
            parcel$$0 .writeString(restActorImagePoster$$1 .medium);
            parcel$$0 .writeString(restActorImagePoster$$1 .original);
            parcel$$0 .writeString(restActorImagePoster$$1 .retina_small);
            parcel$$0 .writeString(restActorImagePoster$$1 .big);
            parcel$$0 .writeString(restActorImagePoster$$1 .large);
        }
    }

    public static RestActorImagePoster read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        // A known key is either finished, in which case the same object is returned, or only
        // reserved, meaning its read has not completed; the second case is treated as a loop.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestActorImagePoster) identityMap$$1 .get(identity$$1));
        }
        int reservation$$0 = identityMap$$1 .reserve();
        RestActorImagePoster restActorImagePoster$$3 = new RestActorImagePoster();
        identityMap$$1 .put(reservation$$0, restActorImagePoster$$3);
        // These six reads must stay in write's order; moving one shifts every later string into
        // the wrong field.
        restActorImagePoster$$3 .small = parcel$$1 .readString();
        restActorImagePoster$$3 .medium = parcel$$1 .readString();
        restActorImagePoster$$3 .original = parcel$$1 .readString();
        restActorImagePoster$$3 .retina_small = parcel$$1 .readString();
        restActorImagePoster$$3 .big = parcel$$1 .readString();
        restActorImagePoster$$3 .large = parcel$$1 .readString();
        // Stored under the key from the parcel so that a later occurrence of the same key returns
        // this instance.
        identityMap$$1 .put(identity$$1, restActorImagePoster$$3);
        return restActorImagePoster$$3;
    }


    public RestActorImagePoster getParcel() {
        return restActorImagePoster$$0;
    }

}
