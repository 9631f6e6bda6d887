/*
 * Carries a RestExploreItem through an Android Parcel. writeToParcel and the static write emit an
 * identity key. The first time an item is met, they then emit its show, its nullable rating and
 * its reasons list. read consumes the same values in the same order to rebuild the item. One
 * IdentityCollection is passed down through the RestShow and RestShowCompatibilityReason wrappers,
 * so an object met twice in one parcel is written once and afterwards only as its key.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestExploreItem. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestExploreItem$$Parcelable
    implements Parcelable, ParcelWrapper<RestExploreItem>
{

    public final static Parcelable.Creator<RestExploreItem$$Parcelable> CREATOR = new Creator<RestExploreItem$$Parcelable>() {


        public RestExploreItem$$Parcelable createFromParcel(Parcel parcel) {
            return new RestExploreItem$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestExploreItem$$Parcelable[] newArray(int size) {
            return new RestExploreItem$$Parcelable[size] ;
        }

    }
    ;
    private RestExploreItem restExploreItem$$0;

    public RestExploreItem$$Parcelable(RestExploreItem restExploreItem$$2) {
        restExploreItem$$0 = restExploreItem$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restExploreItem$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestExploreItem restExploreItem$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        // A key other than -1 means this item was already written to this parcel, so only the key
        // goes out. Otherwise put assigns a new key, which is written ahead of the fields.
        int identity$$0 = identityMap$$0 .getKey(restExploreItem$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restExploreItem$$1));
            RestShow$$Parcelable.write(restExploreItem$$1 .show, parcel$$0, flags$$0, identityMap$$0);
            // A nullable Integer is written as a flag then the value: a rating of 85 is written as
            // 1, 85, while null is written as -1 alone.
            if (restExploreItem$$1 .compatibility_rating == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restExploreItem$$1 .compatibility_rating);
            }
            // The count doubles as the null marker: null writes -1, an empty list writes 0, and
            // two reasons write 2 followed by two nested records.
            if (restExploreItem$$1 .reasons == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(restExploreItem$$1 .reasons .size());
                for (RestShowCompatibilityReason item$$1 : restExploreItem$$1 .reasons) {
                    RestShowCompatibilityReason$$Parcelable.write(item$$1, parcel$$0, flags$$0, identityMap$$0);
                }
            }
        }
    }

    public static RestExploreItem read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is still only reserved means the item is being read again from within its
            // own fields, so reading stops with an exception.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestExploreItem) identityMap$$1 .get(identity$$1));
        }
        // The empty item is stored under a reserved key before its fields are read, and the put at
        // the end maps the key taken from the parcel to it.
        int reservation$$0 = identityMap$$1 .reserve();
        RestExploreItem restExploreItem$$3 = new RestExploreItem();
        identityMap$$1 .put(reservation$$0, restExploreItem$$3);
        restExploreItem$$3 .show = RestShow$$Parcelable.read(parcel$$1, identityMap$$1);
        // The first readInt is the null flag, and the value is read only when that flag is not
        // negative.
        restExploreItem$$3 .compatibility_rating = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        int int$$2 = parcel$$1 .readInt();
        java.util.ArrayList<RestShowCompatibilityReason> list$$3;
        if (int$$2 < 0) {
            list$$3 = null;
        } else {
            list$$3 = new java.util.ArrayList<RestShowCompatibilityReason>(int$$2);
            for (int int$$4 = 0; (int$$4<int$$2); int$$4 ++) {
                list$$3 .add(RestShowCompatibilityReason$$Parcelable.read(parcel$$1, identityMap$$1));
            }
        }
        restExploreItem$$3 .reasons = list$$3;
        identityMap$$1 .put(identity$$1, restExploreItem$$3);
        return restExploreItem$$3;
    }


    public RestExploreItem getParcel() {
        return restExploreItem$$0;
    }

}
