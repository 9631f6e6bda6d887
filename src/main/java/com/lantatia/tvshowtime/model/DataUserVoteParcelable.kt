/*
 * Moves a DataUserVote across an Android Parcel: the wrapper's writeToParcel calls write, and
 * CREATOR.createFromParcel calls read, each with a fresh IdentityCollection. Both walk the twelve
 * fields in one fixed order: ints through writeInt/readInt, strings through
 * writeString/readString, and the two nested objects through their own wrappers' read and write,
 * which share the same collection. Fields are read and set by name through InjectionUtil, so the
 * vals of the data class can be filled after construction. An object already seen in the
 * collection is written as its key alone and read back as the same instance.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one DataUserVote so it can be passed wherever a Parcelable is expected.
 */
open class `DataUserVote$$Parcelable`(private val dataUserVote: DataUserVote) : Parcelable, ParcelWrapper<DataUserVote> {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`DataUserVote$$Parcelable`> = object : Parcelable.Creator<`DataUserVote$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `DataUserVote$$Parcelable` {
                // A new collection here means shared-instance tracking covers only this one read,
                // matching the fresh collection that writeToParcel uses.
                return `DataUserVote$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DataUserVote$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataUserVote {
            // The leading int is the key that write emitted first: either the key of an object
            // written earlier in this parcel, or the key of a new object whose fields follow.
            val id = parcel.readInt()
            if (identityCollection.containsKey(id)) {
                // A reserved key belongs to an object whose build has not finished, so meeting it
                // again is treated as a cycle and aborts deserialization with
                // ParcelerRuntimeException.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // The object was already built earlier in this parcel, and write emitted no
                    // fields for it, so the existing instance is reused.
                    return identityCollection.get(id) as DataUserVote
                }
            } else {
                // The slot is reserved and bound to the new instance before any field is read,
                // because the nested reads below may add their own entries to the same collection.
                val reservation = identityCollection.reserve()

                // createAndPutInstance only calls the default constructor; its values, such as
                // episode_id -1 and emotion_id 0, are all replaced by the reads below.
                val instance: DataUserVote = createAndPutInstance(identityCollection)
                identityCollection.put(reservation, instance)
                // The order must match write exactly, because the parcel holds bare values without
                // names. Moving setEpisode_id ahead of setNetwork_id would read the network_id
                // string's data as the episode id.
                setEmotion_id(instance, parcel)
                setNetwork_id(instance, parcel)
                setEpisode_id(instance, parcel)
                setSet(instance, parcel)
                setRating_id(instance, parcel)
                setUser_id(instance, parcel)
                setVote_key(instance, parcel)
                setCreated(instance, parcel)
                // Nested objects are read with the same collection, so an object met earlier in
                // this read is returned instead of being rebuilt.
                setWatched_on(instance, parcel, identityCollection)
                setNetwork_platform(instance, parcel, identityCollection)
                setUuid(instance, parcel)
                setOrder(instance, parcel)

                // Binds the key read from the parcel to the finished instance, so later
                // occurrences of that key resolve to it.
                identityCollection.put(id, instance)
                return instance
            }
        }

        /**
         * Emits the identity key first. An instance already in the collection is written as that
         * key alone; otherwise it is registered and its twelve fields follow in the order read
         * expects.
         */
        @JvmStatic
        fun write(instance: DataUserVote, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 for an instance that is not yet in this collection.
            val id = identityCollection.getKey(instance)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put registers the instance and returns its new key, which is written so read can
                // bind the rebuilt object to it.
                parcel.writeInt(identityCollection.put(instance))

                getEmotion_id(instance, parcel)
                getNetwork_id(instance, parcel)
                getEpisode_id(instance, parcel)
                getSet(instance, parcel)
                getRating_id(instance, parcel)
                getUser_id(instance, parcel)
                getVote_key(instance, parcel)
                getCreated(instance, parcel)
                // Nested objects go through their own wrappers with the same flags and collection,
                // so identity tracking spans the whole object graph.
                getWatched_on(instance, parcel, flags, identityCollection)
                getNetwork_platform(instance, parcel, flags, identityCollection)
                getUuid(instance, parcel)
                getOrder(instance, parcel)

            }
        }

        private fun createAndPutInstance(identityCollection: IdentityCollection): DataUserVote {
            return DataUserVote()
        }

        /**
         * Sets the field by name through reflection, which also fills val properties. Renaming a
         * property in DataUserVote without updating this string fails only at run time.
         */
        private fun setEmotion_id(instance: DataUserVote, parcel: Parcel) {
            InjectionUtil.setField(DataUserVote::class.java, instance, "emotion_id", parcel.readInt())
        }

        /**
         * The value goes out with writeInt as four bytes, matching the readInt in setEmotion_id.
         */
        private fun getEmotion_id(instance: DataUserVote, parcel: Parcel) {
            val dataEmotionId: Int = InjectionUtil.getField(Int::class.java, DataUserVote::class.java, instance, "emotion_id")
            parcel.writeInt(dataEmotionId)
        }

        private fun setNetwork_id(instance: DataUserVote, parcel: Parcel) {
            InjectionUtil.setField(DataUserVote::class.java, instance, "network_id", parcel.readString())
        }

        /**
         * Parcel.writeString accepts null, so a null value is carried through and comes back as
         * null from readString.
         */
        private fun getNetwork_id(instance: DataUserVote, parcel: Parcel) {
            val dataNetwork_id: String? = InjectionUtil.getField(String::class.java, DataUserVote::class.java, instance, "network_id")
            parcel.writeString(dataNetwork_id)
        }

        private fun setEpisode_id(instance: DataUserVote, parcel: Parcel) {
            InjectionUtil.setField(DataUserVote::class.java, instance, "episode_id", parcel.readInt())
        }

        private fun getEpisode_id(instance: DataUserVote, parcel: Parcel) {
            val dataEpisodeId: Int = InjectionUtil.getField(Int::class.java, DataUserVote::class.java, instance, "episode_id")
            parcel.writeInt(dataEpisodeId)
        }

        private fun setSet(instance: DataUserVote, parcel: Parcel) {
            InjectionUtil.setField(DataUserVote::class.java, instance, "set", parcel.readString())
        }

        private fun getSet(instance: DataUserVote, parcel: Parcel) {
            val dataSet: String? = InjectionUtil.getField(String::class.java, DataUserVote::class.java, instance, "set")
            parcel.writeString(dataSet)
        }

        private fun setRating_id(instance: DataUserVote, parcel: Parcel) {
            InjectionUtil.setField(DataUserVote::class.java, instance, "rating_id", parcel.readInt())
        }

        private fun getRating_id(instance: DataUserVote, parcel: Parcel) {
            val dataRatingId: Int = InjectionUtil.getField(Int::class.java, DataUserVote::class.java, instance, "rating_id")
            parcel.writeInt(dataRatingId)
        }

        private fun setUser_id(instance: DataUserVote, parcel: Parcel) {
            InjectionUtil.setField(DataUserVote::class.java, instance, "user_id", parcel.readInt())
        }

        private fun getUser_id(instance: DataUserVote, parcel: Parcel) {
            val dataUserId: Int = InjectionUtil.getField(Int::class.java, DataUserVote::class.java, instance, "user_id")
            parcel.writeInt(dataUserId)
        }

        private fun setVote_key(instance: DataUserVote, parcel: Parcel) {
            InjectionUtil.setField(DataUserVote::class.java, instance, "vote_key", parcel.readString())
        }

        private fun getVote_key(instance: DataUserVote, parcel: Parcel) {
            val dataVoteKey: String? = InjectionUtil.getField(String::class.java, DataUserVote::class.java, instance, "vote_key")
            parcel.writeString(dataVoteKey)
        }

        private fun setCreated(instance: DataUserVote, parcel: Parcel) {
            InjectionUtil.setField(DataUserVote::class.java, instance, "created", parcel.readInt())
        }

        private fun getCreated(instance: DataUserVote, parcel: Parcel) {
            val dataCreated: Int = InjectionUtil.getField(Int::class.java, DataUserVote::class.java, instance, "created")
            parcel.writeInt(dataCreated)
        }

        private fun setWatched_on(instance: DataUserVote, parcel: Parcel, identityCollection: IdentityCollection) {
            InjectionUtil.setField(DataUserVote::class.java, instance, "watched_on", `DataTrackHDYWSource$$Parcelable`.read(parcel, identityCollection))
        }

        private fun getWatched_on(instance: DataUserVote, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // watched_on defaults to null, so a null value is passed to the nested write as it is.
            val dataWatchedOn: DataTrackHDYWSource? = InjectionUtil.getField(DataTrackHDYWSource::class.java, DataUserVote::class.java, instance, "watched_on")
            `DataTrackHDYWSource$$Parcelable`.write(dataWatchedOn, parcel, flags, identityCollection)
        }

        private fun setNetwork_platform(instance: DataUserVote, parcel: Parcel, identityCollection: IdentityCollection) {
            InjectionUtil.setField(DataUserVote::class.java, instance, "network_platform", `DataTrackWDYWSourceNetwork$$Parcelable`.read(parcel, identityCollection))
        }

        private fun getNetwork_platform(instance: DataUserVote, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val dataNetworkPlatform: DataTrackWDYWSourceNetwork? = InjectionUtil.getField(DataTrackWDYWSourceNetwork::class.java, DataUserVote::class.java, instance, "network_platform")
            `DataTrackWDYWSourceNetwork$$Parcelable`.write(dataNetworkPlatform, parcel, flags, identityCollection)
        }

        private fun setUuid(instance: DataUserVote, parcel: Parcel) {
            InjectionUtil.setField(DataUserVote::class.java, instance, "uuid", parcel.readString())
        }

        private fun getUuid(instance: DataUserVote, parcel: Parcel) {
            val dataUuid: String? = InjectionUtil.getField(String::class.java, DataUserVote::class.java, instance, "uuid")
            parcel.writeString(dataUuid)
        }

        private fun setOrder(instance: DataUserVote, parcel: Parcel) {
            InjectionUtil.setField(DataUserVote::class.java, instance, "order", parcel.readString())
        }

        private fun getOrder(instance: DataUserVote, parcel: Parcel) {
            val dataOrder: String? = InjectionUtil.getField(String::class.java, DataUserVote::class.java, instance, "order")
            parcel.writeString(dataOrder)
        }
    }

    /**
     * Each top-level write starts a fresh collection, so keys restart for every parcel and line up
     * with the fresh collection in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(dataUserVote, parcel, flags, IdentityCollection())
    }

    /**
     * Hands back the held instance itself through the ParcelWrapper interface.
     */
    override fun getParcel(): DataUserVote = dataUserVote

    /**
     * 0 declares that the flattened data holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }
}
