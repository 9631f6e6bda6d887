/*
 * Turns a DataWatch into Android Parcel data and back, including the fields it inherits from
 * RestEntity, so it can travel as a Parcelable. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection. The static write and read then walk the object graph with that collection,
 * handing nested entities to their own writers and readers. An object already written is emitted
 * as its key only, so a shared reference appears in full once. Fields are reached by name through
 * reflection, and read must consume values in exactly the order and types that write produced
 * them.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil.GenericType
import org.parceler.InjectionUtil.getField
import org.parceler.InjectionUtil.setField
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one DataWatch so it can be passed as a Parcelable, and getParcel hands the same object
 * back after unparcelling.
 */
class `DataWatch$$Parcelable` : Parcelable, ParcelWrapper<DataWatch> {

    /**
     * Set once by the constructor and returned unchanged by getParcel.
     */
    private var dataWatch: DataWatch

    constructor(dataWatch: DataWatch) {
        this.dataWatch = dataWatch
    }

    override fun getParcel(): DataWatch {
        return dataWatch
    }

    /**
     * Starts a new identity collection for each top-level write, and the flags are passed through
     * to every nested writer.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(dataWatch, parcel, flags, IdentityCollection())
    }

    /**
     * No file descriptors or other special objects are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmStatic
        fun write(`object`: DataWatch, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey yields -1 when this exact object has not yet been put into this collection.
            val identity = collection.getKey(`object`)
            // If the object was seen already, only its key is written, which also stops a cycle
            // from recursing forever.
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // Registers the object before its fields are written, so a nested entity that
                // points back to it emits just this key.
                val key = collection.put(`object`)
                parcel.writeInt(key)
                // The two DataWatch fields come first, then the inherited RestEntity fields, each
                // read reflectively from the class that declares it.
                parcel.writeInt(getField(Int::class.javaPrimitiveType!!, DataWatch::class.java, `object`, "rewatch_count"))
                parcel.writeInt(getField(Int::class.javaPrimitiveType!!, DataWatch::class.java, `object`, "id"))
                // Primitive booleans become 1 or 0, and read treats only 1 as true.
                parcel.writeInt(if (getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "data_retrieved")) 1 else 0)
                parcel.writeInt(if (getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "is_favorite")) 1 else 0)
                // A nullable Boolean uses a marker: -1 for null, otherwise 1 followed by the
                // value, so false is written as 1 then 0.
                if (getField(Boolean::class.javaObjectType, RestEntity::class.java, `object`, "has_screencaps") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (getField(Boolean::class.javaObjectType, RestEntity::class.java, `object`, "has_screencaps")!!) 1 else 0)
                }
                // Lists use their size as the null marker. A null list writes -1, an empty list
                // writes 0 and nothing else, and a list of two writes 2 followed by both entries.
                if (getField(GenericType<List<DataWatchSource>>(), RestEntity::class.java, `object`, "whereToWatchSources") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(getField(GenericType<List<DataWatchSource>>(), RestEntity::class.java, `object`, "whereToWatchSources").size)
                    for (item in getField(GenericType<List<DataWatchSource>>(), RestEntity::class.java, `object`, "whereToWatchSources")) {
                        // Each entry is written by its own type's writer, sharing the collection
                        // so identity keys stay consistent across the whole graph.
                        `DataWatchSource$$Parcelable`.write(item, parcel, flags, collection)
                    }
                }
                parcel.writeInt(if (getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "is_loaded")) 1 else 0)
                // Dates go through Java serialization, and read takes them back with
                // readSerializable and a cast.
                parcel.writeSerializable(getField(Date::class.java, RestEntity::class.java, `object`, "watched_date"))
                parcel.writeSerializable(getField(Date::class.java, RestEntity::class.java, `object`, "created_at"))
                parcel.writeString(getField(String::class.java, RestEntity::class.java, `object`, "type"))
                parcel.writeString(getField(String::class.java, RestEntity::class.java, `object`, "uuid"))
                // follower_count is the only long in the layout and must be read with readLong at
                // the same point.
                parcel.writeLong(getField(Long::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "follower_count"))
                if (getField(GenericType<List<DataWatchSource>>(), RestEntity::class.java, `object`, "watch_sources") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(getField(GenericType<List<DataWatchSource>>(), RestEntity::class.java, `object`, "watch_sources").size)
                    for (item in getField(GenericType<List<DataWatchSource>>(), RestEntity::class.java, `object`, "watch_sources")) {
                        `DataWatchSource$$Parcelable`.write(item, parcel, flags, collection)
                    }
                }
                parcel.writeInt(if (getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "is_watched")) 1 else 0)
                parcel.writeInt(if (getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "votes_retrieved")) 1 else 0)
                if (getField(GenericType<List<DataCharacter>>(), RestEntity::class.java, `object`, "characters") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(getField(GenericType<List<DataCharacter>>(), RestEntity::class.java, `object`, "characters").size)
                    for (item in getField(GenericType<List<DataCharacter>>(), RestEntity::class.java, `object`, "characters")) {
                        `DataCharacter$$Parcelable`.write(item, parcel, flags, collection)
                    }
                }
                // Single nested objects are handed to their type's writer with no null marker
                // written at this level.
                `DataEmotions$$Parcelable`.write(getField(DataEmotions::class.java, RestEntity::class.java, `object`, "emotions_plus"), parcel, flags, collection)
                if (getField(GenericType<List<DataCharacter>>(), RestEntity::class.java, `object`, "shuffled_characters") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(getField(GenericType<List<DataCharacter>>(), RestEntity::class.java, `object`, "shuffled_characters").size)
                    for (item in getField(GenericType<List<DataCharacter>>(), RestEntity::class.java, `object`, "shuffled_characters")) {
                        `DataCharacter$$Parcelable`.write(item, parcel, flags, collection)
                    }
                }
                parcel.writeInt(if (getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "is_selected")) 1 else 0)
                parcel.writeInt(if (getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "is_followed")) 1 else 0)
                // watched_count is written as a plain int, not as a 1/0 flag.
                parcel.writeInt(getField(Int::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "watched_count"))
                `DataRatings$$Parcelable`.write(getField(DataRatings::class.java, RestEntity::class.java, `object`, "ratings_plus"), parcel, flags, collection)
                // Uses the same size-or-minus-one layout as the other lists.
                if (getField(GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, `object`, "howDidYouWatchSources") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(getField(GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, `object`, "howDidYouWatchSources").size)
                    for (item in getField(GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, `object`, "howDidYouWatchSources")) {
                        `RestNewWatchedOnSource$$Parcelable`.write(item, parcel, flags, collection)
                    }
                }
                parcel.writeString(getField(String::class.java, RestEntity::class.java, `object`, "priority"))
                if (getField(GenericType<List<RestEntity>>(), RestEntity::class.java, `object`, "similar_titles") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(getField(GenericType<List<RestEntity>>(), RestEntity::class.java, `object`, "similar_titles").size)
                    for (item in getField(GenericType<List<RestEntity>>(), RestEntity::class.java, `object`, "similar_titles")) {
                        // Elements of similar_titles are RestEntity values written by the
                        // RestEntity writer, and meta below is handled the same way.
                        `RestEntity$$Parcelable`.write(item, parcel, flags, collection)
                    }
                }
                parcel.writeInt(if (getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "is_thumbsed_down")) 1 else 0)
                // meta is itself a RestEntity, so nesting can recurse, and the shared collection
                // turns a repeated entity into a key.
                `RestEntity$$Parcelable`.write(getField(RestEntity::class.java, RestEntity::class.java, `object`, "meta"), parcel, flags, collection)
                parcel.writeString(getField(String::class.java, RestEntity::class.java, `object`, "name"))
            }
        }

        /**
         * Rebuilds a DataWatch from where write left off, consuming values in the same order and
         * types.
         */
        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): DataWatch {
            // The leading int is the key that write recorded for this object.
            val key = parcel.readInt()
            // A known key means write emitted a back-reference, so the instance built earlier is
            // returned instead of a new one.
            if (collection.containsKey(key)) {

                // A key that is still reserved belongs to an object whose construction has not
                // finished, and it is reported as an instance loop that stops deserializing.
                if (collection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return collection.get<DataWatch>(key)
            } else {
                // Reserves a slot and fills it with an empty instance before any field is read, so
                // a nested reference back to this object can find it.
                val reservation = collection.reserve()
                // Created with the default id of -1. Because id is a val, its parcelled value is
                // set reflectively below.
                val instance = DataWatch()
                collection.put(reservation, instance)
                setField(DataWatch::class.java, instance, "rewatch_count", parcel.readInt())
                setField(DataWatch::class.java, instance, "id", parcel.readInt())
                setField(RestEntity::class.java, instance, "data_retrieved", parcel.readInt() == 1)
                setField(RestEntity::class.java, instance, "is_favorite", parcel.readInt() == 1)
                // -1 marks null; otherwise a second int carries the value, with 1 meaning true.
                val hasScreencapsFlag = parcel.readInt()
                if (hasScreencapsFlag < 0) {
                    setField(RestEntity::class.java, instance, "has_screencaps", null)
                } else {
                    setField(RestEntity::class.java, instance, "has_screencaps", parcel.readInt() == 1)
                }
                // A negative size restores null, while zero gives an empty list rather than null.
                val whereToWatchSourcesSize = parcel.readInt()

                if (whereToWatchSourcesSize < 0) {
                    setField(RestEntity::class.java, instance, "whereToWatchSources", null)
                } else {
                    val arrayList = ArrayList<DataWatchSource>(whereToWatchSourcesSize)
                    // For size 0 the range 0..-1 is empty, so no entries are read. For size 3 it
                    // reads indices 0, 1 and 2.
                    for (i in 0..whereToWatchSourcesSize - 1) {
                        arrayList.add(`DataWatchSource$$Parcelable`.read(parcel, collection))
                    }
                    setField(RestEntity::class.java, instance, "whereToWatchSources", arrayList)
                }
                setField(RestEntity::class.java, instance, "is_loaded", parcel.readInt() == 1)
                // The nullable cast lets a missing date come back as null.
                setField(RestEntity::class.java, instance, "watched_date", parcel.readSerializable() as Date?)
                setField(RestEntity::class.java, instance, "created_at", parcel.readSerializable() as Date?)
                setField(RestEntity::class.java, instance, "type", parcel.readString())
                setField(RestEntity::class.java, instance, "uuid", parcel.readString())
                setField(RestEntity::class.java, instance, "follower_count", parcel.readLong())
                val watchSourcesSize = parcel.readInt()

                if (watchSourcesSize < 0) {
                    setField(RestEntity::class.java, instance, "watch_sources", null)
                } else {
                    val arrayList = ArrayList<DataWatchSource>(watchSourcesSize)
                    for (i in 0..watchSourcesSize - 1) {
                        arrayList.add(`DataWatchSource$$Parcelable`.read(parcel, collection))
                    }
                    setField(RestEntity::class.java, instance, "watch_sources", arrayList)
                }
                setField(RestEntity::class.java, instance, "is_watched", parcel.readInt() == 1)
                setField(RestEntity::class.java, instance, "votes_retrieved", parcel.readInt() == 1)
                val charactersSize = parcel.readInt()

                if (charactersSize < 0) {
                    setField(RestEntity::class.java, instance, "characters", null)
                } else {
                    val arrayList = ArrayList<DataCharacter?>(charactersSize)
                    for (i in 0..charactersSize - 1) {
                        arrayList.add(`DataCharacter$$Parcelable`.read(parcel, collection))
                    }
                    setField(RestEntity::class.java, instance, "characters", arrayList)
                }
                // Nested single objects are read by their own readers at the same point where
                // write emitted them.
                setField(RestEntity::class.java, instance, "emotions_plus", `DataEmotions$$Parcelable`.read(parcel, collection))
                val shuffledCharactersSize = parcel.readInt()

                if (shuffledCharactersSize < 0) {
                    setField(RestEntity::class.java, instance, "shuffled_characters", null)
                } else {
                    val arrayList = ArrayList<DataCharacter?>(shuffledCharactersSize)
                    for (i in 0..shuffledCharactersSize - 1) {
                        arrayList.add(`DataCharacter$$Parcelable`.read(parcel, collection))
                    }
                    setField(RestEntity::class.java, instance, "shuffled_characters", arrayList)
                }
                setField(RestEntity::class.java, instance, "is_selected", parcel.readInt() == 1)
                setField(RestEntity::class.java, instance, "is_followed", parcel.readInt() == 1)
                setField(RestEntity::class.java, instance, "watched_count", parcel.readInt())
                setField(RestEntity::class.java, instance, "ratings_plus", `DataRatings$$Parcelable`.read(parcel, collection))
                val howDidYouWatchSourcesSize = parcel.readInt()

                if (howDidYouWatchSourcesSize < 0) {
                    setField(RestEntity::class.java, instance, "howDidYouWatchSources", null)
                } else {
                    val arrayList = ArrayList<RestNewWatchedOnSource>(howDidYouWatchSourcesSize)
                    for (i in 0..howDidYouWatchSourcesSize - 1) {
                        arrayList.add(`RestNewWatchedOnSource$$Parcelable`.read(parcel, collection))
                    }
                    setField(RestEntity::class.java, instance, "howDidYouWatchSources", arrayList)
                }
                setField(RestEntity::class.java, instance, "priority", parcel.readString())
                // Same size-or-minus-one layout as the earlier lists, with RestEntity elements.
                val similarTitlesSize = parcel.readInt()

                if (similarTitlesSize < 0) {
                    setField(RestEntity::class.java, instance, "similar_titles", null)
                } else {
                    val arrayList = ArrayList<RestEntity?>(similarTitlesSize)
                    for (i in 0..similarTitlesSize - 1) {
                        arrayList.add(`RestEntity$$Parcelable`.read(parcel, collection))
                    }
                    setField(RestEntity::class.java, instance, "similar_titles", arrayList)
                }
                setField(RestEntity::class.java, instance, "is_thumbsed_down", parcel.readInt() == 1)
                setField(RestEntity::class.java, instance, "meta", `RestEntity$$Parcelable`.read(parcel, collection))
                setField(RestEntity::class.java, instance, "name", parcel.readString())
                // Records the instance under the key taken from the parcel, so later
                // back-references to that key return this same object.
                collection.put(key, instance)
                return instance
            }
        }

        @JvmField val CREATOR: Parcelable.Creator<`DataWatch$$Parcelable`> = object : Parcelable.Creator<`DataWatch$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `DataWatch$$Parcelable` {
                // Uses a new collection, mirroring writeToParcel, so keys are resolved only within
                // one parcelled graph.
                return `DataWatch$$Parcelable`(read(source, IdentityCollection()))
            }

            // Returns an array of nulls of the requested size for the caller to fill.
            override fun newArray(size: Int): Array<`DataWatch$$Parcelable`?> {
                return arrayOfNulls<`DataWatch$$Parcelable`>(size)
            }
        }
    }
}
