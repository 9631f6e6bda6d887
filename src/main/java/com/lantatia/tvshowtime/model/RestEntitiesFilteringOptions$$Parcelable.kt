/*
 * Carries a RestEntitiesFilteringOptions across an Android Parcel by writing and reading its
 * filters and sort lists by field name through InjectionUtil. writeToParcel and CREATOR each start
 * a fresh IdentityCollection. The static write and read pass it down to the element serializers,
 * so an object met twice in one parcel is stored once and then referred to by its id. Each record
 * is an identity int followed, per list, by a size (-1 for null) and the elements, and read must
 * consume these in exactly the order write produces them.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestEntitiesFilteringOptions$$Parcelable`(private val options: RestEntitiesFilteringOptions) : Parcelable, ParcelWrapper<RestEntitiesFilteringOptions> {

    override fun getParcel(): RestEntitiesFilteringOptions {
        return options
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new IdentityCollection per call means shared instances are only recognised within this one
     * parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(options, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<`RestEntitiesFilteringOptions$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestEntitiesFilteringOptions$$Parcelable` {
                return `RestEntitiesFilteringOptions$$Parcelable`(read(parcel, IdentityCollection()))
            }
            override fun newArray(size: Int): Array<`RestEntitiesFilteringOptions$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RestEntitiesFilteringOptions {
            // The leading int is the object's identity id. If that id is already registered, the
            // record holds nothing more and the earlier instance is returned.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved id is taken as an object still under construction, so the read stops
                // with a ParcelerRuntimeException instead of returning it.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<RestEntitiesFilteringOptions>(id) as RestEntitiesFilteringOptions
                }
            }
            // The empty instance is registered before its fields are read, so nested element reads
            // that share identityMap can refer back to it. Once complete, it is stored under the
            // id read from the parcel.
            val temp = identityMap.reserve()
            val entitiesFilteringOptions = RestEntitiesFilteringOptions()
            identityMap.put(temp, entitiesFilteringOptions)
            // A negative size restores null, while 0 gives an empty list. For size 2, the next two
            // element records are read through RestEntitiesFilter$$Parcelable.read with the same
            // identityMap.
            InjectionUtil.setField(RestEntitiesFilteringOptions::class.java, entitiesFilteringOptions, "filters", {val size = parcel.readInt()
                if (size < 0) {
                    null
                } else {
                    val list = ArrayList<RestEntitiesFilter?>(size)
                    for (i in 0..size-1) {
                        list.add(`RestEntitiesFilter$$Parcelable`.read(parcel, identityMap))
                    }
                    list
                }}())
            // sort is read after filters, matching the order write uses.
            InjectionUtil.setField(RestEntitiesFilteringOptions::class.java, entitiesFilteringOptions, "sort", {val size = parcel.readInt()
                if (size < 0) {
                    null
                } else {
                    val list = ArrayList<RestEntitiesSortOption?>(size)
                    for (i in 0..size-1) {
                        list.add(`RestEntitiesSortOption$$Parcelable`.read(parcel, identityMap))
                    }
                    list
                }}())
            identityMap.put(id, entitiesFilteringOptions)
            return entitiesFilteringOptions
        }
        @JvmStatic
        fun write(entitiesFilteringOptions: RestEntitiesFilteringOptions, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an object not yet written in this parcel. Otherwise only its
            // id is written, so the same options object appearing twice costs one int the second
            // time.
            val id = identityMap.getKey(entitiesFilteringOptions)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                val idfilters = identityMap.put(entitiesFilteringOptions)
                parcel.writeInt(idfilters)
                // Null is written as -1 so read can tell it apart from an empty list, which writes
                // 0.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesFilter>>(), RestEntitiesFilteringOptions::class.java, entitiesFilteringOptions, "filters") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesFilter>>(), RestEntitiesFilteringOptions::class.java, entitiesFilteringOptions, "filters").size)
                    for (listItem in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesFilter>>(), RestEntitiesFilteringOptions::class.java, entitiesFilteringOptions, "filters")) {
                        `RestEntitiesFilter$$Parcelable`.write(listItem, parcel, flags, identityMap)
                    }
                }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesSortOption>>(), RestEntitiesFilteringOptions::class.java, entitiesFilteringOptions, "sort") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesSortOption>>(), RestEntitiesFilteringOptions::class.java, entitiesFilteringOptions, "sort").size)
                    for (listItem in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesSortOption>>(), RestEntitiesFilteringOptions::class.java, entitiesFilteringOptions, "sort")) {
                        `RestEntitiesSortOption$$Parcelable`.write(listItem, parcel, flags, identityMap)
                    }
                }
            }
        }
    }
}
