/*
 * Holds one movie as read from JSON by Jackson and carried between Android components through
 * Parceler, adding movie-only fields to the shared sortable entity. The single poster, fanart and
 * trailer values fall back to the first usable entry of their lists when their own URL is empty,
 * and getImage and landscapeImage build on those fallbacks. getDetails and getAirDate turn raw
 * fields into display text and a date. equals and hashCode both key on uuid alone. update copies a
 * fixed subset of fields from a fresher instance.
 */
package com.lantatia.tvshowtime.model

import android.content.Context
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.fasterxml.jackson.annotation.Nulls
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.constant.KEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.Duration
import org.joda.time.format.PeriodFormatterBuilder
import org.parceler.Parcel

/**
 * Jackson reads the "type" property to pick the subtype named "movie", and falls back to RestMovie
 * when the id is missing or unknown; visible = true also hands "type" to normal property binding.
 */
@JsonTypeName("movie")
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    defaultImpl = RestMovie::class,
    property = "type",
    visible = true
)
@Parcel
data class RestMovie(
    val id: String? = null,
    val is_empty: Boolean = true
) : RestSortableEntity(id, KEntity.TYPE.MOVIE.toString()) {


    var comment_count = 0
    var unread_comment_count = 0
    var category: String? = null
    var character_order: String? = null

    /**
     * Nulls.SKIP leaves the empty default list in place when the JSON carries an explicit null, so
     * callers can iterate without null checks.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var comments = ArrayList<DataComment>()
    var overview: String? = null

    @JsonSetter(nulls = Nulls.SKIP)
    var genres: List<String> = ArrayList()

    /**
     * Prefers the fanart's cleaned URL, which already includes the fanarts-list fallback, and
     * otherwise uses the poster URL from getImage.
     */
    val landscapeImage: String?
        get() = fanart?.cleanUrl ?: getImage()

    var first_release_date: String? = null
    var mc_rating = 0f
    /**
     * Both accessors are pinned to "is_released" so that Jackson binds the same JSON name whatever
     * accessor names Kotlin generates for an is-prefixed property.
     */
    @get:JsonProperty("is_released") @set:JsonProperty("is_released")
    var is_released = false

    @JsonSetter(nulls = Nulls.SKIP)
    var reasons_to_add = ArrayList<RestNewShowCompatibilityReason>()
    override val displayName: String?
        get() = name
    override val objectType: AppObjects
        get() = AppObjects.MOVIE

    /**
     * When the stored poster is null or has an empty URL, the getter returns the first element of
     * posters, or null if that list is empty.
     */
    @get:JvmName("getPoster")
    var poster: RestNewImage? = null
        get() = if (field?.url.isNullOrEmpty()) posters.getOrNull(0) else field
        private set
    var rating = 0f

    @get:JsonIgnore
    var fanart: RestNewImage? = null
        get() = if (field?.url.isNullOrEmpty()) fanarts.getOrNull(0) else field
        private set

    /**
     * The JSON key "fanart" binds to this list, while the single fanart property above is ignored
     * by Jackson.
     */
    @JsonProperty("fanart")
    @JsonSetter(nulls = Nulls.SKIP)
    var fanarts: List<RestNewImage> = ArrayList()

    @JsonSetter(nulls = Nulls.SKIP)
    var posters: List<RestNewImage> = ArrayList()
    var status: String? = null
    /**
     * Falls back to the first trailer with a non-empty URL. Entries with empty URLs are skipped,
     * so [empty, "a"] yields the "a" trailer.
     */
    var trailer: DataTrailer? = null
        get() = if (field?.url.isNullOrEmpty()) trailers.filter { !it.url.isNullOrEmpty() }.getOrNull(0) else field
        private set
    var tagline: String? = null
    /**
     * Returns true if any filter value's id appears in the inherited filter list; an empty values
     * list gives false.
     */
    override fun doesMatchProgressFilters(values: ArrayList<RestEntitiesSectionFilterValue>): Boolean {
        var result = false
        for (value in values) {
            if (filter.contains(value.id)) result = true
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        return if (other is RestMovie) uuid == other.uuid else super.equals(other)
    }

    /**
     * Starts from first_release_date and overwrites it with each release date whose country
     * matches, so the last match wins. With two "US" entries, 2020-01-02 then 2020-03-04, the
     * result is 2020-03-04. A null string or any parse failure is swallowed and returns null.
     */
    fun getAirDate(country: String): Date? {
        var airDate = first_release_date
        for (date in release_dates) {
            if (date.country == country) {
                airDate = date.date
            }
        }
        var date: Date? = null
        try {
            date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(airDate)
        } catch (e: Exception) {
        }
        return date
    }

    /**
     * runtime is in seconds and is turned into milliseconds for the Joda Duration. Each unit gets
     * the lowercase first letter of its localized name as its suffix, so 5400 seconds prints as
     * one hour and thirty minutes. Title-cased genres joined by ", " follow, then "Upcoming" if
     * the movie is not released. All parts are joined with " • ".
     */
    fun getDetails(context: Context): String? {
        val details: MutableList<String?> = ArrayList()
        val duration = Duration(runtime * 1000L)
        val runtimeString =
            PeriodFormatterBuilder().appendDays().appendSuffix(context.getString(R.string.Day).lowercase(Locale.getDefault())
                .first().toString()).appendSuffix(" ")
                .appendHours().appendSuffix(
                    context.getString(R.string.Hour).lowercase(Locale.getDefault())
                        .first().toString()
                )
                .appendSuffix(" ").appendMinutes().appendSuffix(
                    context.getString(R.string.Minute).lowercase(Locale.getDefault())
                        .first().toString()
                ).toFormatter()
                .print(duration.toPeriod())
        details.add(runtimeString)
        if (!genres.isEmpty()) {
            val genresList: MutableList<String> = ArrayList()
            for (genre in genres) {
                val genreString = genre.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                genresList.add(genreString)
            }
            val string = java.lang.String.join(", ", genresList)
            details.add(string)
        }
        if (!is_released) {
            details.add(context.getString(R.string.Upcoming))
        }
        return java.lang.String.join(" • ", details)
    }

    override fun getShareUrlString(context: Context): String {
        return String.format(
            Locale.ENGLISH,
            context.getString(R.string.tvst_url_movie),
            uuid
        )
    }

    /**
     * Uses the poster getter, so an empty stored poster yields the first entry of posters.
     */
    override fun getImage(): String? = poster?.cleanUrl

    /**
     * True only when watch_sources is non-empty and at least one entry is voted; hdywSourcesVoted
     * below applies the same rule to howDidYouWatchSources.
     */
    fun wdywSourcesVoted(): Boolean {
        return !watch_sources.isNullOrEmpty() && watch_sources.find { it.is_voted } != null
    }

    fun hdywSourcesVoted(): Boolean {
        return !howDidYouWatchSources.isNullOrEmpty() && howDidYouWatchSources.find { it.is_voted } != null
    }

    @JsonSetter(nulls = Nulls.SKIP)
    var release_dates: MutableList<DataReleaseDate> = ArrayList()
    var language: String? = null
    var rating_count = 0
    var runtime = 0
    var rt_rating = 0f

    @JsonSetter(nulls = Nulls.SKIP)
    var similar_movies: MutableList<RestMovie> = ArrayList()

    @JsonSetter(nulls = Nulls.SKIP)
    var trailers: MutableList<DataTrailer> = ArrayList()
    override val sharedCampaign: String
        get() = "shared_movie"

    @JsonSetter(nulls = Nulls.SKIP)
    var external_sources: MutableList<DataExternalSource> =
        ArrayList()
    override val entityType: KEntity.TYPE
        get() = KEntity.TYPE.MOVIE

    /**
     * Unlike the two source checks, a null or empty character list counts as voted here.
     */
    fun castVoted(): Boolean {
        return characters.isNullOrEmpty() || characters.find { it.is_voted } != null
    }

    override fun toString(): String {
        // Falls back to "movie-" plus the uuid when there is no name.
        return if (name == null) String.format("movie-%s", uuid) else name!!
    }

    fun toggleAdded() {
        is_followed = !is_followed
    }

    /**
     * Only these seven fields are refreshed. The lists are assigned by reference, so this movie
     * then shares its posters and fanarts objects with the argument.
     */
    fun update(movie: RestMovie) {
        name = movie.name
        is_followed = movie.is_followed
        is_watched = movie.is_watched
        is_favorite = movie.is_favorite
        posters = movie.posters
        fanarts = movie.fanarts
        runtime = movie.runtime
    }


    /**
     * Uses uuid only, the same field that equals compares.
     */
    override fun hashCode(): Int {
        val result = uuid.hashCode()
        return result
    }

    enum class CATEGORY {
        WATCH_LIST, UPCOMING;
        /**
         * Lowercases the constant name, giving "watch_list" and "upcoming".
         */
        override fun toString(): String {
            return super.toString().lowercase(Locale.US)
        }
    }
}
