/*
 * Parcels a DataEmotions together with its emotion list through Parceler's runtime. The layout is
 * an identity int, then the emotion count or -1, then each emotion as the DataEmotion parcelable
 * writes it, then created, name and order. Both halves pass one IdentityCollection down into the
 * DataEmotion read and write. As a result, an emotion that appears twice is stored once and read
 * back as the same object.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one DataEmotions for use as an Android Parcelable; writeToParcel and CREATOR each start
 * with a fresh IdentityCollection.
 */
class `DataEmotions$$Parcelable`(private val dataEmotions: DataEmotions) : Parcelable, ParcelWrapper<DataEmotions> {
    override fun getParcel(): DataEmotions {
        return dataEmotions
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(dataEmotions, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DataEmotions$$Parcelable`> = object : Parcelable.Creator<`DataEmotions$$Parcelable`> {
            override fun newArray(size: Int): Array<`DataEmotions$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `DataEmotions$$Parcelable` {
                return `DataEmotions$$Parcelable`(read(parcel, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): DataEmotions {
            val dataEmotions: DataEmotions
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                // A known but still reserved identity means the object is requested while it is
                // being built, so reading stops; a known finished one is returned as is.
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                dataEmotions = collection.get(identity) as DataEmotions
            } else {
                // Reserve a slot first so that cyclic references can be detected while reading
                val reservation = collection.reserve()
                dataEmotions = DataEmotions()
                collection.put(reservation, dataEmotions)
                // A count of -1 stands for a null list; any other count, for example 2, reads
                // exactly two emotion records before the scalar fields.
                val readInt = parcel.readInt()
                var arrayList: ArrayList<DataEmotion>?
                if (readInt < 0) {
                    arrayList = null
                } else {
                    arrayList = ArrayList(readInt)
                    var index = 0
                    while (index < readInt) {
                        // Passing the shared collection lets an emotion already read earlier in
                        // this parcel come back as the same instance.
                        arrayList.add(`DataEmotion$$Parcelable`.read(parcel, collection))
                        index++
                    }
                }
                // The list is set once all its emotions are read, because they sit in the parcel
                // ahead of created, name and order.
                InjectionUtil.setField(DataEmotions::class.java, dataEmotions, "emotions", arrayList)
                InjectionUtil.setField(DataEmotions::class.java, dataEmotions, "created", Integer.valueOf(parcel.readInt()))
                InjectionUtil.setField(DataEmotions::class.java, dataEmotions, "name", parcel.readString())
                InjectionUtil.setField(DataEmotions::class.java, dataEmotions, "order", parcel.readString())
                collection.put(identity, dataEmotions)
            }
            return dataEmotions
        }

        @JvmStatic
        fun write(dataEmotions: DataEmotions?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val key = collection.getKey(dataEmotions)
            // A group already written in this pass gets only its key; -1 from getKey means it has
            // not been seen yet.
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            parcel.writeInt(collection.put(dataEmotions))
            // A null emotions list is encoded as count -1, which read turns back into null.
            if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataEmotion>>(), DataEmotions::class.java, dataEmotions, "emotions") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt((InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataEmotion>>(), DataEmotions::class.java, dataEmotions, "emotions") as ArrayList<DataEmotion>).size)
                for (otherDataEmotion in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataEmotion>>(), DataEmotions::class.java, dataEmotions, "emotions") as ArrayList<DataEmotion>) {
                    `DataEmotion$$Parcelable`.write(otherDataEmotion, parcel, flags, collection)
                }
            }
            // These three values must stay after the list and in this order to match read.
            parcel.writeInt((InjectionUtil.getField(Integer.TYPE, DataEmotions::class.java, dataEmotions, "created") as Int).toInt())
            parcel.writeString(InjectionUtil.getField(String::class.java, DataEmotions::class.java, dataEmotions, "name"))
            parcel.writeString(InjectionUtil.getField(String::class.java, DataEmotions::class.java, dataEmotions, "order"))
        }
    }
}
