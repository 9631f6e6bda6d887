/*
 * Writes and rebuilds a RestNewPollChoice through an Android Parcel using Parceler's identity
 * table. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the
 * static write and read, which outer serializers such as the poll's call with their shared table.
 * Each object is led by an int key: a key already in the table is a back-reference, otherwise five
 * fields follow in a fixed order that read must consume identically.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `RestNewPollChoice$$Parcelable`(private val parcel: RestNewPollChoice) : Parcelable,
    ParcelWrapper<RestNewPollChoice> {
    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): RestNewPollChoice = parcel

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        write(parcel, dest!!, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`RestNewPollChoice$$Parcelable`> = object : Parcelable.Creator<`RestNewPollChoice$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RestNewPollChoice$$Parcelable` {
                return `RestNewPollChoice$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewPollChoice$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, __identityCollection: IdentityCollection): RestNewPollChoice {
            val __restoring = source.readInt()
            var __choice: RestNewPollChoice
            var __id = -1
            // A known key is a back-reference; if that key is still only reserved, its object has
            // not finished reading and the code treats it as a loop.
            if (__identityCollection.containsKey(__restoring)) {
                if (__identityCollection.isReserved(__restoring)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return __identityCollection.get(__restoring) as RestNewPollChoice
            } else {
                // Reserves a slot and registers the new object before its fields are read, so
                // references met while reading can find it.
                __id = __identityCollection.reserve()
                __choice = RestNewPollChoice()
                __identityCollection.put(__id, __choice)
            }
            // Fields are read in exactly the order write emits them, and is_voted arrives as 1 or
            // 0; setField assigns by reflection, which also reaches the val id.
            InjectionUtil.setField(RestNewPollChoice::class.java, __choice, "is_voted", source.readInt() == 1)
            InjectionUtil.setField(RestNewPollChoice::class.java, __choice, "percentage", source.readDouble())
            InjectionUtil.setField(RestNewPollChoice::class.java, __choice, "id", source.readInt())
            InjectionUtil.setField(RestNewPollChoice::class.java, __choice, "text", source.readString())
            InjectionUtil.setField(RestNewPollChoice::class.java, __choice, "vote_count", source.readInt())
            // Maps the key from the stream to this object so later back-references with that key
            // return the same instance.
            __identityCollection.put(__restoring, __choice)
            return __choice
        }

        @JvmStatic
        fun write(__choice: RestNewPollChoice, dest: Parcel, flags: Int, __identityCollection: IdentityCollection) {
            // getKey gives -1 for an object not yet written with this table.
            val __restoring = __identityCollection.getKey(__choice)
            if (__restoring != -1) {
                // Already written in this pass, so only its key goes out and read returns the
                // cached instance.
                dest.writeInt(__restoring)
            } else {
                // put assigns the new key that read will see as __restoring.
                val __id = __identityCollection.put(__choice)
                dest.writeInt(__id)
                dest.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestNewPollChoice::class.java, __choice, "is_voted") as Boolean) 1 else 0)
                dest.writeDouble((InjectionUtil.getField(java.lang.Double.TYPE, RestNewPollChoice::class.java, __choice, "percentage") as Double))
                dest.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewPollChoice::class.java, __choice, "id") as Int)
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewPollChoice::class.java, __choice, "text") as String?)
                dest.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewPollChoice::class.java, __choice, "vote_count") as Int)
            }
        }
    }

}
