/*
 * Parceler-style Parcelable wrapper for RestEntitiesFilterOption, also called directly by the
 * filter wrapper for each option. An option is written as its identity id followed by the filter
 * and display strings, or as the id alone if the same collection has already seen it. read
 * rebuilds the option by setting its private fields through reflection.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestEntitiesFilterOption$$Parcelable`(private val parcel: RestEntitiesFilterOption?) : Parcelable, ParcelWrapper<RestEntitiesFilterOption> {
    override fun getParcel(): RestEntitiesFilterOption? {
        return parcel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `RestEntitiesFilterOption$$Parcelable`.write(parcel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RestEntitiesFilterOption$$Parcelable`> = object : Parcelable.Creator<`RestEntitiesFilterOption$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RestEntitiesFilterOption$$Parcelable` {
                return `RestEntitiesFilterOption$$Parcelable`(`RestEntitiesFilterOption$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestEntitiesFilterOption$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): RestEntitiesFilterOption? {
            val uniqueId = parcel.readInt()
            if (identityCollection.containsKey(uniqueId)) {
                // A reserved id has no finished object behind it, so the read throws.
                if (identityCollection.isReserved(uniqueId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(uniqueId) as RestEntitiesFilterOption?
                }
            } else {
                val option: RestEntitiesFilterOption?
                val optionIdentity = identityCollection.reserve()
                option = RestEntitiesFilterOption()
                identityCollection.put(optionIdentity, option)

                // filter comes before display, the same order write uses; changing the order on
                // one side only swaps the two strings.
                InjectionUtil.setField(RestEntitiesFilterOption::class.java, option, "filter", parcel.readString())
                InjectionUtil.setField(RestEntitiesFilterOption::class.java, option, "display", parcel.readString())
                // Maps the parcel's id to this option, so a later back-reference with that id
                // returns the same object.
                identityCollection.put(uniqueId, option)
                return option
            }

        }

        @JvmStatic
        fun write(entitiesFilterOption: RestEntitiesFilterOption?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val entitiesFilterOptionId = identityCollection.getKey(entitiesFilterOption)
            // The option was seen before in this collection, so only its id is written, and read
            // resolves it to the earlier instance.
            if (entitiesFilterOptionId != -1) {
                parcel.writeInt(entitiesFilterOptionId)
            } else {
                val identity = identityCollection.put(entitiesFilterOption)
                parcel.writeInt(identity)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesFilterOption::class.java, entitiesFilterOption, "filter"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesFilterOption::class.java, entitiesFilterOption, "display"))

            }


        }
    }
}
