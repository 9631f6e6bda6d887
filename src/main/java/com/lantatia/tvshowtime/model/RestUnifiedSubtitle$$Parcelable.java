/*
 * Turns a RestUnifiedSubtitle into an Android Parcel and back, one field at a time. The wrapper
 * holds one instance. writeToParcel and CREATOR each start a fresh IdentityCollection and call the
 * static write or read. Those methods take the collection as a parameter, so one caller can share
 * it across a whole object graph. Each object is preceded by an integer identity, so an instance
 * seen twice is written once and read back as the same object. read must consume values in exactly
 * the order that write emits them.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestUnifiedSubtitle$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestUnifiedSubtitle>
{

    private com.lantatia.tvshowtime.model.RestUnifiedSubtitle restUnifiedSubtitle$$0;
    /**
     * Android finds this field by name when unparceling. Each parcel gets its own
     * IdentityCollection, so identities never carry over between parcels.
     */
    public final static Creator<RestUnifiedSubtitle$$Parcelable> CREATOR = new Creator<RestUnifiedSubtitle$$Parcelable>() {


        public RestUnifiedSubtitle$$Parcelable createFromParcel(final Parcel parcel) {
            return new RestUnifiedSubtitle$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestUnifiedSubtitle$$Parcelable[] newArray(final int size) {
            return new RestUnifiedSubtitle$$Parcelable[size] ;
        }

    };

    public RestUnifiedSubtitle$$Parcelable(com.lantatia.tvshowtime.model.RestUnifiedSubtitle restUnifiedSubtitle$$2) {
        restUnifiedSubtitle$$0 = restUnifiedSubtitle$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        write(restUnifiedSubtitle$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(final com.lantatia.tvshowtime.model.RestUnifiedSubtitle restUnifiedSubtitle$$2, final Parcel parcel, final int flags, IdentityCollection identityMap) {
        // getKey yields -1 for an instance not yet written. Any other value means it was written
        // earlier in this parcel, so only its identity is emitted.
        int identity = identityMap.getKey(restUnifiedSubtitle$$2);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(restUnifiedSubtitle$$2));
            parcel.writeString(restUnifiedSubtitle$$2 .subrip);
            parcel.writeString(restUnifiedSubtitle$$2 .vtt);
            // A null Integer is written as the marker -1 alone; otherwise the marker 1 comes
            // first, then the value. For example, index 3 gives 1, 3.
            if (restUnifiedSubtitle$$2 .index == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUnifiedSubtitle$$2 .index);
            }
            parcel.writeString(restUnifiedSubtitle$$2 .language);
            parcel.writeString(restUnifiedSubtitle$$2 .local);
        }
    }

    public com.lantatia.tvshowtime.model.RestUnifiedSubtitle getParcel() {
        return restUnifiedSubtitle$$0;
    }

    public static com.lantatia.tvshowtime.model.RestUnifiedSubtitle read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException( "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.lantatia.tvshowtime.model.RestUnifiedSubtitle) identityMap.get(identity));
            }
        } else {
            // A key is reserved and bound to the new instance before any field is read. The
            // identityMap.put at the end binds the instance under the identity that write emitted,
            // so later references to that identity return this object.
            int key = identityMap.reserve();
            com.lantatia.tvshowtime.model.RestUnifiedSubtitle instance = new com.lantatia.tvshowtime.model.RestUnifiedSubtitle();
            identityMap.put(key, instance);
            instance.subrip = parcel.readString();
            instance.vtt = parcel.readString();
            int i = parcel.readInt();
            // Only a non-negative marker is followed by a value, so the second readInt must stay
            // inside the conditional.
            instance.index = (i<0?null:parcel.readInt());
            instance.language = parcel.readString();
            instance.local = parcel.readString();
            identityMap.put(identity, instance);
            return instance;
        }
    }

}
