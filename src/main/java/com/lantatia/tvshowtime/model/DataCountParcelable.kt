/*
 * Flattens a DataCount, together with the fields it inherits from RestEntity, into an Android
 * Parcel and rebuilds it, reading and writing private fields reflectively through Parceler's
 * InjectionUtil. The wrapper holds one instance; writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read, which also pass that shared
 * collection to the nested entity wrappers. Every record begins with an identity key, so an
 * instance already written in the same pass is emitted as that key alone and read back as the same
 * object. read consumes values in exactly the order write produces them, so the two sequences must
 * always be edited together.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Date
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one DataCount so it can travel where Android expects a Parcelable; getParcel hands back
 * the wrapped instance itself.
 */
class `DataCount$$Parcelable`(private var dataCount: DataCount) : Parcelable,
    ParcelWrapper<DataCount> {

    override fun getParcel(): DataCount {
        return dataCount
    }

    /**
     * Zero declares that the flattened form holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call scopes identity keys to this one parcel, so keys from
        // an earlier write are never reused here.
        write(dataCount, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`DataCount$$Parcelable`>
            = object : Parcelable.Creator<`DataCount$$Parcelable`>
                                {
            override fun createFromParcel(parcel: Parcel): `DataCount$$Parcelable` {
                // Reads with its own fresh IdentityCollection, matching the fresh one used by
                // writeToParcel, so keys in the parcel resolve only against objects read from this
                // same parcel.
                return `DataCount$$Parcelable`(read(parcel, IdentityCollection()))
            }
            override fun newArray(i: Int): Array<`DataCount$$Parcelable`?> {
                // Returns an array of i null slots, as the Creator contract allows.
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun write(`object`: DataCount, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 when this instance has not yet been written in this pass; any other
            // value means it has, and only that key is written so repeated references are not
            // duplicated.
            val parcelableId = identityCollection.getKey(`object`)
            if (parcelableId != -1) {
                parcel.writeInt(parcelableId)
            } else {
                // First sighting: put registers the instance, its new key leads the record, and
                // the fields follow in the fixed order that read expects.
                parcel.writeInt(identityCollection.put(`object`))
                // The class's own fields come first (comment_count, entity_uuid, id), then the
                // inherited RestEntity fields; InjectionUtil reads each field directly rather than
                // through a getter.
                parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!, DataCount::class.java, `object`, "comment_count") as Int)
                parcel.writeString(InjectionUtil.getField(String::class.java, DataCount::class.java, `object`, "entity_uuid") as String?)
                parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!, DataCount::class.java, `object`, "id") as Int)
                // Booleans travel as ints, 1 for true and 0 for false; read turns them back with
                // == 1, so any other value would read as false.
                parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "data_retrieved")) 1 else 0) as Int)
                parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "is_favorite")) 1 else 0) as Int)
                // has_screencaps is a nullable Boolean, so it needs a presence marker: null writes
                // -1 alone, while true writes 1 then 1 and false writes 1 then 0.
                val has_screencapsField = InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, `object`, "has_screencaps") as Boolean?
                if (has_screencapsField == null) {
                    parcel.writeInt(-1)
                } else {
                    val has_screencapsParcelableId = (if (has_screencapsField == true) 1 else 0) as Int
                    parcel.writeInt(1)
                    parcel.writeInt(has_screencapsParcelableId)
                }
                // Lists use a length prefix: null writes -1 and nothing else, otherwise the size
                // followed by each element through its own wrapper with the shared
                // identityCollection; an empty list writes just 0 and reads back as an empty list,
                // not null.
                val whereToWatchSources = InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `object`, "whereToWatchSources") as List<DataWatchSource>?
                if (whereToWatchSources == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((whereToWatchSources as List<*>).size)
                    for (`object$whereToWatchSources` in whereToWatchSources) {
                        `DataWatchSource$$Parcelable`.write(`object$whereToWatchSources`, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "is_loaded")) 1 else 0) as Int)
                // Dates go through writeSerializable and may be null; read casts the Serializable
                // back to Date? at the same position.
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, `object`, "watched_date") as Serializable?)
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, `object`, "created_at") as Serializable?)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, `object`, "type") as String?)
                // uuid is read as the field declared on RestEntity, not through DataCount's
                // overriding getter, so an empty stored uuid stays empty in the parcel and the id
                // fallback applies again after reading.
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, `object`, "uuid") as String?)
                // follower_count is the one long in the record; read must use readLong at this
                // position or every later value shifts.
                parcel.writeLong(InjectionUtil.getField(Long::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "follower_count") as Long)
                val watch_sources = InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, `object`, "watch_sources") as List<DataWatchSource>?
                if (watch_sources == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((watch_sources as List<*>).size)
                    for (`object$watch_sources` in watch_sources) {
                        `DataWatchSource$$Parcelable`.write(`object$watch_sources`, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "is_watched")) 1 else 0) as Int)
                parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "votes_retrieved")) 1 else 0) as Int)
                val characters = InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `object`, "characters") as List<DataCharacter>?
                if (characters == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((characters as List<*>).size)
                    for (`object$characters` in characters) {
                        `DataCharacter$$Parcelable`.write(`object$characters`, parcel, flags, identityCollection)
                    }
                }
                // Single nested objects such as emotions_plus are delegated to their own wrapper's
                // write with the same flags and identityCollection, and read calls the matching
                // read at the same point.
                `DataEmotions$$Parcelable`.write(InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, `object`, "emotions_plus") as DataEmotions?, parcel, flags, identityCollection)
                val shuffled_characters = InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, `object`, "shuffled_characters") as List<DataCharacter>?
                if (shuffled_characters == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((shuffled_characters as List<*>).size)
                    for (`object$shuffled_characters` in shuffled_characters) {
                        `DataCharacter$$Parcelable`.write(`object$shuffled_characters`, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "is_selected")) 1 else 0) as Int)
                parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "is_followed")) 1 else 0) as Int)
                parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "watched_count") as Int)
                `DataRatings$$Parcelable`.write(InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, `object`, "ratings_plus") as DataRatings?, parcel, flags, identityCollection)
                val howDidYouWatchSources = InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, `object`, "howDidYouWatchSources") as List<RestNewWatchedOnSource>?
                if (howDidYouWatchSources == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((howDidYouWatchSources as List<*>).size)
                    for (`object$howDidYouWatchSources` in howDidYouWatchSources) {
                        `RestNewWatchedOnSource$$Parcelable`.write(`object$howDidYouWatchSources`, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, `object`, "priority") as String?)
                val similar_titles = InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, `object`, "similar_titles") as List<RestEntity>?
                if (similar_titles == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((similar_titles as List<*>).size)
                    for (`object$similar_titles` in similar_titles) {
                        // similar_titles holds RestEntity elements, so each one goes through
                        // RestEntity$$Parcelable rather than a DataCount-specific writer.
                        `RestEntity$$Parcelable`.write(`object$similar_titles`, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, `object`, "is_thumbsed_down")) 1 else 0) as Int)
                // meta is a single nested RestEntity written with the shared identityCollection;
                // name is the last value, and read ends on the matching readString.
                `RestEntity$$Parcelable`.write(InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, `object`, "meta") as RestEntity?, parcel, flags, identityCollection)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, `object`, "name") as String?)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataCount {
            // The leading int is always the identity key, whether the record that follows is a
            // full object or just a back-reference.
            val parcelableId = parcel.readInt()
            // A key already in the collection means the object was seen before: a reserved key
            // signals that construction is still in progress and aborts, otherwise control falls
            // to the final return of the stored instance.
            if (identityCollection.containsKey(parcelableId)) {
                if (identityCollection.isReserved(parcelableId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
            } else {
                // New key: a reservation slot is taken and the blank DataCount is registered in it
                // before any field is read, so the instance is in the collection while its nested
                // entities are read.
                val reservation = identityCollection.reserve()
                // The no-arg constructor leaves id at -1 until the value from the parcel replaces
                // it below.
                val `object` = DataCount()
                identityCollection.put(reservation, `object`)
                // Fields are set reflectively in exactly write's order; each read consumes the
                // next value, so one mismatch misassigns every field after it.
                InjectionUtil.setField(DataCount::class.java, `object`, "comment_count", parcel.readInt())
                InjectionUtil.setField(DataCount::class.java, `object`, "entity_uuid", parcel.readString())
                InjectionUtil.setField(DataCount::class.java, `object`, "id", parcel.readInt())
                InjectionUtil.setField(RestEntity::class.java, `object`, "data_retrieved", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, `object`, "is_favorite", parcel.readInt() == 1)
                // Marker -1 leaves has_screencaps null; any value >= 0 means one more int follows,
                // e.g. 1 then 0 reads as false.
                val has_screencapsParcelableId = parcel.readInt()
                var has_screencapsField: Boolean? = null
                if (has_screencapsParcelableId >= 0) {
                    has_screencapsField = parcel.readInt() == 1
                }
                InjectionUtil.setField(RestEntity::class.java, `object`, "has_screencaps", has_screencapsField)
                // A size of -1 yields a null list, 0 yields an empty ArrayList, and n reads n
                // elements, each through its wrapper with the shared identityCollection.
                val whereToWatchSourcesParcelableSize = parcel.readInt()
                var whereToWatchSourcesField: MutableList<DataWatchSource>? = null
                if (whereToWatchSourcesParcelableSize >= 0) {
                    whereToWatchSourcesField = ArrayList(whereToWatchSourcesParcelableSize)
                    for (i in 0 until whereToWatchSourcesParcelableSize) {
                        val `val` = `DataWatchSource$$Parcelable`.read(parcel, identityCollection)
                        whereToWatchSourcesField.add(`val`)
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, `object`, "whereToWatchSources", whereToWatchSourcesField)
                InjectionUtil.setField(RestEntity::class.java, `object`, "is_loaded", parcel.readInt() == 1)
                // readSerializable returns null where write stored null, so the cast to Date?
                // keeps missing dates missing.
                InjectionUtil.setField(RestEntity::class.java, `object`, "watched_date", parcel.readSerializable() as Date?)
                InjectionUtil.setField(RestEntity::class.java, `object`, "created_at", parcel.readSerializable() as Date?)
                InjectionUtil.setField(RestEntity::class.java, `object`, "type", parcel.readString())
                // Restores the raw uuid field; an empty value here makes the uuid getter fall back
                // to the id set above.
                InjectionUtil.setField(RestEntity::class.java, `object`, "uuid", parcel.readString())
                // readLong mirrors the single writeLong used for follower_count.
                InjectionUtil.setField(RestEntity::class.java, `object`, "follower_count", parcel.readLong())
                val watch_sourcesParcelableSize = parcel.readInt()
                var watch_sourcesField: MutableList<DataWatchSource>? = null
                if (watch_sourcesParcelableSize >= 0) {
                    watch_sourcesField = ArrayList(watch_sourcesParcelableSize)
                    for (i in 0 until watch_sourcesParcelableSize) {
                        val `val` = `DataWatchSource$$Parcelable`.read(parcel, identityCollection)
                        watch_sourcesField.add(`val`)
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, `object`, "watch_sources", watch_sourcesField)
                InjectionUtil.setField(RestEntity::class.java, `object`, "is_watched", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, `object`, "votes_retrieved", parcel.readInt() == 1)
                val charactersParcelableSize = parcel.readInt()
                var charactersField: MutableList<DataCharacter?>? = null
                if (charactersParcelableSize >= 0) {
                    charactersField = ArrayList(charactersParcelableSize)
                    for (i in 0 until charactersParcelableSize) {
                        val `val` = `DataCharacter$$Parcelable`.read(parcel, identityCollection)
                        charactersField.add(`val`)
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, `object`, "characters", charactersField)
                // emotions_plus is read by its own wrapper at the same point where write delegated
                // it.
                val emotions_plusField = `DataEmotions$$Parcelable`.read(parcel, identityCollection)
                InjectionUtil.setField(RestEntity::class.java, `object`, "emotions_plus", emotions_plusField)
                val shuffled_charactersParcelableSize = parcel.readInt()
                var shuffled_charactersField: MutableList<DataCharacter?>? = null
                if (shuffled_charactersParcelableSize >= 0) {
                    shuffled_charactersField = ArrayList(shuffled_charactersParcelableSize)
                    for (i in 0 until shuffled_charactersParcelableSize) {
                        val `val` = `DataCharacter$$Parcelable`.read(parcel, identityCollection)
                        shuffled_charactersField.add(`val`)
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, `object`, "shuffled_characters", shuffled_charactersField)
                InjectionUtil.setField(RestEntity::class.java, `object`, "is_selected", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, `object`, "is_followed", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, `object`, "watched_count", parcel.readInt())
                val ratings_plusField = `DataRatings$$Parcelable`.read(parcel, identityCollection)
                InjectionUtil.setField(RestEntity::class.java, `object`, "ratings_plus", ratings_plusField)
                val howDidYouWatchSourcesParcelableSize = parcel.readInt()
                var howDidYouWatchSourcesField: MutableList<RestNewWatchedOnSource>? = null
                if (howDidYouWatchSourcesParcelableSize >= 0) {
                    howDidYouWatchSourcesField = ArrayList(howDidYouWatchSourcesParcelableSize)
                    for (i in 0 until howDidYouWatchSourcesParcelableSize) {
                        val `val` = `RestNewWatchedOnSource$$Parcelable`.read(parcel, identityCollection)
                        howDidYouWatchSourcesField.add(`val`)
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, `object`, "howDidYouWatchSources", howDidYouWatchSourcesField)
                InjectionUtil.setField(RestEntity::class.java, `object`, "priority", parcel.readString())
                val similar_titlesParcelableSize = parcel.readInt()
                var similar_titlesField: MutableList<RestEntity?>? = null
                if (similar_titlesParcelableSize >= 0) {
                    similar_titlesField = ArrayList(similar_titlesParcelableSize)
                    for (i in 0 until similar_titlesParcelableSize) {
                        val `val` = `RestEntity$$Parcelable`.read(parcel, identityCollection)
                        similar_titlesField.add(`val`)
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, `object`, "similar_titles", similar_titlesField)
                InjectionUtil.setField(RestEntity::class.java, `object`, "is_thumbsed_down", parcel.readInt() == 1)
                // meta and then name close the record, matching the last two writes.
                val metaField = `RestEntity$$Parcelable`.read(parcel, identityCollection)
                InjectionUtil.setField(RestEntity::class.java, `object`, "meta", metaField)
                InjectionUtil.setField(RestEntity::class.java, `object`, "name", parcel.readString())

                // Registering under the key from the parcel lets later occurrences of that key
                // take the final-return path and receive this same instance instead of a new one.
                identityCollection.put(parcelableId, `object`)
                return `object`
            }
            // Returns the instance stored for a key seen earlier; the cast throws
            // ClassCastException if that key belongs to an object of another type.
            return identityCollection.get(parcelableId) as DataCount
        }
    }
}
