/*
 * Parceler-style Parcelable wrapper that flattens a RestEntitiesCustomList into an Android Parcel
 * and rebuilds it, reading and writing fields by name through InjectionUtil reflection.
 * writeToParcel and CREATOR each start a fresh IdentityCollection, which read and write pass on to
 * the nested RestEntity$$Parcelable calls, so an object met twice is written once and afterwards
 * referenced by its id. read must consume values in exactly the order write emits them: identity,
 * user_id, ordering, objects, name, is_public, posters, fanart, description, id, type.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the wrapped list, which may be null; getParcel returns it as given.
 */
class `RestEntitiesCustomList$$Parcelable`(private val parcel: RestEntitiesCustomList?) : Parcelable, ParcelWrapper<RestEntitiesCustomList> {
    override fun getParcel(): RestEntitiesCustomList? {
        return parcel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `RestEntitiesCustomList$$Parcelable`.write(parcel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RestEntitiesCustomList$$Parcelable`> = object : Parcelable.Creator<`RestEntitiesCustomList$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RestEntitiesCustomList$$Parcelable` {
                return `RestEntitiesCustomList$$Parcelable`(`RestEntitiesCustomList$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestEntitiesCustomList$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns the cached instance for an id already read, or builds a new one; an id that is
         * still reserved has no finished object behind it, so the read throws instead.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): RestEntitiesCustomList? {
            val uniqueId = parcel.readInt()
            if (identityCollection.containsKey(uniqueId)) {
                if (identityCollection.isReserved(uniqueId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(uniqueId) as RestEntitiesCustomList?
                }
            } else {
                val customList: RestEntitiesCustomList?
                val customListIdentity = identityCollection.reserve()
                customList = RestEntitiesCustomList()
                identityCollection.put(customListIdentity, customList)

                // A negative marker stands for a null value or list
                InjectionUtil.setField(RestEntitiesCustomList::class.java, customList, "user_id", if (parcel.readInt() < 0) null else parcel.readInt())
                InjectionUtil.setField(RestEntitiesCustomList::class.java, customList, "ordering", if (parcel.readInt() < 0) null else parcel.readInt())
                // Size -1 means the list was null; size 0 gives an empty list, because the range
                // 0..-1 runs no times. For example, size 2 reads two RestEntity records, and
                // either one may be only a back-reference id.
                val objectsSize = parcel.readInt()
                val objects = if (objectsSize < 0) null else ArrayList<RestEntity?>(objectsSize)
                if (objects != null) {
                    for (i in 0..objectsSize - 1) {
                        objects.add(`RestEntity$$Parcelable`.read(parcel, identityCollection))

                    }
                }
                InjectionUtil.setField(RestEntitiesCustomList::class.java, customList, "objects", objects)
                InjectionUtil.setField(RestEntitiesCustomList::class.java, customList, "name", parcel.readString())
                // is_public travels as 1 or 0, and any value other than 1 reads as false.
                InjectionUtil.setField(RestEntitiesCustomList::class.java, customList, "is_public", 1 == parcel.readInt())
                val postersSize = parcel.readInt()
                val posters = if (postersSize < 0) null else ArrayList<String?>(postersSize)
                if (posters != null) {
                    for (i in 0..postersSize - 1) {
                        posters.add(parcel.readString())

                    }
                }
                InjectionUtil.setField(RestEntitiesCustomList::class.java, customList, "posters", posters)
                val fanartSize = parcel.readInt()
                val fanart = if (fanartSize < 0) null else ArrayList<String?>(fanartSize)
                if (fanart != null) {
                    for (i in 0..fanartSize - 1) {
                        fanart.add(parcel.readString())

                    }
                }
                InjectionUtil.setField(RestEntitiesCustomList::class.java, customList, "fanart", fanart)
                InjectionUtil.setField(RestEntitiesCustomList::class.java, customList, "description", parcel.readString())
                InjectionUtil.setField(RestEntitiesCustomList::class.java, customList, "id", parcel.readString())
                InjectionUtil.setField(RestEntitiesCustomList::class.java, customList, "type", parcel.readString())
                // Stores the finished object under the id from the parcel, so later occurrences of
                // that id return it.
                identityCollection.put(uniqueId, customList)
                return customList
            }

        }

        @JvmStatic
        fun write(entitiesCustomList: RestEntitiesCustomList?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val entitiesCustomListId = identityCollection.getKey(entitiesCustomList)
            if (entitiesCustomListId != -1) {
                parcel.writeInt(entitiesCustomListId)
            } else {
                val identity = identityCollection.put(entitiesCustomList)
                parcel.writeInt(identity)
                // Boxed Int fields are written as a marker, -1 for null or 1 for present, followed
                // by the value only when present, matching the two reads in read.
                if (InjectionUtil.getField(Int::class.javaObjectType, RestEntitiesCustomList::class.java, entitiesCustomList, "user_id") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, RestEntitiesCustomList::class.java, entitiesCustomList, "user_id")!!)
                }
                if (InjectionUtil.getField(Int::class.javaObjectType, RestEntitiesCustomList::class.java, entitiesCustomList, "ordering") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, RestEntitiesCustomList::class.java, entitiesCustomList, "ordering")!!)
                }
                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestEntity>>(), RestEntitiesCustomList::class.java, entitiesCustomList, "objects") == null) {
                    parcel.writeInt(-1)
                } else {
                    // Writes the size first, then each entity through RestEntity$$Parcelable with
                    // the same collection, so an entity listed twice is written in full once and
                    // then by id.
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestEntity>>(), RestEntitiesCustomList::class.java, entitiesCustomList, "objects")!!.size)
                    for (restEntity in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestEntity>>(), RestEntitiesCustomList::class.java, entitiesCustomList, "objects")!!) {
                        `RestEntity$$Parcelable`.write(restEntity, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesCustomList::class.java, entitiesCustomList, "name"))
                // Reads the field as the primitive Boolean type; the !! holds because a non-null
                // Kotlin Boolean property is never null.
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, RestEntitiesCustomList::class.java, entitiesCustomList, "is_public")!!) 1 else 0)
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestEntitiesCustomList::class.java, entitiesCustomList, "posters") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestEntitiesCustomList::class.java, entitiesCustomList, "posters")!!.size)
                    for (string in InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestEntitiesCustomList::class.java, entitiesCustomList, "posters")!!) {
                        parcel.writeString(string)
                    }
                }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestEntitiesCustomList::class.java, entitiesCustomList, "fanart") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestEntitiesCustomList::class.java, entitiesCustomList, "fanart")!!.size)
                    for (string in InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestEntitiesCustomList::class.java, entitiesCustomList, "fanart")!!) {
                        parcel.writeString(string)
                    }
                }
                // Strings go through writeString, which keeps nulls, so name, description, id and
                // type need no marker.
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesCustomList::class.java, entitiesCustomList, "description"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesCustomList::class.java, entitiesCustomList, "id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesCustomList::class.java, entitiesCustomList, "type"))

            }


        }
    }
}
