/*
 * Models a record from the REST API as a base class that Jackson turns into a subclass chosen by
 * the JSON "type" property, and that Parceler carries between Android components through
 * EntityConverter. Each instance holds server fields, client-only flags marked @JsonIgnore, and
 * vote data whose totals and voted entries are derived on each read. Watch state stays consistent
 * through the is_watched setter, which clears watched_count on unwatching; setWatched,
 * toggleWatched and updateWatchStatus all go through it. The two percentage methods floor each
 * share and give the lost points to the smallest shares so the total reaches 100.
 */
package com.lantatia.tvshowtime.model

import android.content.Context
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.Nulls
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.constant.KEntity
import com.lantatia.tvshowtime.helper.TZUtils
import java.io.Serializable
import java.util.Date
import org.parceler.Parcel
import org.parceler.ParcelConverter
import org.parceler.Parcels
import org.parceler.Transient

/**
 * Parceler handles this type only through EntityConverter below.
 */
@Parcel(converter = RestEntity.EntityConverter::class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        use = JsonTypeInfo.Id.NAME,
        visible = true)
/**
 * Each name maps a "type" value to a subclass; because JsonTypeInfo has visible = true, the same
 * value is also set into the type field.
 */
@JsonSubTypes(
        JsonSubTypes.Type(RestNewTvShow::class, name = "series"),
        JsonSubTypes.Type(RestMovie::class, name = "movie"),
        JsonSubTypes.Type(RestNewEpisode::class, name = "episode"),
        JsonSubTypes.Type(RestNewUser::class, name = "user"),
        JsonSubTypes.Type(DataList::class, name = "list"),
        JsonSubTypes.Type(DataFollow::class, name = "follow"),
        JsonSubTypes.Type(DataWatch::class, name = "watch"),
        JsonSubTypes.Type(DataLike::class, name = "like"),
        JsonSubTypes.Type(DataCount::class, name = "count"),
)
open class RestEntity(open val uuid: String = "",
                      open val type: String = "",
) : Serializable {

    var created_at: Date? = null
    @JsonIgnore
    var data_retrieved: Boolean = false
    @JsonIgnore
    var emotions_plus: DataEmotions? = null
    var follower_count: Long = 0
    var has_screencaps: Boolean? = null
    @get:JsonProperty("is_favorite") @set:JsonProperty("is_favorite")
    var is_favorite: Boolean = false
    @get:JsonProperty("is_followed") @set:JsonProperty("is_followed")
    var is_followed: Boolean = false
    @JsonIgnore
    var is_loaded: Boolean = false
    @JsonIgnore
    var is_selected: Boolean = false
    var is_thumbsed_down: Boolean = false
    @get:JsonProperty("is_watched") @set:JsonProperty("is_watched")
    var is_watched: Boolean = false
        set(value) {
            field = value
            // Unwatching always resets the count, so any caller that sets is_watched to false
            // loses watched_count; setting it to true leaves the count as it is.
            if (!field) {
                watched_count = 0
            }
        }
    var meta: RestEntity? = null

    var name: String? = null
    var priority: String? = null
    @JsonIgnore
    var ratings_plus: DataRatings? = null
    @JsonIgnore
    @Transient
    var rowNumber: Int? = null
    @JsonIgnore
    @Transient
    var tagName: String? = null
    @JsonIgnore
    var votes_retrieved: Boolean = false
    var watched_count: Int = 0
    var watched_date: Date? = null

    /**
     * Nulls.SKIP means a JSON null does not replace the empty default list, so parsing leaves
     * these lists non-null.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var characters: ArrayList<DataCharacter> = arrayListOf()

    /**
     * The getter ignores the backing field and returns a new random ordering of characters on each
     * read, so two reads can differ.
     */
    var shuffled_characters: List<DataCharacter> = arrayListOf()
        get() = characters.shuffled()

    @JsonSetter(nulls = Nulls.SKIP)
    var whereToWatchSources: ArrayList<DataWatchSource> = arrayListOf()

    @JsonSetter(nulls = Nulls.SKIP)
    var watch_sources: ArrayList<DataWatchSource> = arrayListOf()

    @JsonSetter(nulls = Nulls.SKIP)
    var howDidYouWatchSources: ArrayList<RestNewWatchedOnSource> = arrayListOf()

    @JsonSetter(nulls = Nulls.SKIP)
    var similar_titles: ArrayList<RestEntity> = arrayListOf()

    @JsonIgnore
    @Transient
    var accessibilityId: String? = null

    /**
     * Also excluded from Java serialization, so an instance rebuilt that way holds null here
     * instead of a fresh JsonObject.
     */
    @JsonIgnore
    @Transient
    @kotlin.jvm.Transient
    var extraEventParam: JsonObject? = JsonObject()

    private fun buildTransitionName(componentName: String): String {
        // Gives for example "RestMovie-details-<uuid>" for a movie; the runtime subclass name plus
        // the uuid keep transition names distinct per entity and per view.
        return "${this.javaClass.kotlin.simpleName}-${componentName}-$uuid"
    }

    /**
     * Subclasses override these members; the base class returns only empty or null defaults.
     */
    open fun getShareUrlString(context: Context): String {
        return ""
    }

    /**
     * is_watched is copied first because its setter may zero watched_count; the count copied next
     * then takes effect.
     */
    open fun updateWatchStatus(entity: RestEntity) {
        this.is_watched = entity.is_watched
        this.watched_count = entity.watched_count
        this.watched_date = entity.watched_date
    }

    open val displayName: String?
        get() = null

    open val entityType: KEntity.TYPE?
        get() = null

    open fun getImage(): String? {
        return null
    }

    open val sharedCampaign: String
        get() = ""

    open val objectType: AppObjects?
        get() = null

    /**
     * Returns the first voted rating in list order, or null when ratings_plus or its list is
     * absent or nothing is voted.
     */
    fun votedRating(): DataRating? {
        ratings_plus?.let {
            it.ratings?.forEach { rating ->
                if (rating.is_voted) {
                    return rating
                }
            }
        }
        return null
    }

    /**
     * Null when emotions_plus or its list is null; an empty list when emotions exist but none is
     * voted.
     */
    fun votedEmotions(): List<DataEmotion>? {
        emotions_plus?.let {
            return it.emotions?.filter { it.is_voted }
        }
        return null
    }

    /**
     * Index in characters of the first voted item, or -1 when none is voted.
     */
    fun votedCharacterPos(): Int {
        characters.forEachIndexed { idx, item ->
            if (item.is_voted) {
                return idx
            }
        }
        return -1
    }

    /**
     * The date is stamped only when marking as watched; unwatching keeps the old watched_date
     * while the setter clears watched_count.
     */
    fun setWatched(watched: Boolean, date: Date = TZUtils.gmtDate()) {
        this.is_watched = watched
        if (this.is_watched) {
            this.watched_date = date
        }
    }

    fun toggleWatched() {
        this.is_watched = !this.is_watched
    }

    fun toggleSelected() {
        this.is_selected = !this.is_selected
    }

    fun watchedOnceMore() {
        this.watched_count++
    }

    /**
     * Sets each percentage as a fraction, for example 0.33 for 33%. Example: 3 votes over three
     * items with 1 vote each floor to 0.33 and leave 1 point; after the ascending sort the first
     * item gets 0.34, for a total of 1.00. A zero vote total divides by 1 to avoid division by
     * zero.
     */
    fun computeVotingPercentages(votes: Int, entities: List<DataVotableEntity>) {
        val totalVotes = if (votes > 0) votes else 1
        // Total percentage must be 100
        var totalPercentage = 100
        val votablesHelper = arrayListOf<DataVotableEntity>()
        entities?.forEach {
            votablesHelper.add(it)
            val rawPercent = Math.floor(it.vote_count * 100.0 / totalVotes)
            it.percentage = rawPercent / 100.0
            totalPercentage -= rawPercent.toInt()
        }
        // The remainder is spread only when it is at most one point per entity; with no votes it
        // stays at 100, so nothing is added and all shares stay 0.
        if (totalPercentage <= entities.size) {
            if (votablesHelper.size > 1) {
                // The smallest floored shares receive the extra points first; sorting the helper
                // copy leaves the caller's list order unchanged.
                votablesHelper.sortBy { it.percentage }
            }
            votablesHelper?.forEach {
                if (totalPercentage > 0) {
                    it.percentage = it.percentage + 0.01
                    --totalPercentage
                }
            }
        }
    }

    /**
     * Uses the same rounding and redistribution as computeVotingPercentages, applied to
     * RestVotable items.
     */
    fun computeLegacyVotingPercentages(votes: Int, entities: List<RestVotable>) {
        val totalVotes = if (votes > 0) votes else 1
        // Total percentage must be 100
        var totalPercentage = 100
        val votablesHelper = arrayListOf<RestVotable>()
        entities?.forEach {
            votablesHelper.add(it)
            val rawPercent = Math.floor(it.vote_count * 100.0 / totalVotes)
            it.percentage = rawPercent / 100.0
            totalPercentage -= rawPercent.toInt()
        }
        if (totalPercentage <= entities.size) {
            if (votablesHelper.size > 1) {
                votablesHelper.sortBy { it.percentage }
            }
            votablesHelper?.forEach {
                if (totalPercentage > 0) {
                    it.percentage = it.percentage + 0.01
                    --totalPercentage
                }
            }
        }
    }

    val detailsTransition: String get() = buildTransitionName("details")
    val fanartTransition: String get() = buildTransitionName("fanart")
    val nameTransition: String get() = buildTransitionName("name")
    val scoreTransition: String get() = buildTransitionName("score")

    /**
     * Also true when priority is null, since only the exact value "default" gives false.
     */
    fun isPriority(): Boolean = this.priority != "default"

    /**
     * Each vote total sums vote_count over its list, giving 0 for an empty list or, for emotions
     * and ratings, a null holder.
     */
    val total_emotions_votes: Int get() {
        var totalEmotionsVotes = 0
        emotions_plus?.let {
            it.emotions.forEach {
                totalEmotionsVotes += it.vote_count
            }
        }
        return totalEmotionsVotes
    }

    val total_where_to_watch_votes: Int get() {
        var totalWhereToWatchVotes = 0
        watch_sources.forEach {
            totalWhereToWatchVotes += it.vote_count
        }
        return totalWhereToWatchVotes
    }

    val total_how_did_you_watch_votes: Int get() {
        var totalHowDidYouWatchVotes = 0
        howDidYouWatchSources.forEach {
            totalHowDidYouWatchVotes += it.vote_count
        }
        return totalHowDidYouWatchVotes
    }

    val total_characters_votes: Int get() {
        var totalCharactersVotes = 0
        characters.forEach {
            totalCharactersVotes += it.vote_count
        }
        return totalCharactersVotes
    }

    val total_ratings_votes: Int get() {
        var totalRatingsVotes = 0
        ratings_plus?.let {
            it.ratings.forEach {
                totalRatingsVotes += it.vote_count
            }
        }
        return totalRatingsVotes
    }

    /**
     * Writes the entity wrapped by Parcels.wrap as a nested Parcelable and reads it back with the
     * RestEntity class loader, unwrapping it to the entity; a null parcel is skipped on write.
     */
    class EntityConverter : ParcelConverter<RestEntity?> {
        override fun fromParcel(parcel: android.os.Parcel?): RestEntity? {
            return Parcels.unwrap<RestEntity>(parcel?.readParcelable<Parcelable>(RestEntity::class.java.classLoader)) as RestEntity?
        }

        override fun toParcel(entity: RestEntity?, parcel: android.os.Parcel?) {
            parcel?.writeParcelable(Parcels.wrap(entity), 0)
        }

    }
}
