/*
 * Flattens a DataReleaseDate into an Android Parcel and rebuilds it from one, for use through
 * Parceler's wrapper API. The wrapper class holds one instance. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and hand off to the companion's write and read. Those walk the
 * object field by field through InjectionUtil reflection, including the many fields declared on
 * RestEntity. Nested objects and list elements go to their own $$Parcelable companions with the
 * same IdentityCollection, so an instance met twice in one parcel is written once and afterwards
 * referenced by its integer key. write and read must emit and consume values in exactly the same
 * sequence.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the instance to be parcelled; getParcel hands it back to callers that unwrap through
 * ParcelWrapper.
 */
class `DataReleaseDate$$Parcelable`(private val parcel : DataReleaseDate?) : Parcelable, ParcelWrapper<DataReleaseDate> {

    override fun getParcel(): DataReleaseDate? {
        return parcel
    }

    /**
     * A new IdentityCollection per call means identity keys only deduplicate references within
     * this single parcel write, never across separate writes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `DataReleaseDate$$Parcelable`.write(this.parcel, parcel, flags, IdentityCollection())
    }

    /**
     * Returns 0, so no special contents such as file descriptors are reported to the framework.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`DataReleaseDate$$Parcelable`> {
            override fun newArray(size: Int): Array<`DataReleaseDate$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `DataReleaseDate$$Parcelable` {
                // Like writeToParcel, this starts from an empty IdentityCollection, so the keys
                // read here line up with the sequence the writer assigned from its own empty
                // collection.
                return `DataReleaseDate$$Parcelable`(`DataReleaseDate$$Parcelable`.read(parcel, IdentityCollection()))
            }

        }

        // The field order written here must mirror the order consumed by read().
        @JvmStatic
        fun write(dataReleaseDate: DataReleaseDate?, parcel: Parcel, flags: Int, identitySet: IdentityCollection) {
            // getKey yields -1 when this instance has not yet been written to this parcel. Any
            // other value is the key it got earlier, for example from a parent that reached it
            // through another list.
            val identity = identitySet.getKey(dataReleaseDate)
            // A repeated instance costs only its key; the reader finds a key it already holds and
            // returns that object without reading any fields.
            if (identity != -1)
                parcel.writeInt(identity)
            else {
                // put assigns the next key and registers the instance before its fields are
                // written, so a nested field that points back to it is written as a bare key
                // instead of recursing without end.
                parcel.writeInt(identitySet.put(dataReleaseDate))
                // These three fields are declared on DataReleaseDate itself; every later field is
                // looked up on RestEntity, the class passed as their declaring class.
                parcel.writeString(InjectionUtil.getField(String::class.java, DataReleaseDate::class.java, dataReleaseDate, "date"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataReleaseDate::class.java, dataReleaseDate, "country"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataReleaseDate::class.java, dataReleaseDate, "id"))
                // Primitive booleans become 1 or 0; read treats only 1 as true.
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataReleaseDate, "data_retrieved")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataReleaseDate, "is_favorite")) 1 else 0)
                // The nullable Boolean takes a flag int and then possibly a value int: -1 alone
                // for null, otherwise 1 followed by 1 or 0, so true is written as 1,1 and false as
                // 1,0.
                if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, dataReleaseDate, "has_screencaps") == null)
                    parcel.writeInt(-1)
                else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, dataReleaseDate, "has_screencaps")!!) 1 else 0)
                }
                // Every list uses one layout: -1 for a null list, otherwise the size followed by
                // each element through its type's own write. An empty list writes just 0 and reads
                // back as an empty list, not null.
                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataWatchSource>>(), RestEntity::class.java, dataReleaseDate, "whereToWatchSources") == null)
                    parcel.writeInt(-1)
                else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataWatchSource>>(), RestEntity::class.java, dataReleaseDate, "whereToWatchSources").size)
                    for (dataWatchSource in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataWatchSource>>(), RestEntity::class.java, dataReleaseDate, "whereToWatchSources"))
                        `DataWatchSource$$Parcelable`.write(dataWatchSource, parcel, flags, identitySet)
                }
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataReleaseDate, "is_loaded")) 1 else 0)
                // Dates go through Java serialization with writeSerializable; read casts each
                // result back to Date?.
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, dataReleaseDate, "watched_date"))
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, dataReleaseDate, "created_at"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, dataReleaseDate, "type"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, dataReleaseDate, "uuid"))
                // follower_count is a primitive long, and watched_count below is a primitive int;
                // both are written without a null marker.
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, RestEntity::class.java, dataReleaseDate, "follower_count"))
                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataWatchSource>>(), RestEntity::class.java, dataReleaseDate, "watch_sources") == null)
                    parcel.writeInt(-1)
                else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataWatchSource>>(), RestEntity::class.java, dataReleaseDate, "watch_sources").size)
                    for (dataWatchSource in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataWatchSource>>(), RestEntity::class.java, dataReleaseDate, "watch_sources"))
                        `DataWatchSource$$Parcelable`.write(dataWatchSource, parcel, flags, identitySet)
                }
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataReleaseDate, "is_watched")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataReleaseDate, "votes_retrieved")) 1 else 0)
                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataCharacter>>(), RestEntity::class.java, dataReleaseDate, "characters") == null)
                    parcel.writeInt(-1)
                else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataCharacter>>(), RestEntity::class.java, dataReleaseDate, "characters").size)
                    for (dataCharacter in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataCharacter>>(), RestEntity::class.java, dataReleaseDate, "characters"))
                        `DataCharacter$$Parcelable`.write(dataCharacter, parcel, flags, identitySet)
                }
                // Single nested objects get no size or null marker in this file.
                // DataEmotions$$Parcelable's write encodes this one with the same identitySet, so
                // one key sequence covers the whole object graph.
                `DataEmotions$$Parcelable`.write(InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, dataReleaseDate, "emotions_plus"), parcel, flags, identitySet)
                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataCharacter>>(), RestEntity::class.java, dataReleaseDate, "shuffled_characters") == null)
                    parcel.writeInt(-1)
                else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataCharacter>>(), RestEntity::class.java, dataReleaseDate, "shuffled_characters").size)
                    for (dataCharacter in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataCharacter>>(), RestEntity::class.java, dataReleaseDate, "shuffled_characters"))
                        `DataCharacter$$Parcelable`.write(dataCharacter, parcel, flags, identitySet)
                }
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataReleaseDate, "is_selected")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataReleaseDate, "is_followed")) 1 else 0)
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestEntity::class.java, dataReleaseDate, "watched_count"))
                `DataRatings$$Parcelable`.write(InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, dataReleaseDate, "ratings_plus"), parcel, flags, identitySet)
                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestNewWatchedOnSource>>(), RestEntity::class.java, dataReleaseDate, "howDidYouWatchSources") == null)
                    parcel.writeInt(-1)
                else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestNewWatchedOnSource>>(), RestEntity::class.java, dataReleaseDate, "howDidYouWatchSources").size)
                    for (restNewWatchedOnSource in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestNewWatchedOnSource>>(), RestEntity::class.java, dataReleaseDate, "howDidYouWatchSources"))
                        `RestNewWatchedOnSource$$Parcelable`.write(restNewWatchedOnSource, parcel, flags, identitySet)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, dataReleaseDate, "priority"))
                // similar_titles holds RestEntity elements, each written by
                // RestEntity$$Parcelable, so whole further entity graphs can sit inside this
                // parcel.
                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestEntity>>(), RestEntity::class.java, dataReleaseDate, "similar_titles") == null)
                    parcel.writeInt(-1)
                else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestEntity>>(), RestEntity::class.java, dataReleaseDate, "similar_titles").size)
                    for (restEntity in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestEntity>>(), RestEntity::class.java, dataReleaseDate, "similar_titles"))
                        `RestEntity$$Parcelable`.write(restEntity, parcel, flags, identitySet)
                }
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataReleaseDate, "is_thumbsed_down")) 1 else 0)
                // meta is itself a RestEntity written through the shared identity set; if it
                // refers to an instance already written, only that key is emitted.
                `RestEntity$$Parcelable`.write(InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, dataReleaseDate, "meta"), parcel, flags, identitySet)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, dataReleaseDate, "name"))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): DataReleaseDate? {
            // The first int is either a key already seen in this parcel, which is a
            // back-reference, or the key the writer assigned to a new instance.
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                // A key still marked reserved points at an instance whose construction has not
                // completed, and read stops with an exception rather than going on.
                if (identityMap.isReserved(identity))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get(identity) as DataReleaseDate?
            } else {
                // Reserve a slot so nested references to this instance can be detected while it is being built
                val reservation = identityMap.reserve()
                // Built from the default constructor argument; every field, id included, is then
                // overwritten from the parcel.
                val dataReleaseDate = DataReleaseDate()
                // The new instance is stored under the reserved slot before any field is read, so
                // the slot already holds this object while the nested reads below run.
                identityMap.put(reservation, dataReleaseDate)
                InjectionUtil.setField(DataReleaseDate::class.java, dataReleaseDate, "date", parcel.readString())
                InjectionUtil.setField(DataReleaseDate::class.java, dataReleaseDate, "country", parcel.readString())
                InjectionUtil.setField(DataReleaseDate::class.java, dataReleaseDate, "id", parcel.readString())
                // Only 1 maps to true, matching the 1 or 0 the writer emits.
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "data_retrieved", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "is_favorite", parcel.readInt() == 1)
                // The second readInt runs only when the flag is non-negative, matching the writer,
                // which emits a value int only for a non-null Boolean. The pair 1,0 yields false,
                // and -1 yields null after consuming a single int.
                val has_screencaps = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "has_screencaps", has_screencaps)
                // A negative length restores null; otherwise the list is presized and filled by
                // reading exactly that many elements in written order.
                val whereToWatchSourcesLength = parcel.readInt()
                var whereToWatchSources : ArrayList<DataWatchSource>?
                if (whereToWatchSourcesLength < 0) {
                    whereToWatchSources = null
                } else {
                    whereToWatchSources = ArrayList(whereToWatchSourcesLength)
                    // With length 0 the range 0..-1 is empty, so no element is read and an empty
                    // list is stored.
                    for (ii in 0..whereToWatchSourcesLength - 1)
                        whereToWatchSources.add(`DataWatchSource$$Parcelable`.read(parcel, identityMap))
                }
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "whereToWatchSources", whereToWatchSources)
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "is_loaded", parcel.readInt() == 1)
                // Each readSerializable must sit where its writeSerializable sat; watched_date
                // comes before created_at on both sides.
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "watched_date", parcel.readSerializable() as Date?)
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "created_at", parcel.readSerializable() as Date?)
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "type", parcel.readString())
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "uuid", parcel.readString())
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "follower_count", parcel.readLong())
                val watchSourcesLength = parcel.readInt()
                var watchSources: ArrayList<DataWatchSource>?
                if (watchSourcesLength < 0) {
                    watchSources = null
                } else {
                    watchSources = ArrayList(watchSourcesLength)
                    for (ii in 0..watchSourcesLength - 1)
                        watchSources!!.add(`DataWatchSource$$Parcelable`.read(parcel, identityMap))
                }
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "watch_sources", watchSources)
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "is_watched", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "votes_retrieved", parcel.readInt() == 1)
                val charactersLength = parcel.readInt()
                var characters : ArrayList<DataCharacter?>?
                if (charactersLength < 0) {
                    characters = null
                } else {
                    characters = ArrayList(charactersLength)
                    for (ii in 0..charactersLength - 1)
                        characters!!.add(`DataCharacter$$Parcelable`.read(parcel, identityMap))
                }
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "characters", characters)
                // emotions_plus is read between characters and shuffled_characters, the same slot
                // write gives it.
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "emotions_plus", `DataEmotions$$Parcelable`.read(parcel, identityMap))
                val shuffledCharactersLength = parcel.readInt()
                var shuffledCharacters : ArrayList<DataCharacter?>?
                if (shuffledCharactersLength < 0) {
                    shuffledCharacters = null
                } else {
                    shuffledCharacters = ArrayList(shuffledCharactersLength)
                    for (ii in 0..shuffledCharactersLength - 1)
                        shuffledCharacters!!.add(`DataCharacter$$Parcelable`.read(parcel, identityMap))
                }
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "shuffled_characters", shuffledCharacters)
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "is_selected", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "is_followed", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "watched_count", parcel.readInt())
                // ratings_plus sits between watched_count and howDidYouWatchSources, exactly as in
                // write.
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "ratings_plus", `DataRatings$$Parcelable`.read(parcel, identityMap))
                val howDidYouWatchSourcesLength = parcel.readInt()
                var howDidYouWatchSources : ArrayList<RestNewWatchedOnSource>?
                if (howDidYouWatchSourcesLength < 0) {
                    howDidYouWatchSources = null
                } else {
                    howDidYouWatchSources = ArrayList(howDidYouWatchSourcesLength)
                    for (ii in 0..howDidYouWatchSourcesLength - 1)
                        howDidYouWatchSources!!.add(`RestNewWatchedOnSource$$Parcelable`.read(parcel, identityMap))
                }
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "howDidYouWatchSources", howDidYouWatchSources)
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "priority", parcel.readString())
                val similarTitlesLength = parcel.readInt()
                var similarTitles : ArrayList<RestEntity?>?
                if (similarTitlesLength < 0) {
                    similarTitles = null
                } else {
                    similarTitles = ArrayList(similarTitlesLength)
                    for (ii in 0..similarTitlesLength - 1)
                        similarTitles!!.add(`RestEntity$$Parcelable`.read(parcel, identityMap))
                }
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "similar_titles", similarTitles)
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "is_thumbsed_down", parcel.readInt() == 1)
                // meta is read just before name, mirroring the last two steps of write.
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "meta", `RestEntity$$Parcelable`.read(parcel, identityMap))
                InjectionUtil.setField(RestEntity::class.java, dataReleaseDate, "name", parcel.readString())
                // The finished instance is also stored under the key read from the parcel, so
                // later back-references carrying that key return this same object.
                identityMap.put(identity, dataReleaseDate)
                return dataReleaseDate
            }
        }
    }

}
