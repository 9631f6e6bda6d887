/*
 * Moves a DataVote into and out of an Android Parcel, getting and setting its fields by name
 * through Parceler's InjectionUtil. writeToParcel and CREATOR both start a fresh
 * IdentityCollection and delegate to the static write and read. Those open each record with an
 * identity id. An instance already seen in that pass travels as its id alone and reads back as the
 * same object.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DataVote$$Parcelable`(private val dataVote: DataVote) : Parcelable, ParcelWrapper<DataVote> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `DataVote$$Parcelable`.write(dataVote, dest, flags, IdentityCollection())
    }

    override fun getParcel(): DataVote = dataVote

    override fun describeContents(): Int = 0

    companion object {
        @JvmField @Suppress("UNUSED") val CREATOR: Parcelable.Creator<`DataVote$$Parcelable`> = object : Parcelable.Creator<`DataVote$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `DataVote$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`DataVote$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataVote {
            // Every record opens with the id the writer assigned, whether its fields follow or
            // not.
            val nextId = parcel.readInt()

            if(identityCollection.containsKey(nextId)) {
                // An id that is known but still only reserved points back at an instance still
                // being built, so reading stops with an exception.
                if(identityCollection.isReserved(nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                else {
                    return identityCollection.get<DataVote>(nextId)
                }
            }
            else {

                // The new instance is registered under a reserved id before any field is read, so
                // the collection holds it while it fills.
                val id = identityCollection.reserve()
                val c = DataVote()
                identityCollection.put(id, c)
                // Fields are read in exactly the order write emits them; swapping two lines shifts
                // every later value, for example an int read where a string was written.
                InjectionUtil.setField(DataVote::class.java, c, "emotion_id", parcel.readInt())
                InjectionUtil.setField(DataVote::class.java, c, "network_id", parcel.readString())
                InjectionUtil.setField(DataVote::class.java, c, "episode_id", parcel.readInt())
                InjectionUtil.setField(DataVote::class.java, c, "rating_id", parcel.readInt())
                InjectionUtil.setField(DataVote::class.java, c, "watched_on_id", parcel.readInt())
                InjectionUtil.setField(DataVote::class.java, c, "modified", parcel.readInt())
                InjectionUtil.setField(DataVote::class.java, c, "uuid", parcel.readString())
                InjectionUtil.setField(DataVote::class.java, c, "vote_count", parcel.readInt())
                // Also stored under the parcel's id, so a later record carrying only that id
                // returns this same instance.
                identityCollection.put(nextId, c)
                return c
            }
        }

        @JvmStatic
        fun write(dataVote: DataVote, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val cachedId = identityCollection.getKey(dataVote)
            // getKey gives -1 for an object not yet seen in this pass; any other value means its
            // fields already went out.
            if(cachedId != -1) {
                dest.writeInt(cachedId)
            } else {
                val id = identityCollection.put(dataVote)
                dest.writeInt(id)
                dest.writeInt(InjectionUtil.getField(Int::class.java, DataVote::class.java, dataVote, "emotion_id"))
                dest.writeString(InjectionUtil.getField(String::class.java, DataVote::class.java, dataVote, "network_id"))
                dest.writeInt(InjectionUtil.getField(Int::class.java, DataVote::class.java, dataVote, "episode_id"))
                dest.writeInt(InjectionUtil.getField(Int::class.java, DataVote::class.java, dataVote, "rating_id"))
                dest.writeInt(InjectionUtil.getField(Int::class.java, DataVote::class.java, dataVote, "watched_on_id"))
                dest.writeInt(InjectionUtil.getField(Int::class.java, DataVote::class.java, dataVote, "modified"))
                dest.writeString(InjectionUtil.getField(String::class.java, DataVote::class.java, dataVote, "uuid"))
                dest.writeInt(InjectionUtil.getField(Int::class.java, DataVote::class.java, dataVote, "vote_count"))
            }
        }
    }

}
