/*
 * Moves a RestNewEmotion through an Android Parcel with the same identity-numbered scheme as the
 * character wrapper. write emits an instance number and, the first time only, name, id and the
 * three vote fields, and read consumes them in that same order. Because type is computed from id,
 * restoring id by reflection is enough to bring the emotion kind back.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewEmotion$$Parcelable`(private val parcel: RestNewEmotion) : Parcelable, ParcelWrapper<RestNewEmotion> {

    override fun getParcel(): RestNewEmotion {
        return parcel
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection per call means repeated instances are shared only within this
        // one write.
        write(parcel, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`RestNewEmotion$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestNewEmotion$$Parcelable` {
                return `RestNewEmotion$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewEmotion$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): RestNewEmotion {
            // A known number returns the instance already built, while a number that is still
            // reserved means its fields are mid-read, which is reported as a loop.
            val _cId = source.readInt()
            if (identityMap.containsKey(_cId)) {
                if (identityMap.isReserved(_cId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(_cId) as RestNewEmotion
            } else {
                val _reservedId = identityMap.reserve()
                // Created with id -1 and registered under a reserved slot before its fields are
                // filled in.
                val emotion = RestNewEmotion()
                identityMap.put(_reservedId, emotion)
                InjectionUtil.setField(RestNewEmotion::class.java, emotion, "name", source.readString())
                // Setting id by reflection overwrites the -1 default, which also fixes the derived
                // type.
                InjectionUtil.setField(RestNewEmotion::class.java, emotion, "id", source.readInt())
                InjectionUtil.setField(RestVotable::class.java, emotion, "is_voted", source.readInt() == 1)
                InjectionUtil.setField(RestVotable::class.java, emotion, "percentage", source.readDouble())
                InjectionUtil.setField(RestVotable::class.java, emotion, "vote_count", source.readInt())
                identityMap.put(_cId, emotion)
                return emotion
            }
        }

        @JvmStatic
        fun write(emotion: RestNewEmotion, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val _cId = identityMap.getKey(emotion)

            if (_cId != -1)
                dest.writeInt(_cId)
            else {
                // put assigns the instance a new number and returns it, so the reader sees that
                // number followed by the five fields.
                dest.writeInt(identityMap.put(emotion))
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewEmotion::class.java, emotion, "name"))
                dest.writeInt(InjectionUtil.getField(Int::class.java, RestNewEmotion::class.java, emotion, "id")!!)
                // true is written as 1 and false as 0, matching the == 1 check in read.
                dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestVotable::class.java, emotion, "is_voted")!!) 1 else 0)
                dest.writeDouble(InjectionUtil.getField(Double::class.java, RestVotable::class.java, emotion, "percentage")!!)
                dest.writeInt(InjectionUtil.getField(Int::class.java, RestVotable::class.java, emotion, "vote_count")!!)
            }
        }
    }
}
