/*
 * Flattens a DataUserWatchedStats into an Android Parcel and rebuilds it from one. The wrapper's
 * writeToParcel calls write and CREATOR calls read, each on a new IdentityCollection. write emits
 * an identity key, then time_watched and watched_count as ints. read takes the key and either
 * returns an instance already bound to it or creates one with defaults and sets both fields by
 * name through InjectionUtil, which fills the val watched_count as well.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `DataUserWatchedStats$$Parcelable`(private val dataUserWatchedStats: DataUserWatchedStats) : Parcelable, ParcelWrapper<DataUserWatchedStats> {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`DataUserWatchedStats$$Parcelable`> = object : Parcelable.Creator<`DataUserWatchedStats$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `DataUserWatchedStats$$Parcelable` {
                return `DataUserWatchedStats$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DataUserWatchedStats$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataUserWatchedStats {
            val id = parcel.readInt()
            // A key that is present but still reserved is treated as a build cycle and aborts. A
            // present, finished key returns the earlier instance without reading any fields.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(id) as DataUserWatchedStats
                }
            } else {
                val reservation = identityCollection.reserve()

                val instance: DataUserWatchedStats = createAndPutInstance(identityCollection)
                identityCollection.put(reservation, instance)
                // Must mirror the write order. For time_watched 120 and watched_count 5, the
                // parcel holds the key, then 120, then 5; swapping these two calls would silently
                // give time_watched 5 and watched_count 120, since both are ints.
                setTime_watched(instance, parcel)
                setWatched_count(instance, parcel)

                identityCollection.put(id, instance)
                return instance
            }
        }

        @JvmStatic
        fun write(instance: DataUserWatchedStats, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val id = identityCollection.getKey(instance)
            // A known key means this object was written earlier into the same parcel, so only the
            // key goes out and no field values follow.
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identityCollection.put(instance))

                getTime_watched(instance, parcel)
                getWatched_count(instance, parcel)

            }
        }

        /**
         * Starts from time_watched 0 and watched_count 0; read overwrites both.
         */
        private fun createAndPutInstance(identityCollection: IdentityCollection): DataUserWatchedStats {
            return DataUserWatchedStats()
        }

        private fun setTime_watched(instance: DataUserWatchedStats, parcel: Parcel) {
            InjectionUtil.setField(DataUserWatchedStats::class.java, instance, "time_watched", parcel.readInt())
        }

        private fun getTime_watched(instance: DataUserWatchedStats, parcel: Parcel) {
            val dataTimeWatched: Int = InjectionUtil.getField(Int::class.java, DataUserWatchedStats::class.java, instance, "time_watched")
            parcel.writeInt(dataTimeWatched)
        }

        /**
         * InjectionUtil writes the field by name, so this val can be filled after construction.
         * The string must stay equal to the property name.
         */
        private fun setWatched_count(instance: DataUserWatchedStats, parcel: Parcel) {
            InjectionUtil.setField(DataUserWatchedStats::class.java, instance, "watched_count", parcel.readInt())
        }

        private fun getWatched_count(instance: DataUserWatchedStats, parcel: Parcel) {
            val dataWatchedCount: Int = InjectionUtil.getField(Int::class.java, DataUserWatchedStats::class.java, instance, "watched_count")
            parcel.writeInt(dataWatchedCount)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(dataUserWatchedStats, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): DataUserWatchedStats = dataUserWatchedStats

    override fun describeContents(): Int {
        return 0
    }
}
