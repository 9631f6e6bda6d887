/*
 * Converts a DataList to and from an Android Parcel, wrapping the instance as a Parcelable
 * ParcelWrapper. writeToParcel and CREATOR each start a fresh IdentityCollection and hand it to
 * the static write and read. Those pass the same collection down to the nested DataFollow,
 * DataWatchSource, DataCharacter, DataEmotions, DataRatings, RestNewWatchedOnSource and RestEntity
 * readers and writers, so the whole object graph shares one identity map. read must consume values
 * in exactly the order write produces them, and every field, including those inherited from
 * RestEntity, is reached by name through InjectionUtil.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.Date

@Suppress("ObjectPrivatePropertyName")
class `DataList$$Parcelable`(private var `$$data`: DataList) : Parcelable, ParcelWrapper<DataList> {

    /**
     * Returns the same DataList the wrapper was built with, so changes made to it after wrapping
     * show up here.
     */
    override fun getParcel(): DataList {
        return `$$data`
    }

    /**
     * Each top-level write gets a new IdentityCollection, just as createFromParcel gives read a
     * new one, so identity keys never carry over between parcels.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(`$$data`, parcel, flags, IdentityCollection())
    }

    /**
     * Reports no special content flags for this Parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`DataList$$Parcelable`> = object : Parcelable.Creator<`DataList$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DataList$$Parcelable` {
                // The parcel's read position must be at the identity key that write emitted first
                // for this DataList.
                return `DataList$$Parcelable`(`DataList$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DataList$$Parcelable`?> {
                // Only sizes the array; every slot starts null.
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): DataList {
            // The first int is the identity key from write: either a new key followed by all
            // fields, or a repeat key with nothing after it.
            val existingDataListKey = parcel.readInt()
            // the instance was already read earlier from this parcel
            if (identityMap.containsKey(existingDataListKey)) {
                // A key that is found but still marked reserved cannot be resolved to an instance,
                // so reading aborts with ParcelerRuntimeException instead of returning an entry.
                if (identityMap.isReserved(existingDataListKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Repeat key: nothing else for this object follows in the parcel, so the earlier
                // instance is returned as is and shared references stay shared.
                return identityMap.get(existingDataListKey) as DataList
            }
            // Reserves a slot and stores the new, still empty instance there before any field is
            // read.
            val reservedKey = identityMap.reserve()
            // The no-arg constructor gives user_id -1 and an empty objects list; both are replaced
            // from the parcel below, objects possibly with null.
            val `dataList$$0` = DataList()
            identityMap.put(reservedKey, `dataList$$0`)
            // Values are set by field name through reflection, so each string must match a field
            // declared on the named class, and the order must mirror write exactly.
            InjectionUtil.setField(DataList::class.java, `dataList$$0`, "user_id", parcel.readInt())

            // Lists arrive as a size int, -1 for null, then that many elements; size 2 reads two
            // DataFollow entries, while size 0 gives an empty list because 0..-1 is an empty
            // range.
            var size = parcel.readInt()
            InjectionUtil.setField(DataList::class.java, `dataList$$0`, "objects",
                    if (size < 0) null else ArrayList<DataFollow?>(size).apply {
                        for (index in 0..size - 1) {
                            add(`DataFollow$$Parcelable`.read(parcel, identityMap))
                        }
                    })
            // Booleans travel as ints: 1 reads as true and any other value as false.
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "data_retrieved", parcel.readInt() == 1)
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "is_favorite", parcel.readInt() == 1)
            // A nullable Boolean uses a negative marker for null, otherwise a marker and then 1 or
            // 0; the second readInt runs only in the else branch, matching write.
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "has_screencaps", if (parcel.readInt() < 0) null else parcel.readInt() == 1)

            size = parcel.readInt()
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "whereToWatchSources",
                    if (size < 0) null else ArrayList<DataWatchSource>(size).apply {
                        for (index in 0..size - 1) {
                            add(`DataWatchSource$$Parcelable`.read(parcel, identityMap))
                        }
                    })
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "is_loaded", parcel.readInt() == 1)
            // Dates are read as Serializable and cast to Date?, so a null written by
            // writeSerializable comes back as null.
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "watched_date", parcel.readSerializable() as Date?);
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "created_at", parcel.readSerializable() as Date?);
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "type", parcel.readString())
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "uuid", parcel.readString())
            // follower_count must be read with readLong at this position to stay in step with
            // writeLong in write.
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "follower_count", parcel.readLong())

            size = parcel.readInt()
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "watch_sources",
                    if (size < 0) null else ArrayList<DataWatchSource>(size).apply {
                        for (index in 0..size - 1) {
                            add(`DataWatchSource$$Parcelable`.read(parcel, identityMap))
                        }
                    })
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "is_watched", parcel.readInt() == 1)
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "votes_retrieved", parcel.readInt() == 1)

            size = parcel.readInt()
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "characters",
                    if (size < 0) null else ArrayList<DataCharacter?>(size).apply {
                        for (index in 0..size - 1) {
                            add(`DataCharacter$$Parcelable`.read(parcel, identityMap))
                        }
                    })
            // emotions_plus is delegated to its own reader with the shared identityMap, which must
            // consume exactly what the matching writer produced.
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "emotions_plus", `DataEmotions$$Parcelable`.read(parcel, identityMap))

            size = parcel.readInt()
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "shuffled_characters",
                    if (size < 0) null else ArrayList<DataCharacter?>(size).apply {
                        for (index in 0..size - 1) {
                            add(`DataCharacter$$Parcelable`.read(parcel, identityMap))
                        }
                    })
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "is_selected", parcel.readInt() == 1)
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "is_followed", parcel.readInt() == 1)
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "watched_count", parcel.readInt())
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "ratings_plus", `DataRatings$$Parcelable`.read(parcel, identityMap))

            size = parcel.readInt()
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "howDidYouWatchSources",
                    if (size < 0) null else ArrayList<RestNewWatchedOnSource>(size).apply {
                        for (index in 0..size - 1) {
                            add(`RestNewWatchedOnSource$$Parcelable`.read(parcel, identityMap))
                        }
                    })
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "priority", parcel.readString())


            size = parcel.readInt()
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "similar_titles",
                    if (size < 0) null else ArrayList<RestEntity?>(size).apply {
                        for (index in 0..size - 1) {
                            add(`RestEntity$$Parcelable`.read(parcel, identityMap))
                        }
                    })
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "is_thumbsed_down", parcel.readInt() == 1)
            // meta is read through the RestEntity reader, sharing identityMap with every earlier
            // nested read.
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "meta", `RestEntity$$Parcelable`.read(parcel, identityMap))
            InjectionUtil.setField(RestEntity::class.java, `dataList$$0`, "name", parcel.readString())

            // Registers the finished instance under the key from the parcel, so a later repeat of
            // that key in the same parcel returns this object at the check above.
            identityMap.put(existingDataListKey, `dataList$$0`)
            return `dataList$$0`
        }

        @JvmStatic
        fun write(`dataList$$1`: DataList, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an instance not yet written here; any other value means it was
            // already written earlier in this parcel.
            val existingDataListKey = identityMap.getKey(`dataList$$1`)
            if (existingDataListKey != -1) {
                // Writing only the key lets read return the earlier instance, so a list reached
                // twice is stored once and comes back as one shared object.
                parcel.writeInt(existingDataListKey)
                return
            }
            // Registers the instance before its fields are written, so a later write of this same
            // DataList with this identityMap writes only its key.
            val dataListKey = identityMap.put(`dataList$$1`)
            parcel.writeInt(dataListKey)
            // Fields follow in a fixed order that read replays; adding or moving a field needs the
            // same change in both methods.
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, DataList::class.java, `dataList$$1`, "user_id"))

            // A null list is written as -1; any other list as its size and then its elements, so
            // three objects write 3 followed by three DataFollow records.
            if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataFollow>>(), DataList::class.java, `dataList$$1`, "objects") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataFollow>>(), DataList::class.java, `dataList$$1`, "objects").size)
                for (`objects$$3` in InjectionUtil.getField(InjectionUtil.GenericType<List<DataFollow>>(), DataList::class.java, `dataList$$1`, "objects")) {
                    `DataFollow$$Parcelable`.write(`objects$$3` as DataFollow?, parcel, flags, identityMap)
                }
            }
            // Booleans are written as 1 or 0.
            parcel.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, `dataList$$1`, "data_retrieved")) 1 else 0))
            parcel.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, `dataList$$1`, "is_favorite")) 1 else 0))

            // has_screencaps is a nullable Boolean: -1 alone for null, or 1 followed by its value
            // as 1 or 0, so read sees the marker before the value.
            if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, `dataList$$1`, "has_screencaps") === null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, `dataList$$1`, "has_screencaps")) 1 else 0))
            }

            if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `dataList$$1`, "whereToWatchSources") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `dataList$$1`, "whereToWatchSources").size)
                for (DataWatchSource in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `dataList$$1`, "whereToWatchSources")) {
                    `DataWatchSource$$Parcelable`.write(DataWatchSource as DataWatchSource?, parcel, flags, identityMap)
                }
            }
            parcel.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, `dataList$$1`, "is_loaded")) 1 else 0))
            // writeSerializable accepts a null Date, which read turns back into null.
            parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, `dataList$$1`, "watched_date") as Date?)
            parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, `dataList$$1`, "created_at") as Date?)
            // writeString accepts null; read restores these strings with readString at the same
            // positions.
            parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, `dataList$$1`, "type") as String?)
            // The raw uuid field is written here, not the DataList uuid getter, so the user_id
            // fallback is not applied when parceling.
            parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, `dataList$$1`, "uuid") as String?)
            // follower_count is taken as a primitive long and written with writeLong.
            parcel.writeLong(java.lang.Long.valueOf(InjectionUtil.getField(java.lang.Long.TYPE, RestEntity::class.java, `dataList$$1`, "follower_count") as Long))

            if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `dataList$$1`, "watch_sources") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `dataList$$1`, "watch_sources").size)
                for (DataWatchSource in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `dataList$$1`, "watch_sources")) {
                    `DataWatchSource$$Parcelable`.write(DataWatchSource as DataWatchSource?, parcel, flags, identityMap)
                }
            }
            parcel.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, `dataList$$1`, "is_watched")) 1 else 0))
            parcel.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, `dataList$$1`, "votes_retrieved")) 1 else 0))

            if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `dataList$$1`, "characters") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `dataList$$1`, "characters").size)
                for (DataCharacter in InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `dataList$$1`, "characters")) {
                    `DataCharacter$$Parcelable`.write(DataCharacter as DataCharacter?, parcel, flags, identityMap)
                }
            }
            // emotions_plus is passed, possibly null, to its own writer, which decides its
            // encoding; read calls the matching reader at this same point.
            `DataEmotions$$Parcelable`.write(InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, `dataList$$1`, "emotions_plus") as DataEmotions?, parcel, flags, identityMap)

            if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `dataList$$1`, "shuffled_characters") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `dataList$$1`, "shuffled_characters").size)
                for (DataCharacter in InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `dataList$$1`, "shuffled_characters")) {
                    `DataCharacter$$Parcelable`.write(DataCharacter as DataCharacter?, parcel, flags, identityMap)
                }
            }
            parcel.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, `dataList$$1`, "is_selected")) 1 else 0))
            parcel.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, `dataList$$1`, "is_followed")) 1 else 0))
            // watched_count is a plain int with no null marker.
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestEntity::class.java, `dataList$$1`, "watched_count"))
            // ratings_plus follows the same delegated pattern as emotions_plus, with the shared
            // identityMap.
            `DataRatings$$Parcelable`.write(InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, `dataList$$1`, "ratings_plus") as DataRatings?, parcel, flags, identityMap)

            if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, `dataList$$1`, "howDidYouWatchSources") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, `dataList$$1`, "howDidYouWatchSources").size)
                for (RestNewWatchedOnSource in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, `dataList$$1`, "howDidYouWatchSources")) {
                    `RestNewWatchedOnSource$$Parcelable`.write(RestNewWatchedOnSource as RestNewWatchedOnSource?, parcel, flags, identityMap)
                }
            }
            parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, `dataList$$1`, "priority") as String?)

            if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, `dataList$$1`, "similar_titles") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, `dataList$$1`, "similar_titles").size)
                for (RestEntity in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, `dataList$$1`, "similar_titles")) {
                    `RestEntity$$Parcelable`.write(RestEntity as RestEntity?, parcel, flags, identityMap)
                }
            }
            parcel.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, `dataList$$1`, "is_thumbsed_down")) 1 else 0))
            // meta is written through the RestEntity writer with the shared identityMap.
            `RestEntity$$Parcelable`.write(InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, `dataList$$1`, "meta") as RestEntity?, parcel, flags, identityMap)
            // name is the last field for this object; read stops after it, and any bytes after it
            // belong to whatever the caller writes next.
            parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, `dataList$$1`, "name") as String?)

        }
    }

}
