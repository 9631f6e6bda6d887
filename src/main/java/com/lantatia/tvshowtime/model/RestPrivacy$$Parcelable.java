/*
 * Parcels a RestPrivacy, with its two strings profile and publish, through Parceler. Each object
 * is prefixed by an identity key, so a repeated instance is written once and read back as the same
 * object.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestPrivacy$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestPrivacy>
{

    private com.lantatia.tvshowtime.model.RestPrivacy restPrivacy$$0;
    public final static Parcelable.Creator<RestPrivacy$$Parcelable> CREATOR = new Creator<RestPrivacy$$Parcelable>() {


        public RestPrivacy$$Parcelable createFromParcel(Parcel parcel) {
            return new RestPrivacy$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestPrivacy$$Parcelable[] newArray(int size) {
            return new RestPrivacy$$Parcelable[size] ;
        }

    }
    ;

    public RestPrivacy$$Parcelable(com.lantatia.tvshowtime.model.RestPrivacy restPrivacy) {
        restPrivacy$$0 = restPrivacy;
    }

    /**
     * Known identities return the earlier instance; a reserved one signals a reference loop and
     * throws.
     */
    public static com.lantatia.tvshowtime.model.RestPrivacy read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestPrivacy) identityMap.get(identity));
        }
        int reservation = identityMap.reserve();
        com.lantatia.tvshowtime.model.RestPrivacy restPrivacy = new com.lantatia.tvshowtime.model.RestPrivacy();
        identityMap.put(reservation, restPrivacy);
        // The read order, profile then publish, must match write.
        restPrivacy.profile = parcel.readString();
        restPrivacy.publish = parcel.readString();
        identityMap.put(identity, restPrivacy);
        return restPrivacy;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(restPrivacy$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * An object already in the identity map is written as its key alone; otherwise put assigns the
     * key before the strings are written.
     */
    public static void write(com.lantatia.tvshowtime.model.RestPrivacy restPrivacy, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(restPrivacy);
        if ((key != -1)) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(restPrivacy));
            parcel.writeString(restPrivacy.profile);
            parcel.writeString(restPrivacy.publish);
        }
    }

    public com.lantatia.tvshowtime.model.RestPrivacy getParcel() {
        return restPrivacy$$0;
    }

}
