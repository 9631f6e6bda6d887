/*
 * Copies a DataCharacter into an Android Parcel and rebuilds it, reaching each private field by
 * reflection through InjectionUtil, including the fields declared on DataVotableEntity and
 * RestEntity. writeToParcel starts write with a fresh IdentityCollection. write emits an identity
 * key and then every field in a fixed sequence, handing nested objects to their own wrappers,
 * which share the same identity map. read consumes exactly that sequence and CREATOR drives it
 * with a fresh map. The two sequences must stay in step: a field added, removed or moved on one
 * side only shifts every later value and corrupts the rebuilt object.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.Date

/**
 * Parceler wrapper for [DataCharacter]; fields are written and read back in a fixed order.
 */
class `DataCharacter$$Parcelable`(private val dataCharacter: DataCharacter?) : Parcelable,
        ParcelWrapper<DataCharacter> {

    /**
     * Returns the wrapped instance as given; after createFromParcel this is whatever read
     * produced.
     */
    override fun getParcel(): DataCharacter? {
        return dataCharacter
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A new IdentityCollection per call means shared references are recognised only within one
        // writeToParcel pass.
        write(dataCharacter, parcel, i, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun write(`$$character`: DataCharacter?, `$parcel`: Parcel, flags: Int, `$$identitiyMap`: IdentityCollection) {
            val identity = `$$identitiyMap`.getKey(`$$character`)
            if (identity != -1) {
                `$parcel`.writeInt(identity)
                return
            }
            // A new key is assigned and written before any field, so recursive writes below that
            // meet this same object take the short path above instead of recursing forever.
            val `$$key` = `$$identitiyMap`.put(`$$character`)
            `$parcel`.writeInt(`$$key`)
            // Strings go out in the order actor_uuid, imdb_id, image_url, actor_name, then later
            // id, one_word_name and team_name; read must use the same order.
            `$parcel`.writeString(InjectionUtil.getField(String::class.java, DataCharacter::class.java, `$$character`, "actor_uuid"))
            `$parcel`.writeString(InjectionUtil.getField(String::class.java, DataCharacter::class.java, `$$character`, "imdb_id"))
            `$parcel`.writeString(InjectionUtil.getField(String::class.java, DataCharacter::class.java, `$$character`, "image_url"))
            `$parcel`.writeString(InjectionUtil.getField(String::class.java, DataCharacter::class.java, `$$character`, "actor_name"))
            // The nested show is written inline by its own wrapper with the same flags and
            // identity map, so a show already written in this pass costs only its key.
            `RestNewTvShow$$Parcelable`.write(InjectionUtil.getField(RestNewTvShow::class.java, DataCharacter::class.java, `$$character`, "show"), `$parcel`, flags, `$$identitiyMap`)
            `$parcel`.writeString(InjectionUtil.getField(String::class.java, DataCharacter::class.java, `$$character`, "id"))
            `$parcel`.writeString(InjectionUtil.getField(String::class.java, DataCharacter::class.java, `$$character`, "one_word_name"))
            `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, DataCharacter::class.java, `$$character`, "poster"), `$parcel`, flags, `$$identitiyMap`)
            `$parcel`.writeString(InjectionUtil.getField(String::class.java, DataCharacter::class.java, `$$character`, "team_name"))
            // Primitive booleans are encoded as one int, 1 for true and 0 for false; read treats
            // only 1 as true.
            `$parcel`.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, DataVotableEntity::class.java, `$$character`, "is_voted")) 1 else 0)
            `$parcel`.writeDouble(InjectionUtil.getField(Double::class.javaPrimitiveType, DataVotableEntity::class.java, `$$character`, "percentage"))
            `$parcel`.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, DataVotableEntity::class.java, `$$character`, "vote_count"))
            // From here on the fields are those declared on RestEntity.
            `$parcel`.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, RestEntity::class.java, `$$character`, "data_retrieved")) 1 else 0)
            `$parcel`.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, RestEntity::class.java, `$$character`, "is_favorite")) 1 else 0)
            // A nullable Boolean takes a presence marker first: null writes -1 alone, while false
            // writes 1 then 0 and true writes 1 then 1.
            if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, `$$character`, "has_screencaps") == null) {
                `$parcel`.writeInt(-1)
            } else {
                `$parcel`.writeInt(1)
                `$parcel`.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, `$$character`, "has_screencaps")) 1 else 0)
            }
            // Each list uses the same layout: -1 for null, otherwise its size followed by every
            // element, so an empty list writes just 0 and reads back as an empty list, not null.
            if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `$$character`, "whereToWatchSources") == null) {
                `$parcel`.writeInt(-1)
            } else {
                `$parcel`.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `$$character`, "whereToWatchSources").size)
                for (`$item` in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `$$character`, "whereToWatchSources")) {
                    `DataWatchSource$$Parcelable`.write(`$item`, `$parcel`, flags, `$$identitiyMap`)
                }
            }
            // is_loaded is fetched with the primitive boolean type and cast, but encoded the same
            // 1/0 way as the other booleans.
            `$parcel`.writeInt(if ((InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, `$$character`, "is_loaded")) as Boolean) 1 else 0)
            // Dates travel as Serializable values; the matching read casts the result back to
            // Date?.
            `$parcel`.writeSerializable(InjectionUtil.getField(java.util.Date::class.java, RestEntity::class.java, `$$character`, "watched_date"))
            `$parcel`.writeSerializable(InjectionUtil.getField(java.util.Date::class.java, RestEntity::class.java, `$$character`, "created_at"))
            `$parcel`.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, `$$character`, "type"))
            `$parcel`.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, `$$character`, "uuid"))
            // follower_count is a long and needs the matching readLong on the read side.
            `$parcel`.writeLong(InjectionUtil.getField(Long::class.javaPrimitiveType, RestEntity::class.java, `$$character`, "follower_count"))
            if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `$$character`, "watch_sources") == null) {
                `$parcel`.writeInt(-1)
            } else {
                `$parcel`.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `$$character`, "watch_sources").size)
                for (`$item` in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `$$character`, "watch_sources")) {
                    `DataWatchSource$$Parcelable`.write(`$item`, `$parcel`, flags, `$$identitiyMap`)
                }
            }
            `$parcel`.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, RestEntity::class.java, `$$character`, "is_watched")) 1 else 0)
            `$parcel`.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, RestEntity::class.java, `$$character`, "votes_retrieved")) 1 else 0)
            // Characters recurse into this same write; the shared identity map turns a list that
            // contains the owner, or any character already written, into a bare key.
            if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `$$character`, "characters") == null) {
                `$parcel`.writeInt(-1)
            } else {
                `$parcel`.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `$$character`, "characters").size)
                for (`$item` in InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `$$character`, "characters")) {
                    write(`$item`, `$parcel`, flags, `$$identitiyMap`)
                }
            }
            // emotions_plus is written inline by its own wrapper, like show and poster above.
            `DataEmotions$$Parcelable`.write(InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, `$$character`, "emotions_plus"), `$parcel`, flags, `$$identitiyMap`)
            if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `$$character`, "shuffled_characters") == null) {
                `$parcel`.writeInt(-1)
            } else {
                `$parcel`.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `$$character`, "shuffled_characters").size)
                for (`$item` in InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `$$character`, "shuffled_characters")) {
                    write(`$item`, `$parcel`, flags, `$$identitiyMap`)
                }
            }
            `$parcel`.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, RestEntity::class.java, `$$character`, "is_selected")) 1 else 0)
            `$parcel`.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, RestEntity::class.java, `$$character`, "is_followed")) 1 else 0)
            `$parcel`.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, RestEntity::class.java, `$$character`, "watched_count"))
            // ratings_plus likewise shares the flags and identity map.
            `DataRatings$$Parcelable`.write(InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, `$$character`, "ratings_plus"), `$parcel`, flags, `$$identitiyMap`)
            if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, `$$character`, "howDidYouWatchSources") == null) {
                `$parcel`.writeInt(-1)
            } else {
                `$parcel`.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, `$$character`, "howDidYouWatchSources").size)
                for (`$item` in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, `$$character`, "howDidYouWatchSources")) {
                    `RestNewWatchedOnSource$$Parcelable`.write(`$item`, `$parcel`, flags, `$$identitiyMap`)
                }
            }
            `$parcel`.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, `$$character`, "priority"))
            // similar_titles elements are written by the RestEntity wrapper, not by this one.
            if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, `$$character`, "similar_titles") == null) {
                `$parcel`.writeInt(-1)
            } else {
                `$parcel`.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, `$$character`, "similar_titles").size)
                for (`$item` in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, `$$character`, "similar_titles")) {
                    `RestEntity$$Parcelable`.write(`$item`, `$parcel`, flags, `$$identitiyMap`)
                }
            }
            `$parcel`.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, RestEntity::class.java, `$$character`, "is_thumbsed_down")) 1 else 0)
            // meta is a single RestEntity written inline by that wrapper.
            `RestEntity$$Parcelable`.write(InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, `$$character`, "meta"), `$parcel`, flags, `$$identitiyMap`)
            // name is the last field, matching the final readString in read.
            `$parcel`.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, `$$character`, "name"))
        }

        @JvmStatic
        fun read(`$parcel`: Parcel, `$$identityMap`: IdentityCollection): DataCharacter? {
            var `$$character`: DataCharacter?
            val `$$id` = `$parcel`.readInt()
            // Instances already read are taken from the identity map so shared references stay shared
            if (`$$identityMap`.containsKey(`$$id`)) {
                // A key the map reports as reserved is treated as an instance loop, and reading
                // stops with ParcelerRuntimeException instead of returning an object.
                if (`$$identityMap`.isReserved(`$$id`)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    `$$character` = `$$identityMap`.get(`$$id`) as DataCharacter?
                }
            } else {
                // The new instance is registered before any field is read, so nested reads reached
                // through characters, shuffled_characters or the other nested wrappers that meet
                // the same key get this object rather than a fresh copy.
                val `$$realId` = `$$identityMap`.reserve()
                // Created through the no-argument overload, then every field, id included, is
                // overwritten from the parcel.
                `$$character` = DataCharacter()
                `$$identityMap`.put(`$$realId`, `$$character`)
                InjectionUtil.setField(DataCharacter::class.java, `$$character`, "actor_uuid", `$parcel`.readString())
                InjectionUtil.setField(DataCharacter::class.java, `$$character`, "imdb_id", `$parcel`.readString())
                InjectionUtil.setField(DataCharacter::class.java, `$$character`, "image_url", `$parcel`.readString())
                InjectionUtil.setField(DataCharacter::class.java, `$$character`, "actor_name", `$parcel`.readString())
                InjectionUtil.setField(DataCharacter::class.java, `$$character`, "show", `RestNewTvShow$$Parcelable`.read(`$parcel`, `$$identityMap`))
                InjectionUtil.setField(DataCharacter::class.java, `$$character`, "id", `$parcel`.readString())
                InjectionUtil.setField(DataCharacter::class.java, `$$character`, "one_word_name", `$parcel`.readString())
                InjectionUtil.setField(DataCharacter::class.java, `$$character`, "poster", `RestNewImage$$Parcelable`.read(`$parcel`, `$$identityMap`))
                InjectionUtil.setField(DataCharacter::class.java, `$$character`, "team_name", `$parcel`.readString())
                InjectionUtil.setField(DataVotableEntity::class.java, `$$character`, "is_voted", `$parcel`.readInt() == 1)
                InjectionUtil.setField(DataVotableEntity::class.java, `$$character`, "percentage", `$parcel`.readDouble())
                InjectionUtil.setField(DataVotableEntity::class.java, `$$character`, "vote_count", `$parcel`.readInt())
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "data_retrieved", `$parcel`.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "is_favorite", `$parcel`.readInt() == 1)
                // The marker int is read first; when it is negative the field becomes null and no
                // second int is consumed, otherwise a second int decides the value, so -1 gives
                // null and 1 then 0 gives false.
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "has_screencaps", if ((`$parcel`.readInt()) < 0) null else `$parcel`.readInt() == 1)
                // This one counter is reused for every list below; each count is read just before
                // its elements.
                var `$$charsequencesize` = `$parcel`.readInt()
                // A negative count stores null, and a count of 0 stores an empty ArrayList,
                // keeping the null or empty state written by write.
                val `$$whereToWatchSources` = if (`$$charsequencesize` < 0) null else ArrayList<DataWatchSource>(`$$charsequencesize`)
                if (`$$whereToWatchSources` != null) {
                    // The range 0..count-1 is empty when count is 0, so no element is read.
                    for (`$$i` in 0..`$$charsequencesize` - 1) {
                        `$$whereToWatchSources`.add(`DataWatchSource$$Parcelable`.read(`$parcel`, `$$identityMap`))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "whereToWatchSources", `$$whereToWatchSources`)
                // is_loaded comes back through the same 1/0 int encoding.
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "is_loaded", `$parcel`.readInt() == 1)
                // readSerializable returns an Object, cast back to the Date that write stored.
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "watched_date", `$parcel`.readSerializable() as Date?)
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "created_at", `$parcel`.readSerializable() as Date?)
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "type", `$parcel`.readString())
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "uuid", `$parcel`.readString())
                // readLong pairs with the writeLong of follower_count.
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "follower_count", `$parcel`.readLong())
                `$$charsequencesize` = `$parcel`.readInt()
                val `$$watchSources` = if (`$$charsequencesize` < 0) null else ArrayList<DataWatchSource>(`$$charsequencesize`)
                if (`$$watchSources` != null) {
                    for (`$$i` in 0..`$$charsequencesize` - 1) {
                        `$$watchSources`.add(`DataWatchSource$$Parcelable`.read(`$parcel`, `$$identityMap`))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "watch_sources", `$$watchSources`)
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "is_watched", `$parcel`.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "votes_retrieved", `$parcel`.readInt() == 1)
                `$$charsequencesize` = `$parcel`.readInt()
                // Elements are read by this same method, so a character that write sent as a key
                // comes back as the instance already in the map.
                val `$$characters` = if (`$$charsequencesize` < 0) null else ArrayList<DataCharacter?>(`$$charsequencesize`)
                if (`$$characters` != null) {
                    for (`$$i` in 0..`$$charsequencesize` - 1) {
                        `$$characters`.add(read(`$parcel`, `$$identityMap`))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "characters", `$$characters`)
                // Nested wrappers read from the parcel at the current position, so they must
                // appear here exactly where write called them.
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "emotions_plus", `DataEmotions$$Parcelable`.read(`$parcel`, `$$identityMap`))
                `$$charsequencesize` = `$parcel`.readInt()
                val `$$shuffledCharacters` = if (`$$charsequencesize` < 0) null else ArrayList<DataCharacter?>(`$$charsequencesize`)
                if (`$$shuffledCharacters` != null) {
                    for (`$$i` in 0..`$$charsequencesize` - 1) {
                        `$$shuffledCharacters`.add(read(`$parcel`, `$$identityMap`))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "shuffled_characters", `$$shuffledCharacters`)
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "is_selected", `$parcel`.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "is_followed", `$parcel`.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "watched_count", `$parcel`.readInt())
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "ratings_plus", `DataRatings$$Parcelable`.read(`$parcel`, `$$identityMap`))
                `$$charsequencesize` = `$parcel`.readInt()
                val `$$howDidYouWatchSources` = if (`$$charsequencesize` < 0) null else ArrayList<RestNewWatchedOnSource>(`$$charsequencesize`)
                if (`$$howDidYouWatchSources` != null) {
                    for (`$$i` in 0..`$$charsequencesize` - 1) {
                        `$$howDidYouWatchSources`.add(`RestNewWatchedOnSource$$Parcelable`.read(`$parcel`, `$$identityMap`))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "howDidYouWatchSources", `$$howDidYouWatchSources`)
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "priority", `$parcel`.readString())
                `$$charsequencesize` = `$parcel`.readInt()
                // The list is typed RestEntity? because the RestEntity wrapper's read can return
                // null.
                val `$$similarTitles` = if (`$$charsequencesize` < 0) null else ArrayList<RestEntity?>(`$$charsequencesize`)
                if (`$$similarTitles` != null) {
                    for (`$$i` in 0..`$$charsequencesize` - 1) {
                        `$$similarTitles`.add(`RestEntity$$Parcelable`.read(`$parcel`, `$$identityMap`))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "similar_titles", `$$similarTitles`)
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "is_thumbsed_down", `$parcel`.readInt() == 1)
                // meta is rebuilt by the RestEntity wrapper with the shared identity map.
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "meta", `RestEntity$$Parcelable`.read(`$parcel`, `$$identityMap`))
                InjectionUtil.setField(RestEntity::class.java, `$$character`, "name", `$parcel`.readString())
                // The finished object is stored under the key taken from the parcel.
                `$$identityMap`.put(`$$id`, `$$character`)
            }
            // The result is either an instance reused from the map or the one just filled in.
            return `$$character`
        }

        /**
         * Android uses this creator to rebuild the wrapper; each createFromParcel gets a fresh
         * identity map, matching the fresh one used by writeToParcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`DataCharacter$$Parcelable`> = object : Parcelable.Creator<`DataCharacter$$Parcelable`> {

            override fun newArray(size: Int): Array<`DataCharacter$$Parcelable`?> {
                // The array starts with every slot null; Android fills it.
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `DataCharacter$$Parcelable` {
                return `DataCharacter$$Parcelable`(read(parcel, IdentityCollection()))
            }
        }
    }
}
