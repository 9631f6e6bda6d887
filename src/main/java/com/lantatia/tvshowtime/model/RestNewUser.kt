/*
 * Models a user profile that Jackson reads from JSON and that Parceler carries between Android
 * components, on top of the RestEntity base that holds the shared name, uuid and type. Scalar
 * profile fields, counters and the show, movie and list collections are plain mutable properties.
 * They are filled by deserialization, by the RestUser conversion constructor, or by
 * RestNewUser$$Parcelable. Derived views such as shortName, twitterCleanName, the cover fallback
 * and isViewableBy are computed from those fields each time they are read. The companion assembles
 * comma-separated strings of these property names.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.fasterxml.jackson.annotation.Nulls
import com.lantatia.tvshowtime.constant.KEntity
import com.lantatia.tvshowtime.util.appendFields
import com.lantatia.tvshowtime.util.limitField
import java.util.Date
import java.util.Random
import org.parceler.Parcel
import org.parceler.Transient

/**
 * Jackson reads the subtype from a "type" property. visible = true also hands that property to the
 * bean, and defaultImpl makes JSON with no type id deserialize as RestNewUser.
 */
@Parcel
@JsonTypeName("user")
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        visible = true,
        property = "type",
        defaultImpl = RestNewUser::class)
/**
 * Identity is id alone, which defaults to -1. The base gets the id as text only when it is
 * positive, so id 42 gives uuid "42", while 0 or -1 give an empty uuid that the uuid override
 * below replaces. The data-class equals, hashCode and toString are all overridden further down.
 */
data class RestNewUser(
        val id: Int = -1
) : RestEntity(if(id > 0) id.toString() else "", KEntity.TYPE.USER.toString()) {

    var username: String? = null
    var is_vip: Boolean = false
    var is_premium: Boolean = false
    var is_following: Boolean = false
    var is_follower: Boolean = false
    var avatar: RestNewImage? = null
    // Without a cover, falls back to the fanart of a random favorite or recent show
    var cover: RestNewImage? = null
        get() {
            // The chosen fanart is stored into the field, so later reads keep returning that image
            // instead of drawing a new random one. While no show yields an image, the field stays
            // null and each read tries again.
            if(field == null) {
                // Favorites are tried first; the recent shows list is only used when
                // favorite_shows is null or empty.
                var image: RestNewTvShow? = getRandomFavoriteShow()
                if(image == null) {
                    image = getRandomShow()
                }
                if(image != null) {
                    field = image.fanart
                }
            }

            return field
        }
    var favorite_character: RestNewCharacter? = null
    var bio: String? = null
    var birthday: String? = null
    var gender: String? = null
    var country: String? = null
    var country_code: String? = null
    var facebook_name: String? = null
    var instagram_name: String? = null
    var snapchat_name: String? = null
    var twitter_name: String? = null
    var youtube_channel: String? = null
    var public_email: String? = null
    var is_private: Boolean = false
    var is_blocker: Boolean = false
    var is_blocking: Boolean = false
    var for_later_show_count: Int = 0
    var following_count: Int = 0
    var comment_count: Int = 0
    var watched_episode_count: Int = 0
    var watched_episode_count_in_last_month: Int = 0
    var watched_movie_count: Int = 0
    var watched_movie_count_in_last_month: Int = 0
    var custom_list_count: Int = 0
    var unlocked_badge_count: Int = 0
    var time_spent_watching_shows: RestDuration? = null
    var time_spent_watching_movies: RestDuration? = null
    var is_waiting_for_follow_confirmation: Boolean = false
    var is_follow_request_sent: Boolean = false
    var watch_date: Date? = null

    @JsonSetter(nulls = Nulls.SKIP)
    @Transient
    var shows: MutableList<RestNewTvShow> = mutableListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    var last_interacted_with_shows: MutableList<RestNewTvShow> = mutableListOf()
    /**
     * Skipping nulls leaves this list null rather than empty when the JSON sends null.
     * getRandomFavoriteShow treats null and empty the same.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var favorite_shows: MutableList<RestNewTvShow>? = null
    /**
     * Transient like shows and movies, so it is not parceled and comes back with its null initial
     * value.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    @Transient
    var favorite_movies: MutableList<RestMovie>? = null
    @JsonSetter(nulls = Nulls.SKIP)
    var custom_lists: MutableList<RestNewList> = mutableListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    var sorting: MutableList<RestEntitiesSortOption> = mutableListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    var filters: MutableList<RestEntitiesFilterOption> = mutableListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    var shows_filtering: RestEntitiesFilteringOptions? = null
    @JsonSetter(nulls = Nulls.SKIP)
    @Transient
    var movies: MutableList<RestMovie> = mutableListOf()

    /**
     * Maps a RestUser onto this model. Some flags change meaning on the way: is_private is the
     * negation of isPublicProfile, is_blocker takes isBlocking, and is_blocking takes isBlocked.
     */
    constructor(user: RestUser) : this(user.id) {
        name = user.name
        is_vip = user.isVIP
        is_premium = user.isPremium
        is_following = user.isFollowing
        is_follower = user.isFollower
        // The full image wins over smallImage; with neither, avatar stays null.
        if(user.image != null) {
            avatar = RestNewImage(user.image)
        } else if(user.smallImage != null) {
            avatar = RestNewImage(user.smallImage)
        }
        // The cover is only assigned when present, which leaves it null so the fallback getter can
        // pick a show fanart.
        if(user.cover != null) {
            cover = RestNewImage(user.cover)
        }
        if(user.favorite_character != null) {
            favorite_character = RestNewCharacter(user.favorite_character)
        }
        bio = user.bio
        birthday = user.birthday
        gender = user.gender
        country_code = user.country_code
        facebook_name = user.facebook_name
        instagram_name = user.instagram_name
        snapchat_name = user.snapchat_name
        twitter_name = user.twitter_name
        youtube_channel = user.youtube_channel
        public_email = user.public_email
        is_private = !user.isPublicProfile
        is_blocker = user.isBlocking
        is_blocking = user.isBlocked
        // Both follow flags come from one status value, so at most one of them is true.
        is_waiting_for_follow_confirmation = user.friendRequestStatus == RestUser.FriendRequestStatus.FRIEND_REQUEST_MUST_BE_CONFIRMED
        is_follow_request_sent = user.friendRequestStatus == RestUser.FriendRequestStatus.FRIEND_REQUEST_PENDING
        watch_date = user.watchDate
    }

    /**
     * Keeps the first word and the initial of the second word, so "Jane Doe Smith" gives "Jane
     * D.". A single word is returned trimmed. Splitting is on single spaces, so "Jane  Doe" has an
     * empty second piece and is returned whole.
     */
    val shortName: String
        get() {
            var finalName: String? = null
            if(name != null) {
                val split = name!!.trim().split(" ")
                if (split.size > 1 && split[1].isNotEmpty()) {
                    finalName = split[0] + " " + split[1].substring(0, 1) + "."
                } else {
                    finalName = name?.trim().toString()
                }
            }

            return finalName ?: name?.trim().toString()
        }
    val twitterCleanName: String?
        get() {
            return if(twitter_name != null) {
                var clean = twitter_name
                if (!clean!!.isEmpty() && clean.startsWith("@")) {
                    clean = clean.substring(1, clean.length)
                }
                clean
            } else null
        }

    /**
     * Falls back to the id text when the base uuid is empty, so a user built with id -1 reports
     * "-1".
     */
    override val uuid: String get() {
        if(super.uuid.length == 0) {
            return id.toString()
        }
        return super.uuid
    }

    override fun toString(): String {
        return "RestNewUser(id=$id)"
    }

    /**
     * Two users are equal when their ids match, whatever their other fields hold. hashCode returns
     * that same id, so hashed collections agree with this.
     */
    override fun equals(other: Any?): Boolean {
        if(other is RestNewUser) {
            return id == other.id
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return id
    }

    /**
     * Counts the six contact fields that are neither null nor empty, public_email included, so the
     * result runs from 0 to 6.
     */
    fun getNbSocialAccounts(): Int {
        var accounts = 0
        if(!facebook_name.isNullOrEmpty()) {
            ++accounts
        }
        if(!instagram_name.isNullOrEmpty()) {
            ++accounts
        }
        if(!snapchat_name.isNullOrEmpty()) {
            ++accounts
        }
        if(!twitter_name.isNullOrEmpty()) {
            ++accounts
        }
        if(!youtube_channel.isNullOrEmpty()) {
            ++accounts
        }
        if(!public_email.isNullOrEmpty()) {
            ++accounts
        }
        return accounts
    }

    /**
     * Picks a uniform index from 0 to nb-1 with a new Random on each call; with three favorites,
     * nextInt(3) returns 0, 1 or 2. A null or empty list gives null.
     */
    fun getRandomFavoriteShow(): RestNewTvShow? {
        val nb = favorite_shows?.size ?: 0
        if(nb == 0) {
            return null
        }
        return favorite_shows?.let { it.getOrNull(Random().nextInt(nb)) }
    }

    fun getRandomShow(): RestNewTvShow? {
        val nb = last_interacted_with_shows.size
        if(nb == 0) {
            return null
        }
        return last_interacted_with_shows.getOrNull(Random().nextInt(nb))
    }

    /**
     * Visible when the viewer is this user, already follows them, or the profile is public, and
     * never while is_blocker is set. For example, viewer 7 looking at private user 9 without a
     * follow gets false; the same viewer with is_following true gets true.
     */
    fun isViewableBy(userId: Int): Boolean {
        return (userId == id || is_following || !is_private) && !is_blocker
    }

    /**
     * Exact, case-sensitive match, so "Female" or a null gender gives false.
     */
    val is_female: Boolean
        get() = "female" == gender

    fun is_special(): Boolean {
        return is_vip || is_premium
    }

    companion object {

        /**
         * Each builder puts its entries in an array, drops exact duplicates with distinct() and
         * joins the rest with commas. Nested selections come from the appendFields and limitField
         * helpers.
         */
        @JvmStatic
        fun buildFieldsForShowsCache(): String {
            val subfields = arrayOf(
                    "shows".appendFields(
                            RestNewTvShow.buildFieldsForTitleAndImages()
                    ).limitField(-1)
            )

            return subfields.distinct().joinToString(separator = ",")
        }

        @JvmStatic
        fun buildFieldsForCustomLists(): String {
            val subfields = arrayOf(
                    "id",
                    "custom_lists".appendFields(
                            "hidden",
                            "shows".appendFields(RestNewTvShow.buildFieldsForCollection())).limitField(-1)
            )

            return subfields.distinct().joinToString(separator = ",")
        }

        fun buildFieldsForCustomList(): String {
            val subfields = arrayOf(
                    "id",
                    "custom_lists".appendFields(
                            "shows".appendFields(RestNewTvShow.buildFieldsForCollection())).limitField(-1)
            )

            return subfields.distinct().joinToString(separator = ",")
        }

        /**
         * Same as buildFieldsForShows, with the movie lists requested in place of the show lists.
         */
        fun buildFieldsForMovies(): String {
            val subfields = arrayOf(
                    "id",
                    "is_following",
                    "is_blocker",
                    "is_private",
                    "movies".limitField(-1),
                    "favorite_movies".limitField(-1),
                    "sorting",
                    "filters",
                    "shows_filtering"
            )

            return subfields.distinct().joinToString(separator = ",")
        }

        /**
         * Differs from buildFieldsForMovies only in asking for shows and favorite_shows with the
         * RestNewTvShow collection subfields, in place of movies and favorite_movies.
         */
        fun buildFieldsForShows(): String {
            val subfields = arrayOf(
                    "id",
                    "is_following",
                    "is_blocker",
                    "is_private",
                    "shows".appendFields(RestNewTvShow.buildFieldsForCollection()).limitField(-1),
                    "favorite_shows".appendFields(RestNewTvShow.buildFieldsForCollection()).limitField(-1),
                    "sorting",
                    "filters",
                    "shows_filtering"
            )

            return subfields.distinct().joinToString(separator = ",")
        }

        /**
         * Lists the scalar profile fields plus nested selections for recent shows, the favorite
         * character and shows. Here "shows" is the one entry given a limitField of 20; the list
         * fields in this and the other builders pass -1.
         */
        fun buildFieldsForDetail(): String {
            val subfields = arrayOf(
                    "id",
                    "name",
                    "is_vip",
                    "is_premium",
                    "is_following",
                    "is_follower",
                    "is_blocking",
                    "is_blocker",
                    "for_later_show_count",
                    "avatar",
                    "cover",
                    "bio",
                    "birthday",
                    "gender",
                    "country",
                    "country_code",
                    "facebook_name",
                    "instagram_name",
                    "snapchat_name",
                    "twitter_name",
                    "youtube_channel",
                    "public_email",
                    "is_private",
                    "follower_count",
                    "following_count",
                    "comment_count",
                    "watched_episode_count",
                    "watched_episode_count_in_last_month",
                    "time_spent_watching_shows",
                    "last_interacted_with_shows".appendFields(
                            "fanart").limitField(-1),
                    "favorite_character".appendFields(
                            "name",
                            "poster",
                            "show".appendFields(
                                    "id",
                                    "name",
                                    "stripped_name")),
                    "is_waiting_for_follow_confirmation",
                    "is_follow_request_sent",
                    "shows".appendFields(
                            "id",
                            "name",
                            "stripped_name",
                            "poster",
                            "fanart").limitField(20)
            )

            return subfields.distinct().joinToString(separator = ",")
        }

        fun buildFieldsForUsers(): String {
            val subfields = arrayOf(
                    "user".appendFields("avatar")
            )

            return subfields.distinct().joinToString(separator = ",")
        }
    }

    /**
     * An entity listed on a user's profile (a show or a movie).
     */
    abstract class NewUserEntity : RestEntity()
}
