/*
 * Packs a RestNetwork into a Parcel and rebuilds it as a Parcelable wrapper. write sends an
 * identity key, then excluded behind a null marker, then name, and read takes them back in that
 * same order. The IdentityCollection made by writeToParcel or CREATOR lasts one pass, so an
 * instance repeated within it goes out as its key only.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestNetwork$$Parcelable
    implements Parcelable, ParcelWrapper<RestNetwork>
{

    public final static Parcelable.Creator<RestNetwork$$Parcelable> CREATOR = new Creator<RestNetwork$$Parcelable>() {


        public RestNetwork$$Parcelable createFromParcel(Parcel parcel) {
            return new RestNetwork$$Parcelable(read(parcel, new IdentityCollection()));
        }

        
        public RestNetwork$$Parcelable[] newArray(int size) {
            return new RestNetwork$$Parcelable[size] ;
        }

    }
    ;
    private RestNetwork restNetwork$$0;

    public RestNetwork$$Parcelable(RestNetwork restNetwork$$2) {
        restNetwork$$0 = restNetwork$$2;
    }

    
    public int describeContents() {
        return 0;
    }

    
    public void writeToParcel(Parcel parcel, int flags) {
        write(restNetwork$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestNetwork restNetwork$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restNetwork$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restNetwork$$1));
            // -1 stands for a null excluded. Otherwise 1 precedes the flag as 1 or 0, so true
            // writes 1, 1.
            if (restNetwork$$1 .excluded == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(((restNetwork$$1 .excluded)?1 :0));
            }
            // name follows the flag and may be null, which Parcel's writeString accepts.
            parcel$$0 .writeString(restNetwork$$1 .name);
        }
    }

    /**
     * A known key yields the earlier instance, unless the key is only reserved: then the object is
     * unfinished and this throws.
     */
    public static RestNetwork read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestNetwork) identityMap$$1 .get(identity$$1));
        }
        int reservation$$0 = identityMap$$1 .reserve();
        RestNetwork restNetwork$$3 = new RestNetwork();
        identityMap$$1 .put(reservation$$0, restNetwork$$3);
        // Only a non-negative marker triggers the second readInt, and 1 maps to true. A null
        // excluded therefore stays null, which isExcluded treats as false.
        restNetwork$$3 .excluded = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt() == 1;
        restNetwork$$3 .name = parcel$$1 .readString();
        identityMap$$1 .put(identity$$1, restNetwork$$3);
        return restNetwork$$3;
    }

    
    public RestNetwork getParcel() {
        return restNetwork$$0;
    }

}
