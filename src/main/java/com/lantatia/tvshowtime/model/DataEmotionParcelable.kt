/*
 * Converts a DataEmotion to Android Parcel data and back through Parceler's runtime helpers. The
 * wrapper holds one instance, and writeToParcel and CREATOR each start a fresh IdentityCollection
 * before handing off to the static write and read. Every object is preceded by an identity int.
 * The first time an instance is seen, its fields follow that int. Later occurrences in the same
 * pass carry only the int, and read returns the instance it already built. Fields are reached by
 * name through InjectionUtil, so write and read must list the same fields in the same order with
 * the same Parcel types.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one DataEmotion so it can be passed wherever an Android Parcelable is expected; getParcel
 * returns the wrapped instance unchanged.
 */
class `DataEmotion$$Parcelable`(private val dataEmotion: DataEmotion) : Parcelable, ParcelWrapper<DataEmotion> {
    override fun getParcel(): DataEmotion {
        return dataEmotion
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(dataEmotion, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DataEmotion$$Parcelable`> = object : Parcelable.Creator<`DataEmotion$$Parcelable`> {
            override fun newArray(size: Int): Array<`DataEmotion$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `DataEmotion$$Parcelable` {
                return `DataEmotion$$Parcelable`(read(parcel, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): DataEmotion {
            val dataEmotion: DataEmotion
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                // A known identity that is still only reserved means the object is requested while
                // it is being built, which cannot be resolved, so reading stops with an exception.
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                dataEmotion = collection.get(identity) as DataEmotion
            } else {
                // Reserve a slot first so that cyclic references can be detected while reading
                val reservation = collection.reserve()
                // The no-arg constructor supplies the data class defaults, and every field below
                // is then overwritten by reflection because the properties are vals.
                dataEmotion = DataEmotion()
                collection.put(reservation, dataEmotion)
                // Reads must follow write's exact sequence, strings via readString and ints via
                // readInt; moving or adding a field here without the same change in write shifts
                // every later value.
                InjectionUtil.setField(DataEmotion::class.java, dataEmotion, "icon_selected", parcel.readString())
                InjectionUtil.setField(DataEmotion::class.java, dataEmotion, "emoti_shortcode", parcel.readString())
                InjectionUtil.setField(DataEmotion::class.java, dataEmotion, "created", Integer.valueOf(parcel.readInt()))
                InjectionUtil.setField(DataEmotion::class.java, dataEmotion, "name", parcel.readString())
                InjectionUtil.setField(DataEmotion::class.java, dataEmotion, "icon", parcel.readString())
                InjectionUtil.setField(DataEmotion::class.java, dataEmotion, "emoti_code", parcel.readString())
                InjectionUtil.setField(DataEmotion::class.java, dataEmotion, "style", parcel.readString())
                InjectionUtil.setField(DataEmotion::class.java, dataEmotion, "id", Integer.valueOf(parcel.readInt()))
                InjectionUtil.setField(DataEmotion::class.java, dataEmotion, "category", parcel.readString())
                InjectionUtil.setField(DataEmotion::class.java, dataEmotion, "order", Integer.valueOf(parcel.readInt()))
                // is_voted travels as an int, and only 1 reads back as true, matching write's 1
                // for true and 0 for false.
                InjectionUtil.setField(RestVotable::class.java, dataEmotion, "is_voted", java.lang.Boolean.valueOf(parcel.readInt() == 1))
                InjectionUtil.setField(RestVotable::class.java, dataEmotion, "percentage", java.lang.Double.valueOf(parcel.readDouble()))
                InjectionUtil.setField(RestVotable::class.java, dataEmotion, "vote_count", Integer.valueOf(parcel.readInt()))
                // Registers the finished instance under the identity from the parcel, so later
                // references to it resolve to this object.
                collection.put(identity, dataEmotion)
            }
            return dataEmotion
        }

        @JvmStatic
        fun write(dataEmotion: DataEmotion, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey returns -1 for an instance not yet written in this pass; a repeat, such as
            // the same emotion listed twice, writes only its existing key and no fields.
            val key = collection.getKey(dataEmotion)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            // put assigns and returns a new key, which is written ahead of the fields so read can
            // register the instance under it.
            parcel.writeInt(collection.put(dataEmotion))
            parcel.writeString(InjectionUtil.getField(String::class.java, DataEmotion::class.java, dataEmotion, "icon_selected"))
            parcel.writeString(InjectionUtil.getField(String::class.java, DataEmotion::class.java, dataEmotion, "emoti_shortcode"))
            parcel.writeInt((InjectionUtil.getField(Int::class.javaPrimitiveType!!, DataEmotion::class.java, dataEmotion, "created") as Int).toInt())
            parcel.writeString(InjectionUtil.getField(String::class.java, DataEmotion::class.java, dataEmotion, "name"))
            parcel.writeString(InjectionUtil.getField(String::class.java, DataEmotion::class.java, dataEmotion, "icon"))
            parcel.writeString(InjectionUtil.getField(String::class.java, DataEmotion::class.java, dataEmotion, "emoti_code"))
            parcel.writeString(InjectionUtil.getField(String::class.java, DataEmotion::class.java, dataEmotion, "style"))
            parcel.writeInt((InjectionUtil.getField(Int::class.javaPrimitiveType!!, DataEmotion::class.java, dataEmotion, "id") as Int).toInt())
            parcel.writeString(InjectionUtil.getField(String::class.java, DataEmotion::class.java, dataEmotion, "category"))
            parcel.writeInt((InjectionUtil.getField(Int::class.javaPrimitiveType!!, DataEmotion::class.java, dataEmotion, "order") as Int).toInt())
            parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestVotable::class.java, dataEmotion, "is_voted") as Boolean) 1 else 0) as Int)
            parcel.writeDouble((InjectionUtil.getField(Double::class.javaPrimitiveType!!, RestVotable::class.java, dataEmotion, "percentage") as Double).toDouble())
            parcel.writeInt((InjectionUtil.getField(Int::class.javaPrimitiveType!!, RestVotable::class.java, dataEmotion, "vote_count") as Int).toInt())
        }
    }
}
