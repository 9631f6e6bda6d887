/*
 * Moves a RestWatchedOnSource, including its nested RestImage, through an Android Parcel and
 * rebuilds it. The nested image goes through RestImage$$Parcelable with the same
 * IdentityCollection. As a result, one image shared by several objects is written once and rebuilt
 * as a single instance. Each nullable Integer and Boolean field carries a -1 or 1 marker ahead of
 * its value, and read must take the fields in the order write emits them.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestWatchedOnSource$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestWatchedOnSource>
{

    private com.lantatia.tvshowtime.model.RestWatchedOnSource restWatchedOnSource$$0;
    public final static Creator<RestWatchedOnSource$$Parcelable> CREATOR = new Creator<RestWatchedOnSource$$Parcelable>() {


        public RestWatchedOnSource$$Parcelable createFromParcel(final Parcel parcel) {
            return new RestWatchedOnSource$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestWatchedOnSource$$Parcelable[] newArray(final int size) {
            return new RestWatchedOnSource$$Parcelable[size] ;
        }

    };

    public RestWatchedOnSource$$Parcelable(com.lantatia.tvshowtime.model.RestWatchedOnSource restWatchedOnSource$$2) {
        restWatchedOnSource$$0 = restWatchedOnSource$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        write(restWatchedOnSource$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(final com.lantatia.tvshowtime.model.RestWatchedOnSource restWatchedOnSource$$2, final Parcel parcel, final int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(restWatchedOnSource$$2);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(restWatchedOnSource$$2));
            // The image is written right after the identity and before name, so read must call
            // RestImage$$Parcelable.read at the same point.
            RestImage$$Parcelable.write(restWatchedOnSource$$2 .image, parcel, flags, identityMap);
            parcel.writeString(restWatchedOnSource$$2 .name);
            if (restWatchedOnSource$$2 .count == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restWatchedOnSource$$2 .count);
            }
            if (restWatchedOnSource$$2 .id == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restWatchedOnSource$$2 .id);
            }
            // A Boolean becomes two ints: -1 for null, or 1 followed by 1 for true and 0 for
            // false. For example, chosen false gives 1, 0.
            if (restWatchedOnSource$$2 .chosen == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restWatchedOnSource$$2 .chosen ? 1 : 0);
            }
        }
    }

    public com.lantatia.tvshowtime.model.RestWatchedOnSource getParcel() {
        return restWatchedOnSource$$0;
    }

    public static com.lantatia.tvshowtime.model.RestWatchedOnSource read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A seen identity returns the object already built. If that identity is still only
        // reserved, reading would cycle into an unfinished object, so it is stopped with an
        // exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException( "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.lantatia.tvshowtime.model.RestWatchedOnSource) identityMap.get(identity));
            }
        } else {
            int key = identityMap.reserve();
            com.lantatia.tvshowtime.model.RestWatchedOnSource instance = new com.lantatia.tvshowtime.model.RestWatchedOnSource();
            // The instance is bound to a reserved key before the nested image is read, because
            // that read shares and advances the same identity map.
            identityMap.put(key, instance);
            instance.image = RestImage$$Parcelable.read(parcel, identityMap);
            instance.name = parcel.readString();
            int i = parcel.readInt();
            instance.count = (i<0?null:parcel.readInt());
            int i1 = parcel.readInt();
            instance.id = (i1<0?null:parcel.readInt());
            int i2 = parcel.readInt();
            // After a non-negative marker, any value other than 1 reads as false.
            instance.chosen = (i2<0?null:(i2 == 1?true:false));
            identityMap.put(identity, instance);
            return instance;
        }
    }

}
