/*
 * Writes a DataEpisodeVote into an Android Parcel and rebuilds it from one, getting and setting
 * its fields by name through InjectionUtil. The companion's write and read share an
 * IdentityCollection, so an instance met a second time is sent only as its id. The CREATOR calls
 * read with a fresh collection, and writeToParcel calls write with one. Fields must be read back
 * in the order they were written: emotion_id, network_id, episode_id, modified, vote_count.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DataEpisodeVote$$Parcelable`(private var dataEpisodeVote: DataEpisodeVote) : Parcelable, ParcelWrapper<DataEpisodeVote> {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A new IdentityCollection on each call means back-references only reach across this one
        // write.
        write(dataEpisodeVote, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): DataEpisodeVote {
        return dataEpisodeVote
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`DataEpisodeVote$$Parcelable`> = object : Parcelable.Creator<`DataEpisodeVote$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DataEpisodeVote$$Parcelable` {
                return `DataEpisodeVote$$Parcelable`(`DataEpisodeVote$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`DataEpisodeVote$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun write(dataEpisodeVote: DataEpisodeVote, parcel: Parcel, i: Int, identity: IdentityCollection) {
            // getKey gives -1 for an instance not yet written. An instance already written is sent
            // as its earlier id alone, so a repeat costs a single int.
            var parcelableId = identity.getKey(dataEpisodeVote)
            if (parcelableId != -1) {
                parcel.writeInt(parcelableId)
            } else {
                parcelableId = identity.put(dataEpisodeVote)
                parcel.writeInt(parcelableId)
                // The order must match the setField calls in read, because a Parcel holds no field
                // names. Swapping two lines would put values into the wrong fields.
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, DataEpisodeVote::class.java, dataEpisodeVote, "emotion_id"))
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, DataEpisodeVote::class.java, dataEpisodeVote, "network_id"))
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, DataEpisodeVote::class.java, dataEpisodeVote, "episode_id"))
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, DataEpisodeVote::class.java, dataEpisodeVote, "modified"))
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, DataEpisodeVote::class.java, dataEpisodeVote, "vote_count"))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): DataEpisodeVote {
            val parcelableId = parcel.readInt()
            // A known id is either a finished object, which is returned as it is, or a reservation
            // still being built, which means a loop that cannot be resolved.
            if (identity.containsKey(parcelableId)) {
                if (identity.isReserved(parcelableId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(parcelableId) as DataEpisodeVote
                }
            }

            // The new object is put into a reserved slot before its fields are read.
            val reservation = identity.reserve()
            val dataEpisodeVote = DataEpisodeVote()
            identity.put(reservation, dataEpisodeVote)

            InjectionUtil.setField(DataEpisodeVote::class.java, dataEpisodeVote, "emotion_id", parcel.readInt())
            InjectionUtil.setField(DataEpisodeVote::class.java, dataEpisodeVote, "network_id", parcel.readString())
            InjectionUtil.setField(DataEpisodeVote::class.java, dataEpisodeVote, "episode_id", parcel.readInt())
            InjectionUtil.setField(DataEpisodeVote::class.java, dataEpisodeVote, "modified", parcel.readInt())
            InjectionUtil.setField(DataEpisodeVote::class.java, dataEpisodeVote, "vote_count", parcel.readInt())

            // Storing the object under the id from the stream lets later back-references to that
            // id return this same instance.
            identity.put(parcelableId, dataEpisodeVote)

            return dataEpisodeVote
        }
    }
}
