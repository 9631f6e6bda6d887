/*
 * Serializes a RiffsyMedia into an Android Parcel and back, in this order: preview, the dims list
 * of nullable Integers, then url. write and read prefix the object with an identity from a shared
 * IdentityCollection, so repeated objects collapse to one integer. read must consume values in the
 * same order write produces them.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RiffsyMedia$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RiffsyMedia>
{

    private com.lantatia.tvshowtime.model.RiffsyMedia riffsyMedia$$0;
    /**
     * Creator Android calls to unparcel; it starts an empty identity map for each top-level read.
     */
    public final static Creator<RiffsyMedia$$Parcelable> CREATOR = new Creator<RiffsyMedia$$Parcelable>() {


        public RiffsyMedia$$Parcelable createFromParcel(final Parcel parcel) {
            return new RiffsyMedia$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RiffsyMedia$$Parcelable[] newArray(final int size) {
            return new RiffsyMedia$$Parcelable[size] ;
        }

    };

    public RiffsyMedia$$Parcelable(com.lantatia.tvshowtime.model.RiffsyMedia riffsyMedia$$2) {
        riffsyMedia$$0 = riffsyMedia$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        write(riffsyMedia$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(final com.lantatia.tvshowtime.model.RiffsyMedia riffsyMedia$$2, final Parcel parcel, final int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(riffsyMedia$$2);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(riffsyMedia$$2));
            parcel.writeString(riffsyMedia$$2 .preview);
            // The list is encoded as its size, or -1 for null, followed by each element as a
            // marker plus an optional value. For example, dims [480, null] writes 2, 1, 480, -1.
            if (riffsyMedia$$2 .dims == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(riffsyMedia$$2 .dims.size());
                for (java.lang.Integer item: riffsyMedia$$2 .dims) {
                    if (item == null) {
                        parcel.writeInt((-1));
                    } else {
                        parcel.writeInt(1);
                        parcel.writeInt(item);
                    }
                }
            }
            parcel.writeString(riffsyMedia$$2 .url);
        }
    }

    public com.lantatia.tvshowtime.model.RiffsyMedia getParcel() {
        return riffsyMedia$$0;
    }

    public static com.lantatia.tvshowtime.model.RiffsyMedia read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException( "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.lantatia.tvshowtime.model.RiffsyMedia) identityMap.get(identity));
            }
        } else {
            int key = identityMap.reserve();
            com.lantatia.tvshowtime.model.RiffsyMedia instance = new com.lantatia.tvshowtime.model.RiffsyMedia();
            identityMap.put(key, instance);
            instance.preview = parcel.readString();
            java.util.List<java.lang.Integer> dims;
            int size = parcel.readInt();
            // A negative size restores a null list, while 0 gives an empty ArrayList, so null and
            // empty stay distinct.
            if (size<0) {
                dims = null;
            } else {
                // The rebuilt list is always an ArrayList sized to the count read, whatever List
                // type was written.
                dims = new java.util.ArrayList<java.lang.Integer>(size);
                for (int i = 0; i<size; i++) {
                    int i1 = parcel.readInt();
                    // Each element reads its marker first and reads the value only when the marker
                    // is non-negative, matching the per-item branch in write.
                    dims.add((i1<0?null:parcel.readInt()));
                }
            }
            instance.dims = dims;
            instance.url = parcel.readString();
            // Rebinding under the parcel identity lets later occurrences of this identity return
            // this instance.
            identityMap.put(identity, instance);
            return instance;
        }
    }

}
