/*
 * Converts DataRating to and from an Android Parcel for Parceler, including the is_voted,
 * percentage and vote_count fields from RestVotable. The wrapper's writeToParcel and CREATOR call
 * the companion's write and read with a fresh IdentityCollection. Both sides use an id-then-fields
 * layout, so an instance already written is sent again as its id only. The nine field reads and
 * writes use InjectionUtil reflection and must stay in the same order and use the same types.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one DataRating; getParcel returns the wrapped object unchanged.
 */
class `DataRating$$Parcelable`(private val `object`: DataRating) : Parcelable, ParcelWrapper<DataRating> {

    override fun getParcel(): DataRating = `object`

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `DataRating$$Parcelable`.write(`object`, dest, flags, IdentityCollection())
    }

    companion object {


        /**
         * Returns the cached instance when the id was already read in this collection. It throws
         * if that id is only reserved, because then the object is still being read.
         */
        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): DataRating {
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as DataRating
                }
            } else {
                // Reserving the slot before the fields are read is what lets a nested reference
                // back to this object be found as a loop, not read endlessly.
                val reservation = identity.reserve()
                // Every constructor parameter has a default, so this creates placeholder values
                // (-1 ids, null strings) that the reads below overwrite.
                val `object` = DataRating()
                identity.put(reservation, `object`)
                // Order here (icon_selected, name, icon, old_id, id, order) must match write line
                // for line, because a Parcel is read in sequence.
                InjectionUtil.setField(DataRating::class.java, `object`, "icon_selected", parcel.readString())
                InjectionUtil.setField(DataRating::class.java, `object`, "name", parcel.readString())
                InjectionUtil.setField(DataRating::class.java, `object`, "icon", parcel.readString())
                InjectionUtil.setField(DataRating::class.java, `object`, "old_id", parcel.readInt())
                InjectionUtil.setField(DataRating::class.java, `object`, "id", parcel.readInt())
                InjectionUtil.setField(DataRating::class.java, `object`, "order", parcel.readInt())
                // The inherited fields are set through RestVotable's class, the type that declares
                // them.
                InjectionUtil.setField(RestVotable::class.java, `object`, "is_voted", parcel.readInt() == 1)
                // is_voted was stored as an int: 1 gives true and any other value gives false.
                InjectionUtil.setField(RestVotable::class.java, `object`, "percentage", parcel.readDouble())
                InjectionUtil.setField(RestVotable::class.java, `object`, "vote_count", parcel.readInt())
                // The reservation is now replaced by the finished object under the id from the
                // stream.
                identity.put(id, `object`)
                return `object`
            }
        }

        @JvmStatic
        fun write(`object`: DataRating?, dest: Parcel, flags: Int, identity: IdentityCollection) {
            // The id lookup checks whether this exact object was already written with this
            // collection; -1 means it was not.
            val id = identity.getKey(`object`)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // Writing the new id first lets read register the object before its fields follow.
                val id = identity.put(`object`)
                dest.writeInt(id)
                dest.writeString(InjectionUtil.getField<String>(String::class.java, DataRating::class.java, `object`, "icon_selected"))
                dest.writeString(InjectionUtil.getField<String>(String::class.java, DataRating::class.java, `object`, "name"))
                dest.writeString(InjectionUtil.getField<String>(String::class.java, DataRating::class.java, `object`, "icon"))
                // The primitive Int class is passed because the fields are non-null Kotlin Ints,
                // which are stored as primitives.
                dest.writeInt(InjectionUtil.getField<Int>(Int::class.javaPrimitiveType, DataRating::class.java, `object`, "old_id"))
                dest.writeInt(InjectionUtil.getField<Int>(Int::class.javaPrimitiveType, DataRating::class.java, `object`, "id"))
                dest.writeInt(InjectionUtil.getField<Int>(Int::class.javaPrimitiveType, DataRating::class.java, `object`, "order"))
                // A Boolean is not written directly; true becomes 1 and false becomes 0, which
                // read turns back into a Boolean by comparing with 1.
                dest.writeInt(if (InjectionUtil.getField<Boolean>(Boolean::class.javaPrimitiveType, RestVotable::class.java, `object`, "is_voted")) 1 else 0)
                dest.writeDouble(InjectionUtil.getField<Double>(Double::class.javaPrimitiveType, RestVotable::class.java, `object`, "percentage"))
                dest.writeInt(InjectionUtil.getField<Int>(Int::class.javaPrimitiveType, RestVotable::class.java, `object`, "vote_count"))
            }
        }

        /**
         * Android calls this to rebuild the wrapper, and each call uses its own identity
         * collection.
         */
        @JvmField val CREATOR: Parcelable.Creator<`DataRating$$Parcelable`> = object : Parcelable.Creator<`DataRating$$Parcelable`> {


            override fun createFromParcel(parcel: Parcel): `DataRating$$Parcelable` {
                val dataRatingParcelable = `DataRating$$Parcelable`(read(parcel, IdentityCollection()))
                return dataRatingParcelable
            }

            // Returns an array of the requested size filled with nulls, for the Parcelable array
            // contract.
            override fun newArray(i: Int): Array<`DataRating$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }
    }
}
