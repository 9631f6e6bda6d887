/*
 * Writes a RestShowSortingValue to an Android Parcel and reads it back as an integer identity key
 * followed by its id and value strings. The IdentityCollection passed in is shared with any
 * enclosing writer or reader, so an instance already seen in the same parcel is stored as its key
 * alone. read must take the strings in the order write puts them: id first, then value.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestShowSortingValue$$Parcelable`(
    private val restShowSortingValue: RestShowSortingValue
) : ParcelWrapper<RestShowSortingValue>, Parcelable {

    override fun getParcel(): RestShowSortingValue = restShowSortingValue

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write gets its own identity map, so keys from separate parcels never mix.
        write(restShowSortingValue, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RestShowSortingValue$$Parcelable`> = object : Parcelable.Creator<`RestShowSortingValue$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RestShowSortingValue$$Parcelable` {
                return `RestShowSortingValue$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestShowSortingValue$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(input: RestShowSortingValue, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // An instance already written is referenced by its identity key only
            val existingId = identityMap.getKey(input)
            // -1 from getKey means the instance is new to this parcel; any other key ends the
            // record with no strings after it.
            if (existingId != -1) {
                dest.writeInt (existingId)
                return
            }

            val id = identityMap.put(input)
            dest.writeInt (id)
            // Either string may be null; writeString and readString carry null through unchanged.
            dest.writeString(InjectionUtil.getField<String>(String::class.java, RestShowSortingValue::class.java, input, "id"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, RestShowSortingValue::class.java, input, "value"))
        }

        @JvmStatic
        fun read(input: Parcel, identityMap: IdentityCollection): RestShowSortingValue {
            val id = input.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved key belongs to an instance whose fields are still being read, so
                // meeting it again is a loop and reading stops with an exception.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException ("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as RestShowSortingValue
                }
            }
            // The bare object is registered before its strings are read, then stored again under
            // the parcel's key once it is filled.
            val reserve = identityMap.reserve()
            val value = RestShowSortingValue()
            identityMap.put(reserve, value)
            // setField looks the property up by this name string, which must match the declared
            // property.
            InjectionUtil.setField(RestShowSortingValue::class.java, value, "id", input.readString())
            InjectionUtil.setField(RestShowSortingValue::class.java, value, "value", input.readString())
            identityMap.put(id, value)
            return value
        }

    }
}
