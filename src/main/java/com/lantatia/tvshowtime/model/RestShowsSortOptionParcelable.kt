/*
 * Turns a RestShowsSortOption into Parcel data and back: an identity key, then display, sort and
 * order. That write order differs from the property declaration order, and read uses the same
 * display, sort, order sequence, so both sides must be edited together. A shared
 * IdentityCollection, handed in by the caller, turns a repeat of the same instance within one
 * parcel into a bare key. For example, a first occurrence yields key, display, sort, order, while
 * a second yields only that key.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestShowsSortOption$$Parcelable`(
    private val restShowsSortOption: RestShowsSortOption
) : ParcelWrapper<RestShowsSortOption>, Parcelable {

    override fun getParcel(): RestShowsSortOption = restShowsSortOption

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts a new identity map, so sharing is detected only inside this
        // parcel.
        write(restShowsSortOption, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RestShowsSortOption$$Parcelable`> = object : Parcelable.Creator<`RestShowsSortOption$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RestShowsSortOption$$Parcelable` {
                return `RestShowsSortOption$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestShowsSortOption$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(input: RestShowsSortOption, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // An instance already written is referenced by its identity key only
            val existingId = identityMap.getKey(input)
            // getKey returns -1 only for an instance not yet written to this parcel.
            if (existingId != -1) {
                dest.writeInt (existingId)
                return
            }

            val id = identityMap.put(input)
            dest.writeInt (id)
            // display is written first on purpose: read expects display, sort, order in this exact
            // order.
            dest.writeString(InjectionUtil.getField<String>(String::class.java, RestShowsSortOption::class.java, input, "display"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, RestShowsSortOption::class.java, input, "sort"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, RestShowsSortOption::class.java, input, "order"))
        }

        @JvmStatic
        fun read(input: Parcel, identityMap: IdentityCollection): RestShowsSortOption {
            val id = input.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved key marks an object still under construction, and reaching it again
                // would loop, so reading is aborted with an exception.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException ("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as RestShowsSortOption
                }
            }
            // The instance is registered before its strings are read, then stored under the
            // parcel's key when complete, so later references to that key return it.
            val reserve = identityMap.reserve()
            val option = RestShowsSortOption()
            identityMap.put(reserve, option)
            // Any of the three strings may be null, and readString returns null where null was
            // written.
            InjectionUtil.setField(RestShowsSortOption::class.java, option, "display", input.readString())
            InjectionUtil.setField(RestShowsSortOption::class.java, option, "sort", input.readString())
            InjectionUtil.setField(RestShowsSortOption::class.java, option, "order", input.readString())
            identityMap.put(id, option)
            return option
        }

    }
}
