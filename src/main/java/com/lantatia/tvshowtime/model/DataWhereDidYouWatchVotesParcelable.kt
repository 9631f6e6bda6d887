/*
 * Converts a DataWhereDidYouWatchVotes to and from an Android Parcel. Each of its three vote lists
 * is written as a size followed by its items, and the items are handed to the DataVote and
 * DataUserVote wrappers. One IdentityCollection is shared across a single top-level read or write,
 * so an object met twice is stored once and later written as a back-reference key. The parcel
 * holds no field names, so read must take movie_votes, user_votes and episode_votes in exactly the
 * order write puts them.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("UNCHECKED_CAST")
class `DataWhereDidYouWatchVotes$$Parcelable`(private val dataWhereDidYouWatchVotes: DataWhereDidYouWatchVotes) : Parcelable, ParcelWrapper<DataWhereDidYouWatchVotes> {
     override fun getParcel(): DataWhereDidYouWatchVotes {
        return dataWhereDidYouWatchVotes
    }
     override fun describeContents() = 0

     /**
      * A fresh IdentityCollection per top-level write means back-reference keys only span this one
      * object graph.
      */
     override fun writeToParcel(dest: Parcel, flags: Int) {
        write(dataWhereDidYouWatchVotes, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`DataWhereDidYouWatchVotes$$Parcelable`> {
            override fun createFromParcel(source: Parcel) = `DataWhereDidYouWatchVotes$$Parcelable`(read(source, IdentityCollection()))
            override fun newArray(size: Int): Array<`DataWhereDidYouWatchVotes$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): DataWhereDidYouWatchVotes {
            // The first int is the identity key that write emitted. It is either a back-reference
            // to an object already read in this pass or the key of a new one.
            val input = source.readInt()
            if (identity.containsKey(input)) {
                // A reserved key belongs to an object whose fields are still being read, so it
                // cannot be handed back as a finished instance.
                if (identity.isReserved(input)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(input) as DataWhereDidYouWatchVotes
                }
            }
            // The new instance is stored under a reserved slot before any of its lists are read.
            val reserve = identity.reserve()
            val output = DataWhereDidYouWatchVotes()
            identity.put(reserve, output)
            // A negative size marks a null list
            val movieVotesSize = source.readInt()
                    // The lists are val properties, so they are set by name through reflection.
                    // Example: a size of 2 yields an ArrayList of two DataVote objects read in
                    // written order, a size of 0 yields an empty list and -1 yields null.
                    InjectionUtil.setField(DataWhereDidYouWatchVotes::class.java, output, "movie_votes", (if (movieVotesSize < 0) null else ArrayList<DataVote>(movieVotesSize).run { for (i in 0 until movieVotesSize) this.add(`DataVote$$Parcelable`.read(source, identity)); this }) as MutableList<DataVote>?)
            val userVotesSize = source.readInt()
                InjectionUtil.setField(DataWhereDidYouWatchVotes::class.java, output, "user_votes", (if (userVotesSize < 0) null else ArrayList<DataUserVote>(userVotesSize).run { for (i in 0 until userVotesSize) this.add(`DataUserVote$$Parcelable`.read(source, identity)); this }) as MutableList<DataUserVote>?)
            val episodeVotesSize = source.readInt()
                InjectionUtil.setField(DataWhereDidYouWatchVotes::class.java, output, "episode_votes", (if (episodeVotesSize < 0) null else ArrayList<DataVote>(episodeVotesSize).run { for (i in 0 until episodeVotesSize) this.add(`DataVote$$Parcelable`.read(source, identity)); this }) as MutableList<DataVote>?)
            // Registering the object under the key read from the parcel lets later back-references
            // with that key return this same instance.
            identity.put(input, output)
            return output
        }

        @JvmStatic
        fun write(input: DataWhereDidYouWatchVotes, output: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey returns -1 for an object not yet written in this pass. Any other value means
            // it was written earlier, so only its key is emitted and its fields are skipped.
            val identityHashCode = identity.getKey(input);
            if (identityHashCode != -1) {
                output.writeInt(identityHashCode)
                return
            } else {
                // A new object gets a key from put, and read uses that key to register the rebuilt
                // instance.
                output.writeInt(identity.put(input))
            }
            // A null list is written as -1 so that read can restore null; otherwise the size comes
            // first, then each item. The field is fetched by name through reflection on every
            // access.
            if (InjectionUtil.getField(InjectionUtil.GenericType<MutableList<DataVote>>(), DataWhereDidYouWatchVotes::class.java, input, "movie_votes") == null) {
                output.writeInt(-1)
            } else {
                output.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<MutableList<DataVote>>(), DataWhereDidYouWatchVotes::class.java, input, "movie_votes").size)
                for (listItem in InjectionUtil.getField(InjectionUtil.GenericType<MutableList<DataVote>>(), DataWhereDidYouWatchVotes::class.java, input, "movie_votes"))
                    `DataVote$$Parcelable`.write(listItem, output, flags, identity)
            }
            // user_votes must come after movie_votes and before episode_votes to match the read
            // order.
            if (InjectionUtil.getField(InjectionUtil.GenericType<MutableList<DataUserVote>>(), DataWhereDidYouWatchVotes::class.java, input, "user_votes") == null) {
                output.writeInt(-1)
            } else {
                output.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<MutableList<DataUserVote>>(), DataWhereDidYouWatchVotes::class.java, input, "user_votes").size)
                for (listItem in InjectionUtil.getField(InjectionUtil.GenericType<MutableList<DataUserVote>>(), DataWhereDidYouWatchVotes::class.java, input, "user_votes"))
                    `DataUserVote$$Parcelable`.write(listItem, output, flags, identity)
            }
            if (InjectionUtil.getField(InjectionUtil.GenericType<MutableList<DataVote>>(), DataWhereDidYouWatchVotes::class.java, input, "episode_votes") == null) {
                output.writeInt(-1)
            } else {
                output.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<MutableList<DataVote>>(), DataWhereDidYouWatchVotes::class.java, input, "episode_votes").size)
                for (listItem in InjectionUtil.getField(InjectionUtil.GenericType<MutableList<DataVote>>(), DataWhereDidYouWatchVotes::class.java, input, "episode_votes"))
                    `DataVote$$Parcelable`.write(listItem, output, flags, identity)
            }
        }
    }
}
