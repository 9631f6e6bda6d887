/*
 * Packs a RestMembership into a Parcel and rebuilds it, using an IdentityCollection so that an
 * instance seen earlier in the same pass travels as its key alone. write sends the key, a nullable
 * in_grace, then value, and read takes them back in that order, so both sides must change
 * together.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestMembership$$Parcelable
    implements Parcelable, ParcelWrapper<RestMembership>
{

    public final static Parcelable.Creator<RestMembership$$Parcelable> CREATOR = new Creator<RestMembership$$Parcelable>() {


        public RestMembership$$Parcelable createFromParcel(Parcel parcel) {
            return new RestMembership$$Parcelable(read(parcel, new IdentityCollection()));
        }

        
        public RestMembership$$Parcelable[] newArray(int size) {
            return new RestMembership$$Parcelable[size] ;
        }

    }
    ;
    private RestMembership restMembership$$0;

    public RestMembership$$Parcelable(RestMembership restMembership$$2) {
        restMembership$$0 = restMembership$$2;
    }

    
    public int describeContents() {
        return 0;
    }

    
    public void writeToParcel(Parcel parcel, int flags) {
        write(restMembership$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestMembership restMembership$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restMembership$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restMembership$$1));
            // A null Boolean needs a marker: -1 means null, and 1 means present and is followed by
            // 1 or 0. So true writes 1, 1; false writes 1, 0; and null writes only -1.
            if (restMembership$$1 .in_grace == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(((restMembership$$1 .in_grace)?1 :0));
            }
            // value is written last as a string, which Parcel also accepts when it is null.
            parcel$$0 .writeString(restMembership$$1 .value);
        }
    }

    /**
     * A known key returns the instance rebuilt earlier. A key that is still reserved throws, since
     * its object is unfinished.
     */
    public static RestMembership read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestMembership) identityMap$$1 .get(identity$$1));
        }
        int reservation$$0 = identityMap$$1 .reserve();
        RestMembership restMembership$$3 = new RestMembership();
        identityMap$$1 .put(reservation$$0, restMembership$$3);
        // The marker is read first, and a second int is read only when the marker is not negative.
        // 1 becomes true and any other value becomes false.
        restMembership$$3 .in_grace = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt() == 1;
        restMembership$$3 .value = parcel$$1 .readString();
        identityMap$$1 .put(identity$$1, restMembership$$3);
        return restMembership$$3;
    }

    
    public RestMembership getParcel() {
        return restMembership$$0;
    }

}
