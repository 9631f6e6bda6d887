/*
 * Parcels RestDiscoverSection through Parceler's runtime, reading and writing name, id and filters
 * reflectively in that fixed order. One IdentityCollection is shared for a whole write or read
 * pass and maps each instance to an integer id. An instance seen again is written as its id alone,
 * so shared references come back as one object. Filters go through RestEntitiesSectionFilter's own
 * read and write with the same collection. The read side registers an object before filling its
 * fields and throws if it meets an id still reserved.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("UNCHECKED_CAST", "SENSELESS_COMPARISON")
class `RestDiscoverSection$$Parcelable`(private val restDiscoverSection: RestDiscoverSection?) : Parcelable, ParcelWrapper<RestDiscoverSection> {
    override fun getParcel(): RestDiscoverSection? {
        return restDiscoverSection
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each top-level write starts a fresh collection; nested writers pass theirs to the
        // companion write instead.
        write(restDiscoverSection, out, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`RestDiscoverSection$$Parcelable`> = object : Parcelable.Creator<`RestDiscoverSection$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestDiscoverSection$$Parcelable` {
                // Reads with its own fresh collection, matching the one writeToParcel started.
                return `RestDiscoverSection$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestDiscoverSection$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): RestDiscoverSection? {
            var restDiscoverSection: RestDiscoverSection?
            val parcelableId = parcel.readInt()

            // An id already present refers back to an instance built earlier in this pass, so no
            // fields follow it in the parcel.
            if (identityCollection.containsKey(parcelableId)) {
                // A reserved id belongs to an instance whose construction has not finished, so the
                // data refers to something that cannot be handed out yet.
                if (identityCollection.isReserved(parcelableId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                restDiscoverSection = identityCollection.get(parcelableId) as RestDiscoverSection?
            } else {
                // The section is registered before its fields are read, so nested reads that point
                // back to it can find it.
                val id = identityCollection.reserve()
                restDiscoverSection = RestDiscoverSection()
                identityCollection.put(id, restDiscoverSection!!)
                // Read order must match write exactly: name, id, then the filter count and items.
                InjectionUtil.setField(RestDiscoverSection::class.java, restDiscoverSection, "name", parcel.readString())
                InjectionUtil.setField(RestDiscoverSection::class.java, restDiscoverSection, "id", parcel.readString())
                run {
                    val size = parcel.readInt()
                    val list: MutableList<RestEntitiesSectionFilter?>?
                    if (size < 0) {
                        list = null
                    } else {
                        list = ArrayList(size)
                        // When size is 0 the range is empty, giving an empty list rather than
                        // null.
                        for (i in 0..size - 1) {
                            list.add(`RestEntitiesSectionFilter$$Parcelable`.read(parcel, identityCollection))
                        }
                    }
                    // Set reflectively because filters is a val; a null list here replaces the
                    // default empty one.
                    InjectionUtil.setField(RestDiscoverSection::class.java, restDiscoverSection, "filters", list)
                }
                // Registered again under the id from the stream once its fields are complete.
                identityCollection.put(parcelableId, restDiscoverSection)
            }

            return restDiscoverSection
        }

        @JvmStatic
        fun write(restDiscoverSection: RestDiscoverSection?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an instance not yet written in this pass.
            val parcelableId = identityCollection.getKey(restDiscoverSection)

            if (parcelableId != -1) {
                // Back-reference: only the id goes out, and read returns the object it already
                // built for it.
                parcel.writeInt(parcelableId)
            } else {
                // put assigns a new id, which is written ahead of the fields so read can tell a
                // new instance from a back-reference.
                parcel.writeInt(identityCollection.put(restDiscoverSection))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestDiscoverSection::class.java, restDiscoverSection, "name"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestDiscoverSection::class.java, restDiscoverSection, "id"))

                // A null list is written as count -1, which read turns back into null.
                if (InjectionUtil.getField(InjectionUtil.GenericType<MutableList<RestEntitiesSectionFilter?>>(), RestDiscoverSection::class.java, restDiscoverSection, "filters") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<MutableList<RestEntitiesSectionFilter?>>(), RestDiscoverSection::class.java, restDiscoverSection, "filters").size)
                    for (filter in InjectionUtil.getField(InjectionUtil.GenericType<MutableList<RestEntitiesSectionFilter?>>(), RestDiscoverSection::class.java, restDiscoverSection, "filters")) {
                        `RestEntitiesSectionFilter$$Parcelable`.write(filter as RestEntitiesSectionFilter, parcel, flags, identityCollection)
                    }
                }
            }
        }
    }
}
