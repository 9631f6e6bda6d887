/*
 * Wraps a RestNewCharacter so it can pass through an Android Parcel, writing and reading its
 * fields one at a time by reflection. write and read share an IdentityCollection that numbers each
 * instance, so an object met twice is written only as its number and read back as the same
 * instance. The order of fields in write must match read exactly, because a Parcel carries no
 * field names. The nested show and poster are passed to their own wrappers with the same identity
 * map.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewCharacter$$Parcelable`(private val parcel: RestNewCharacter) : Parcelable, ParcelWrapper<RestNewCharacter> {

    override fun getParcel(): RestNewCharacter {
        return parcel
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts a fresh identity map, so numbering starts over for every
        // Parcel write, and CREATOR does the same when reading.
        write(parcel, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`RestNewCharacter$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestNewCharacter$$Parcelable` {
                return `RestNewCharacter$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewCharacter$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): RestNewCharacter {
            // The leading int is the instance number that write emitted: either a new number
            // followed by the fields, or one already seen.
            val _cId = source.readInt()
            if (identityMap.containsKey(_cId)) {
                // A number that is known but still reserved belongs to an instance whose fields
                // are still being read further up the call chain.
                if (identityMap.isReserved(_cId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(_cId) as RestNewCharacter
            } else {
                // Registering the bare instance before the nested show and poster are read lets
                // their data refer back to it.
                val _reservedId = identityMap.reserve()
                // id is a val that defaults to -1 here, and the real value is set by reflection
                // below.
                val character = RestNewCharacter()
                identityMap.put(_reservedId, character)
                InjectionUtil.setField(RestNewCharacter::class.java, character, "name", source.readString())
                InjectionUtil.setField(RestNewCharacter::class.java, character, "actor_name", source.readString())

                InjectionUtil.setField(RestNewCharacter::class.java, character, "show", `RestNewTvShow$$Parcelable`.read(source, identityMap))
                InjectionUtil.setField(RestNewCharacter::class.java, character, "id", source.readInt())
                InjectionUtil.setField(RestNewCharacter::class.java, character, "one_word_name", source.readString())
                InjectionUtil.setField(RestNewCharacter::class.java, character, "poster", `RestNewImage$$Parcelable`.read(source, identityMap))
                InjectionUtil.setField(RestNewCharacter::class.java, character, "team_name", source.readString())
                // Booleans travel as ints, so 1 reads as true and any other value reads as false.
                InjectionUtil.setField(RestVotable::class.java, character, "is_voted", source.readInt() == 1)
                InjectionUtil.setField(RestVotable::class.java, character, "percentage", source.readDouble())
                InjectionUtil.setField(RestVotable::class.java, character, "vote_count", source.readInt())
                identityMap.put(_cId, character)
                return character
            }
        }

        @JvmStatic
        fun write(character: RestNewCharacter, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val _cId = identityMap.getKey(character)

            // getKey returns -1 when the instance has not yet been written in this pass. Otherwise
            // only its number is written, and the reader returns the copy it built earlier.
            if (_cId != -1)
                dest.writeInt(_cId)
            else {
                dest.writeInt(identityMap.put(character))
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewCharacter::class.java, character, "name"))
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewCharacter::class.java, character, "actor_name"))
                `RestNewTvShow$$Parcelable`.write(InjectionUtil.getField(RestNewTvShow::class.java, RestNewCharacter::class.java, character, "show"), dest, flags, identityMap)
                dest.writeInt(InjectionUtil.getField(Int::class.java, RestNewCharacter::class.java, character, "id")!!)
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewCharacter::class.java, character, "one_word_name"))
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewCharacter::class.java, character, "poster"), dest, flags, identityMap)
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewCharacter::class.java, character, "team_name"))
                dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestVotable::class.java, character, "is_voted")!!) 1 else 0)
                dest.writeDouble(InjectionUtil.getField(Double::class.java, RestVotable::class.java, character, "percentage")!!)
                dest.writeInt(InjectionUtil.getField(Int::class.java, RestVotable::class.java, character, "vote_count")!!)
            }
        }
    }
}
