/*
 * Carries a RestTrackingFilters through an Android Parcel as its identity key followed by its
 * filters list. Each filter is delegated to RestTrackingFilter$$Parcelable, which in turn
 * delegates its properties, all with one IdentityCollection. The layout is therefore nested: a
 * count, then for each filter its key, name, enabled flag and property records. writeToParcel and
 * CREATOR start the collection empty, so keys are scoped to one parcel.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestTrackingFilters. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestTrackingFilters$$Parcelable
    implements Parcelable, ParcelWrapper<RestTrackingFilters>
{

    public final static Parcelable.Creator<RestTrackingFilters$$Parcelable> CREATOR = new Creator<RestTrackingFilters$$Parcelable>() {


        public RestTrackingFilters$$Parcelable createFromParcel(Parcel parcel) {
            return new RestTrackingFilters$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestTrackingFilters$$Parcelable[] newArray(int size) {
            return new RestTrackingFilters$$Parcelable[size] ;
        }

    }
    ;
    private RestTrackingFilters restTrackingFilters$$0;

    public RestTrackingFilters$$Parcelable(RestTrackingFilters restTrackingFilters$$2) {
        restTrackingFilters$$0 = restTrackingFilters$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restTrackingFilters$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A repeat of an already written instance writes only its key. A first occurrence writes a new
     * key and the list.
     */
    public static void write(RestTrackingFilters restTrackingFilters$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restTrackingFilters$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restTrackingFilters$$1));
            // -1 marks a null list, and a non-negative count precedes the elements, so an empty
            // list writes just 0. read relies on this to tell null from empty.
            if (restTrackingFilters$$1 .filters == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(restTrackingFilters$$1 .filters .size());
                for (RestTrackingFilter item$$1 : restTrackingFilters$$1 .filters) {
                    // Passing the same identity map down means a filter, or a property inside one,
                    // that occurs twice is written in full only once.
                    RestTrackingFilter$$Parcelable.write(item$$1, parcel$$0, flags$$0, identityMap$$0);
                }
            }
        }
    }

    public static RestTrackingFilters read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestTrackingFilters) identityMap$$1 .get(identity$$1));
        }
        // The reservation is made before the nested filters are read. A nested record naming a key
        // still held as reserved stops with the exception above rather than getting a partly built
        // object.
        int reservation$$0 = identityMap$$1 .reserve();
        RestTrackingFilters restTrackingFilters$$3 = new RestTrackingFilters();
        identityMap$$1 .put(reservation$$0, restTrackingFilters$$3);
        // Example: a count of 1 followed by one filter record yields a one-element list. A count
        // of -1 leaves filters null, which getFilters turns into a new empty list.
        int int$$2 = parcel$$1 .readInt();
        java.util.ArrayList<RestTrackingFilter> list$$3;
        if (int$$2 < 0) {
            list$$3 = null;
        } else {
            list$$3 = new java.util.ArrayList<RestTrackingFilter>(int$$2);
            for (int int$$4 = 0; (int$$4<int$$2); int$$4 ++) {
                list$$3 .add(RestTrackingFilter$$Parcelable.read(parcel$$1, identityMap$$1));
            }
        }
        restTrackingFilters$$3 .filters = list$$3;
        // The written key is mapped to the instance only after the whole list is read.
        identityMap$$1 .put(identity$$1, restTrackingFilters$$3);
        return restTrackingFilters$$3;
    }


    public RestTrackingFilters getParcel() {
        return restTrackingFilters$$0;
    }

}
