/*
 * Writes a DataTrackHDYWSource into an Android Parcel and rebuilds it for Parceler. write and read
 * handle the fields in one fixed order: selected image, unselected image, name, then id. Private
 * fields are reached through InjectionUtil. Both methods share an IdentityCollection, so an
 * instance seen again is stored as only its integer key.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DataTrackHDYWSource$$Parcelable` : Parcelable, ParcelWrapper<DataTrackHDYWSource>
{

    /**
     * The wrapped instance, which may be null; getParcel returns it as it is.
     */
    private var dataTrackHDYWSource: DataTrackHDYWSource? = null

    constructor(source: DataTrackHDYWSource?) {
        dataTrackHDYWSource = source
    }

    override fun getParcel(): DataTrackHDYWSource? {
        return dataTrackHDYWSource
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts an empty IdentityCollection, so repeated keys only refer
        // back within this one parcel.
        write(dataTrackHDYWSource, parcel, flags, IdentityCollection());
    }

    companion object
    {
        @JvmStatic
        fun write(source: DataTrackHDYWSource?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // An instance already written through this collection is written as just its key; read
            // maps that key back to the same instance.
            val identity = collection.getKey(source);
            if (identity != -1)
            {
                parcel.writeInt(identity);
                return;
            }
            val itemId = collection.put(source);
            parcel.writeInt(itemId)
            // Nested images go through RestNewImage$$Parcelable with the same flags and
            // collection; the field order here must match read exactly.
            `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, DataTrackHDYWSource::class.java, source, "selected_image"), parcel, flags, collection);
            `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, DataTrackHDYWSource::class.java, source, "unselected_image"), parcel, flags, collection);
            parcel.writeString(InjectionUtil.getField(String::class.java, DataTrackHDYWSource::class.java, source, "name"));
            // a negative marker stands for a null id
            if (InjectionUtil.getField(Int::class.javaObjectType, DataTrackHDYWSource::class.java, source, "id") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                // For a present id, the marker 1 is followed by the value: id 7 writes 1 then 7,
                // while a null id writes only -1.
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, DataTrackHDYWSource::class.java, source, "id"))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): DataTrackHDYWSource {
            // The first int is the key that write emitted; a known key means this instance was
            // already built from this stream.
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                if (collection.isReserved(identity)) {
                    // A key that is still reserved marks an instance whose read has not finished,
                    // so the code treats it as a loop and stops.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return collection.get(identity) as DataTrackHDYWSource
                }
            } else {
                // The empty instance is stored under a newly reserved key before any field is
                // read; the stream's own key is mapped to it only at the end.
                val item = collection.reserve()
                val source = DataTrackHDYWSource()
                collection.put(item, source)
                InjectionUtil.setField(DataTrackHDYWSource::class.java, source, "selected_image", `RestNewImage$$Parcelable`.read(parcel, collection))
                InjectionUtil.setField(DataTrackHDYWSource::class.java, source, "unselected_image", `RestNewImage$$Parcelable`.read(parcel, collection))
                InjectionUtil.setField(DataTrackHDYWSource::class.java, source, "name", parcel.readString())
                var integer : Int? = null
                // Any negative marker means the id is null; otherwise the next int is the id.
                if (parcel.readInt() < 0)
                {
                    InjectionUtil.setField(DataTrackHDYWSource::class.java, source, "id", integer)
                } else
                {
                    integer = parcel.readInt()
                    InjectionUtil.setField(DataTrackHDYWSource::class.java, source, "id", integer)
                }
                collection.put(identity, source)
                return source
            }
        }

        @JvmField
        val CREATOR : Parcelable.Creator<`DataTrackHDYWSource$$Parcelable`> = object : Parcelable.Creator<`DataTrackHDYWSource$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DataTrackHDYWSource$$Parcelable` {
                // Each unparcel starts its own collection, matching the fresh one that
                // writeToParcel uses.
                return `DataTrackHDYWSource$$Parcelable`(read(parcel, IdentityCollection()));
            }

            override fun newArray(size: Int): Array<`DataTrackHDYWSource$$Parcelable`?> {
                return arrayOfNulls(size);
            }

        }
    }
}
