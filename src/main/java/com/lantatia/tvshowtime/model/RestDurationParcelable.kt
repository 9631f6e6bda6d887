/*
 * Parcels RestDuration through Parceler's runtime, writing its six Int fields reflectively as
 * seconds, hours, total, months, minutes, days and reading them back in that order. One
 * IdentityCollection per pass gives each instance an integer id. An instance met again is written
 * as its id alone and read back as the same object. The read side registers the object before
 * filling its fields and throws if a reserved id recurs.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("UNCHECKED_CAST", "SENSELESS_COMPARISON")
class `RestDuration$$Parcelable`(private val restDuration: RestDuration?) : Parcelable, ParcelWrapper<RestDuration> {
    override fun getParcel(): RestDuration? {
        return restDuration
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each top-level write starts its own identity collection; nested callers pass theirs to
        // the companion write.
        write(restDuration, out, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`RestDuration$$Parcelable`> = object : Parcelable.Creator<`RestDuration$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestDuration$$Parcelable` {
                // Reading starts a fresh collection, mirroring writeToParcel.
                return `RestDuration$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestDuration$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): RestDuration? {
            var restDuration: RestDuration?
            val parcelableId = parcel.readInt()

            // A known id means this duration was already read in this pass, so the cached object
            // is returned and no fields are read.
            if (identityCollection.containsKey(parcelableId)) {
                if (identityCollection.isReserved(parcelableId)) {
                    // A reserved id belongs to an instance still under construction, which cannot
                    // be returned.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                restDuration = identityCollection.get(parcelableId) as RestDuration?
            } else {
                val id = identityCollection.reserve()
                // Built with the no-arg constructor, so nothing is derived from total; every field
                // comes straight from the parcel.
                restDuration = RestDuration()
                identityCollection.put(id, restDuration!!)
                // The order must mirror write; because every field is an Int, swapping two lines
                // would silently exchange their values.
                InjectionUtil.setField(RestDuration::class.java, restDuration, "seconds", parcel.readInt())
                InjectionUtil.setField(RestDuration::class.java, restDuration, "hours", parcel.readInt())
                InjectionUtil.setField(RestDuration::class.java, restDuration, "total", parcel.readInt())
                InjectionUtil.setField(RestDuration::class.java, restDuration, "months", parcel.readInt())
                InjectionUtil.setField(RestDuration::class.java, restDuration, "minutes", parcel.readInt())
                InjectionUtil.setField(RestDuration::class.java, restDuration, "days", parcel.readInt())
                // Registered under the stream id so later back-references resolve to this object.
                identityCollection.put(parcelableId, restDuration)
            }

            return restDuration
        }

        @JvmStatic
        fun write(restDuration: RestDuration?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val parcelableId = identityCollection.getKey(restDuration)

            // -1 from getKey means this instance has not been written yet in this pass.
            if (parcelableId != -1) {
                parcel.writeInt(parcelableId)
            } else {
                // The new id goes ahead of the fields so read can tell a new instance from a
                // back-reference.
                parcel.writeInt(identityCollection.put(restDuration))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestDuration::class.java, restDuration, "seconds"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestDuration::class.java, restDuration, "hours"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestDuration::class.java, restDuration, "total"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestDuration::class.java, restDuration, "months"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestDuration::class.java, restDuration, "minutes"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestDuration::class.java, restDuration, "days"))
            }
        }
    }
}
