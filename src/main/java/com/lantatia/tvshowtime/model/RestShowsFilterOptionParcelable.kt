/*
 * Moves a RestShowsFilterOption through an Android Parcel as an identity key followed by two
 * strings, filter and then display. write and read take an IdentityCollection from their caller,
 * so when these options are nested in a larger object, repeats within one parcel collapse to a
 * key. The reader must take the strings in exactly the order the writer emits them, or each would
 * land in the other's field.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestShowsFilterOption$$Parcelable`(
    private val restShowsFilterOption: RestShowsFilterOption
) : ParcelWrapper<RestShowsFilterOption>, Parcelable {

    override fun getParcel(): RestShowsFilterOption = restShowsFilterOption

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Starting from an empty identity map ties key numbering to this one parcel.
        write(restShowsFilterOption, dest, flags, IdentityCollection())
    }

    companion object {
        /**
         * Android reads the creator through this static CREATOR field, which JvmField provides.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`RestShowsFilterOption$$Parcelable`> = object : Parcelable.Creator<`RestShowsFilterOption$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RestShowsFilterOption$$Parcelable` {
                return `RestShowsFilterOption$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestShowsFilterOption$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(input: RestShowsFilterOption, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // An instance already written is referenced by its identity key only
            val existingId = identityMap.getKey(input)
            // On a repeat only the key is emitted; read then finds the key already mapped and
            // returns the earlier object.
            if (existingId != -1) {
                dest.writeInt (existingId)
                return
            }

            val id = identityMap.put(input)
            dest.writeInt (id)
            // Null strings are allowed here and come back as null from readString.
            dest.writeString(InjectionUtil.getField<String>(String::class.java, RestShowsFilterOption::class.java, input, "filter"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, RestShowsFilterOption::class.java, input, "display"))
        }

        @JvmStatic
        fun read(input: Parcel, identityMap: IdentityCollection): RestShowsFilterOption {
            val id = input.readInt()
            if (identityMap.containsKey(id)) {
                // A key that is still only reserved points to an object not yet finished, so it is
                // treated as a loop and an exception is thrown.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException ("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as RestShowsFilterOption
                }
            }
            // Registering the instance before its strings are read, and again under the parcel's
            // key afterwards, lets later repeats of that key resolve to it.
            val reserve = identityMap.reserve()
            val option = RestShowsFilterOption()
            identityMap.put(reserve, option)
            // The field name strings must match the declared properties, because setField finds
            // them by name.
            InjectionUtil.setField(RestShowsFilterOption::class.java, option, "filter", input.readString())
            InjectionUtil.setField(RestShowsFilterOption::class.java, option, "display", input.readString())
            identityMap.put(id, option)
            return option
        }

    }
}
