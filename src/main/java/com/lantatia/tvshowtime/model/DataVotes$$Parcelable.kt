/*
 * Moves a DataVotes and both of its DataVoteCount lists into and out of an Android Parcel. After
 * the identity id, write emits total_votes and then user_votes. Each list goes out as a length
 * followed by its elements through DataVoteCount$$Parcelable, and read consumes them in that same
 * order. One IdentityCollection is threaded through all nested calls, so a DataVoteCount instance
 * that appears in both lists is written once and comes back as a single shared object.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList

class `DataVotes$$Parcelable`(private val dataVotes: DataVotes) : Parcelable, ParcelWrapper<DataVotes> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `DataVotes$$Parcelable`.write(dataVotes, dest, flags, IdentityCollection())
    }

    override fun getParcel(): DataVotes = dataVotes

    override fun describeContents(): Int = 0

    companion object {
        @JvmField @Suppress("UNUSED") val CREATOR: Parcelable.Creator<`DataVotes$$Parcelable`> = object : Parcelable.Creator<`DataVotes$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `DataVotes$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`DataVotes$$Parcelable`>(size)
        }

        @JvmStatic
        fun write(replyToType: DataVotes, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val cachedId = identityCollection.getKey(replyToType)
            // A DataVotes already written in this pass is sent as its id with no lists after it.
            if(cachedId != -1) {
                dest.writeInt(cachedId)
            } else {
                val id = identityCollection.put(replyToType)
                dest.writeInt(id)
                // A length of -1 marks a null list; an empty list writes 0 and no elements, so
                // read can tell the two apart.
                if(InjectionUtil.getField(InjectionUtil.GenericType<List<DataVoteCount>>(), DataVotes::class.java, replyToType, "total_votes") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataVoteCount>>(), DataVotes::class.java, replyToType, "total_votes").size)

                    for(w in InjectionUtil.getField(InjectionUtil.GenericType<List<DataVoteCount>>(), DataVotes::class.java, replyToType, "total_votes")) {
                        // The shared collection is passed on, so a repeated count, such as the
                        // same instance in both lists, shrinks to an id after its first write.
                        `DataVoteCount$$Parcelable`.write(w, dest, flags, identityCollection)
                    }
                }
                if(InjectionUtil.getField(InjectionUtil.GenericType<List<DataVoteCount>>(), DataVotes::class.java, replyToType, "user_votes") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataVoteCount>>(), DataVotes::class.java, replyToType, "user_votes").size)

                    for(w in InjectionUtil.getField(InjectionUtil.GenericType<List<DataVoteCount>>(), DataVotes::class.java, replyToType, "user_votes")) {
                        `DataVoteCount$$Parcelable`.write(w, dest, flags, identityCollection)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataVotes {
            val nextId = parcel.readInt()

            if(identityCollection.containsKey(nextId)) {
                if(identityCollection.isReserved(nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                else {
                    return identityCollection.get<DataVotes>(nextId)
                }
            }
            else {

                // c is registered before its lists are read, because the nested reads share the
                // same collection.
                val id = identityCollection.reserve()
                val c = DataVotes()
                identityCollection.put(id, c)
                // Length -1 yields null; 0 gives an empty ArrayList since 0..-1 is an empty range;
                // 2 reads two DataVoteCount records.
                val size = parcel.readInt()
                var size2: Int
                val list: MutableList<DataVoteCount>?
                if(size < 0) {
                    list = null
                } else {
                    list = ArrayList(size)
                    for(i in 0..size - 1) {
                        list.add(`DataVoteCount$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                // The field is set by name, so this name must match the one used in write.
                InjectionUtil.setField(DataVotes::class.java, c, "total_votes", list)
                // The user_votes length only starts after every total_votes element has been
                // consumed.
                size2 = parcel.readInt()
                val list2: MutableList<DataVoteCount>?
                if(size2 < 0) {
                    list2 = null
                } else {
                    list2 = ArrayList(size2)
                    for(i in 0..size2 - 1) {
                        list2.add(`DataVoteCount$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(DataVotes::class.java, c, "user_votes", list2)
                // Stored under the parcel's id so later id-only references return this object.
                identityCollection.put(nextId, c)
                return c
            }
        }
    }

}
