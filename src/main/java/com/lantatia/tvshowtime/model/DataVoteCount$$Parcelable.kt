/*
 * Moves a DataVoteCount into and out of an Android Parcel with the same identity-id scheme,
 * writing count and then entity_id through InjectionUtil. DataVotes$$Parcelable calls the static
 * write and read directly and passes its own IdentityCollection. A count shared by both vote lists
 * is therefore written once and read back as one instance.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DataVoteCount$$Parcelable`(private val dataVoteCount: DataVoteCount) : Parcelable, ParcelWrapper<DataVoteCount> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh collection means ids only collapse repeats within this one write.
        `DataVoteCount$$Parcelable`.write(dataVoteCount, dest, flags, IdentityCollection())
    }

    override fun getParcel(): DataVoteCount = dataVoteCount

    override fun describeContents(): Int = 0

    companion object {
        @JvmField @Suppress("UNUSED") val CREATOR: Parcelable.Creator<`DataVoteCount$$Parcelable`> = object : Parcelable.Creator<`DataVoteCount$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `DataVoteCount$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`DataVoteCount$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataVoteCount {
            val nextId = parcel.readInt()

            if(identityCollection.containsKey(nextId)) {
                // A reserved id with no finished value refers to an instance still being read,
                // which cannot be resolved.
                if(identityCollection.isReserved(nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                else {
                    return identityCollection.get<DataVoteCount>(nextId)
                }
            }
            else {

                val id = identityCollection.reserve()
                val c = DataVoteCount()
                identityCollection.put(id, c)
                // count is read before entity_id to match write; a null entity_id written by
                // writeString comes back as null from readString.
                InjectionUtil.setField(DataVoteCount::class.java, c, "count", parcel.readInt())
                InjectionUtil.setField(DataVoteCount::class.java, c, "entity_id", parcel.readString())
                // Registered under the parcel's id for later records that carry only that id.
                identityCollection.put(nextId, c)
                return c
            }
        }

        @JvmStatic
        fun write(replyToType: DataVoteCount, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val cachedId = identityCollection.getKey(replyToType)
            // -1 from getKey marks an unseen object; otherwise only its id is written.
            if(cachedId != -1) {
                dest.writeInt(cachedId)
            } else {
                val id = identityCollection.put(replyToType)
                dest.writeInt(id)
                dest.writeInt(InjectionUtil.getField(Int::class.java, DataVoteCount::class.java, replyToType, "count"))
                dest.writeString(InjectionUtil.getField(String::class.java, DataVoteCount::class.java, replyToType, "entity_id"))
            }
        }
    }

}
