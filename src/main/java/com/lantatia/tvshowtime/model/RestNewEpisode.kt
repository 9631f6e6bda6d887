/*
 * Models one TV episode as the REST API returns it: Jackson reads it from JSON tagged with type
 * "episode", and Parceler passes it between Android components through its parcel wrapper. Lists
 * marked with Nulls.SKIP keep their empty defaults when the JSON holds null. Other members derive
 * values from the raw fields: localized season and episode labels, parsed air dates, whether the
 * episode is airing now from its timestamp plus the show runtime, and season-then-episode
 * ordering. Equality and hashing use only the numeric id. The companion object builds comma-joined
 * field-selection strings that choose which nested data a request returns.
 */
package com.lantatia.tvshowtime.model

import android.content.Context
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.fasterxml.jackson.annotation.Nulls
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.constant.KEntity
import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.rest.UserFilter
import com.lantatia.tvshowtime.rest.UserIdFilter
import com.lantatia.tvshowtime.rest.UserIdsFilter
import com.lantatia.tvshowtime.rest.UsersFilter
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.util.appendFields
import com.lantatia.tvshowtime.util.filterField
import com.lantatia.tvshowtime.util.limitField
import com.lantatia.tvshowtime.util.noSpoiler
import com.lantatia.tvshowtime.util.offsetField
import com.lantatia.tvshowtime.util.sortField
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.parceler.Parcel

/**
 * Jackson picks the subtype from the "type" property; visible = true passes that property on to
 * the object instead of consuming it, and defaultImpl maps a missing or unknown type to this
 * class. Only a positive id becomes the entity id string, so the default id of -1 passes "" to
 * RestEntity.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = RestNewEpisode::class, visible = true)
@JsonTypeName("episode")
@Parcel
data class RestNewEpisode(val id: Int = -1) : RestEntity(if (id > 0) id.toString() else "", KEntity.TYPE.EPISODE.toString()) {

    var overview: String = ""


    /**
     * Nulls.SKIP skips the setter on a JSON null, so this list, and each annotated list below,
     * keeps its empty default instead of becoming null.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var emotions: ArrayList<RestNewEmotion> = arrayListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    var watched_on_sources: ArrayList<RestNewWatchedOnSource> = arrayListOf()

    @JsonSetter(nulls = Nulls.SKIP)
    var polls: ArrayList<RestNewPoll> = arrayListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    var quizzes: ArrayList<RestNewQuiz> = arrayListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    var articles: ArrayList<RestNewArticle> = arrayListOf()

    @JsonSetter(nulls = Nulls.SKIP)
    var trailers: List<RestNewVideo> = arrayListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    var comments: ArrayList<RestNewComment> = arrayListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    var where_to_watch: ArrayList<DataWhereToWatchSource> = arrayListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    var recent_watchers: ArrayList<RestUser> = arrayListOf()

    @JsonSetter(nulls = Nulls.SKIP)
    var tags: List<String> = arrayListOf()

    /**
     * Converts the older RestEpisode model field by field; the season id joins show id and season
     * number with an underscore, so show 42 season 3 gives "42_3".
     */
    constructor(episode: RestEpisode) : this(episode.id) {
        name = episode.name
        season = RestNewSeason(String.format("%s_%s", episode.show.id, episode.getSeasonNumber()), episode.getSeasonNumber())
        number = episode.getNumber()
        rating = episode.getMeanRate().toFloat()
        is_aired = episode.isAired
        // An episode counts as special when its number is 0 or its tags contain "special"; null
        // tags count as not special, so episode 5 tagged "special" still has is_special true.
        is_special = episode.getNumber() == 0 || episode.tags?.contains("special") ?: false
        is_watched = episode.isSeen
        is_season_finale = episode.isSeasonFinale
        air_date = episode.air_date
        air_time = episode.air_time
        watched_count = episode.getNbTimesWatched().toInt()
        watched_date = episode.getSeenDate()
        screenshot = episode.getAllImages()?.let { RestNewImage(it.screen) }
        screencap_count = episode.getScreencaps().size
        // Each cast entry becomes one DataCharacter appended to the inherited characters list,
        // keeping cast order.
        for (actor in episode.getCast()) {
            characters.add(DataCharacter(RestNewCharacter(actor)))
        }
        show = RestNewTvShow(episode.show)
        comment_count = episode.getNbComments().toInt()
        unread_comment_count = episode.getNbUnreadComments().toInt()
    }

    // Ratings are served from the emotions list
    var ratings: List<RestNewEmotion> = arrayListOf()
        get() = emotions

    var season: RestNewSeason? = null

    var is_new: Boolean = false

    var number: Int = 0
    var is_special: Boolean = false

    var is_aired: Boolean = false

    var rating: Float = 0.0f

    /**
     * Number 0 gives the literal "SPE"; any other number goes through the EpisodeFormat resource.
     */
    private fun getEpisodeNumber(context: Context): String = if (number == 0) "SPE" else context.getString(R.string.EpisodeFormat, number)

    /**
     * With no season the label is formatted with season number 0.
     */
    private fun getSeasonNumber(context: Context): String = context.getString(R.string.SeasonFormat, season?.number ?: 0)

    var air_date: String? = null
    var air_time: String? = null
    var screencap_count: Int = 0

    var is_season_finale: Boolean = false

    var screenshot: RestNewImage? = null

    override val displayName: String?
        get() = name

    override val objectType: AppObjects
        get() = AppObjects.EPISODE

    override fun getImage(): String? = screenshot?.cleanUrl

    /**
     * Locale.ENGLISH keeps the ids as ASCII digits in the URL whatever the device locale.
     */
    override fun getShareUrlString(context: Context): String =
            String.format(Locale.ENGLISH, context.getString(R.string.tvst_url_episode), show?.id, id)

    override val sharedCampaign: String
        get() = "shared_episode"

    var show: RestNewTvShow? = null
    var has_absolute_number: Boolean = false
    var absolute_number: Int = 0
    var network: String? = null
    var timestamp: Long = 0
    var comment_count: Int = 0
    var unread_comment_count: Int = 0
    /**
     * The getter ignores the stored value and adds the show runtime times 60 to timestamp;
     * timestamp 1000 with runtime 45 gives 3700, and without a show the end equals the start.
     */
    var end_timestamp: Long = 0
        get() {
            return this.timestamp + (show?.runtime ?: 0) * 60
        }

    /**
     * When RestEntity has no uuid, as for an episode built with id -1 and never given one, the
     * numeric id as text is used instead.
     */
    override val uuid: String
        get() = if (super.uuid.isEmpty()) "$id" else super.uuid

    /**
     * A special episode shows only the season label; any other shows "season | episode", so season
     * 2 episode 5 gives the SeasonFormat text, " | ", then the EpisodeFormat text.
     */
    fun getCompleteNumber(context: Context): String {
        return if (is_special) {
            getSeasonNumber(context)
        } else getSeasonNumber(context) + " | " + getEpisodeNumber(context)
    }

    /**
     * The absolute number is appended in parentheses only when the flag is set and the number is
     * above 0; absolute number 57 adds the EpisodeFormat text for 57.
     */
    fun getCompleteNumberWithAbsoluteNumber(context: Context): String {
        val completeNumber = getCompleteNumber(context)
        if (has_absolute_number && absolute_number > 0) {
            return String.format("%s (%s)", completeNumber, context.getString(R.string.EpisodeFormat, absolute_number))
        }
        return completeNumber
    }

    /**
     * Prefers the show's stripped_name and falls back to its name; returns "" when there is no
     * show.
     */
    fun getShowCompleteNumber(context: Context): String {
        return show?.let { String.format("%s %s", it.stripped_name ?: it.name, getCompleteNumber(context)) } ?: ""
    }

    /**
     * This episode's page in the episode pager, which lists show.all_episodes (or only this
     * episode when that list is empty). Null without a show or when the episode is not listed.
     */
    val indexInAllEpisodes: Int?
        get() = show?.all_episodes?.let { episodes ->
            if (episodes.isEmpty()) 0 else episodes.indexOfFirst { it.id == id }.takeIf { it >= 0 }
        }

    /**
     * Parses air_date as a calendar day at midnight in the device's default time zone; any
     * exception, including from a null air_date, yields null.
     */
    val airDate: Date?
        get() {
            try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                return dateFormat.parse(air_date)
            } catch (e: Exception) {
                return null
            }

        }

    /**
     * The 12-hour pattern is tried first; a 24-hour time such as "20:30" has no AM/PM marker, so
     * it throws ParseException and the HH:mm pattern below is tried. Null date or time parts
     * become the text "null" and fail both patterns, giving null.
     */
    val airDateAndTime: Date?
        get() {
            try {
                val dateFormat =
                        SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.ENGLISH).apply { isLenient = true }
                return dateFormat.parse("$air_date $air_time")
            } catch (e: ParseException) {
                // Fall back to a 24-hour time
                try {
                    val dateFormat =
                            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).apply { isLenient = true }
                    return dateFormat.parse("$air_date $air_time")
                } catch (e1: ParseException) {
                    return null
                }

            }

        }

    /**
     * True only when both the show's country and the given country are non-empty and equal
     * ignoring case, so "US" against "us" is local while a null on either side is not.
     */
    fun isLocal(country: String?): Boolean {
        return !(show?.country.isNullOrEmpty() || country.isNullOrEmpty()) && show?.country?.equals(
                country,
                true) ?: false
    }

    /**
     * Two episodes are equal when their ids match, whatever else differs; this matches hashCode
     * returning the id, so sets and maps key episodes by id. Other types go to RestEntity.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other is RestNewEpisode) {
            return if (id == other.id)
                true
            else
                false
        } else
            return super.equals(other)
    }

    /**
     * Adds up vote_count across watched_on_sources; an empty list gives 0.
     */
    val total_watched_on_sources_votes: Int
        get() {
            var votes = 0
            for (source in watched_on_sources) {
                votes += source.vote_count
            }
            return votes
        }

    /**
     * Compares season number first, then episode number, with a missing season counting as 0: S2E1
     * against S1E10 gives sa 2 > sb 1, so true.
     */
    fun isAfter(episode: RestNewEpisode): Boolean {
        val sa = season?.number ?: 0
        val sb = episode.season?.number ?: 0
        val ea = number
        val eb = episode.number
        return sa > sb || sa == sb && ea > eb
    }

    /**
     * Mirror of isAfter; for the same season and number both checks return false.
     */
    fun isBefore(episode: RestNewEpisode): Boolean {
        val sa = season?.number ?: 0
        val sb = episode.season?.number ?: 0
        val ea = number
        val eb = episode.number
        return sa < sb || sa == sb && ea < eb
    }

    /**
     * Scans show.all_episodes for a matching id; returns 0 both when the match is first and when
     * there is no show, no list or no match.
     */
    fun getIndexInAllEpisodes(): Int {
        if (show != null && show!!.all_episodes != null) {
            val list = show!!.all_episodes

            for (i in list!!.indices) {
                val tempEpisode = list[i]
                if (id == tempEpisode.id) {
                    return i
                }
            }
        }
        return 0
    }

    /**
     * Half-open window from timestamp up to end_timestamp; without a show both ends are equal, so
     * the episode is never reported as airing.
     */
    val is_airing: Boolean
        get() {
            val startTs = timestamp
            val endTs = end_timestamp
            val ts = TZUtils.getTimestamp()
            return startTs <= ts && ts < endTs
        }

    override fun hashCode(): Int {
        return id
    }

    /**
     * Season 3 episode 7 formats as " S03E07" and a special in season 3 as " S03-SPE", followed by
     * the show, the name and is_watched.
     */
    override fun toString(): String {
        val stringSeasonEpisode =
                if (is_special) String.format(" S%02d-SPE", season?.number) else String.format(
                        " S%02dE%02d",
                        season?.number,
                        number)
        return String.format("%s%s - %s | %b", show.toString(), stringSeasonEpisode, name, is_watched)
    }

    companion object {

        /**
         * Builds the field list for the episode detail request; withCompleteShow adds each
         * season's counts and its episodes' summary fields under show.
         */
        @Throws(IOException::class)
        fun buildFieldsForDetail(withCompleteShow: Boolean, userId: Int? = null, sort: KSort.TYPE): String {
            val show =
                    (if (withCompleteShow) "show".appendFields("id", "stripped_name", "fanart", "runtime", "country", "seasons".appendFields("number", "episode_count", "episode_watched_count", "episodes".appendFields("id", "number", "is_watched", "rating", "comment_count", "screenshot"))) else "show".appendFields("id", "stripped_name", "fanart", "runtime", "country"))

            var comments = "comments".appendFields("id", "created_at", "text", "lang",
                    "user".appendFields("id", "name", "is_vip", "is_premium", "is_following", "is_follower", "avatar"),
                    "image", "like_count", "is_liked", "is_replied", "is_spoiler", "reply_count",
                    "replies".appendFields("id", "text",
                                    "user".appendFields("id", "name", "is_vip", "is_premium", "is_following", "is_follower", "avatar"),
                                    "parent_comment").limitField(1).sortField(KSort.TYPE.MOST_LIKED.toString()).noSpoiler(true),
                    "user_comment_count", "is_comment_grouped")
            // The comment list is limited to 12, then sorted by the requested order; replies
            // inside it are limited to 1, sorted by most liked and marked noSpoiler(true).
            comments = comments.limitField(12)
            comments = comments.sortField(sort.toString())

            // With a userId the comments are filtered to that single user through a one-element
            // list filter; without one they stay unfiltered.
            comments = if (userId != null) comments.filterField(UsersFilter(UserIdsFilter(listOf(userId)))) else comments

            // distinct drops exact duplicate entries before the entries are joined with commas.
            return arrayOf("id", "name",
                    "overview",
                    "screenshot", "screencap_count",
                    show,
                    "is_aired", "air_date", "rating", "is_watched", "watched_count", "watched_date", "timestamp",
                    "absolute_number", "has_absolute_number",
                    "trailers",
                    "emotions", "characters".appendFields("id", "name", "actor_name", "poster", "is_voted", "vote_count"),
                    "watched_on_sources",
                    "polls".appendFields("id", "title", "cover_landscape", "choices", "total_vote_count", "start_date", "expire_date", "is_expired"),
                    "quizzes".appendFields("id", "cover", "range", "title", "friend_count", "friends".appendFields("id", "name", "is_vip", "is_premium", "is_following", "is_follower", "avatar")),
                    "articles".appendFields("id", "title", "url", "publish_date", "image"),
                    "comment_count", "unread_comment_count", comments).distinct().joinToString(",")
        }

        /**
         * Builds the field list for one page of comments, starting at offset, 12 per page and
         * sorted by sort.
         */
        @Throws(IOException::class)
        fun buildFieldsForComments(offset: Int, userId: Int? = null, sort: KSort.TYPE): String {
            val comments = "comments".appendFields("id", "created_at", "text",
                    "user".appendFields("id", "name", "is_vip", "is_premium", "is_following", "is_follower", "avatar"),
                    "image", "like_count", "is_liked", "is_replied", "is_spoiler", "lang", "reply_count",
                    "replies".appendFields("id", "text",
                                    "user".appendFields("id", "name", "is_vip", "is_premium", "is_following", "is_follower", "avatar"),
                                    "parent_comment").limitField(1).sortField(KSort.TYPE.MOST_LIKED.toString()).noSpoiler(true),
                    "user_comment_count", "is_comment_grouped")
            var fields = comments.offsetField(offset).limitField(12).sortField(sort.toString())
            // Applies the optional one-user list filter the same way as the detail request.
            fields = userId?.let { fields.filterField(UsersFilter(UserIdsFilter(listOf(it)))) } ?: fields.toString()
            // The show's country is requested next to the comments.
            val where = "show".appendFields("country")
            val s = listOf(where, fields).distinct()
            return s.joinToString(",")
        }

        /**
         * Requests only the id, the name and the show's id, stripped name and country.
         */
        fun buildFieldsForCommentTitle(): String {
            val appendFields = "show".appendFields("id", "stripped_name", "country")
            val s = listOf("id", "name", appendFields).distinct()
            return s.joinToString(",")
        }

        /**
         * Unlike the paged variant, the caller sets how many comments to fetch and the filter
         * always names exactly one user through UserFilter and UserIdFilter.
         */
        @Throws(IOException::class)
        fun buildFieldsForComments(userId: Int, sort: KSort.TYPE, count: Int): String {
            val comments = "comments".appendFields("id", "created_at", "text",
                    "user".appendFields("id", "name", "is_vip", "is_premium", "is_following", "is_follower", "avatar"),
                    "image", "like_count", "is_liked", "is_replied", "is_spoiler", "reply_count",
                    "replies".appendFields("id", "text",
                                    "user".appendFields("id", "name", "is_vip", "is_premium", "is_following", "is_follower", "avatar"),
                                    "parent_comment").limitField(1).sortField(KSort.TYPE.MOST_LIKED.toString()).noSpoiler(true),
                    "user_comment_count", "is_comment_grouped")
            val fields = comments.limitField(count).sortField(sort.toString())

            return listOf(fields.filterField(UserFilter(UserIdFilter(userId)))).distinct().joinToString(",")
        }

        /**
         * Lists the fields fetched for episodes loaded lazily, joined with commas; no comments or
         * nested show details beyond country.
         */
        fun buildFieldsForLazyLoading(): String {
            val s = StringUtils.join(listOf("number", "season", "rating", "air_date", "air_time", "is_aired", "absolute_number", "has_absolute_number", "is_special", "screenshot", "screencap_count", "comment_count", "is_watched", "watched_count", "show".appendFields("country")), ",")
            return s
        }
    }
}
