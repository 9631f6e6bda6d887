/*
 * Parcels a DataWatchSources into an Android Parcel and back by reflection, using the same
 * id-then-fields format as the single-source wrapper. Each list is written as a size followed by
 * its items, and every item goes through DataWatchSource$$Parcelable with the shared
 * IdentityCollection. As a result, a source that appears in both lists is written once and read
 * back as one shared instance. Write and read must keep the same field order: exclude_wtw_sources,
 * episode_id, sources, show_id, season.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler looks this wrapper up by the "$$Parcelable" class name
class `DataWatchSources$$Parcelable`(private val dataWatchSources: DataWatchSources) : Parcelable, ParcelWrapper<DataWatchSources> {

    override fun getParcel(): DataWatchSources {
        return dataWatchSources
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(dataWatchSources, parcel, i, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`DataWatchSources$$Parcelable`> = object : Parcelable.Creator<`DataWatchSources$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DataWatchSources$$Parcelable` {
                return `DataWatchSources$$Parcelable`(`DataWatchSources$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`DataWatchSources$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): DataWatchSources {
            val i = parcel.readInt()
            if (collection.containsKey(i)) {
                if (collection.isReserved(i)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // A finished id returns the earlier instance, cast from the collection's
                    // untyped value.
                    return collection.get(i) as DataWatchSources
                }
            }
            // Reserving first means that a nested reference back to this object hits the loop
            // error above instead of seeing a half-built object.
            val reservedId = collection.reserve()
            // Starts from the defaults, then overwrites every field from the stream.
            val dataWatchSources = DataWatchSources()
            collection.put(reservedId, dataWatchSources)
            // a negative size marks a null list
            val excludeSize = parcel.readInt()
            var excludeList: ArrayList<DataWatchSource>? = null
            // A size of 0 yields an empty list, while the -1 that write uses for null leaves the
            // list variable null.
            if (excludeSize >= 0) {
                // The list is presized from the count. For example, a size of 3 reads three
                // sources in stream order.
                excludeList = ArrayList(excludeSize)
                for (i2 in 0 until excludeSize) {
                    excludeList.add(`DataWatchSource$$Parcelable`.read(parcel, collection))
                }
            }
            InjectionUtil.setField(DataWatchSources::class.java, dataWatchSources, "exclude_wtw_sources", excludeList)
            InjectionUtil.setField(DataWatchSources::class.java, dataWatchSources, "episode_id", parcel.readInt())
            val sourcesSize = parcel.readInt()
            var sourcesList: ArrayList<DataWatchSource>? = null
            if (sourcesSize >= 0) {
                sourcesList = ArrayList(sourcesSize)
                for (i2 in 0 until sourcesSize) {
                    sourcesList.add(`DataWatchSource$$Parcelable`.read(parcel, collection))
                }
            }
            InjectionUtil.setField(DataWatchSources::class.java, dataWatchSources, "sources", sourcesList)
            InjectionUtil.setField(DataWatchSources::class.java, dataWatchSources, "show_id", parcel.readInt())
            InjectionUtil.setField(DataWatchSources::class.java, dataWatchSources, "season", parcel.readInt())
            // Re-keys the finished instance under the id read from the stream.
            collection.put(i, dataWatchSources)
            return dataWatchSources
        }

        @JvmStatic
        fun write(dataWatchSources: DataWatchSources, parcel: Parcel, i: Int, collection: IdentityCollection) {
            // This takes a non-null instance, unlike the single-source write. A getKey result of
            // -1 means the instance has not been written yet.
            val id = collection.getKey(dataWatchSources)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                val id1 = collection.put(dataWatchSources)
                parcel.writeInt(id1)
                var list = InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), DataWatchSources::class.java, dataWatchSources, "exclude_wtw_sources")
                // A null list is written as size -1 so read can tell it apart from an empty list,
                // which writes 0 and no items.
                if (list == null) {
                    parcel.writeInt(-1)
                } else {
                    // The size is written before the items so read knows how many sources follow.
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), DataWatchSources::class.java, dataWatchSources, "exclude_wtw_sources").size)
                    for (obj in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), DataWatchSources::class.java, dataWatchSources, "exclude_wtw_sources")) {
                        // Each source shares the collection, so a source repeated in either list
                        // is written only as its id after its first appearance.
                        `DataWatchSource$$Parcelable`.write(obj, parcel, i, collection)
                    }
                }
                // episode_id sits between the two lists in the stream, and read expects it at
                // exactly this position.
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, DataWatchSources::class.java, dataWatchSources, "episode_id"))
                list = InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), DataWatchSources::class.java, dataWatchSources, "sources")
                if (list == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), DataWatchSources::class.java, dataWatchSources, "sources").size)
                    for (obj in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), DataWatchSources::class.java, dataWatchSources, "sources")) {
                        `DataWatchSource$$Parcelable`.write(obj, parcel, i, collection)
                    }
                }
                // show_id and then season close the record, in the same order read uses.
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, DataWatchSources::class.java, dataWatchSources, "show_id"))
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, DataWatchSources::class.java, dataWatchSources, "season"))
            }
        }
    }
}
