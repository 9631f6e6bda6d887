/*
 * Writes a RestProductOption to an Android Parcel in the order values, name, id, then the selected
 * value, and read rebuilds it field for field in that same order. Option values are delegated to
 * RestProductOptionValue$$Parcelable with the same IdentityCollection. If the selected value is
 * the very object also held in values, it is written once and read back as one shared instance.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestProductOption$$Parcelable
    implements Parcelable, ParcelWrapper<RestProductOption>
{

    private RestProductOption restProductOption$$0;
    /**
     * createFromParcel starts a new identity map for each top-level read and wraps the rebuilt
     * option.
     */
    public final static Parcelable.Creator<RestProductOption$$Parcelable> CREATOR = new Creator<RestProductOption$$Parcelable>() {


        public RestProductOption$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new RestProductOption$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public RestProductOption$$Parcelable[] newArray(int size) {
            return new RestProductOption$$Parcelable[size] ;
        }

    }
    ;

    public RestProductOption$$Parcelable(RestProductOption restProductOption$$2) {
        restProductOption$$0 = restProductOption$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(restProductOption$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * If this option was already written to the parcel, only its id goes out; otherwise put
     * assigns a new id and the fields follow it.
     */
    public static void write(RestProductOption restProductOption$$1, Parcel parcelable$$1, int flag$$0, IdentityCollection identityMap$$0) {
        int identity$$5 = identityMap$$0 .getKey(restProductOption$$1);
        if ( identity$$5 != -1 ) {
            parcelable$$1 .writeInt(identity$$5);
        } else {
            parcelable$$1 .writeInt(identityMap$$0 .put(restProductOption$$1));
            // -1 marks a null values list; otherwise the size comes first, followed by each value.
            // For example, two values write 2 and then both value records.
            if ( restProductOption$$1 .values == null ) {
                parcelable$$1 .writeInt( -1);
            } else {
                parcelable$$1 .writeInt(restProductOption$$1 .values.size());
                List list$$0 = restProductOption$$1 .values;
                for (Object restProductOptionValue$$0 : list$$0) {
                    RestProductOptionValue$$Parcelable.write((RestProductOptionValue)restProductOptionValue$$0, parcelable$$1, flag$$0, identityMap$$0);
                }
            }
            parcelable$$1 .writeString(restProductOption$$1 .name);
            // id is a primitive int, so it is written directly with no presence flag.
            parcelable$$1 .writeInt(restProductOption$$1 .id);
            // The selected value goes out as a nested record, or as just its id if that same
            // object was already written in this parcel, e.g. as an entry of values.
            RestProductOptionValue$$Parcelable.write(restProductOption$$1 .value, parcelable$$1, flag$$0, identityMap$$0);
        }
    }

    public RestProductOption getParcel() {
        return restProductOption$$0;
    }

    /**
     * Reads the leading id: a known id returns the instance already built. A new id is reserved,
     * and the fields are then read in write order.
     */
    public static RestProductOption read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$6 = parcel$$3 .readInt();
        if ( identityMap$$2 .containsKey(identity$$6) ) {
            // An id that is reserved but not yet filled stops the read with
            // ParcelerRuntimeException.
            if ( identityMap$$2 .isReserved(identity$$6) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestProductOption) identityMap$$2 .get(identity$$6));
        } else {
            int reservation$$0 = identityMap$$2 .reserve();
            RestProductOption restProductOption$$3 = new RestProductOption();
            identityMap$$2 .put(reservation$$0, restProductOption$$3);
            int int$$2 = parcel$$3 .readInt();
            ArrayList arrayList$$1;
            // A negative count restores null rather than an empty list.
            if ( int$$2 < 0 ) {
                arrayList$$1 = null;
            } else {
                arrayList$$1 = new ArrayList(int$$2);
                int i$$0 = 0;
                while ( i$$0 < int$$2 ) {
                    arrayList$$1 .add(RestProductOptionValue$$Parcelable.read(parcel$$3, identityMap$$2));
                    i$$0++;
                }
            }
            restProductOption$$3 .values = arrayList$$1;
            restProductOption$$3 .name = parcel$$3 .readString();
            restProductOption$$3 .id = parcel$$3 .readInt();
            restProductOption$$3 .value = RestProductOptionValue$$Parcelable.read(parcel$$3, identityMap$$2);
            // Registers the finished option under the parcel's id so that later references to it
            // resolve to this object.
            identityMap$$2 .put(identity$$6, restProductOption$$3);
            return restProductOption$$3;
        }
    }

}
