/*
 * Converts a DataRatingsVotes to and from an Android Parcel. write emits an identity id, then
 * votes, user_votes and episode_votes, each as a count followed by its elements. read consumes
 * this exact layout in the same order, so reordering either side corrupts every following value.
 * Elements go through the DataVote and DataUserVote parcelables with the same IdentityCollection,
 * so a repeated instance becomes a back-reference. Fields are accessed by name through
 * InjectionUtil reflection, so renaming a property fails only at runtime.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DataRatingsVotes$$Parcelable`(private val dataRatingsVotes: DataRatingsVotes) : Parcelable, ParcelWrapper<DataRatingsVotes> {

    override fun getParcel(): DataRatingsVotes {
        return dataRatingsVotes
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new identity table is created per top-level write, matching the new one in
        // createFromParcel.
        write(dataRatingsVotes, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`DataRatingsVotes$$Parcelable`> = object : Parcelable.Creator<`DataRatingsVotes$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DataRatingsVotes$$Parcelable` {
                return `DataRatingsVotes$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DataRatingsVotes$$Parcelable`?> {
                // Only allocates slots; the platform fills them.
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(
                dataRatingsVotes: DataRatingsVotes,
                parcel: Parcel,
                flags: Int,
                identity: IdentityCollection) {
            // -1 means the instance is not yet written. Otherwise only its id goes out and none of
            // the three lists follow.
            val dataRatingsVotesId = identity.getKey(dataRatingsVotes)
            if (dataRatingsVotesId != -1) {
                parcel.writeInt(dataRatingsVotesId)
            } else {
                // put assigns the next id and records the instance before its lists are written,
                // so a nested reference to it is emitted as an id.
                val newDataRatingsVotesId = identity.put(dataRatingsVotes)
                parcel.writeInt(newDataRatingsVotesId)

                if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataVote>>(),
                                DataRatingsVotes::class.java, dataRatingsVotes, "votes") == null) {
                    // -1 marks a null list, unlike an empty list, which writes 0 and no elements.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataVote>>(),
                            DataRatingsVotes::class.java, dataRatingsVotes, "votes").size)
                    for (voteList in InjectionUtil.getField(InjectionUtil.GenericType<List<DataVote>>(),
                            DataRatingsVotes::class.java, dataRatingsVotes, "votes")) {
                        // Each element is a single DataVote written with the shared identity
                        // table.
                        `DataVote$$Parcelable`.write(voteList, parcel, flags, identity)
                    }
                }

                // The same count-then-elements layout repeats for user_votes, and it must stay
                // second.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataUserVote>>(),
                                DataRatingsVotes::class.java, dataRatingsVotes, "user_votes") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataUserVote>>(),
                            DataRatingsVotes::class.java, dataRatingsVotes, "user_votes").size)
                    for (userVotesList in InjectionUtil.getField(InjectionUtil.GenericType<List<DataUserVote>>(),
                            DataRatingsVotes::class.java, dataRatingsVotes, "user_votes")) {
                        `DataUserVote$$Parcelable`.write(userVotesList, parcel, flags, identity)
                    }
                }

                // episode_votes comes last, and read expects it last.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataVote>>(),
                                DataRatingsVotes::class.java, dataRatingsVotes, "episode_votes") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataVote>>(),
                            DataRatingsVotes::class.java, dataRatingsVotes, "episode_votes").size)
                    for (episodeVotesList in InjectionUtil.getField(InjectionUtil.GenericType<List<DataVote>>(),
                            DataRatingsVotes::class.java, dataRatingsVotes, "episode_votes")) {
                        `DataVote$$Parcelable`.write(episodeVotesList, parcel, flags, identity)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): DataRatingsVotes {
            // The first int is the writer's id. A known id returns the instance already built for
            // it.
            val dataRatingsVotesId = parcel.readInt()
            if (identity.containsKey(dataRatingsVotesId)) {
                if (identity.isReserved(dataRatingsVotesId)) {
                    // The id is reserved but not filled in, so the parcel loops back into an
                    // object whose read has not finished.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(dataRatingsVotesId) as DataRatingsVotes
            } else {
                // Reserving before the lists are read lets a nested self-reference reach the
                // reserved check instead of recursing forever.
                val key = identity.reserve()
                // The lists are declared val, but setField overwrites them by reflection after
                // this no-arg construction.
                val res = DataRatingsVotes()
                identity.put(key, res)

                val votesCount = parcel.readInt()
                // Example: votesCount 3 reads three DataVote entries, 0 gives an empty list, and
                // -1 stores null in votes.
                val votesList = if (votesCount < 0)
                    null
                else
                    ArrayList<DataVote>(votesCount).apply {
                        // The range 0..votesCount - 1 is empty when votesCount is 0, so no
                        // elements are read.
                        for (i in 0..votesCount - 1) {
                            this.add(`DataVote$$Parcelable`.read(parcel, identity))
                        }
                    }
                InjectionUtil.setField(DataRatingsVotes::class.java, res, "votes", votesList)

                // user_votes is read second, matching the write order.
                val userVotesCount = parcel.readInt()
                val userVotesList = if (userVotesCount < 0)
                    null
                else
                    ArrayList<DataUserVote>(userVotesCount).apply {
                        for (i in 0..userVotesCount - 1) {
                            this.add(`DataUserVote$$Parcelable`.read(parcel, identity))
                        }
                    }
                InjectionUtil.setField(DataRatingsVotes::class.java, res, "user_votes", userVotesList)

                // episode_votes is read last, matching the write order.
                val episodeVotesCount = parcel.readInt()
                val episodeVotesList = if (episodeVotesCount < 0)
                    null
                else
                    ArrayList<DataVote>(episodeVotesCount).apply {
                        for (i in 0..episodeVotesCount - 1) {
                            this.add(`DataVote$$Parcelable`.read(parcel, identity))
                        }
                    }
                InjectionUtil.setField(DataRatingsVotes::class.java, res, "episode_votes", episodeVotesList)

                // Registers res under the writer's id, so later back-references in this parcel
                // return this object.
                identity.put(dataRatingsVotesId, res)
                return res
            }
        }
    }

}
