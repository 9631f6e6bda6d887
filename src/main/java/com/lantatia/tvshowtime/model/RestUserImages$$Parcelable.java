/*
 * Writes the small and large strings of a RestUserImages into an Android Parcel and reads them
 * back in the same order. Each object is led by an identity integer from the IdentityCollection. A
 * repeated reference therefore costs one integer and reads back as the same instance. square is
 * not written, so an unparceled object always has square null.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestUserImages$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestUserImages>
{

    private com.lantatia.tvshowtime.model.RestUserImages restUserImages$$0;
    /**
     * Android's rebuild hook. Every createFromParcel call starts with an empty IdentityCollection,
     * so identities are local to one parcel.
     */
    public final static Creator<RestUserImages$$Parcelable> CREATOR = new Creator<RestUserImages$$Parcelable>() {


        public RestUserImages$$Parcelable createFromParcel(final Parcel parcel) {
            return new RestUserImages$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestUserImages$$Parcelable[] newArray(final int size) {
            return new RestUserImages$$Parcelable[size] ;
        }

    };

    public RestUserImages$$Parcelable(com.lantatia.tvshowtime.model.RestUserImages restUserImages$$2) {
        restUserImages$$0 = restUserImages$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        write(restUserImages$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(final com.lantatia.tvshowtime.model.RestUserImages restUserImages$$2, final Parcel parcel, final int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(restUserImages$$2);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            // put assigns the identity that read will see first. The two strings follow, and
            // writeString accepts null for either.
            parcel.writeInt(identityMap.put(restUserImages$$2));
            parcel.writeString(restUserImages$$2 .small);
            parcel.writeString(restUserImages$$2 .large);
        }
    }

    public com.lantatia.tvshowtime.model.RestUserImages getParcel() {
        return restUserImages$$0;
    }

    public static com.lantatia.tvshowtime.model.RestUserImages read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException( "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.lantatia.tvshowtime.model.RestUserImages) identityMap.get(identity));
            }
        } else {
            // The instance is bound to a reserved key before its strings are read and rebound
            // under the parcel identity afterwards. read then returns this same object for any
            // later occurrence of that identity.
            int key = identityMap.reserve();
            com.lantatia.tvshowtime.model.RestUserImages instance = new com.lantatia.tvshowtime.model.RestUserImages();
            identityMap.put(key, instance);
            instance.small = parcel.readString();
            instance.large = parcel.readString();
            identityMap.put(identity, instance);
            return instance;
        }
    }

}
