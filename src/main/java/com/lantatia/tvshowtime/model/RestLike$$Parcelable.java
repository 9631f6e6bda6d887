/*
 * Converts a RestLike to and from an Android Parcel. write emits an identity, then the user
 * through the user wrapper, then like_date as a serializable value, and read takes them back in
 * that same order. A shared IdentityCollection lets a user or like reached twice in one parcel be
 * written once and then referenced by identity.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestLike$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestLike>
{

    private com.lantatia.tvshowtime.model.RestLike restLike$$0;
    /**
     * Each rebuild uses a new IdentityCollection, so identities are scoped to one parcel.
     */
    public final static Parcelable.Creator<RestLike$$Parcelable> CREATOR = new Creator<RestLike$$Parcelable>() {


        @Override
        public RestLike$$Parcelable createFromParcel(Parcel parcel) {
            return new RestLike$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestLike$$Parcelable[] newArray(int size) {
            return new RestLike$$Parcelable[size] ;
        }

    }
    ;

    public RestLike$$Parcelable(com.lantatia.tvshowtime.model.RestLike restLike) {
        restLike$$0 = restLike;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(restLike$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(final com.lantatia.tvshowtime.model.RestLike restLike, final Parcel parcel, final int flags, final IdentityCollection identityMap) {
        final int identity = identityMap .getKey(restLike);
        // An identity other than -1 means this like was already written, so only that identity
        // goes out.
        if (identity != (-1)) {
            parcel .writeInt(identity);
        } else {
            final int newIdentity = identityMap .put(restLike);
            parcel .writeInt(newIdentity);
            // The user is written before the date, and read must follow the same order.
            RestUser$$Parcelable.write(restLike .user, parcel, flags, identityMap);
            parcel .writeSerializable(restLike .like_date);
        }
    }

    public static com.lantatia.tvshowtime.model.RestLike read(final Parcel parcel, final IdentityCollection identityMap) {
        final int identity = parcel .readInt();
        // Returns the shared instance for a known identity, but fails if that identity is still
        // only reserved, because that means the object graph looped.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.lantatia.tvshowtime.model.RestLike) identityMap .get(identity));
            }
        } else {
            final int reserved = identityMap .reserve();
            final com.lantatia.tvshowtime.model.RestLike restLike = new RestLike();
            // Registering before reading the user lets a nested reference back to this like
            // resolve to the partly filled object.
            identityMap .put(reserved, restLike);
            restLike .user = RestUser$$Parcelable.read(parcel, identityMap);
            final Date likeDate;
            // The date comes back through Java serialisation and is cast to Date, matching
            // writeSerializable in write.
            likeDate = ((Date) parcel .readSerializable());
            restLike .like_date = likeDate;
            identityMap .put(identity, restLike);
            return restLike;
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestLike getParcel() {
        return restLike$$0;
    }

}
