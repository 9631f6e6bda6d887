/*
 * Carries a RestEntitiesSectionFilter across an Android Parcel, writing its isDefault flag, values
 * list and string id by field name through InjectionUtil. The record is an identity int, then
 * isDefault as 1 or 0, then the values size (-1 for null) followed by each value's record, then
 * the id string. read consumes these in that same order. Value records go through
 * RestEntitiesSectionFilterValue$$Parcelable with the same IdentityCollection, so a value instance
 * shared within one parcel is written once and restored as one object.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestEntitiesSectionFilter$$Parcelable`(private val filter: RestEntitiesSectionFilter) : Parcelable, ParcelWrapper<RestEntitiesSectionFilter> {

    override fun getParcel(): RestEntitiesSectionFilter {
        return filter
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(filter, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<`RestEntitiesSectionFilter$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestEntitiesSectionFilter$$Parcelable` {
                return `RestEntitiesSectionFilter$$Parcelable`(read(parcel, IdentityCollection()))
            }
            override fun newArray(size: Int): Array<`RestEntitiesSectionFilter$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RestEntitiesSectionFilter {
            // This identity int is separate from the filter's own string id field. A known id
            // means the instance was already read in this parcel, and it is returned as is.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<RestEntitiesSectionFilter>(id) as RestEntitiesSectionFilter
                }
            }
            val temp = identityMap.reserve()
            // The no-argument call relies on the constructor defaults, and the fields are then
            // overwritten from the parcel.
            val entitiesSectionFilter = RestEntitiesSectionFilter()
            identityMap.put(temp, entitiesSectionFilter)
            // isDefault is a non-null Boolean, so it takes one int with no null marker: 1 is true
            // and anything else is false.
            InjectionUtil.setField(RestEntitiesSectionFilter::class.java, entitiesSectionFilter, "isDefault", parcel.readInt() == 1)
            // Size -1 restores null and 0 gives an empty list. The values share identityMap with
            // the filter.
            InjectionUtil.setField(RestEntitiesSectionFilter::class.java, entitiesSectionFilter, "values", {val size = parcel.readInt()
                if (size < 0) {
                    null
                } else {
                    val list = ArrayList<RestEntitiesSectionFilterValue>(size)
                    for (i in 0..size-1) {
                        list.add(`RestEntitiesSectionFilterValue$$Parcelable`.read(parcel, identityMap))
                    }
                    list
                }}())
            // The string id comes last because write emits it after the values list.
            InjectionUtil.setField(RestEntitiesSectionFilter::class.java, entitiesSectionFilter, "id", parcel.readString())
            identityMap.put(id, entitiesSectionFilter)
            return entitiesSectionFilter
        }
        @JvmStatic
        fun write(entitiesSectionFilter: RestEntitiesSectionFilter, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(entitiesSectionFilter)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put assigns this filter a new identity id, and idisDefault holds that id, not
                // the flag.
                val idisDefault = identityMap.put(entitiesSectionFilter)
                parcel.writeInt(idisDefault)
                parcel.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestEntitiesSectionFilter::class.java, entitiesSectionFilter, "isDefault")) 1 else 0))
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesSectionFilterValue>>(), RestEntitiesSectionFilter::class.java, entitiesSectionFilter, "values") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesSectionFilterValue>>(), RestEntitiesSectionFilter::class.java, entitiesSectionFilter, "values").size)
                    for (listItem in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesSectionFilterValue>>(), RestEntitiesSectionFilter::class.java, entitiesSectionFilter, "values")) {
                        `RestEntitiesSectionFilterValue$$Parcelable`.write(listItem, parcel, flags, identityMap)
                    }
                }
                // writeString accepts null, so a null id round-trips as null.
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesSectionFilter::class.java, entitiesSectionFilter, "id"))
            }
        }
    }
}
