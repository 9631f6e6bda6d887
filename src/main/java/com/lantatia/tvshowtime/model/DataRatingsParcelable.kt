/*
 * Converts a DataRatings to and from an Android Parcel. write emits an identity id, then created,
 * the ratings count and each rating, then name, style and order. read consumes the same layout in
 * the same order, so both sides must change together or every later value shifts. Fields are read
 * and set by name through InjectionUtil reflection, so renaming a property breaks this at runtime
 * rather than at compile time.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DataRatings$$Parcelable`(private val dataRatings: DataRatings) : Parcelable, ParcelWrapper<DataRatings> {

    override fun getParcel(): DataRatings {
        return dataRatings
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts a new IdentityCollection, so back-references only span this
        // one call tree.
        write(dataRatings, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`DataRatings$$Parcelable`> = object : Parcelable.Creator<`DataRatings$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DataRatings$$Parcelable` {
                // Reading likewise starts with an empty identity table that matches the writer's.
                return `DataRatings$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DataRatings$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(
                dataRatings: DataRatings?,
                parcel: Parcel,
                flags: Int,
                identity: IdentityCollection) {
            // getKey returns -1 for an instance not yet written. A known instance is written as
            // its id alone, and none of its fields follow.
            val dataRatingsId = identity.getKey(dataRatings)
            if (dataRatingsId != -1) {
                parcel.writeInt(dataRatingsId)
            } else {
                // The instance is recorded before its fields are written, so a nested reference
                // back to it comes out as just the id.
                val newDataRatingsId = identity.put(dataRatings)
                parcel.writeInt(newDataRatingsId)

                parcel.writeInt(InjectionUtil.getField<Int>(java.lang.Integer.TYPE, DataRatings::class.java, dataRatings, "created"))

                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataRating>>(),
                                DataRatings::class.java, dataRatings, "ratings") == null) {
                    // -1 marks a null list, unlike an empty list, which writes 0 and no elements.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataRating>>(),
                            DataRatings::class.java, dataRatings, "ratings").size)
                    for (c in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DataRating>>(),
                            DataRatings::class.java, dataRatings, "ratings")) {
                        // Ratings share this identity table, so a DataRating met twice is written
                        // once and then referenced by id.
                        `DataRating$$Parcelable`.write(c, parcel, flags, identity)
                    }
                }

                parcel.writeString(InjectionUtil.getField<String>(String::class.java, DataRatings::class.java, dataRatings, "name"))

                parcel.writeString(InjectionUtil.getField<String>(String::class.java, DataRatings::class.java, dataRatings, "style"))

                parcel.writeString(InjectionUtil.getField<String>(String::class.java, DataRatings::class.java, dataRatings, "order"))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): DataRatings {
            val dataRatingsId = parcel.readInt()
            // A known id means this object was already built earlier in the parcel, and it is
            // returned as is.
            if (identity.containsKey(dataRatingsId)) {
                if (identity.isReserved(dataRatingsId)) {
                    // The id is reserved but not yet finished, so the parcel refers back to an
                    // object still being read.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(dataRatingsId) as DataRatings
            } else {
                // The key is reserved before the nested ratings are read, so a self-reference hits
                // the reserved check instead of recursing.
                val key = identity.reserve()
                val res = DataRatings()
                identity.put(key, res)

                InjectionUtil.setField(DataRatings::class.java, res, "created", parcel.readInt())
                val count = parcel.readInt()
                // Example: a count of 2 reads two ratings, 0 gives an empty list, and -1 stores
                // null in ratings.
                val ratingsList = if (count < 0)
                    null
                else
                    ArrayList<DataRating>(count).apply {
                        for (i in 0..count - 1) {
                            this.add(`DataRating$$Parcelable`.read(parcel, identity))
                        }
                    }

                InjectionUtil.setField(DataRatings::class.java, res, "ratings", ratingsList)
                InjectionUtil.setField(DataRatings::class.java, res, "name", parcel.readString())
                InjectionUtil.setField(DataRatings::class.java, res, "style", parcel.readString())
                InjectionUtil.setField(DataRatings::class.java, res, "order", parcel.readString())

                // Registers the writer's id, so later back-references in this parcel resolve to
                // res.
                identity.put(dataRatingsId, res)
                return res
            }
        }
    }

}
