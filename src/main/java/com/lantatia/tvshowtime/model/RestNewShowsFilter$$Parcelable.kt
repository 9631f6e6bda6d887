/*
 * Writes a RestNewShowsFilter to an Android Parcel and rebuilds it, going through InjectionUtil by
 * field name. The parcel layout after the identity key is name, then the options list, then id.
 * read consumes these in exactly that order. Each list element is handed to the
 * RestShowsFilterOption helper with the same IdentityCollection, so an option object appearing
 * twice in one pass is stored once and afterwards referenced by key.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewShowsFilter$$Parcelable` constructor(private val restNewShowsFilter: RestNewShowsFilter) : Parcelable, ParcelWrapper<RestNewShowsFilter> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `RestNewShowsFilter$$Parcelable`.write(restNewShowsFilter, dest, flags, IdentityCollection())
    }

    override fun getParcel(): RestNewShowsFilter {
        return restNewShowsFilter
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {


        @JvmField val CREATOR: Parcelable.Creator<`RestNewShowsFilter$$Parcelable`> = object : Parcelable.Creator<`RestNewShowsFilter$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestNewShowsFilter$$Parcelable` {
                return `RestNewShowsFilter$$Parcelable`(`RestNewShowsFilter$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewShowsFilter$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(model: RestNewShowsFilter, parcel: Parcel, flags: Int, identity: IdentityCollection) {

            // A filter already written in this pass is emitted as its key alone.
            val id = identity.getKey(model)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                val key = identity.put(model)

                parcel.writeInt(key)

                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewShowsFilter::class.java, model, "name"))

                // A null options list is written as a lone -1. Otherwise the size comes first,
                // then each element, so two options give 2 followed by two option records.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestShowsFilterOption>>(), RestNewShowsFilter::class.java, model, "options") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestShowsFilterOption>>(), RestNewShowsFilter::class.java, model, "options").size)
                    for (options in InjectionUtil.getField(InjectionUtil.GenericType<List<RestShowsFilterOption>>(), RestNewShowsFilter::class.java, model, "options")) {
                        `RestShowsFilterOption$$Parcelable`.write(options, parcel, flags, identity)
                    }
                }

                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewShowsFilter::class.java, model, "id"))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): RestNewShowsFilter {
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(id) as RestNewShowsFilter
            }

            val key = identity.reserve()

            val output = RestNewShowsFilter()

            identity.put(key, output)

            InjectionUtil.setField(RestNewShowsFilter::class.java, output, "name", parcel.readString())

            // This int is either -1 for a null list or the element count that follows.
            val list = parcel.readInt()

            var options: MutableList<RestShowsFilterOption>? = null
            // A count of 0 yields an empty ArrayList rather than null, because the range 0..-1
            // runs no iterations; only a negative count leaves options null.
            if (list >= 0) {
                options = ArrayList(list)
                for (i in 0..list - 1) {
                    options.add(`RestShowsFilterOption$$Parcelable`.read(parcel, identity))
                }
            }
            // options is set even when it is null, so a null list on the writing side stays null
            // after reading.
            InjectionUtil.setField(RestNewShowsFilter::class.java, output, "options", options)

            InjectionUtil.setField(RestNewShowsFilter::class.java, output, "id", parcel.readString())

            // The filter is also stored under the key from the parcel, so later references to that
            // key return this instance.
            identity.put(id, output)

            return output
        }
    }
}
