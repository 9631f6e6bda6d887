/*
 * Wraps a DataExternalSource so it can travel in an Android Parcel, copying its two string fields
 * with Parceler's reflection helpers. The static write and read pair share an IdentityCollection
 * per call, which maps integer keys to instances. An instance already seen is written as its key
 * alone and read back as that same object. CREATOR rebuilds the wrapper through read, and
 * writeToParcel goes through write. Fields must be read in the order they are written: source,
 * then id.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler finds this wrapper by its class name, so the name must stay as is.
class `DataExternalSource$$Parcelable`(
    private var dataExternalSource: DataExternalSource?
): Parcelable, ParcelWrapper<DataExternalSource?> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(dataExternalSource, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): DataExternalSource? {
        return dataExternalSource
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`DataExternalSource$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DataExternalSource$$Parcelable` {
                return `DataExternalSource$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DataExternalSource$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): DataExternalSource {
            // This int is the identity key from write; fields follow it only for the instance's
            // first occurrence.
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                // A reserved key belongs to an instance still being built, so meeting it again
                // means a reference loop.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as DataExternalSource
                }
            } else {
                // Registering the empty instance under a reserved key before its fields are read
                // lets nested lookups find it.
                val reservedId = identity.reserve()
                val source = DataExternalSource()
                identity.put(reservedId, source)
                InjectionUtil.setField(
                    DataExternalSource::class.java,
                    source,
                    "source",
                    parcel.readString()
                )
                InjectionUtil.setField(
                    DataExternalSource::class.java,
                    source,
                    "id",
                    parcel.readString()
                )
                // Stores the instance under the parcel's own key, so later occurrences of that key
                // return this object.
                identity.put(id, source)
                return source
            }
        }

        @JvmStatic
        fun write(
            source: DataExternalSource?,
            parcel: Parcel,
            flags: Int,
            identity: IdentityCollection
        ) {
            // getKey returns -1 when this instance has not been written yet.
            val id = identity.getKey(source)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put assigns a fresh key, written ahead of the fields that read expects next.
                parcel.writeInt(identity.put(source))
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        DataExternalSource::class.java,
                        source,
                        "source"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        DataExternalSource::class.java,
                        source,
                        "id"
                    )
                )
            }
        }
    }
}
