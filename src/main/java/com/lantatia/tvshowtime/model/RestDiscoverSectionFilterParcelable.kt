/*
 * Writes a RestDiscoverSectionFilter to an Android Parcel and reads it back by the same scheme:
 * identity key, isDefault, the values list as a count followed by each element, then id last. Each
 * element goes through RestDiscoverSectionFilterValue's writer and reader with the same
 * IdentityCollection, so an element repeated in the pass is stored once and restored as one shared
 * instance. Properties are read and set by name through InjectionUtil. The read order must match
 * the write order exactly.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestDiscoverSectionFilter$$Parcelable`(private var restDiscoverSectionFilter: RestDiscoverSectionFilter?) : Parcelable, ParcelWrapper<RestDiscoverSectionFilter> {

    override fun getParcel(): RestDiscoverSectionFilter? {
        return restDiscoverSectionFilter
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(restDiscoverSectionFilter, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`RestDiscoverSectionFilter$$Parcelable`> = object : Parcelable.Creator<`RestDiscoverSectionFilter$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RestDiscoverSectionFilter$$Parcelable` {
                return `RestDiscoverSectionFilter$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestDiscoverSectionFilter$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: RestDiscoverSectionFilter?, dest: Parcel, flags: Int, identity: IdentityCollection) {
            // An instance already written in this pass is stored as its key alone, and the reader
            // then returns the instance it built before.
            val id = identity.getKey(`object`)
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            // The key is written before the fields so that nested element writes sharing this
            // identity see this filter as known.
            val restDiscoverSectionFilterId = identity.put(`object`)
            dest.writeInt(restDiscoverSectionFilterId)
            dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestDiscoverSectionFilter::class.java, `object`, "isDefault")) 1 else 0)
            // A null list is written as length -1 and an empty list as 0, which lets the reader
            // tell the two apart.
            if (InjectionUtil.getField<List<RestDiscoverSectionFilterValue>>(InjectionUtil.GenericType<List<RestDiscoverSectionFilterValue>>(), RestDiscoverSectionFilter::class.java, `object`, "values") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(InjectionUtil.getField<List<RestDiscoverSectionFilterValue>>(InjectionUtil.GenericType<List<RestDiscoverSectionFilterValue>>(), RestDiscoverSectionFilter::class.java, `object`, "values").size)
                // Elements are written in list order, each one either in full or as a key if it
                // was already written in this pass.
                for (listItem in InjectionUtil.getField<List<RestDiscoverSectionFilterValue>>(InjectionUtil.GenericType<List<RestDiscoverSectionFilterValue>>(), RestDiscoverSectionFilter::class.java, `object`, "values")) {
                    `RestDiscoverSectionFilterValue$$Parcelable`.write(listItem, dest, flags, identity)
                }
            }
            dest.writeString(InjectionUtil.getField(String::class.java, RestDiscoverSectionFilter::class.java, `object`, "id"))
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): RestDiscoverSectionFilter? {
            // This int is either a key for an instance already rebuilt or a new key whose fields
            // follow.
            val id = source.readInt()

            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(id) as RestDiscoverSectionFilter?
            }

            val reservation = identity.reserve()

            // id and isDefault are val properties, so after the no-arg construction they are set
            // by name through InjectionUtil.
            val `object` = RestDiscoverSectionFilter()
            identity.put(reservation, `object`)
            val isDefault = source.readInt() == 1
            InjectionUtil.setField(RestDiscoverSectionFilter::class.java, `object`, "isDefault", isDefault)
            val values: ArrayList<RestDiscoverSectionFilterValue?>?
            val `values$$LENGTH` = source.readInt()
            // Any negative count, the -1 written for a null list, becomes null. A count of 0 gives
            // an empty ArrayList.
            if (`values$$LENGTH` < 0) {
                values = null
            } else {
                // The capacity is preset to the count, and elements are read back in the order
                // they were written.
                values = ArrayList(`values$$LENGTH`)
                for (i in 0 until `values$$LENGTH`) {
                    values.add(`RestDiscoverSectionFilterValue$$Parcelable`.read(source, identity))
                }
            }
            InjectionUtil.setField(RestDiscoverSectionFilter::class.java, `object`, "values", values)
            InjectionUtil.setField(RestDiscoverSectionFilter::class.java, `object`, "id", source.readString())
            // Storing the object under the stream key lets later references to it in this pass
            // resolve to this instance.
            identity.put(id, `object`)
            return `object`
        }
    }

}
