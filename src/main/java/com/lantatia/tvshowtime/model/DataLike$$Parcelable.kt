/*
 * Converts a DataLike to and from an Android Parcel, field by field, using reflective get and set
 * calls on the private fields of DataLike and its RestEntity base. write emits an identity key and
 * then every field in a fixed order, and read consumes the same sequence in the same order. Any
 * field added, removed or reordered in one must be matched in the other, or every later field is
 * read from the wrong position. Nested model objects and list elements are handed to their own
 * Parcelable helpers along with the same IdentityCollection. That shared collection lets an object
 * reached twice be written once and restored as one shared instance.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("unused")
class `DataLike$$Parcelable`(private val dataLike: DataLike?) : Parcelable, ParcelWrapper<DataLike> {

    companion object {

        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<`DataLike$$Parcelable`> = object : Parcelable.Creator<`DataLike$$Parcelable`> {

            // Only allocates the array slots; each one stays null until the platform fills it.
            override fun newArray(size: Int): Array<`DataLike$$Parcelable`?> = arrayOfNulls(size)

            // A new IdentityCollection per call means identity keys are matched only within the
            // one parcel being read.
            override fun createFromParcel(parcel: Parcel): `DataLike$$Parcelable` {
                return `DataLike$$Parcelable`(`DataLike$$Parcelable`.read(parcel, IdentityCollection()))
            }
        }

        /**
         * Emits a single int when dataLike was already written through this collection; otherwise
         * it emits the object's new key followed by all of its fields. Passing the same collection
         * into nested writes lets repeated or circular references collapse to a key.
         */
        @JvmStatic
        fun write(dataLike: DataLike?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey yields -1 for an object not yet recorded, which selects the full write branch
            // below.
            val id = collection.getKey(dataLike)
            if (id != -1) { parcel.writeInt(id) }
            else {
                // The key is recorded before any field is written, so a nested object that points
                // back to this DataLike finds the key and writes only that int instead of
                // recursing without end.
                parcel.writeInt(collection.put(dataLike))
                // Strings go through writeString, which also carries null, so no separate presence
                // marker is written for them.
                run {
                    // DataLike.entity_uuid
                    parcel.writeString(InjectionUtil.getField<String>(String::class.java, DataLike::class.java, dataLike, "entity_uuid"))
                }
                // A nullable Int becomes a presence marker and then the value: 42 is written as 1,
                // 42, and null as the single int -1. read relies on that -1 to skip the second
                // int.
                run {
                    // DataLike.user_id
                    if (InjectionUtil.getField<Int>(Int::class.javaObjectType, DataLike::class.java, dataLike, "user_id") == null) { parcel.writeInt(-1) }
                    else {
                        parcel.writeInt(1)
                        parcel.writeInt(InjectionUtil.getField<Int>(Int::class.javaObjectType, DataLike::class.java, dataLike, "user_id"))
                    }
                }
                run {
                    // DataLike.comment_uuid
                    parcel.writeString(InjectionUtil.getField<String>(String::class.java, DataLike::class.java, dataLike, "comment_uuid"))
                }
                run {
                    // DataLike.id
                    parcel.writeString(InjectionUtil.getField<String>(String::class.java, DataLike::class.java, dataLike, "id"))
                }
                // The user object is written inline by its own helper, sharing flags and the
                // identity collection.
                run {
                    // DataLike.user
                    `RestNewUser$$Parcelable`.write(InjectionUtil.getField<RestNewUser>(RestNewUser::class.java, DataLike::class.java, dataLike, "user"), parcel, flags, collection)
                }
                // Fields from here on are looked up on RestEntity, the base class that declares
                // them; a non-null Boolean is stored as 1 or 0.
                run {
                    // DataLike.data_retrieved
                    parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.java, RestEntity::class.java, dataLike, "data_retrieved")) 1 else 0)
                }
                run {
                    // DataLike.is_favorite
                    parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.java, RestEntity::class.java, dataLike, "is_favorite")) 1 else 0)
                }
                // A nullable Boolean takes two ints when present: true becomes 1, 1, false becomes
                // 1, 0, and null is just -1.
                run {
                    // DataLike.has_screencaps
                    if (InjectionUtil.getField<Boolean>(Boolean::class.javaObjectType, RestEntity::class.java, dataLike, "has_screencaps") == null) { parcel.writeInt(-1) }
                    else {
                        parcel.writeInt(1)
                        parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.javaObjectType, RestEntity::class.java, dataLike, "has_screencaps")) 1 else 0)
                    }
                }
                // A list is written as its size followed by each element through the element
                // helper, or as -1 when the list is null. An empty list gives just 0, which read
                // turns back into an empty list rather than null.
                run {
                    // DataLike.whereToWatchSources
                    if (InjectionUtil.getField<ArrayList<DataWatchSource>>(InjectionUtil.GenericType<ArrayList<DataWatchSource>>(), RestEntity::class.java, dataLike, "whereToWatchSources") == null) { parcel.writeInt(-1) }
                    else {
                        parcel.writeInt(InjectionUtil.getField<ArrayList<DataWatchSource>>(InjectionUtil.GenericType<ArrayList<DataWatchSource>>(), RestEntity::class.java, dataLike, "whereToWatchSources").size)
                        for (item in InjectionUtil.getField<ArrayList<DataWatchSource>>(InjectionUtil.GenericType<ArrayList<DataWatchSource>>(), RestEntity::class.java, dataLike, "whereToWatchSources")) {
                            `DataWatchSource$$Parcelable`.write(item, parcel, flags, collection)
                        }
                    }
                }
                run {
                    // DataLike.is_loaded
                    parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.java, RestEntity::class.java, dataLike, "is_loaded")) 1 else 0)
                }
                // Dates go through Java serialization; writeSerializable also accepts a null Date,
                // which reads back as null.
                run {
                    // DataLike.watched_date
                    parcel.writeSerializable(InjectionUtil.getField<Date>(Date::class.java, RestEntity::class.java, dataLike, "watched_date"))
                }
                run {
                    // DataLike.created_at
                    parcel.writeSerializable(InjectionUtil.getField<Date>(Date::class.java, RestEntity::class.java, dataLike, "created_at"))
                }
                run {
                    // DataLike.type
                    parcel.writeString(InjectionUtil.getField<String>(String::class.java, RestEntity::class.java, dataLike, "type"))
                }
                run {
                    // DataLike.uuid
                    parcel.writeString(InjectionUtil.getField<String>(String::class.java, RestEntity::class.java, dataLike, "uuid"))
                }
                // Written as a 64-bit long, so read must call readLong at the matching step.
                run {
                    // DataLike.follower_count
                    parcel.writeLong(InjectionUtil.getField<Long>(Long::class.java, RestEntity::class.java, dataLike, "follower_count"))
                }
                run {
                    // DataLike.watch_sources
                    if (InjectionUtil.getField<ArrayList<DataWatchSource>>(InjectionUtil.GenericType<ArrayList<DataWatchSource>>(), RestEntity::class.java, dataLike, "watch_sources") == null) { parcel.writeInt(-1) }
                    else {
                        parcel.writeInt(InjectionUtil.getField<ArrayList<DataWatchSource>>(InjectionUtil.GenericType<ArrayList<DataWatchSource>>(), RestEntity::class.java, dataLike, "watch_sources").size)
                        for (item in InjectionUtil.getField<ArrayList<DataWatchSource>>(InjectionUtil.GenericType<ArrayList<DataWatchSource>>(), RestEntity::class.java, dataLike, "watch_sources")) {
                            `DataWatchSource$$Parcelable`.write(item, parcel, flags, collection)
                        }
                    }
                }
                run {
                    // DataLike.is_watched
                    parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.java, RestEntity::class.java, dataLike, "is_watched")) 1 else 0)
                }
                run {
                    // DataLike.votes_retrieved
                    parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.java, RestEntity::class.java, dataLike, "votes_retrieved")) 1 else 0)
                }
                run {
                    // DataLike.characters
                    if (InjectionUtil.getField<ArrayList<DataCharacter>>(InjectionUtil.GenericType<ArrayList<DataCharacter>>(), RestEntity::class.java, dataLike, "characters") == null) { parcel.writeInt(-1) }
                    else {
                        parcel.writeInt(InjectionUtil.getField<ArrayList<DataCharacter>>(InjectionUtil.GenericType<ArrayList<DataCharacter>>(), RestEntity::class.java, dataLike, "characters").size)
                        for (item in InjectionUtil.getField<ArrayList<DataCharacter>>(InjectionUtil.GenericType<ArrayList<DataCharacter>>(), RestEntity::class.java, dataLike, "characters")) {
                            `DataCharacter$$Parcelable`.write(item, parcel, flags, collection)
                        }
                    }
                }
                // emotions_plus and, further down, ratings_plus are single nested objects passed
                // whole to their helpers together with the shared collection.
                run {
                    // DataLike.emotions_plus
                    `DataEmotions$$Parcelable`.write(InjectionUtil.getField<DataEmotions>(DataEmotions::class.java, RestEntity::class.java, dataLike, "emotions_plus"), parcel, flags, collection)
                }
                run {
                    // DataLike.shuffled_characters
                    if (InjectionUtil.getField<ArrayList<DataCharacter>>(InjectionUtil.GenericType<ArrayList<DataCharacter>>(), RestEntity::class.java, dataLike, "shuffled_characters") == null) { parcel.writeInt(-1) }
                    else {
                        parcel.writeInt(InjectionUtil.getField<ArrayList<DataCharacter>>(InjectionUtil.GenericType<ArrayList<DataCharacter>>(), RestEntity::class.java, dataLike, "shuffled_characters").size)
                        for (item in InjectionUtil.getField<ArrayList<DataCharacter>>(InjectionUtil.GenericType<ArrayList<DataCharacter>>(), RestEntity::class.java, dataLike, "shuffled_characters")) {
                            `DataCharacter$$Parcelable`.write(item, parcel, flags, collection)
                        }
                    }
                }
                run {
                    // DataLike.is_selected
                    parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.java, RestEntity::class.java, dataLike, "is_selected")) 1 else 0)
                }
                run {
                    // DataLike.is_followed
                    parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.java, RestEntity::class.java, dataLike, "is_followed")) 1 else 0)
                }
                // watched_count is a non-null Int and takes one int slot, unlike user_id, which
                // carries a presence marker.
                run {
                    // DataLike.watched_count
                    parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, RestEntity::class.java, dataLike, "watched_count"))
                }
                run {
                    // DataLike.ratings_plus
                    `DataRatings$$Parcelable`.write(InjectionUtil.getField<DataRatings>(DataRatings::class.java, RestEntity::class.java, dataLike, "ratings_plus"), parcel, flags, collection)
                }
                run {
                    // DataLike.howDidYouWatchSources
                    if (InjectionUtil.getField<ArrayList<RestNewWatchedOnSource>>(InjectionUtil.GenericType<ArrayList<RestNewWatchedOnSource>>(), RestEntity::class.java, dataLike, "howDidYouWatchSources") == null) { parcel.writeInt(-1) }
                    else {
                        parcel.writeInt(InjectionUtil.getField<ArrayList<RestNewWatchedOnSource>>(InjectionUtil.GenericType<ArrayList<RestNewWatchedOnSource>>(), RestEntity::class.java, dataLike, "howDidYouWatchSources").size)
                        for (item in InjectionUtil.getField<ArrayList<RestNewWatchedOnSource>>(InjectionUtil.GenericType<ArrayList<RestNewWatchedOnSource>>(), RestEntity::class.java, dataLike, "howDidYouWatchSources")) {
                            `RestNewWatchedOnSource$$Parcelable`.write(item, parcel, flags, collection)
                        }
                    }
                }
                run {
                    // DataLike.priority
                    parcel.writeString(InjectionUtil.getField<String>(String::class.java, RestEntity::class.java, dataLike, "priority"))
                }
                // Items are written by the RestEntity helper with the same collection, so an
                // entity instance also reached through meta or another list is written in full
                // only once.
                run {
                    // DataLike.similar_titles
                    if (InjectionUtil.getField<ArrayList<RestEntity>>(InjectionUtil.GenericType<ArrayList<RestEntity>>(), RestEntity::class.java, dataLike, "similar_titles") == null) { parcel.writeInt(-1) }
                    else {
                        parcel.writeInt(InjectionUtil.getField<ArrayList<RestEntity>>(InjectionUtil.GenericType<ArrayList<RestEntity>>(), RestEntity::class.java, dataLike, "similar_titles").size)
                        for (item in InjectionUtil.getField<ArrayList<RestEntity>>(InjectionUtil.GenericType<ArrayList<RestEntity>>(), RestEntity::class.java, dataLike, "similar_titles")) {
                            `RestEntity$$Parcelable`.write(item, parcel, flags, collection)
                        }
                    }
                }
                run {
                    // DataLike.is_thumbsed_down
                    parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.java, RestEntity::class.java, dataLike, "is_thumbsed_down")) 1 else 0)
                }
                run {
                    // DataLike.meta
                    `RestEntity$$Parcelable`.write(InjectionUtil.getField<RestEntity>(RestEntity::class.java, RestEntity::class.java, dataLike, "meta"), parcel, flags, collection)
                }
                run {
                    // DataLike.name
                    parcel.writeString(InjectionUtil.getField<String>(String::class.java, RestEntity::class.java, dataLike, "name"))
                }
            }
        }

        /**
         * Returns the DataLike for the next key in the parcel. An unseen key builds a new object,
         * a key bound to a finished object returns that object, and a key that is still only
         * reserved signals a loop.
         */
        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): DataLike? {
            val reservedId = parcel.readInt()
            // An unseen key means the full field sequence for a new object follows in the parcel.
            if (!collection.containsKey(reservedId)) {
                // The empty DataLike is registered under a newly reserved key before any of its
                // fields are read.
                val id = collection.reserve()
                val dataLike = DataLike()
                collection.put(id, dataLike)
                run {
                    // DataLike.entity_uuid
                    InjectionUtil.setField(DataLike::class.java, dataLike, "entity_uuid", parcel.readString())
                }
                run {
                    // DataLike.user_id
                    InjectionUtil.setField(DataLike::class.java, dataLike, "user_id", if (parcel.readInt() < 0) null else parcel.readInt())
                }
                run {
                    // DataLike.comment_uuid
                    InjectionUtil.setField(DataLike::class.java, dataLike, "comment_uuid", parcel.readString())
                }
                run {
                    // DataLike.id
                    InjectionUtil.setField(DataLike::class.java, dataLike, "id", parcel.readString())
                }
                run {
                    // DataLike.user
                    InjectionUtil.setField(DataLike::class.java, dataLike, "user", `RestNewUser$$Parcelable`.read(parcel, collection))
                }
                run {
                    // DataLike.data_retrieved
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "data_retrieved", (parcel.readInt() == 1))
                }
                run {
                    // DataLike.is_favorite
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "is_favorite", (parcel.readInt() == 1))
                }
                run {
                    // DataLike.has_screencaps
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "has_screencaps", if (parcel.readInt() < 0) null else (parcel.readInt() == 1))
                }
                run {
                    // DataLike.whereToWatchSources
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "whereToWatchSources", run {
                        // A negative size stands for a null list; for a size of 3, the loop reads
                        // three elements in order.
                        val size = parcel.readInt()
                        if (size < 0) null
                        else {
                            val list = ArrayList<DataWatchSource>(size)
                            // With size 0 the range 0..-1 is empty, so the result is an empty list
                            // rather than null.
                            for (i in 0..size - 1) {
                                val item = `DataWatchSource$$Parcelable`.read(parcel, collection)
                                list.add(item)
                            }
                            list
                        }
                    })
                }
                run {
                    // DataLike.is_loaded
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "is_loaded", (parcel.readInt() == 1))
                }
                run {
                    // DataLike.watched_date
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "watched_date", parcel.readSerializable() as Date?)
                }
                run {
                    // DataLike.created_at
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "created_at", parcel.readSerializable() as Date?)
                }
                run {
                    // DataLike.type
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "type", parcel.readString())
                }
                run {
                    // DataLike.uuid
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "uuid", parcel.readString())
                }
                run {
                    // DataLike.follower_count
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "follower_count", parcel.readLong())
                }
                run {
                    // DataLike.watch_sources
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "watch_sources", run {
                        val size = parcel.readInt()
                        if (size < 0) null
                        else {
                            val list = ArrayList<DataWatchSource>(size)
                            for (i in 0..size - 1) {
                                val item = `DataWatchSource$$Parcelable`.read(parcel, collection)
                                list.add(item)
                            }
                            list
                        }
                    })
                }
                run {
                    // DataLike.is_watched
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "is_watched", (parcel.readInt() == 1))
                }
                run {
                    // DataLike.votes_retrieved
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "votes_retrieved", (parcel.readInt() == 1))
                }
                run {
                    // DataLike.characters
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "characters", run {
                        val size = parcel.readInt()
                        if (size < 0) null
                        else {
                            // The list allows null elements, so whatever the helper's read returns
                            // is kept as is.
                            val list = ArrayList<DataCharacter?>(size)
                            for (i in 0..size - 1) {
                                val item = `DataCharacter$$Parcelable`.read(parcel, collection)
                                list.add(item)
                            }
                            list
                        }
                    })
                }
                run {
                    // DataLike.emotions_plus
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "emotions_plus", `DataEmotions$$Parcelable`.read(parcel, collection))
                }
                run {
                    // DataLike.shuffled_characters
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "shuffled_characters", run {
                        val size = parcel.readInt()
                        if (size < 0) null
                        else {
                            val list = ArrayList<DataCharacter?>(size)
                            for (i in 0..size - 1) {
                                val item = `DataCharacter$$Parcelable`.read(parcel, collection)
                                list.add(item)
                            }
                            list
                        }
                    })
                }
                run {
                    // DataLike.is_selected
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "is_selected", (parcel.readInt() == 1))
                }
                run {
                    // DataLike.is_followed
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "is_followed", (parcel.readInt() == 1))
                }
                run {
                    // DataLike.watched_count
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "watched_count", parcel.readInt())
                }
                run {
                    // DataLike.ratings_plus
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "ratings_plus", `DataRatings$$Parcelable`.read(parcel, collection))
                }
                run {
                    // DataLike.howDidYouWatchSources
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "howDidYouWatchSources", run {
                        val size = parcel.readInt()
                        if (size < 0) null
                        else {
                            val list = ArrayList<RestNewWatchedOnSource>(size)
                            for (i in 0..size - 1) {
                                val item = `RestNewWatchedOnSource$$Parcelable`.read(parcel, collection)
                                list.add(item)
                            }
                            list
                        }
                    })
                }
                run {
                    // DataLike.priority
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "priority", parcel.readString())
                }
                run {
                    // DataLike.similar_titles
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "similar_titles", run {
                        val size = parcel.readInt()
                        if (size < 0) null
                        else {
                            val list = ArrayList<RestEntity?>(size)
                            for (i in 0..size - 1) {
                                val item = `RestEntity$$Parcelable`.read(parcel, collection)
                                list.add(item)
                            }
                            list
                        }
                    })
                }
                run {
                    // DataLike.is_thumbsed_down
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "is_thumbsed_down", (parcel.readInt() == 1))
                }
                run {
                    // DataLike.meta
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "meta", `RestEntity$$Parcelable`.read(parcel, collection))
                }
                run {
                    // DataLike.name
                    InjectionUtil.setField(RestEntity::class.java, dataLike, "name", parcel.readString())
                }

                // The finished object is also stored under the key read from the parcel, so later
                // occurrences of that key return it through the final branch.
                collection.put(reservedId, dataLike)
                return dataLike
            }
            else if (collection.isReserved(reservedId)) {
                // A key that is present but only reserved belongs to an object still under
                // construction, so reading stops with an exception instead of returning a
                // half-built value.
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            else {
                // A key bound to a completed object returns that same instance, so shared
                // references survive the round trip.
                return collection.get(reservedId) as DataLike?
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Returns exactly the value passed to the constructor, possibly null.
     */
    override fun getParcel(): DataLike? = dataLike

    /**
     * Each top-level write starts a fresh IdentityCollection, so identity sharing spans this call
     * and its nested writes only.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        `DataLike$$Parcelable`.write(dataLike, dest, flags, IdentityCollection())
    }
}
