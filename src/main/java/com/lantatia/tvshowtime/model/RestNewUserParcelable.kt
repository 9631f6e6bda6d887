/*
 * Converts a RestNewUser to and from an Android Parcel. write emits an identity key, then every
 * non-transient field of RestNewUser, then the fields inherited from RestEntity, each reached by
 * name through InjectionUtil. read consumes the same values in exactly the same order and injects
 * them into a fresh RestNewUser. Nested models go to their own $$Parcelable read and write methods
 * with the same IdentityCollection, so an object met twice in one graph is written once and read
 * back as one shared instance. The wrapper class and its CREATOR connect these two methods to the
 * Parcelable protocol.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the user being sent, or the user rebuilt by CREATOR; a null user is accepted and passed
 * straight to write.
 */
class `RestNewUser$$Parcelable`(private val restNewUser: RestNewUser?) : ParcelWrapper<RestNewUser>, Parcelable {
    /**
     * Each top-level write starts a new IdentityCollection. Keys therefore only have meaning
     * within this one parcel, and they match the fresh collection that createFromParcel uses on
     * the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(restNewUser, parcel, flags, IdentityCollection())
    }

    /**
     * No file descriptors are written, so the Parcelable contents flag is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the wrapped user; for a received parcel, that is the object rebuilt by read.
     */
    override fun getParcel(): RestNewUser? {
        return restNewUser
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`RestNewUser$$Parcelable`> = object : Parcelable.Creator<`RestNewUser$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestNewUser$$Parcelable` {
                // Pairs with writeToParcel: a fresh IdentityCollection here meets the keys from
                // the start, in the order the writer assigned them.
                return `RestNewUser$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`RestNewUser$$Parcelable`?> {
                // Android uses this to size arrays of this type; every slot starts as null.
                return arrayOfNulls(i)
            }
        }

        /**
         * The first int is either a key already met in this parcel or the key of a user whose full
         * field data follows. A new key reserves a slot, builds the user with default constructor
         * values and registers it before any field is read. That way, a nested object that refers
         * back to this user receives this same instance. A key already met returns the stored
         * instance.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): RestNewUser? {
            val hashCode = parcel.readInt()
            // containsKey is false for a key this read has not met yet, which means the user's
            // full field data follows.
            if (!identityCollection.containsKey(hashCode)) {
                val i = identityCollection.reserve()
                // Built with id -1, so the base uuid starts empty; both id and uuid are
                // overwritten from the parcel further down.
                val instance: RestNewUser = RestNewUser()
                identityCollection.put(i, instance)
                // Booleans travel as ints, and only 1 means true; any other value reads as false.
                // is_blocker is the first value after the key, matching the first value write
                // emits.
                val bool_is_blocker: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestNewUser::class.java, instance, "is_blocker", bool_is_blocker)
                // readString returns null when null was written, so nullable strings keep their
                // null.
                val string_birthday: String? = parcel.readString()
                InjectionUtil.setField(RestNewUser::class.java, instance, "birthday", string_birthday)
                val string_snapchat_name: String? = parcel.readString()
                InjectionUtil.setField(RestNewUser::class.java, instance, "snapchat_name", string_snapchat_name)
                val bool_is_private: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestNewUser::class.java, instance, "is_private", bool_is_private)
                val int_comment_count: Int = parcel.readInt()
                InjectionUtil.setField(RestNewUser::class.java, instance, "comment_count", int_comment_count)
                val string_country: String? = parcel.readString()
                InjectionUtil.setField(RestNewUser::class.java, instance, "country", string_country)
                // Each nested object consumes its own share of the parcel through its reader and
                // shares identityCollection, so an object already read elsewhere in this parcel
                // comes back as that same instance.
                val restEntitiesFilteringOptions_shows_filtering: RestEntitiesFilteringOptions? = `RestEntitiesFilteringOptions$$Parcelable`.read(parcel, identityCollection)
                InjectionUtil.setField(RestNewUser::class.java, instance, "shows_filtering", restEntitiesFilteringOptions_shows_filtering)
                val string_gender: String? = parcel.readString()
                InjectionUtil.setField(RestNewUser::class.java, instance, "gender", string_gender)
                val string_bio: String? = parcel.readString()
                InjectionUtil.setField(RestNewUser::class.java, instance, "bio", string_bio)
                // cover is set straight into the field, so a user sent with no cover keeps null
                // here, and the cover getter's fallback still runs on the receiving side.
                val restNewImage_cover: RestNewImage? = `RestNewImage$$Parcelable`.read(parcel, identityCollection)
                InjectionUtil.setField(RestNewUser::class.java, instance, "cover", restNewImage_cover)
                val bool_is_waiting_for_follow_confirmation: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestNewUser::class.java, instance, "is_waiting_for_follow_confirmation", bool_is_waiting_for_follow_confirmation)
                val restNewCharacter_favorite_character: RestNewCharacter? = `RestNewCharacter$$Parcelable`.read(parcel, identityCollection)
                InjectionUtil.setField(RestNewUser::class.java, instance, "favorite_character", restNewCharacter_favorite_character)
                val string_twitter_name: String? = parcel.readString()
                InjectionUtil.setField(RestNewUser::class.java, instance, "twitter_name", string_twitter_name)
                val int_watched_episode_count_in_last_month: Int = parcel.readInt()
                InjectionUtil.setField(RestNewUser::class.java, instance, "watched_episode_count_in_last_month", int_watched_episode_count_in_last_month)
                // A list is a length followed by that many elements: -1 stands for a null list and
                // 0 for an empty one. With two sort options the loop reads two records; with -1 it
                // reads nothing and injects null.
                val int_size: Int = parcel.readInt()
                val arrayList: MutableList<RestEntitiesSortOption?>? = if (int_size < 0) null else ArrayList(int_size)
                if (arrayList != null) {
                    // The range 0..int_size - 1 is empty when int_size is 0, so an empty list
                    // reads no elements.
                    for (int_i in 0..int_size - 1) {
                        val restEntitiesSortOption_child: RestEntitiesSortOption? = `RestEntitiesSortOption$$Parcelable`.read(parcel, identityCollection)
                        arrayList.add(restEntitiesSortOption_child)
                    }
                }
                InjectionUtil.setField(RestNewUser::class.java, instance, "sorting", arrayList)
                val string_youtube_channel: String? = parcel.readString()
                InjectionUtil.setField(RestNewUser::class.java, instance, "youtube_channel", string_youtube_channel)
                // Dates go through Java serialization; readSerializable can return null, and the
                // nullable cast keeps it.
                val date_watch_date: Date? = parcel.readSerializable() as Date?
                InjectionUtil.setField(RestNewUser::class.java, instance, "watch_date", date_watch_date)
                // id is declared val, but setField writes the field by name, so the parceled id
                // replaces the default -1.
                val int_id: Int = parcel.readInt()
                InjectionUtil.setField(RestNewUser::class.java, instance, "id", int_id)
                val restDuration_time_spent_watching_movies: RestDuration? = `RestDuration$$Parcelable`.read(parcel, identityCollection)
                InjectionUtil.setField(RestNewUser::class.java, instance, "time_spent_watching_movies", restDuration_time_spent_watching_movies)
                val int_watched_movie_count_in_last_month: Int = parcel.readInt()
                InjectionUtil.setField(RestNewUser::class.java, instance, "watched_movie_count_in_last_month", int_watched_movie_count_in_last_month)
                // Same length-prefixed form as sorting; each custom list is read by
                // RestNewList$$Parcelable.
                val int_size_0: Int = parcel.readInt()
                val arrayList_0: MutableList<RestNewList?>? = if (int_size_0 < 0) null else ArrayList(int_size_0)
                if (arrayList_0 != null) {
                    for (int_i_0 in 0..int_size_0 - 1) {
                        val restNewList_child_0: RestNewList? = `RestNewList$$Parcelable`.read(parcel, identityCollection)
                        arrayList_0.add(restNewList_child_0)
                    }
                }
                InjectionUtil.setField(RestNewUser::class.java, instance, "custom_lists", arrayList_0)
                val bool_is_vip: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestNewUser::class.java, instance, "is_vip", bool_is_vip)
                // favorite_shows keeps a null through the -1 marker, matching the model, where
                // this list starts out null.
                val int_size_1: Int = parcel.readInt()
                val arrayList_1: MutableList<RestNewTvShow?>? = if (int_size_1 < 0) null else ArrayList(int_size_1)
                if (arrayList_1 != null) {
                    for (int_i_1 in 0..int_size_1 - 1) {
                        val restNewTvShow_child_1: RestNewTvShow? = `RestNewTvShow$$Parcelable`.read(parcel, identityCollection)
                        arrayList_1.add(restNewTvShow_child_1)
                    }
                }
                InjectionUtil.setField(RestNewUser::class.java, instance, "favorite_shows", arrayList_1)
                // avatar sits between favorite_shows and filters in both read and write. Moving it
                // on one side only would shift every later value onto the wrong field.
                val restNewImage_avatar: RestNewImage? = `RestNewImage$$Parcelable`.read(parcel, identityCollection)
                InjectionUtil.setField(RestNewUser::class.java, instance, "avatar", restNewImage_avatar)
                val int_size_2: Int = parcel.readInt()
                val arrayList_2: MutableList<RestEntitiesFilterOption?>? = if (int_size_2 < 0) null else ArrayList(int_size_2)
                if (arrayList_2 != null) {
                    for (int_i_2 in 0..int_size_2 - 1) {
                        val restEntitiesFilterOption_child_2: RestEntitiesFilterOption? = `RestEntitiesFilterOption$$Parcelable`.read(parcel, identityCollection)
                        arrayList_2.add(restEntitiesFilterOption_child_2)
                    }
                }
                InjectionUtil.setField(RestNewUser::class.java, instance, "filters", arrayList_2)
                // last_interacted_with_shows is parceled while shows is not, so getRandomShow
                // still has data after a round trip.
                val int_size_3: Int = parcel.readInt()
                val arrayList_3: MutableList<RestNewTvShow?>? = if (int_size_3 < 0) null else ArrayList(int_size_3)
                if (arrayList_3 != null) {
                    for (int_i_3 in 0..int_size_3 - 1) {
                        val restNewTvShow_child_3: RestNewTvShow? = `RestNewTvShow$$Parcelable`.read(parcel, identityCollection)
                        arrayList_3.add(restNewTvShow_child_3)
                    }
                }
                InjectionUtil.setField(RestNewUser::class.java, instance, "last_interacted_with_shows", arrayList_3)
                val int_unlocked_badge_count: Int = parcel.readInt()
                InjectionUtil.setField(RestNewUser::class.java, instance, "unlocked_badge_count", int_unlocked_badge_count)
                val string_country_code: String? = parcel.readString()
                InjectionUtil.setField(RestNewUser::class.java, instance, "country_code", string_country_code)
                val bool_is_premium: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestNewUser::class.java, instance, "is_premium", bool_is_premium)
                val int_following_count: Int = parcel.readInt()
                InjectionUtil.setField(RestNewUser::class.java, instance, "following_count", int_following_count)
                val int_watched_episode_count: Int = parcel.readInt()
                InjectionUtil.setField(RestNewUser::class.java, instance, "watched_episode_count", int_watched_episode_count)
                val string_facebook_name: String? = parcel.readString()
                InjectionUtil.setField(RestNewUser::class.java, instance, "facebook_name", string_facebook_name)
                val string_instagram_name: String? = parcel.readString()
                InjectionUtil.setField(RestNewUser::class.java, instance, "instagram_name", string_instagram_name)
                val bool_is_blocking: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestNewUser::class.java, instance, "is_blocking", bool_is_blocking)
                val string_public_email: String? = parcel.readString()
                InjectionUtil.setField(RestNewUser::class.java, instance, "public_email", string_public_email)
                val int_custom_list_count: Int = parcel.readInt()
                InjectionUtil.setField(RestNewUser::class.java, instance, "custom_list_count", int_custom_list_count)
                val int_for_later_show_count: Int = parcel.readInt()
                InjectionUtil.setField(RestNewUser::class.java, instance, "for_later_show_count", int_for_later_show_count)
                val bool_is_following: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestNewUser::class.java, instance, "is_following", bool_is_following)
                val bool_is_follower: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestNewUser::class.java, instance, "is_follower", bool_is_follower)
                val restDuration_time_spent_watching_shows: RestDuration? = `RestDuration$$Parcelable`.read(parcel, identityCollection)
                InjectionUtil.setField(RestNewUser::class.java, instance, "time_spent_watching_shows", restDuration_time_spent_watching_shows)
                val int_watched_movie_count: Int = parcel.readInt()
                InjectionUtil.setField(RestNewUser::class.java, instance, "watched_movie_count", int_watched_movie_count)
                // Nothing in read checks field names against the stream. A value out of order
                // would silently land in the wrong field, or make a later string or list read
                // garbage.
                val string_username: String? = parcel.readString()
                InjectionUtil.setField(RestNewUser::class.java, instance, "username", string_username)
                val bool_is_follow_request_sent: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestNewUser::class.java, instance, "is_follow_request_sent", bool_is_follow_request_sent)
                // From here on the fields belong to RestEntity, so setField is given
                // RestEntity::class.java as the declaring class. write switches at the same point,
                // right after is_follow_request_sent.
                val bool_data_retrieved: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestEntity::class.java, instance, "data_retrieved", bool_data_retrieved)
                val bool_is_favorite: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestEntity::class.java, instance, "is_favorite", bool_is_favorite)
                // A negative marker means null, otherwise the value follows
                val has_screencaps: Int = parcel.readInt()
                val bool_has_screencaps: Boolean?
                if (has_screencaps < 0) {
                    bool_has_screencaps = null
                } else {
                    bool_has_screencaps = parcel.readInt() == 1
                }
                InjectionUtil.setField(RestEntity::class.java, instance, "has_screencaps", bool_has_screencaps)
                // whereToWatchSources and the later watch_sources are separate lists with the same
                // element type, and each has its own length prefix.
                val int_size_4: Int = parcel.readInt()
                val arrayList_4: MutableList<DataWatchSource?>? = if (int_size_4 < 0) null else ArrayList(int_size_4)
                if (arrayList_4 != null) {
                    for (int_i_4 in 0..int_size_4 - 1) {
                        val dataWatchSource_child_4: DataWatchSource? = `DataWatchSource$$Parcelable`.read(parcel, identityCollection)
                        arrayList_4.add(dataWatchSource_child_4)
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, instance, "whereToWatchSources", arrayList_4)
                val bool_is_loaded: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestEntity::class.java, instance, "is_loaded", bool_is_loaded)
                // watched_date and created_at use the same serializable form as watch_date.
                val date_watched_date: Date? = parcel.readSerializable() as Date?
                InjectionUtil.setField(RestEntity::class.java, instance, "watched_date", date_watched_date)
                val date_created_at: Date? = parcel.readSerializable() as Date?
                InjectionUtil.setField(RestEntity::class.java, instance, "created_at", date_created_at)
                // type and uuid are restored from the parcel, so the uuid override in RestNewUser
                // sees the uuid that was sent rather than the empty one from the default
                // constructor.
                val string_type: String? = parcel.readString()
                InjectionUtil.setField(RestEntity::class.java, instance, "type", string_type)
                val string_uuid: String? = parcel.readString()
                InjectionUtil.setField(RestEntity::class.java, instance, "uuid", string_uuid)
                // follower_count is a Long and is read with readLong to match writeLong; an int
                // read here would misalign everything after it.
                val long_follower_count: Long = parcel.readLong()
                InjectionUtil.setField(RestEntity::class.java, instance, "follower_count", long_follower_count)
                val int_size_5: Int = parcel.readInt()
                val arrayList_5: MutableList<DataWatchSource?>? = if (int_size_5 < 0) null else ArrayList(int_size_5)
                if (arrayList_5 != null) {
                    for (int_i_5 in 0..int_size_5 - 1) {
                        val dataWatchSource_child_5: DataWatchSource? = `DataWatchSource$$Parcelable`.read(parcel, identityCollection)
                        arrayList_5.add(dataWatchSource_child_5)
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, instance, "watch_sources", arrayList_5)
                val bool_is_watched: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestEntity::class.java, instance, "is_watched", bool_is_watched)
                val bool_votes_retrieved: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestEntity::class.java, instance, "votes_retrieved", bool_votes_retrieved)
                // characters and shuffled_characters are two lists of DataCharacter; both hand the
                // same identityCollection to DataCharacter$$Parcelable.
                val int_size_6: Int = parcel.readInt()
                val arrayList_6: MutableList<DataCharacter?>? = if (int_size_6 < 0) null else ArrayList(int_size_6)
                if (arrayList_6 != null) {
                    for (int_i_6 in 0..int_size_6 - 1) {
                        val dataCharacter_child_6: DataCharacter? = `DataCharacter$$Parcelable`.read(parcel, identityCollection)
                        arrayList_6.add(dataCharacter_child_6)
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, instance, "characters", arrayList_6)
                val dataEmotions_emotions_plus: DataEmotions? = `DataEmotions$$Parcelable`.read(parcel, identityCollection)
                InjectionUtil.setField(RestEntity::class.java, instance, "emotions_plus", dataEmotions_emotions_plus)
                val int_size_7: Int = parcel.readInt()
                val arrayList_7: MutableList<DataCharacter?>? = if (int_size_7 < 0) null else ArrayList(int_size_7)
                if (arrayList_7 != null) {
                    for (int_i_7 in 0..int_size_7 - 1) {
                        val dataCharacter_child_7: DataCharacter? = `DataCharacter$$Parcelable`.read(parcel, identityCollection)
                        arrayList_7.add(dataCharacter_child_7)
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, instance, "shuffled_characters", arrayList_7)
                val bool_is_selected: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestEntity::class.java, instance, "is_selected", bool_is_selected)
                val bool_is_followed: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestEntity::class.java, instance, "is_followed", bool_is_followed)
                val int_watched_count: Int = parcel.readInt()
                InjectionUtil.setField(RestEntity::class.java, instance, "watched_count", int_watched_count)
                val dataRatings_ratings_plus: DataRatings? = `DataRatings$$Parcelable`.read(parcel, identityCollection)
                InjectionUtil.setField(RestEntity::class.java, instance, "ratings_plus", dataRatings_ratings_plus)
                val int_size_8: Int = parcel.readInt()
                val arrayList_8: MutableList<RestNewWatchedOnSource?>? = if (int_size_8 < 0) null else ArrayList(int_size_8)
                if (arrayList_8 != null) {
                    for (int_i_8 in 0..int_size_8 - 1) {
                        val restNewWatchedOnSource_child_8: RestNewWatchedOnSource? = `RestNewWatchedOnSource$$Parcelable`.read(parcel, identityCollection)
                        arrayList_8.add(restNewWatchedOnSource_child_8)
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, instance, "howDidYouWatchSources", arrayList_8)
                val string_priority: String? = parcel.readString()
                InjectionUtil.setField(RestEntity::class.java, instance, "priority", string_priority)
                // Each similar title goes through RestEntity$$Parcelable with the shared
                // identityCollection, as meta does below.
                val int_size_9: Int = parcel.readInt()
                val arrayList_9: MutableList<RestEntity?>? = if (int_size_9 < 0) null else ArrayList(int_size_9)
                if (arrayList_9 != null) {
                    for (int_i_9 in 0..int_size_9 - 1) {
                        val restEntity_child_9: RestEntity? = `RestEntity$$Parcelable`.read(parcel, identityCollection)
                        arrayList_9.add(restEntity_child_9)
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, instance, "similar_titles", arrayList_9)
                val bool_is_thumbsed_down: Boolean = parcel.readInt() == 1
                InjectionUtil.setField(RestEntity::class.java, instance, "is_thumbsed_down", bool_is_thumbsed_down)
                // meta is a single RestEntity, read just before name, the last value in write's
                // order.
                val restEntity_meta: RestEntity? = `RestEntity$$Parcelable`.read(parcel, identityCollection)
                InjectionUtil.setField(RestEntity::class.java, instance, "meta", restEntity_meta)
                val string_name: String? = parcel.readString()
                InjectionUtil.setField(RestEntity::class.java, instance, "name", string_name)
                // The finished user is stored under the key read from the parcel, so a later bare
                // occurrence of that key returns this object.
                identityCollection.put(hashCode, instance)
                return instance
            } else {
                // A key that is only reserved has no finished object to hand back yet, so reading
                // stops with an exception rather than building a second copy.
                if (identityCollection.isReserved(hashCode)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // Back-reference: no field data follows this key, so nothing more is consumed
                    // for this user.
                    return identityCollection.get(hashCode) as RestNewUser?
                }
            }
        }

        /**
         * getKey returns -1 for a user this write has not met yet. A repeat writes only its
         * existing key; a new user is stored, gets a key, and all of its fields follow that key.
         */
        @JvmStatic
        fun write(restNewUserInstance: RestNewUser?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val int_key: Int = identityCollection.getKey(restNewUserInstance)
            if (int_key != -1) {
                // Only the key is written; read finds it in its identityCollection and returns the
                // instance it built earlier.
                parcel.writeInt(int_key)
            } else {
                // put registers the user before its fields are written, so any nested object that
                // leads back to it writes this key alone and the recursion ends.
                val int_i: Int = identityCollection.put(restNewUserInstance)
                parcel.writeInt(int_i)
                // The order from here must stay in step with read, field for field; booleans are
                // written as 1 or 0.
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewUser::class.java, restNewUserInstance, "is_blocker")) 1 else 0)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewUser::class.java, restNewUserInstance, "birthday"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewUser::class.java, restNewUserInstance, "snapchat_name"))
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewUser::class.java, restNewUserInstance, "is_private")) 1 else 0)
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewUser::class.java, restNewUserInstance, "comment_count"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewUser::class.java, restNewUserInstance, "country"))
                // Nested models are written by their own writers with the same flags and
                // identityCollection, so a shared object is emitted once per parcel.
                `RestEntitiesFilteringOptions$$Parcelable`.write(InjectionUtil.getField(RestEntitiesFilteringOptions::class.java, RestNewUser::class.java, restNewUserInstance, "shows_filtering"), parcel, flags, identityCollection)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewUser::class.java, restNewUserInstance, "gender"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewUser::class.java, restNewUserInstance, "bio"))
                // cover is read as a field, not through the cover getter, so the random fanart
                // fallback is not triggered here; a cover that the getter already stored is sent
                // like any other.
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewUser::class.java, restNewUserInstance, "cover"), parcel, flags, identityCollection)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewUser::class.java, restNewUserInstance, "is_waiting_for_follow_confirmation")) 1 else 0)
                `RestNewCharacter$$Parcelable`.write(InjectionUtil.getField(RestNewCharacter::class.java, RestNewUser::class.java, restNewUserInstance, "favorite_character"), parcel, flags, identityCollection)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewUser::class.java, restNewUserInstance, "twitter_name"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewUser::class.java, restNewUserInstance, "watched_episode_count_in_last_month"))
                // Lists write -1 when null; otherwise they write the size followed by each
                // element, so two entries give 2 and then two sort option records. The field is
                // fetched again for the size and for the loop, so it must not change during the
                // write.
                val list_sorting: List<RestEntitiesSortOption>? = InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesSortOption>>(), RestNewUser::class.java, restNewUserInstance, "sorting")
                if (list_sorting == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesSortOption>>(), RestNewUser::class.java, restNewUserInstance, "sorting").size)
                    for (restEntitiesSortOption_child in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesSortOption>>(), RestNewUser::class.java, restNewUserInstance, "sorting")) {
                        `RestEntitiesSortOption$$Parcelable`.write(restEntitiesSortOption_child, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewUser::class.java, restNewUserInstance, "youtube_channel"))
                // writeSerializable accepts null, which readSerializable returns as null.
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestNewUser::class.java, restNewUserInstance, "watch_date"))
                // id travels as a plain int; read injects it back into the val field.
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewUser::class.java, restNewUserInstance, "id"))
                `RestDuration$$Parcelable`.write(InjectionUtil.getField(RestDuration::class.java, RestNewUser::class.java, restNewUserInstance, "time_spent_watching_movies"), parcel, flags, identityCollection)
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewUser::class.java, restNewUserInstance, "watched_movie_count_in_last_month"))
                val list_custom_lists: List<RestNewList>? = InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewList>>(), RestNewUser::class.java, restNewUserInstance, "custom_lists")
                if (list_custom_lists == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewList>>(), RestNewUser::class.java, restNewUserInstance, "custom_lists").size)
                    for (restNewList_child_0 in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewList>>(), RestNewUser::class.java, restNewUserInstance, "custom_lists")) {
                        `RestNewList$$Parcelable`.write(restNewList_child_0, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewUser::class.java, restNewUserInstance, "is_vip")) 1 else 0)
                // favorite_shows may be null in the model, and the -1 marker keeps that distinct
                // from an empty list on the other side.
                val list_favorite_shows: List<RestNewTvShow>? = InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewTvShow>>(), RestNewUser::class.java, restNewUserInstance, "favorite_shows")
                if (list_favorite_shows == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewTvShow>>(), RestNewUser::class.java, restNewUserInstance, "favorite_shows").size)
                    for (restNewTvShow_child_1 in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewTvShow>>(), RestNewUser::class.java, restNewUserInstance, "favorite_shows")) {
                        `RestNewTvShow$$Parcelable`.write(restNewTvShow_child_1, parcel, flags, identityCollection)
                    }
                }
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewUser::class.java, restNewUserInstance, "avatar"), parcel, flags, identityCollection)
                val list_filters: List<RestEntitiesFilterOption>? = InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesFilterOption>>(), RestNewUser::class.java, restNewUserInstance, "filters")
                if (list_filters == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesFilterOption>>(), RestNewUser::class.java, restNewUserInstance, "filters").size)
                    for (restEntitiesFilterOption_child_2 in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesFilterOption>>(), RestNewUser::class.java, restNewUserInstance, "filters")) {
                        `RestEntitiesFilterOption$$Parcelable`.write(restEntitiesFilterOption_child_2, parcel, flags, identityCollection)
                    }
                }
                // shows, movies and favorite_movies are absent from this method because they are
                // Transient in RestNewUser; only last_interacted_with_shows is sent.
                val list_last_interacted_with_shows: List<RestNewTvShow>? = InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewTvShow>>(), RestNewUser::class.java, restNewUserInstance, "last_interacted_with_shows")
                if (list_last_interacted_with_shows == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewTvShow>>(), RestNewUser::class.java, restNewUserInstance, "last_interacted_with_shows").size)
                    for (restNewTvShow_child_3 in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewTvShow>>(), RestNewUser::class.java, restNewUserInstance, "last_interacted_with_shows")) {
                        `RestNewTvShow$$Parcelable`.write(restNewTvShow_child_3, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewUser::class.java, restNewUserInstance, "unlocked_badge_count"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewUser::class.java, restNewUserInstance, "country_code"))
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewUser::class.java, restNewUserInstance, "is_premium")) 1 else 0)
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewUser::class.java, restNewUserInstance, "following_count"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewUser::class.java, restNewUserInstance, "watched_episode_count"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewUser::class.java, restNewUserInstance, "facebook_name"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewUser::class.java, restNewUserInstance, "instagram_name"))
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewUser::class.java, restNewUserInstance, "is_blocking")) 1 else 0)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewUser::class.java, restNewUserInstance, "public_email"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewUser::class.java, restNewUserInstance, "custom_list_count"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewUser::class.java, restNewUserInstance, "for_later_show_count"))
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewUser::class.java, restNewUserInstance, "is_following")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewUser::class.java, restNewUserInstance, "is_follower")) 1 else 0)
                `RestDuration$$Parcelable`.write(InjectionUtil.getField(RestDuration::class.java, RestNewUser::class.java, restNewUserInstance, "time_spent_watching_shows"), parcel, flags, identityCollection)
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewUser::class.java, restNewUserInstance, "watched_movie_count"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewUser::class.java, restNewUserInstance, "username"))
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewUser::class.java, restNewUserInstance, "is_follow_request_sent")) 1 else 0)
                // RestEntity fields begin here, looked up with RestEntity::class.java as the
                // declaring class, in the same order that read expects.
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, restNewUserInstance, "data_retrieved")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, restNewUserInstance, "is_favorite")) 1 else 0)
                // Boolean::class.javaObjectType fetches the boxed java.lang.Boolean, which can be
                // null, whereas Boolean::class.java names the primitive type. Null is written as
                // -1; a value is written as 1 followed by 1 or 0.
                val nullable_has_screencaps: Boolean? = InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, restNewUserInstance, "has_screencaps")
                if (nullable_has_screencaps == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, restNewUserInstance, "has_screencaps")) 1 else 0)
                }
                val list_whereToWatchSources: List<DataWatchSource>? = InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, restNewUserInstance, "whereToWatchSources")
                if (list_whereToWatchSources == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, restNewUserInstance, "whereToWatchSources").size)
                    for (dataWatchSource_child_4 in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, restNewUserInstance, "whereToWatchSources")) {
                        `DataWatchSource$$Parcelable`.write(dataWatchSource_child_4, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, restNewUserInstance, "is_loaded")) 1 else 0)
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, restNewUserInstance, "watched_date"))
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, restNewUserInstance, "created_at"))
                // type and uuid are sent as the base stores them. An empty uuid therefore stays
                // empty, and the uuid override on the receiving side again falls back to the id.
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, restNewUserInstance, "type"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, restNewUserInstance, "uuid"))
                // writeLong keeps the full 64-bit count, and read uses readLong at the same
                // position.
                parcel.writeLong(InjectionUtil.getField(Long::class.java, RestEntity::class.java, restNewUserInstance, "follower_count"))
                val list_watch_sources: List<DataWatchSource>? = InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, restNewUserInstance, "watch_sources")
                if (list_watch_sources == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, restNewUserInstance, "watch_sources").size)
                    for (dataWatchSource_child_5 in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, restNewUserInstance, "watch_sources")) {
                        `DataWatchSource$$Parcelable`.write(dataWatchSource_child_5, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, restNewUserInstance, "is_watched")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, restNewUserInstance, "votes_retrieved")) 1 else 0)
                val list_characters: List<DataCharacter>? = InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, restNewUserInstance, "characters")
                if (list_characters == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, restNewUserInstance, "characters").size)
                    for (dataCharacter_child_6 in InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, restNewUserInstance, "characters")) {
                        `DataCharacter$$Parcelable`.write(dataCharacter_child_6, parcel, flags, identityCollection)
                    }
                }
                // emotions_plus and ratings_plus are single nested objects, each written by its
                // own writer between the list fields.
                `DataEmotions$$Parcelable`.write(InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, restNewUserInstance, "emotions_plus"), parcel, flags, identityCollection)
                val list_shuffled_characters: List<DataCharacter>? = InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, restNewUserInstance, "shuffled_characters")
                if (list_shuffled_characters == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, restNewUserInstance, "shuffled_characters").size)
                    for (dataCharacter_child_7 in InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, restNewUserInstance, "shuffled_characters")) {
                        `DataCharacter$$Parcelable`.write(dataCharacter_child_7, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, restNewUserInstance, "is_selected")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, restNewUserInstance, "is_followed")) 1 else 0)
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestEntity::class.java, restNewUserInstance, "watched_count"))
                `DataRatings$$Parcelable`.write(InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, restNewUserInstance, "ratings_plus"), parcel, flags, identityCollection)
                val list_howDidYouWatchSources: List<RestNewWatchedOnSource>? = InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, restNewUserInstance, "howDidYouWatchSources")
                if (list_howDidYouWatchSources == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, restNewUserInstance, "howDidYouWatchSources").size)
                    for (restNewWatchedOnSource_child_8 in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, restNewUserInstance, "howDidYouWatchSources")) {
                        `RestNewWatchedOnSource$$Parcelable`.write(restNewWatchedOnSource_child_8, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, restNewUserInstance, "priority"))
                // Each similar title is written through RestEntity$$Parcelable and shares
                // identityCollection with this user.
                val list_similar_titles: List<RestEntity>? = InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, restNewUserInstance, "similar_titles")
                if (list_similar_titles == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, restNewUserInstance, "similar_titles").size)
                    for (restEntity_child_9 in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, restNewUserInstance, "similar_titles")) {
                        `RestEntity$$Parcelable`.write(restEntity_child_9, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, restNewUserInstance, "is_thumbsed_down")) 1 else 0)
                // meta goes through the same RestEntity writer, and name follows as the final
                // value, closing this user's record in the parcel.
                `RestEntity$$Parcelable`.write(InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, restNewUserInstance, "meta"), parcel, flags, identityCollection)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, restNewUserInstance, "name"))
            }
        }
    }
}
