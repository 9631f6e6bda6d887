/*
 * Flattens a RestShowFiltering into an Android Parcel and rebuilds it, handing each filter, each
 * sort option and the grouping to that type's own write and read. One IdentityCollection is passed
 * down the whole tree of calls, so an object met twice is written once and afterwards stands as
 * its integer key. write emits the key, the filters, the sort options and then the grouping, and
 * read consumes them in that same order, so the two must change together. For example, null
 * filters and two sort options give: key, -1, 2, two option records, then the grouping record.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one instance as a Parcelable; getParcel returns the same object it was built with.
 */
class `RestShowFiltering$$Parcelable`(
    private val restShowFiltering: RestShowFiltering
) : ParcelWrapper<RestShowFiltering>, Parcelable {

    override fun getParcel(): RestShowFiltering = restShowFiltering

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection per call means shared references are collapsed only within
        // this one parcel write.
        write(restShowFiltering, dest, flags, IdentityCollection())
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`RestShowFiltering$$Parcelable`> = object : Parcelable.Creator<`RestShowFiltering$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RestShowFiltering$$Parcelable` {
                return `RestShowFiltering$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestShowFiltering$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(input: RestShowFiltering, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // An instance already written is referenced by its identity key only
            val existingId = identityMap.getKey(input)
            // getKey gives -1 for an object not yet written; any other key is written alone, with
            // no field data after it.
            if (existingId != -1) {
                dest.writeInt (existingId)
                return
            }

            val id = identityMap.put(input)
            dest.writeInt (id)
            var filters = InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewShowsFilter>>(), RestShowFiltering::class.java, input, "filters")
            // A null list is written as length -1 so read can tell it apart from an empty list,
            // which writes 0 and no elements.
            if (filters == null) {
                dest.writeInt (-1)
            } else {
                dest.writeInt (filters.size)
                for (filter in filters) {
                    `RestNewShowsFilter$$Parcelable`.write (filter, dest, flags, identityMap)
                }
            }
            var sort = InjectionUtil.getField(InjectionUtil.GenericType<List<RestShowsSortOption>>(), RestShowFiltering::class.java, input, "sort")
            if (sort == null) {
                dest.writeInt (-1)
            } else {
                dest.writeInt (sort.size)
                for (option in sort) {
                    `RestShowsSortOption$$Parcelable`.write (option, dest, flags, identityMap)
                }
            }
            // Grouping goes last, after both lists, and read takes it last too.
            `RestNewShowsGrouping$$Parcelable`.write (InjectionUtil.getField<RestNewShowsGrouping>(RestNewShowsGrouping::class.java, RestShowFiltering::class.java, input, "grouping"), dest, flags, identityMap)
        }

        @JvmStatic
        fun read(input: Parcel, identityMap: IdentityCollection): RestShowFiltering {
            val id = input.readInt()
            // A known key means this object was built earlier in the same parcel; a still-reserved
            // key means it is being built further up the call chain, which cannot be resolved.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException ("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as RestShowFiltering
                }
            }
            // Registering the empty instance before its fields are read lets back-references
            // inside those fields find it.
            val reserve = identityMap.reserve()
            val filtering = RestShowFiltering()
            identityMap.put(reserve, filtering)
            var filters: ArrayList<RestNewShowsFilter>? = null
            val size = input.readInt()
            if (size < 0) {
                filters = null
            } else {
                filters = ArrayList<RestNewShowsFilter>(size)
                // For size 0 the range 0..-1 is empty, leaving an empty list; for size 3, indexes
                // 0 to 2 read three records.
                for (index in 0..size - 1) {
                    var filter: RestNewShowsFilter
                    filter = `RestNewShowsFilter$$Parcelable`.read(input, identityMap)
                    filters.add(filter)
                }
            }
            // setField finds the property by this name string, so renaming the property means
            // changing the string as well.
            InjectionUtil.setField(RestShowFiltering::class.java, filtering, "filters", filters)
            var sortOptions: ArrayList<RestShowsSortOption>? = null
            val size2 = input.readInt()
            if (size2 < 0) {
                sortOptions = null
            } else {
                sortOptions = ArrayList<RestShowsSortOption>(size2)
                for (index in 0..size2 - 1) {
                    var option: RestShowsSortOption
                    option = `RestShowsSortOption$$Parcelable`.read(input, identityMap)
                    sortOptions.add(option)
                }
            }
            InjectionUtil.setField(RestShowFiltering::class.java, filtering, "sort", sortOptions)
            InjectionUtil.setField(RestShowFiltering::class.java, filtering, "grouping", `RestNewShowsGrouping$$Parcelable`.read (input, identityMap))
            // Storing the finished object under the key from the parcel makes later occurrences of
            // that key return this instance.
            identityMap.put(id, filtering)
            return filtering
        }

    }
}
