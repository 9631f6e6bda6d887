/*
 * Writes a RestNewShowsGrouping into an Android Parcel and rebuilds it through InjectionUtil field
 * access by name, since the setters are private. Each top-level write or CREATOR read starts a
 * fresh IdentityCollection, which numbers objects so one written twice becomes a bare id and is
 * read back as the same instance.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewShowsGrouping$$Parcelable`(private val grouping: RestNewShowsGrouping) : Parcelable, ParcelWrapper<RestNewShowsGrouping> {

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        write(grouping, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): RestNewShowsGrouping {
        return grouping
    }

    companion object {

        @JvmStatic
        fun read(parcel: android.os.Parcel, collection: IdentityCollection): RestNewShowsGrouping {
            val grouping0: RestNewShowsGrouping
            // The first int is always the object's id, either a back-reference or the start of a
            // full record.
            val id = parcel.readInt()
            if (collection.containsKey(id)) {
                // A reserved id means this object is still being built, so a second reference to
                // it cannot be honored.
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    grouping0 = collection.get(id) as RestNewShowsGrouping
                }
            } else {
                // Reserving before the fields keeps read's ids in the same sequence as write,
                // which registers the object before writing them.
                val reserved = collection.reserve()
                val grouping = RestNewShowsGrouping()
                collection.put(reserved, grouping)
                // The order filter_id, name, id, default_ must match write exactly.
                InjectionUtil.setField(RestNewShowsGrouping::class.java, grouping, "filter_id", parcel.readString())
                InjectionUtil.setField(RestNewShowsGrouping::class.java, grouping, "name", parcel.readString())
                InjectionUtil.setField(RestNewShowsGrouping::class.java, grouping, "id", parcel.readString())
                // The flag travels as an int: 1 is true and any other value, such as 0, is false.
                InjectionUtil.setField(RestNewShowsGrouping::class.java, grouping, "default_", parcel.readInt() == 1)
                // Swaps the reservation for the finished object under the parcel's id.
                collection.put(id, grouping)
                grouping0 = grouping
            }
            return grouping0
        }

        @JvmStatic
        fun write(grouping: RestNewShowsGrouping, dest: android.os.Parcel, flags: Int, collection: IdentityCollection) {
            // -1 means this grouping has not been written in the current pass.
            val id = collection.getKey(grouping)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(collection.put(grouping))
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewShowsGrouping::class.java, grouping, "filter_id"))
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewShowsGrouping::class.java, grouping, "name"))
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewShowsGrouping::class.java, grouping, "id"))
                // Written as 1 or 0 to match the == 1 test in read.
                dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, RestNewShowsGrouping::class.java, grouping, "default_")) 1 else 0)
            }
        }

        @JvmField val CREATOR: Parcelable.Creator<`RestNewShowsGrouping$$Parcelable`> = object : Parcelable.Creator<`RestNewShowsGrouping$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `RestNewShowsGrouping$$Parcelable` {
                // Each unparcel starts with an empty collection, so ids never carry across
                // parcels.
                return `RestNewShowsGrouping$$Parcelable`(`RestNewShowsGrouping$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewShowsGrouping$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

}
