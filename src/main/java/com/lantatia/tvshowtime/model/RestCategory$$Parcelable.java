/*
 * Moves a RestCategory, including its list of shows, across an Android Parcel. Each show is
 * written through RestShow$$Parcelable.write with the same IdentityCollection as the category. A
 * show object that appears twice in the list, or is reached elsewhere in the same write, is
 * therefore stored once and afterwards only by key. read passes its collection to
 * RestShow$$Parcelable.read in the same way, so those keys come back as one shared RestShow. The
 * show layout is set by RestShow$$Parcelable, and both sides must agree on it.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestCategory. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestCategory$$Parcelable
    implements Parcelable, ParcelWrapper<RestCategory>
{

    public final static Parcelable.Creator<RestCategory$$Parcelable> CREATOR = new Creator<RestCategory$$Parcelable>() {


        public RestCategory$$Parcelable createFromParcel(Parcel parcel) {
            return new RestCategory$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestCategory$$Parcelable[] newArray(int size) {
            return new RestCategory$$Parcelable[size] ;
        }

    }
    ;
    private RestCategory restCategory$$0;

    public RestCategory$$Parcelable(RestCategory restCategory$$2) {
        restCategory$$0 = restCategory$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restCategory$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestCategory restCategory$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restCategory$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restCategory$$1));
            parcel$$0 .writeString(restCategory$$1 .id);
            parcel$$0 .writeString(restCategory$$1 .name);
            // hidden and editable are boxed Booleans: -1 alone for null, or 1 followed by 1 or 0.
            if (restCategory$$1 .hidden == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(((restCategory$$1 .hidden)?1 :0));
            }
            if (restCategory$$1 .editable == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(((restCategory$$1 .editable)?1 :0));
            }
            // shows is written as its count followed by each show, or as -1 for a null list. For
            // two shows that is 2, then each show's key and, on first sight, its fields.
            if (restCategory$$1 .shows == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(restCategory$$1 .shows .size());
                for (RestShow item$$1 : restCategory$$1 .shows) {
                    // Passing this write's identityMap, not a new one, is what keeps shared shows
                    // written once.
                    RestShow$$Parcelable.write(item$$1, parcel$$0, flags$$0, identityMap$$0);
                }
            }
        }
    }

    public static RestCategory read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                // A reserved key with no finished object means a category that is still being read
                // is referenced again from inside itself. Deserialization stops rather than return
                // the half-built object.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestCategory) identityMap$$1 .get(identity$$1));
        }
        int reservation$$0 = identityMap$$1 .reserve();
        RestCategory restCategory$$3 = new RestCategory();
        // The empty category is filed under its reservation before the nested shows are read.
        identityMap$$1 .put(reservation$$0, restCategory$$3);
        restCategory$$3 .id = parcel$$1 .readString();
        restCategory$$3 .name = parcel$$1 .readString();
        restCategory$$3 .hidden = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt() == 1;
        restCategory$$3 .editable = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt() == 1;
        // A negative count gives a null list, and 0 gives an empty one.
        int int$$2 = parcel$$1 .readInt();
        java.util.ArrayList<RestShow> list$$3;
        if (int$$2 < 0) {
            list$$3 = null;
        } else {
            list$$3 = new java.util.ArrayList<RestShow>(int$$2);
            for (int int$$4 = 0; (int$$4<int$$2); int$$4 ++) {
                // Each show is read with this read's identityMap, so a show key seen before
                // returns the RestShow already built.
                list$$3 .add(RestShow$$Parcelable.read(parcel$$1, identityMap$$1));
            }
        }
        restCategory$$3 .shows = list$$3;
        // The finished category is filed under the parcel's key for later references to it.
        identityMap$$1 .put(identity$$1, restCategory$$3);
        return restCategory$$3;
    }


    public RestCategory getParcel() {
        return restCategory$$0;
    }

}
