/*
 * Packs a RestNewTvShowResponse into a Parcel and rebuilds it. write sends an identity key, the
 * nested show through RestNewTvShow$$Parcelable, then result and message, and read mirrors that
 * order. One IdentityCollection per writeToParcel or createFromParcel call keeps keys consistent
 * between this object and the nested show.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestNewTvShowResponse$$Parcelable
    implements Parcelable, ParcelWrapper<RestNewTvShowResponse>
{

    public final static Parcelable.Creator<RestNewTvShowResponse$$Parcelable> CREATOR = new Creator<RestNewTvShowResponse$$Parcelable>() {


        public RestNewTvShowResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new RestNewTvShowResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        
        public RestNewTvShowResponse$$Parcelable[] newArray(int size) {
            return new RestNewTvShowResponse$$Parcelable[size] ;
        }

    }
    ;
    private RestNewTvShowResponse restNewTvShowResponse$$0;

    public RestNewTvShowResponse$$Parcelable(RestNewTvShowResponse restNewTvShowResponse$$2) {
        restNewTvShowResponse$$0 = restNewTvShowResponse$$2;
    }

    
    public int describeContents() {
        return 0;
    }

    
    public void writeToParcel(Parcel parcel, int flags) {
        write(restNewTvShowResponse$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A response already in the collection is written as its key alone. A new one gets a key from
     * put before its fields are written.
     */
    public static void write(RestNewTvShowResponse restNewTvShowResponse$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restNewTvShowResponse$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restNewTvShowResponse$$1));
            // Passing the same identity map to the nested writer puts the show in this object's
            // key numbering.
            RestNewTvShow$$Parcelable.write(restNewTvShowResponse$$1 .show, parcel$$0, flags$$0, identityMap$$0);
            // result and message are not declared on RestNewTvShowResponse but inherited. They
            // follow the show in the parcel.
            parcel$$0 .writeString(restNewTvShowResponse$$1 .result);
            parcel$$0 .writeString(restNewTvShowResponse$$1 .message);
        }
    }

    /**
     * Reverses write: a filled key returns the earlier instance, and a reserved key throws because
     * that object is still being built.
     */
    public static RestNewTvShowResponse read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestNewTvShowResponse) identityMap$$1 .get(identity$$1));
        }
        // The response is stored under a reserved key before the show is read, so a back-reference
        // from inside the show can resolve to it.
        int reservation$$0 = identityMap$$1 .reserve();
        RestNewTvShowResponse restNewTvShowResponse$$3 = new RestNewTvShowResponse();
        identityMap$$1 .put(reservation$$0, restNewTvShowResponse$$3);
        restNewTvShowResponse$$3 .show = RestNewTvShow$$Parcelable.read(parcel$$1, identityMap$$1);
        restNewTvShowResponse$$3 .result = parcel$$1 .readString();
        restNewTvShowResponse$$3 .message = parcel$$1 .readString();
        identityMap$$1 .put(identity$$1, restNewTvShowResponse$$3);
        return restNewTvShowResponse$$3;
    }

    
    public RestNewTvShowResponse getParcel() {
        return restNewTvShowResponse$$0;
    }

}
