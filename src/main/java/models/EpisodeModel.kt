/*
 * Holds one serializable episode record, where JSON keys such as series_id map to camel-case
 * properties and every field except id has a default. The format methods build display text from
 * Android string resources: formatTitle joins the season text from formatSeason with the episode
 * number from formatNumber, and special episodes get only the season text. Equality and hashing
 * use only id and uuid.
 */
package models

import android.content.Context
import com.lantatia.tvshowtime.R
import java.time.Instant
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.lantatia.tvshowtime.models.EpisodeModel")
class EpisodeModel(val id: Int,
                   @Serializable val uuid: String? = null,
                   @SerialName("series_id") @Serializable val seriesId: Int? = null,
                   @Serializable val name: String? = null,
                   @Serializable val number: Int = 0,
                   @SerialName("has_absolute_number") @Serializable val hasAbsoluteNumber: Boolean = false,
                   @SerialName("absolute_number") @Serializable val absoluteNumber: Int = 0,
                   @Serializable val timestamp: Int = 0,
                   @Serializable val network: String? = null,
                   @Serializable val season: SeasonModel? = null,
                   @Serializable val show: ShowModel? = null,
                   @SerialName("is_special") @Serializable val isSpecial: Boolean = false) {
    /**
     * A timestamp of zero or below counts as unknown and gives null; otherwise it is read as epoch
     * seconds, so 86400 becomes one day after the epoch.
     */
    val airDate: Date? get() = if (timestamp > 0) Date.from(Instant.ofEpochSecond(timestamp.toLong())) else null

    fun formatNumber(context: Context): String {
        val base = context.getString(R.string.series_episode_format, number)
        // When the episode has an absolute number, that number is appended after the formatted
        // episode number and a space.
        return if (hasAbsoluteNumber) {
            "$base $absoluteNumber"
        } else {
            base
        }
    }

    fun formatTitle(context: Context): String {
        val season = formatSeason(context)
        return when {
            isSpecial -> season
            else -> season + " | " + formatNumber(context)
        }
    }

    fun formatSeason(context: Context): String {
        // A missing season is formatted as season 0.
        return context.getString(R.string.series_season_format, season?.number ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodeModel) return false
        if (id != other.id) return false
        if (uuid != other.uuid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (uuid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EpisodeModel(id=$id, uuid=$uuid)"
    }

    companion object {

    }
}
