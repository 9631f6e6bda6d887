/*
 * Parceler-style Parcelable wrapper for RestEntitiesFilter. write emits the identity id, the name,
 * the options list and the id, delegating each option to RestEntitiesFilterOption$$Parcelable with
 * the same IdentityCollection. read consumes these values in the same order and sets the private
 * fields by reflection. Sharing one collection across the nested calls lets an option that appears
 * twice be written once and come back as one shared instance.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The wrapped filter may be null, and getParcel returns it as given.
 */
class `RestEntitiesFilter$$Parcelable`(private val parcel: RestEntitiesFilter?) : Parcelable, ParcelWrapper<RestEntitiesFilter> {
    override fun getParcel(): RestEntitiesFilter? {
        return parcel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `RestEntitiesFilter$$Parcelable`.write(parcel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RestEntitiesFilter$$Parcelable`> = object : Parcelable.Creator<`RestEntitiesFilter$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RestEntitiesFilter$$Parcelable` {
                return `RestEntitiesFilter$$Parcelable`(`RestEntitiesFilter$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestEntitiesFilter$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): RestEntitiesFilter? {
            val uniqueId = parcel.readInt()
            if (identityCollection.containsKey(uniqueId)) {
                if (identityCollection.isReserved(uniqueId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(uniqueId) as RestEntitiesFilter?
                }
            } else {
                val filter: RestEntitiesFilter?
                val filterIdentity = identityCollection.reserve()
                filter = RestEntitiesFilter()
                identityCollection.put(filterIdentity, filter)

                InjectionUtil.setField(RestEntitiesFilter::class.java, filter, "name", parcel.readString())
                // A negative size stands for a null list
                val optionsSize = parcel.readInt()
                val options = if (optionsSize < 0) null else ArrayList<RestEntitiesFilterOption?>(optionsSize)
                if (options != null) {
                    for (i in 0..optionsSize - 1) {
                        // Each element may be a full option or a back-reference id. For example,
                        // size 3 with the same option listed twice reads that option in full once
                        // and then gets the cached instance.
                        options.add(`RestEntitiesFilterOption$$Parcelable`.read(parcel, identityCollection))

                    }
                }
                InjectionUtil.setField(RestEntitiesFilter::class.java, filter, "options", options)
                InjectionUtil.setField(RestEntitiesFilter::class.java, filter, "id", parcel.readString())
                // Binds the parcel's id to the finished filter for later back-references.
                identityCollection.put(uniqueId, filter)
                return filter
            }

        }

        @JvmStatic
        fun write(entitiesFilter: RestEntitiesFilter?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 for a filter not yet in this collection; otherwise only the id is
            // written.
            val entitiesFilterId = identityCollection.getKey(entitiesFilter)
            if (entitiesFilterId != -1) {
                parcel.writeInt(entitiesFilterId)
            } else {
                val identity = identityCollection.put(entitiesFilter)
                parcel.writeInt(identity)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesFilter::class.java, entitiesFilter, "name"))
                // A null options list is written as size -1 and an empty one as 0 with no
                // elements, so read can tell them apart.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesFilterOption>>(), RestEntitiesFilter::class.java, entitiesFilter, "options") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesFilterOption>>(), RestEntitiesFilter::class.java, entitiesFilter, "options")!!.size)
                    for (restEntitiesFilterOption in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesFilterOption>>(), RestEntitiesFilter::class.java, entitiesFilter, "options")!!) {
                        `RestEntitiesFilterOption$$Parcelable`.write(restEntitiesFilterOption, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesFilter::class.java, entitiesFilter, "id"))

            }


        }
    }
}
