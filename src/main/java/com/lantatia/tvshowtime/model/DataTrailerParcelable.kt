/*
 * Flattens a DataTrailer, including the fields it inherits from RestEntity, into an Android Parcel
 * and rebuilds it from one, through Parceler's ParcelWrapper. writeToParcel hands the wrapped
 * object to write, and CREATOR hands an incoming parcel to read. Both start a new
 * IdentityCollection and pass it through every nested wrapper call, so an object reached twice is
 * stored once and comes back as one shared instance. The stream has no field names or tags: read
 * consumes values in exactly the order write produces them, so the two field sequences must always
 * change together. Fields are reached by reflection through InjectionUtil, not through accessors.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.InjectionUtil.GenericType
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("UNCHECKED_CAST")
class `DataTrailer$$Parcelable`(private var dataTrailer: DataTrailer?) : Parcelable, ParcelWrapper<DataTrailer> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each call starts a new IdentityCollection, so handles number objects only within this
        // one parcel write.
        write(dataTrailer, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): DataTrailer? {
        return dataTrailer
    }

    override fun describeContents(): Int {
        // 0 tells Android that the parcel carries no file descriptors or other special objects.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DataTrailer$$Parcelable`> = object : Parcelable.Creator<`DataTrailer$$Parcelable`> {
            public override fun createFromParcel(parcel: Parcel): `DataTrailer$$Parcelable` {
                // A fresh IdentityCollection here mirrors the fresh one used by writeToParcel, so
                // the handles read line up with the handles written.
                return `DataTrailer$$Parcelable`(read(parcel, IdentityCollection()))
            }

            public override fun newArray(size: Int): Array<`DataTrailer$$Parcelable`?> {
                // Only allocates the array; every slot starts as null.
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataTrailer? {
            val handle = parcel.readInt()
            // A known handle refers to an instance that was already read from this parcel
            if (identityCollection.containsKey(handle)) {
                // A handle that is only reserved means reading this object led back to one still
                // being built, so the read stops here with an exception.
                if (identityCollection.isReserved(handle)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // Returns the instance built the first time, so two references to one object
                    // in the source stay one shared object after reading.
                    return identityCollection.get(handle) as DataTrailer?
                }
            } else {
                // The new instance is registered under a reserved slot before any field is read,
                // so nested reads that refer back to it can find this object.
                val reservation = identityCollection.reserve()
                // Starts from the no-argument constructor and then overwrites each field through
                // reflection, so val fields such as id get their parceled values too.
                val dataTrailer = DataTrailer()
                identityCollection.put(reservation, dataTrailer)
                // DataTrailer's own fields name DataTrailer as the declaring class, and the
                // inherited fields below name RestEntity, because reflection finds a field only on
                // the class that declares it.
                InjectionUtil.setField(DataTrailer::class.java, dataTrailer, "thumb_url", parcel.readString())
                InjectionUtil.setField(DataTrailer::class.java, dataTrailer, "runtime", parcel.readInt())
                InjectionUtil.setField(DataTrailer::class.java, dataTrailer, "id", parcel.readString())
                InjectionUtil.setField(DataTrailer::class.java, dataTrailer, "url", parcel.readString())
                // Booleans travel as ints; only 1 reads as true, so 0, -1 or any other value reads
                // as false.
                InjectionUtil.setField(DataTrailer::class.java, dataTrailer, "is_featured", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "data_retrieved", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "is_favorite", parcel.readInt() == 1)
                // A negative marker means null; otherwise a second int carries the value, so a
                // non-null flag takes two ints, for example 1 then 0 for false.
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "has_screencaps", if (parcel.readInt() < 0) null else parcel.readInt() == 1)
                // A list is a count followed by that many elements. A count of -1 gives null and 0
                // gives an empty list, so null and empty stay distinct; a count of 2 reads two
                // DataWatchSource records.
                val readInt1 = parcel.readInt()
                var arrayList1:MutableList<DataWatchSource?>? = null
                if (readInt1 >= 0) {
                    arrayList1 = ArrayList(readInt1)
                    for (element in 0..<readInt1) {
                        // Nested reads share identityCollection, so an element already read
                        // elsewhere in this parcel comes back as that same instance.
                        arrayList1.add(`DataWatchSource$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "whereToWatchSources", arrayList1)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "is_loaded", parcel.readInt() == 1)
                // Dates come back through Java serialization, and a null written by
                // writeSerializable reads back as null.
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "watched_date", parcel.readSerializable() as Date?)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "created_at", parcel.readSerializable() as Date?)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "type", parcel.readString())
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "uuid", parcel.readString())
                // follower_count is read as a long to match the writeLong in write; reading it as
                // an int would shift every later field.
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "follower_count", parcel.readLong())
                val readInt2 = parcel.readInt()
                var arrayList2:MutableList<DataWatchSource?>? = null
                if (readInt2 >= 0) {
                    arrayList2 = ArrayList(readInt2)
                    for (element in 0..<readInt2) {
                        arrayList2.add(`DataWatchSource$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "watch_sources", arrayList2)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "is_watched", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "votes_retrieved", parcel.readInt() == 1)
                // characters uses the same count-then-elements layout, with each entry read by the
                // DataCharacter wrapper.
                val readInt3 = parcel.readInt()
                var arrayList3:MutableList<DataCharacter?>? = null
                if (readInt3 >= 0) {
                    arrayList3 = ArrayList(readInt3)
                    for (element in 0..<readInt3) {
                        arrayList3.add(`DataCharacter$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "characters", arrayList3)
                // A nested object is read by its own wrapper, which consumes its own handle and
                // fields, so this call must stay at exactly this position in the sequence.
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "emotions_plus", `DataEmotions$$Parcelable`.read(parcel, identityCollection))
                val readInt4 = parcel.readInt()
                var arrayList4:MutableList<DataCharacter?>? = null
                if (readInt4 >= 0) {
                    arrayList4 = ArrayList(readInt4)
                    for (element in 0..<readInt4) {
                        arrayList4.add(`DataCharacter$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "shuffled_characters", arrayList4)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "is_selected", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "is_followed", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "watched_count", parcel.readInt())
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "ratings_plus", `DataRatings$$Parcelable`.read(parcel, identityCollection))
                // howDidYouWatchSources entries are read by the RestNewWatchedOnSource wrapper
                // under the same shared identityCollection.
                val readInt5 = parcel.readInt()
                var arrayList5:MutableList<RestNewWatchedOnSource?>? = null
                if (readInt5 >= 0) {
                    arrayList5 = ArrayList(readInt5)
                    for (element in 0..<readInt5) {
                        arrayList5.add(`RestNewWatchedOnSource$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "howDidYouWatchSources", arrayList5)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "priority", parcel.readString())
                // Entries of similar_titles go through the RestEntity wrapper, which also reads
                // meta below.
                val readInt6 = parcel.readInt()
                var arrayList6:MutableList<RestEntity?>? = null
                if (readInt6 >= 0) {
                    arrayList6 = ArrayList(readInt6)
                    for (element in 0..<readInt6) {
                        arrayList6.add(`RestEntity$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "similar_titles", arrayList6)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "is_thumbsed_down", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "meta", `RestEntity$$Parcelable`.read(parcel, identityCollection))
                InjectionUtil.setField(RestEntity::class.java, dataTrailer, "name", parcel.readString())
                // The finished object is also stored under the handle taken from the stream, so
                // later occurrences of that handle return it through the branch above.
                identityCollection.put(handle, dataTrailer)
                return dataTrailer
            }
        }

        @JvmStatic
        fun write(dataTrailer: DataTrailer?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 for an object that has not yet been written to this parcel.
            val handle = identityCollection.getKey(dataTrailer)
            if (handle != -1) {
                // Only the handle goes out; read resolves it to the instance it built the first
                // time.
                parcel.writeInt(handle)
            } else {
                // put assigns the new handle before any field is written, so a nested write that
                // meets this trailer again emits the handle instead of writing the trailer a
                // second time.
                parcel.writeInt(identityCollection.put(dataTrailer))
                // From here on, the field order is the wire format and must match the setField
                // sequence in read one for one.
                parcel.writeString(InjectionUtil.getField(String::class.java, DataTrailer::class.java, dataTrailer, "thumb_url") as? String?)
                // runtime is a primitive int and is fetched through the primitive class, then
                // written as a plain int.
                parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!, DataTrailer::class.java, dataTrailer, "runtime") as Int)
                parcel.writeString(InjectionUtil.getField(String::class.java, DataTrailer::class.java, dataTrailer, "id") as? String?)
                parcel.writeString(InjectionUtil.getField(String::class.java, DataTrailer::class.java, dataTrailer, "url") as? String?)
                // true is written as 1 and false as 0, which read turns back with a check for 1.
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, DataTrailer::class.java, dataTrailer, "is_featured") as Boolean) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, dataTrailer, "data_retrieved") as Boolean) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, dataTrailer, "is_favorite") as Boolean) 1 else 0)
                // -1 marks a null value or list
                if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, dataTrailer, "has_screencaps") as Boolean? == null) {
                    parcel.writeInt(-1)
                } else {
                    // A non-null flag writes 1 as a presence marker, then 1 or 0 for its value.
                    parcel.writeInt(1)
                    parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, dataTrailer, "has_screencaps") as Boolean) 1 else 0)
                }
                if (InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "whereToWatchSources") as List<*>? == null) {
                    parcel.writeInt(-1)
                } else {
                    // The count written here tells read how many element records to consume, so it
                    // must equal the number of elements the loop below writes.
                    parcel.writeInt((InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "whereToWatchSources") as List<DataWatchSource>).size)
                    for (dataWatchSource in InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "whereToWatchSources") as List<DataWatchSource>) {
                        `DataWatchSource$$Parcelable`.write(dataWatchSource, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, dataTrailer, "is_loaded") as Boolean) 1 else 0)
                // writeSerializable stores each Date, null included, by Java serialization to
                // match readSerializable in read.
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, dataTrailer, "watched_date") as? Date?)
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, dataTrailer, "created_at") as? Date?)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, dataTrailer, "type") as? String?)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, dataTrailer, "uuid") as? String?)
                // follower_count is written as a long, matching the readLong in read.
                parcel.writeLong((InjectionUtil.getField(Long::class.javaPrimitiveType!!, RestEntity::class.java, dataTrailer, "follower_count") as Long))
                if (InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "watch_sources") as List<*>? == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "watch_sources") as List<DataWatchSource>).size)
                    for (dataWatchSource in InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "watch_sources") as List<DataWatchSource>) {
                        `DataWatchSource$$Parcelable`.write(dataWatchSource, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, dataTrailer, "is_watched") as Boolean) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, dataTrailer, "votes_retrieved") as Boolean) 1 else 0)
                if (InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "characters") as List<*>? == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "characters") as List<DataCharacter>).size)
                    for (dataCharacter in InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "characters") as List<DataCharacter>) {
                        `DataCharacter$$Parcelable`.write(dataCharacter, parcel, flags, identityCollection)
                    }
                }
                // emotions_plus is passed to its wrapper as it is, with no -1 marker written here,
                // so its encoding is whatever that wrapper writes.
                `DataEmotions$$Parcelable`.write(InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, dataTrailer, "emotions_plus") as DataEmotions?, parcel, flags, identityCollection)
                if (InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "shuffled_characters") as List<*>? == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "shuffled_characters") as List<DataCharacter>).size)
                    for (dataCharacter in InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "shuffled_characters") as List<DataCharacter>) {
                        `DataCharacter$$Parcelable`.write(dataCharacter, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, dataTrailer, "is_selected") as Boolean) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, dataTrailer, "is_followed") as Boolean) 1 else 0)
                parcel.writeInt((InjectionUtil.getField(Int::class.javaPrimitiveType!!, RestEntity::class.java, dataTrailer, "watched_count") as Int))
                // ratings_plus is handed to its own wrapper in the same way, at the position where
                // read expects it.
                `DataRatings$$Parcelable`.write(InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, dataTrailer, "ratings_plus") as DataRatings?, parcel, flags, identityCollection)
                if (InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "howDidYouWatchSources") as List<*>? == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "howDidYouWatchSources") as List<RestNewWatchedOnSource>).size)
                    for (list in InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "howDidYouWatchSources") as List<RestNewWatchedOnSource>) {
                        `RestNewWatchedOnSource$$Parcelable`.write(list, parcel, flags, identityCollection)
                    }
                }
                // priority is a nullable string and needs no marker, since writeString and
                // readString carry null themselves.
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, dataTrailer, "priority") as? String?)
                if (InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "similar_titles") as List<*>? == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "similar_titles") as List<RestEntity>).size)
                    for (restEntity in InjectionUtil.getField(GenericType<List<*>?>(), RestEntity::class.java, dataTrailer, "similar_titles") as List<RestEntity>) {
                        `RestEntity$$Parcelable`.write(restEntity, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestEntity::class.java, dataTrailer, "is_thumbsed_down") as Boolean) 1 else 0)
                // meta is written with the RestEntity wrapper, matching the RestEntity read that
                // fills meta in read.
                `RestEntity$$Parcelable`.write(InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, dataTrailer, "meta") as RestEntity?, parcel, flags, identityCollection)
                // name is the last field, and read also ends with name before it records the
                // handle.
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, dataTrailer, "name") as? String?)
            }
        }
    }
}
