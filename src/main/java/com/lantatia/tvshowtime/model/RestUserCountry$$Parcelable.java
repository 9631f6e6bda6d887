/*
 * Carries a RestUserCountry through an Android Parcel as a key followed by its name and ISO code.
 * writeToParcel and CREATOR each start a fresh IdentityCollection. The static write and read take
 * a collection, so a country met again in the same pass is stored as its key only and is read back
 * as the same instance.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestUserCountry$$Parcelable
    implements Parcelable, ParcelWrapper<RestUserCountry>
{

    private RestUserCountry restUserCountry$$0;
    public final static Parcelable.Creator<RestUserCountry$$Parcelable> CREATOR = new Parcelable.Creator<RestUserCountry$$Parcelable>() {


        public RestUserCountry$$Parcelable createFromParcel(Parcel parcel) {
            return new RestUserCountry$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestUserCountry$$Parcelable[] newArray(int size) {
            return new RestUserCountry$$Parcelable[size] ;
        }

    }
    ;

    public RestUserCountry$$Parcelable(RestUserCountry country) {
        restUserCountry$$0 = country;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(restUserCountry$$0, parcel, flags, new IdentityCollection());
    }

    public int describeContents() {
        return  0;
    }

    /**
     * getKey gives -1 for a country not yet seen; otherwise only that key is written.
     */
    public static void write(RestUserCountry country, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap .getKey(country);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            // The key from put goes first so read can file the rebuilt country under it.
            parcel .writeInt(identityMap .put(country));
            parcel .writeString(country .name);
            parcel .writeString(country .iso_code);
        }
    }

    public RestUserCountry getParcel() {
        return restUserCountry$$0;
    }

    /**
     * Reads in write's order: key, then name, then ISO code. A known key returns the stored
     * instance, and a key still reserved throws ParcelerRuntimeException.
     */
    public static RestUserCountry read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel .readInt();
        if (identityMap .containsKey(key)) {
            if (identityMap .isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestUserCountry) identityMap .get(key));
        } else {
            // The instance is held under a reserved key while its strings are read, then filed
            // under the stream's key for later references.
            int reservedKey = identityMap .reserve();
            RestUserCountry country = new RestUserCountry();
            identityMap .put(reservedKey, country);
            country .name = parcel .readString();
            country .iso_code = parcel .readString();
            identityMap .put(key, country);
            return country;
        }
    }

}
