/*
 * Wraps a RestDiscoverFilteringOption for Android parcels, copying its fields by name through
 * InjectionUtil and its values list through RestDiscoverFilteringOptionValue$$Parcelable's write
 * and read. writeToParcel and CREATOR each start a fresh IdentityCollection. Nested list entries
 * share the caller's collection, so they take ids from the same space. The record is laid out as
 * an id, hasToggle, the list length or -1 and its entries, name, allow_multiple_selection, id and
 * type, and read must consume them in that order.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestDiscoverFilteringOption$$Parcelable`(private val restDiscoverFilteringOption: RestDiscoverFilteringOption) : Parcelable, ParcelWrapper<RestDiscoverFilteringOption> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(restDiscoverFilteringOption, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): RestDiscoverFilteringOption {
        return restDiscoverFilteringOption
    }

    override fun describeContents(): Int {
        return 0
    }

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild the wrapper from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`RestDiscoverFilteringOption$$Parcelable`> = object : Parcelable.Creator<`RestDiscoverFilteringOption$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestDiscoverFilteringOption$$Parcelable` {
                return `RestDiscoverFilteringOption$$Parcelable`(`RestDiscoverFilteringOption$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestDiscoverFilteringOption$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(restDiscoverFilteringOption: RestDiscoverFilteringOption, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val mapId = identityCollection.getKey(restDiscoverFilteringOption)
            // An instance already written with this collection is sent only as its id, and read
            // then returns the object it built earlier.
            if (mapId != -1) {
                parcel.writeInt(mapId)
                return
            }
            parcel.writeInt(identityCollection.put(restDiscoverFilteringOption))
            // hasToggle is written first and as an int, with 1 for true and 0 for false.
            parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestDiscoverFilteringOption::class.java, restDiscoverFilteringOption, "hasToggle") as Boolean) 1 else 0)
            // A null list is marked with length -1, which read turns back into null. An empty list
            // writes 0 and reads back as an empty list.
            if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestDiscoverFilteringOptionValue>>(), RestDiscoverFilteringOption::class.java, restDiscoverFilteringOption, "values") == null) {
                parcel.writeInt(-1)
            } else {
                // The length goes before the entries so read knows how many nested records follow.
                // For two values this writes 2 and then each value's record.
                parcel.writeInt((InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestDiscoverFilteringOptionValue>>(), RestDiscoverFilteringOption::class.java, restDiscoverFilteringOption, "values") as List<*>).size)
                val value = (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestDiscoverFilteringOptionValue>>(), RestDiscoverFilteringOption::class.java, restDiscoverFilteringOption, "values") as List<*>).iterator()
                while (value.hasNext()) {
                    // Passing the same identityCollection keeps list entries in this option's id
                    // space.
                    `RestDiscoverFilteringOptionValue$$Parcelable`.write(value.next() as RestDiscoverFilteringOptionValue, parcel, flags, identityCollection)
                }
            }
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, RestDiscoverFilteringOption::class.java, restDiscoverFilteringOption, "name") as String?)
            parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestDiscoverFilteringOption::class.java, restDiscoverFilteringOption, "allow_multiple_selection") as Boolean) 1 else 0)
            // This string id is written after the list and is separate from the leading int record
            // id.
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, RestDiscoverFilteringOption::class.java, restDiscoverFilteringOption, "id") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, RestDiscoverFilteringOption::class.java, restDiscoverFilteringOption, "type") as String?)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): RestDiscoverFilteringOption {
            var `object`: RestDiscoverFilteringOption
            val id = parcel.readInt()
            if (identityCollection.containsKey(id)) {
                // A reserved id means an object refers back to one whose read has not finished,
                // which is reported as an exception.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                `object` = identityCollection.get(id) as RestDiscoverFilteringOption
                return `object`
            }
            // The empty instance is registered under a reservation before any field is read.
            val reservation = identityCollection.reserve()
            `object` = RestDiscoverFilteringOption()
            identityCollection.put(reservation, `object`)
            InjectionUtil.setField(RestDiscoverFilteringOption::class.java, `object`, "hasToggle", if (parcel.readInt() == 1) true else false)
            // This length pairs with the -1 or size written by write. A negative value gives null;
            // otherwise exactly size entries are read.
            val size = parcel.readInt()
            val values = if (size < 0)
                null
            else
                ArrayList<RestDiscoverFilteringOptionValue?>(size).apply {
                    for (i in 0 until size) {
                        add(`RestDiscoverFilteringOptionValue$$Parcelable`.read(parcel, identityCollection))
                    }
                }
            InjectionUtil.setField(RestDiscoverFilteringOption::class.java, `object`, "values", values)
            InjectionUtil.setField(RestDiscoverFilteringOption::class.java, `object`, "name", parcel.readString())
            InjectionUtil.setField(RestDiscoverFilteringOption::class.java, `object`, "allow_multiple_selection", if (parcel.readInt() == 1) true else false)
            InjectionUtil.setField(RestDiscoverFilteringOption::class.java, `object`, "id", parcel.readString())
            InjectionUtil.setField(RestDiscoverFilteringOption::class.java, `object`, "type", parcel.readString())
            // Registering under the parcel id lets later references to this id in the same parcel
            // return this instance.
            identityCollection.put(id, `object`)
            return `object`
        }
    }

}
