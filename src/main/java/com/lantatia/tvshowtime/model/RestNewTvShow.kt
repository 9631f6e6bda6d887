/*
 * Holds one TV series, either deserialized from the JSON API or converted from RestShow or
 * RestExploreItem, and derives display strings and watch progress from its seasons and episodes.
 * Custom getters resolve poster, fanart, banner and stripped_name to fallback values, and is_ended
 * also reports true when status is "Ended". The progress properties chain together:
 * next_episode_index depends on computed_next_episode_to_watch, which in turn uses
 * last_watched_episode and first_episode. All of these walk seasons and their episodes in list
 * order. update merges fresh server state into an existing instance, and the companion builds
 * comma-separated field lists for API requests.
 */
package com.lantatia.tvshowtime.model

import android.content.Context
import android.text.format.DateFormat
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.fasterxml.jackson.annotation.Nulls
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KUserEntitiesAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.constant.KEntity
import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.util.appendFields
import com.lantatia.tvshowtime.util.limitField
import java.text.SimpleDateFormat
import java.util.Locale
import org.parceler.Parcel

/**
 * Jackson reads the "type" property to pick the concrete class, and uses this class when no type
 * id is given. visible = true still passes "type" on to the normal property deserialization.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    defaultImpl = RestNewTvShow::class,
    property = "type",
    visible = true
)
/**
 * "series" is the type id that maps JSON objects to this class.
 */
@JsonTypeName("series")
@Parcel
data class RestNewTvShow (val id: Int = -1) : RestSortableEntity("${if (id > 0) id else ""}", KEntity.TYPE.SERIES.toString()) {

    var needs_lazy_loading: Boolean = false
    var category: String? = null
    /**
     * No initializer here because the init block assigns -1, which marks the count as unknown
     * until the server or a constructor supplies it.
     */
    var aired_episode_count: Int
    var watched_episode_count: Int
    var is_up_to_date: Boolean = false
    /**
     * The stored flag and the status text are combined, so a show with is_ended false but status
     * "Ended" still reads as ended.
     */
    var is_ended: Boolean = false
        get() {
            return field || status.equals("Ended")
        }
    /**
     * When no explicit poster was set, reads return default_poster. Copying `poster` from another
     * instance therefore copies the resolved fallback, not the raw field.
     */
    var poster: RestNewImage? = null
        get() {
            return field ?: default_poster
        }
    var fanart: RestNewImage? = null
        get() {
            return field ?: default_fanart
        }

    /**
     * Nulls.SKIP leaves the empty list from init in place when the JSON value is null, so the list
     * is never null after deserialization.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var seasons: List<RestNewSeason>
    var is_archived: Boolean = false
    var is_for_later: Boolean = false

    var skip: Boolean = false

    var next_episode_to_watch: RestNewEpisode? = null

    /**
     * Falls back to name, so displayName and toString get a title even when the server omits
     * stripped_name.
     */
    var stripped_name: String? = null
        get() {
            return field ?: name
        }
    var day_of_week: String? = null
    var is_daily: Boolean = false
    var air_time: String? = null
    var season_numbers: Array<Int?>? = null
    var first_air_date: String? = null
    var overview: String? = null
    var is_started: Boolean = false
    var status: String? = null
    var runtime: Int

    @JsonSetter(nulls = Nulls.SKIP)
    var genres: List<String>

    var rating: Float = 0.toFloat()

    var hashtag: String? = null

    var season_count: Int = 0
    var season_aired_count: Int = 0
    var network: String? = null

    var default_poster: RestNewImage? = null
    var default_fanart: RestNewImage? = null
    var banner: RestNewImage? = null
        get() {
            return field ?: default_banner
        }
    var default_banner: RestNewImage? = null
    /**
     * Builds a new flat list on each read, in season order, and includes specials. Callers that
     * read it in a loop rebuild it every time.
     */
    val all_episodes: List<RestNewEpisode>
        get() {
            val episodes = mutableListOf<RestNewEpisode>()
            for (season in seasons) {
                episodes.addAll(season.episodes)
            }
            return episodes
        }
    var country: String? = null

    @JsonSetter(nulls = Nulls.SKIP)
    var social_pages: List<RestSocialPage>

    /**
     * Returns the position of the computed next episode in all_episodes. If there is none, for
     * example when all 10 episodes are watched, indexOf gives -1 and the result becomes the total
     * count, 10, which points just past the end.
     */
    val next_episode_index: Int
        get() {
            val computed_next_episode_to_watch = computed_next_episode_to_watch
            val all_episodes = all_episodes
            var index = all_episodes?.indexOf(computed_next_episode_to_watch)
            if (index == null || index < 0)
                index = all_episodes?.count() ?: 0
            return index
        }

    /**
     * With nothing watched yet, this returns the very first episode. Otherwise it scans from the
     * start for the first episode that is unwatched, is not a special and passes isAfter against
     * the last watched one. It returns null when no such episode exists.
     */
    val computed_next_episode_to_watch: RestNewEpisode?
        get() {
            val lastWatched = last_watched_episode ?: return first_episode
            for (episode in all_episodes) {
                if (!episode.is_watched && !episode.is_special && episode.isAfter(lastWatched)) {
                    return episode
                }
            }
            return null
        }

    @JsonSetter(nulls = Nulls.SKIP)
    var reasons_to_follow: ArrayList<RestNewShowCompatibilityReason>
    var remaining_episode_count: Int = 0

    @JsonSetter(nulls = Nulls.SKIP)
    var trailers: List<RestNewVideo>

    @JsonSetter(nulls = Nulls.SKIP)
    var similar_shows: List<RestNewTvShow>
    var compatibility_rating: Float = 0.toFloat()

    @JsonSetter(nulls = Nulls.SKIP)
    var where_to_watch: ArrayList<DataWatchSource> = arrayListOf()

    @JsonSetter(nulls = Nulls.SKIP)
    var reviews: List<RestNewComment>
    var review_count: Int = 0
    var unread_review_count: Int = 0

    override val displayName: String?
        get() = stripped_name

    /**
     * Collects the weekday and the local air time, replacing the weekday with the daily label for
     * daily shows, and joins them with " | ". Missing parts are skipped, so with both null the
     * result is an empty string, not null.
     */
    fun getBroadcastingInfo(context: Context): String? {
        val data = ArrayList<String?>()
        val day_of_week = day_of_week
        if (day_of_week != null) {
            data.add(
                if (is_daily) context.getString(R.string.DailyShowLbl)
                else TZUtils.toLocalDayOfWeek(context, day_of_week)
            )
        }
        val air_time = air_time
        if (air_time != null) {
            data.add(TZUtils.toLocalAirTime(context, air_time))
        }
        return data.joinToString(" | ")
    }

    /**
     * Returns the first episode, in season order, that is not yet aired, including specials.
     * getDates uses it to describe when an unstarted show begins.
     */
    val next_episode_to_air: RestNewEpisode?
        get() {
            for (season in seasons) {
                for (episode in season.episodes) {
                    if (!episode.is_aired) {
                        return episode
                    }
                }
            }
            return null
        }

    /**
     * The scan skips specials, so an extra watched after the last regular episode does not move
     * the computed next episode.
     */
    val last_watched_episode: RestNewEpisode?
        get() {
            // Walks seasons and episodes from the latest one backwards
            for (season in seasons.asReversed()) {
                for (episode in season.episodes.asReversed()) {
                    if (episode.is_watched && !episode.is_special) {
                        return episode
                    }
                }
            }

            return null
        }

    /**
     * Unlike last_watched_episode, this one does not skip specials.
     */
    val last_aired: RestNewEpisode?
        get() {
            // Walks seasons and episodes from the latest one backwards
            for (season in seasons.asReversed()) {
                for (episode in season.episodes.asReversed()) {
                    if (episode.is_aired) {
                        return episode
                    }
                }
            }

            return null
        }

    /**
     * The inner loop returns on its first pass, so this yields the first episode of the first
     * season that has any episodes.
     */
    val first_episode: RestNewEpisode?
        get() {
            for (season in seasons) {
                for (episode in season.episodes) {
                    return episode
                }

            }
            return null
        }

    /**
     * Falls back to the id text when the inherited uuid is empty; a show built with the default id
     * yields "-1".
     */
    override val uuid: String
        get() = if (super.uuid.length == 0) {
            id.toString()
        } else super.uuid

    override val entityType: KEntity.TYPE
        get() = KEntity.TYPE.SERIES

    override val objectType: AppObjects
        get() = AppObjects.SHOW

    override val sharedCampaign: String
        get() = "shared_show"

    /**
     * An unstarted show first tries a "starts in" label built from the next unaired episode.
     * Without that label and without a first air date, it returns the TBD label. Otherwise it
     * falls through to the year range: the first year, then either the last episode's year for an
     * ended show or the present-time label for a continuing one, joined with " — ".
     */
    fun getDates(context: Context): String? {
        if (!is_started) {
            val episode = next_episode_to_air
            var computeRemaining: String? = null
            if (episode != null) {
                computeRemaining = TZUtils.computeRemaining(context, episode, false)
            }
            if (computeRemaining != null) {
                // Lowercased because the text is inserted into the middle of the ShowStartsX
                // sentence.
                computeRemaining = computeRemaining.toLowerCase()
                return context.getString(R.string.ShowStartsX, computeRemaining)
            } else if (first_air_date == null) {
                return context.getString(R.string.AirdateTbd)
            }
        }
        val data = ArrayList<String?>()
        val first_air_date = first_air_date
        if (first_air_date != null) {
            try {
                var computedDate =
                    SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(first_air_date)
                data.add(DateFormat.format("yyyy", computedDate).toString())

                // Seasons are checked first because last() throws on an empty list. With no
                // seasons loaded, only the first year is shown.
                if (!seasons.isEmpty()) {
                    // If the show is ended but its last season has no episodes, nothing is added.
                    // is_continuing is false for ended shows, so the else branch cannot supply the
                    // present label either.
                    if (is_ended && !seasons.last().episodes.isEmpty()) {
                        val air_date = seasons.last().episodes.last().air_date
                        if (air_date != null) {
                            computedDate =
                                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(air_date)
                            data.add(DateFormat.format("yyyy", computedDate).toString())
                        }
                    } else if (is_continuing) {
                        data.add(context.getString(R.string.PresentTime))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return context.getString(R.string.AirdateTbd)
            }
        }

        return data.joinToString(" — ")
    }

    /**
     * Joins up to three parts with " • ": either the upcoming label or a season count, then the
     * ended label, then the network. For example, season_count 3 on an ended show gives the plural
     * seasons string with 3, the ended label and the network name.
     */
    fun getDetails(context: Context): String? {
        val data = ArrayList<String?>()
        if (is_loaded || network != null) {
            if (is_upcoming) {
                data.add(context.getString(R.string.UpcomingShows))
            } else if (season_count > 0) {
                data.add(
                    context.getString(
                        if (season_count == 1)
                            R.string.NbSeason
                        else
                            R.string.NbSeasons, season_count
                    )
                )
            } else if (season_aired_count > 0) {
                data.add(
                    context.getString(
                        if (season_aired_count == 1)
                            R.string.NbSeason
                        else
                            R.string.NbSeasons, season_aired_count
                    )
                )
            }

            if (is_ended) {
                data.add(context.getString(R.string.EndedShowLbl))
            }
        }

        val network = network
        // The network is appended even when the block above was skipped, and blank names are left
        // out.
        if (network != null && !network.isBlank()) {
            data.add(network)
        }

        return data.joinToString(" • ")
    }

    val is_continuing: Boolean
        get() = is_started && !is_ended

    val is_upcoming: Boolean
        get() = !is_started && "Upcoming" == status

    override fun getShareUrlString(context: Context): String {
        return context.getString(R.string.tvst_url_show)
    }

    val is_started_watching: Boolean
        get() = watched_episode_count > 0

    /**
     * Requires both flags, so a show that is caught up but still airing is not finished.
     */
    val is_finished: Boolean
        get() = is_up_to_date && is_ended

    /**
     * Relies on each season's own flag. With no seasons loaded, the loop never runs and the result
     * is true.
     */
    val is_fully_watched: Boolean
        get() {
            for (season in seasons) {
                if (!season.is_fully_watched) {
                    return false
                }
            }
            return true
        }

    /**
     * True as soon as any episode has been watched more than once.
     */
    val can_watch_once: Boolean
        get() {
            for (episode in all_episodes) {
                if (episode.watched_count > 1) {
                    return true
                }
            }
            return false
        }

    /**
     * Counts across every season, including specials, and returns (aired, watched). For example, 8
     * aired and 5 watched episodes give Pair(8, 5). The two counts are independent, so an episode
     * can count as watched without being aired.
     */
    val airedAndWatchedCount: Pair<Int, Int>
        get() {
            var localAiredTotal = 0
            var localWatchedTotal = 0
            for (season in seasons) {
                for (episodes in season.episodes) {
                    if (episodes.is_aired)
                        localAiredTotal++
                    if (episodes.is_watched)
                        localWatchedTotal++
                }
            }
            return Pair(localAiredTotal, localWatchedTotal)
        }

    val has_episodes: Boolean
        get() {
            for (season in seasons) {
                if (season.episodes.isNotEmpty())
                    return true
            }
            return false
        }

    /**
     * Runs after the property initializers and sets the -1 "unknown" sentinels and empty
     * collections. Nulls.SKIP and the secondary constructors rely on these as the starting state.
     */
    init {
        runtime = -1
        genres = mutableListOf()
        season_count = -1
        season_aired_count = -1
        social_pages = ArrayList()
        aired_episode_count = -1
        watched_episode_count = -1
        remaining_episode_count = -1
        seasons = mutableListOf()
        trailers = ArrayList()
        similar_shows = ArrayList()
        reviews = ArrayList()
        reasons_to_follow = ArrayList()
    }

    /**
     * Maps the older RestShow model field by field. Counts arrive in other numeric types and are
     * narrowed with toInt(), and the image ids become the default images, which allImages entries
     * then override when present.
     */
    constructor(show: RestShow) : this(show.id) {
        name = show.name ?: ""
        follower_count = show.nbFollowers.toLong()
        is_followed = show.isFollowed
        is_archived = show.isArchived
        is_for_later = show.isForLater
        is_favorite = show.isFavorite
        stripped_name = show.strippedName
        first_air_date = show.firstAirDate
        day_of_week = show.dayOfWeek
        // The day string doubles as the daily flag, compared without case, so "Daily" also sets
        // is_daily.
        is_daily = "daily".equals(show.dayOfWeek, true)
        air_time = show.airTime
        network = show.network
        runtime = show.runtime.toInt()
        genres = ArrayList(show.getGenre().split(", ").filter { it.isNotEmpty() }) // the getters give "" and an empty cast where the fields are unset
        status = show.status
        season_count = show.nbSeasons
        season_aired_count = show.nbSeasonsAired
        overview = show.overview
        hashtag = show.hashtag
        // A show counts as started when the flag says so or when it already has aired episodes,
        // even if is_started is null.
        is_started = show.is_started == true || show.airedEpisodes.toInt() > 0
        is_ended = show.isEnded
        default_poster = RestNewImage(show.poster_id)
        default_fanart = RestNewImage(show.fanart_id)
        default_banner = RestNewImage(show.banner_id)
        show.allImages?.poster?.let { poster = RestNewImage(it) }
        show.allImages?.fanart?.let { fanart = RestNewImage(it) }
        show.allImages?.banner?.let { banner = RestNewImage(it) }
        // The list is reset before the cast is added, so each cast member appears once even if
        // characters held values before.
        characters = ArrayList()
        country = show.country
        for (actor in show.getCast()) {
            this.characters.add(DataCharacter(RestNewCharacter(actor)))
        }
        review_count = show.nbComments.toInt()
        unread_review_count = show.nbUnreadComments.toInt()
        aired_episode_count = show.airedEpisodes.toInt()
        watched_episode_count = show.seenEpisodes.toInt()
        remaining_episode_count = show.remainingEpisodes.toInt()

        is_selected = show.isSelected
        extraEventParam = show.extraEventParam
    }

    /**
     * After the RestShow mapping, this replaces reasons_to_follow with one wrapper per explore
     * reason, keeping their order.
     */
    constructor(exploreItem: RestExploreItem) : this(exploreItem.show) {
        compatibility_rating = exploreItem.compatibilityRating.toFloat()
        reasons_to_follow = ArrayList()
        for (reason in exploreItem.reasons) {
            reasons_to_follow.add(RestNewShowCompatibilityReason(reason))
        }
    }

    /**
     * Copies only the title and images; every other field keeps the init defaults. Because of the
     * getters, poster, fanart and banner receive the resolved fallback values.
     */
    constructor(show: RestNewTvShow) : this(show.id) {
        name = show.name
        stripped_name = show.stripped_name
        banner = show.banner
        default_banner = show.default_banner
        poster = show.poster
        default_poster = show.default_poster
        fanart = show.fanart
        default_fanart = show.default_fanart
    }

    /**
     * Reads through the poster getter, so the default poster's cleanUrl is returned when no
     * explicit poster exists.
     */
    override fun getImage(): String? {
        if (poster != null) {
            return poster!!.cleanUrl
        }
        return null
    }

    /**
     * Adjusts the cached count by one in the season whose number matches the episode's season.
     * Specials, and episodes without a season, change nothing. Calling it twice for the same
     * change counts twice, so it must be called once per toggle.
     */
    fun updateSeasonEpisodeWatchedCount(episode: RestNewEpisode, episodeWatched: Boolean) {
        if (!episode.is_special) {
            val season = seasons.firstOrNull {
                episode.season != null && it.number == episode.season!!.number
            }
            season?.let {
                val currentValue = it.episode_watched_count
                it.episode_watched_count = if (episodeWatched) currentValue + 1 else currentValue - 1
            }
        }
    }

    /**
     * Recomputes each season's count from the is_watched flags, counting every watched episode in
     * that season's list.
     */
    fun updateSeasonsEpisodeWatchedCount() {
        for (season in seasons) {
            season.episode_watched_count =
                    season.episodes.count { it.is_watched }
        }

    }

    /**
     * With minimal set, only progress, category, followed and ended state and non-null images are
     * taken. Otherwise the user flags are copied too, then normalized so that an archived show is
     * never for later and a favorite is never thumbed down.
     */
    fun update(show: RestNewTvShow, minimal: Boolean = false) {
        category = show.category
        aired_episode_count = show.aired_episode_count
        watched_episode_count = show.watched_episode_count
        next_episode_to_watch = show.next_episode_to_watch
        is_up_to_date = show.is_up_to_date
        is_followed = show.is_followed
        is_ended = show.is_ended
        // Null checks on the other show's getters keep the current images unless a poster or
        // fanart, explicit or default, is available.
        if (show.poster != null)
            poster = show.poster
        if (show.fanart != null)
            fanart = show.fanart
        if (!minimal) {
            is_archived = show.is_archived
            is_for_later = show.is_for_later
            is_favorite = show.is_favorite
            is_thumbsed_down = show.is_thumbsed_down
            is_selected = show.is_selected
            // Archiving overrides category to STOPPED even though category was just copied from
            // the other show.
            if (is_archived) {
                is_for_later = false
                category = KUserEntitiesAdapter.SHOW_CATEGORY.STOPPED.toString()
            }
            // The else branch sets a value that is already false, so the net rule is that a
            // favorite wins over thumbs-down.
            if (is_favorite) {
                is_thumbsed_down = false
            } else if (is_thumbsed_down) {
                is_favorite = false
            }
        }
    }

    /**
     * Two shows are equal when their ids match, whatever else differs. Other types are handed to
     * the superclass.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is RestNewTvShow) {
            super.equals(other)
        } else id == other.id
    }

    /**
     * Consistent with equals: equal ids give equal hashes.
     */
    override fun hashCode(): Int {
        return id
    }

    /**
     * Finds this show's filter whose id is "progress" and returns true when any of its value ids
     * appears among the given values. A show without that filter never matches.
     */
    override fun doesMatchProgressFilters(values: ArrayList<RestEntitiesSectionFilterValue>): Boolean {
        val filter = filters.firstOrNull { it.id == "progress" }
        if (filter != null) {
            var value: RestEntitiesSectionFilterValue? = null
            for (value_id in filter.values) {
                value = values.firstOrNull { it.id == value_id }
                if (value != null)
                    break
            }
            return value != null
        }
        return false
    }

    /**
     * Both countries must be non-empty and are compared without case, so "us" matches "US" but two
     * missing countries do not match.
     */
    fun isLocal(country: String?): Boolean {
        return !this.country.isNullOrEmpty() && !country.isNullOrEmpty() && this.country.equals(
            country,
            true
        )
    }

    /**
     * Adds the amount directly, so a negative argument lowers the count.
     */
    fun increaseWatchedEpisodesCount(nbTimesToIncrease: Int) {
        watched_episode_count += nbTimesToIncrease
    }

    override fun toString(): String {
        // Uses stripped_name, which falls back to name, and otherwise gives a synthetic label such
        // as "show-42" for id 42.
        return stripped_name ?: String.format("show-%d", id)
    }

    /**
     * copy() carries only id, so the images are set on the new instance explicitly.
     */
    fun copyForImagesViewer(): RestNewTvShow {
        val computedShow = copy()
        computedShow.poster = poster
        computedShow.fanart = fanart
        computedShow.default_poster = default_poster
        computedShow.default_fanart = default_fanart
        return computedShow
    }

    companion object {

        /**
         * Each builder returns the requested fields as one comma-separated string. distinct()
         * drops any repeated name before joining, so "id,name,stripped_name,country" comes out
         * here.
         */
        fun buildFieldsForTitle(): String {
            val fields = arrayOf("id", "name", "stripped_name", "country")
            return fields.distinct().joinToString(",")
        }

        fun buildFieldsForTitleAndImages(): String {

            val fields = arrayOf("id", "name", "stripped_name", "poster", "fanart", "country")
            return fields.distinct().joinToString(",")
        }

        fun buildFieldsForSearch(): String {

            val fields =
                arrayOf(
                    "id",
                    "name",
                    "stripped_name",
                    "is_followed",
                    "is_for_later",
                    "follower_count",
                    "poster",
                    "runtime",
                    "country"
                )
            return fields.distinct().joinToString(",")
        }

        fun buildFieldsForCollection(): String {

            val fields = arrayOf(
                "id",
                "name",
                "season_count",
                "stripped_name",
                "poster",
                "fanart",
                "rating",
                "compatibility_rating",
                "aired_episode_count",
                "watched_episode_count",
                "is_ended",
                "is_started",
                "network",
                "is_archived",
                "is_up_to_date",
                "is_followed",
                "is_favorite",
                "is_thumbsed_down",
                "is_for_later",
                "sorting",
                "filter",
                "filters",
                "country"
            )
            return fields.distinct().joinToString(",")
        }

        fun buildFieldsForMyShowsCollection(): String {

            val fields = arrayOf(
                "id",
                "name",
                "season_count",
                "stripped_name",
                "poster",
                "fanart",
                "rating",
                "aired_episode_count",
                "watched_episode_count",
                "is_ended",
                "is_started",
                "network",
                "is_archived",
                "is_up_to_date",
                "is_followed",
                "is_favorite",
                "is_thumbsed_down",
                "is_for_later",
                "sorting",
                "filter",
                "country"
            )
            return fields.distinct().joinToString(",")
        }

        fun buildFieldsForExplore(): String {

            val fields = arrayOf(
                "id",
                "name",
                "stripped_name",
                "season_count",
                "is_ended",
                "network",
                "poster",
                "fanart",
                "compatibility_rating",
                "is_followed",
                "is_favorite",
                "is_thumbsed_down",
                "reasons_to_follow"
            )
            return fields.distinct().joinToString(",")
        }

        fun buildFieldsForDiscoverMore(): String {

            val fields = arrayOf(
                "id",
                "name",
                "season_aired_count",
                "stripped_name",
                "poster",
                "fanart",
                "rating",
                "compatibility_rating",
                "aired_episode_count",
                "watched_episode_count",
                "is_ended",
                "is_started",
                "network",
                "is_archived",
                "is_up_to_date",
                "is_followed",
                "is_favorite",
                "is_thumbsed_down",
                "is_for_later",
                "reasons_to_follow",
                "country"
            )
            return fields.distinct().joinToString(",")
        }

        /**
         * Nested fields are built with appendFields and limitField, and genres are passed through
         * limitField(2).
         */
        fun buildFieldsForDetail(sort: KSort.TYPE): String {

            val fields = arrayOf(
                "id",
                "name",
                "stripped_name",
                "overview",
                "default_poster",
                "default_fanart",
                "first_air_date",
                "status",
                "season_numbers",
                "aired_episode_count",
                "country",
                "seasons".appendFields("number", "episode_count",
                    "episodes".appendFields(
                        "id",
                        "name",
                        "number",
                        "season",
                        "rating",
                        "air_date",
                        "air_time",
                        "is_aired",
                        "absolute_number",
                        "has_absolute_number",
                        "is_special",
                        "screenshot",
                        "screencap_count",
                        "comment_count",
                        "show".appendFields(
                            "id",
                            "name",
                            "is_ended",
                            "country"
                        )
                    )
                ),
                "season_count",
                "season_aired_count",
                "genres".limitField(2),
                "is_started",
                "is_ended",
                "follower_count",
                "day_of_week",
                "air_time",
                "runtime",
                "network",
                "rating",
                "characters".appendFields("id", "name", "actor_name", "poster"
                ),
                "review_count",
                "unread_review_count",
                "trailers"
            )
            // distinct() compares whole strings, so only exact duplicates are removed and nested
            // entries stay intact.
            return fields.distinct().joinToString(",")
        }
    }

}
