/*
 * A serializable show summary in which only id is required. The other fields default to null or 0,
 * and max_progress and episode_count map to camel-case properties. Equality, hashing and toString
 * use only id and uuid, so two shows that differ only in name, image or progress are equal.
 */
package models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.lantatia.tvshowtime.models.ShowModel")
class ShowModel(val id: Int,
                @Serializable val uuid: String? = null,
                @Serializable val name: String? = null,
                @Serializable val image: ImageModel? = null,
                @Serializable val progress: Int = 0,
                @SerialName("max_progress") @Serializable val maxProgress: Int = 0,
                @SerialName("episode_count") @Serializable val episodeCount: Int = 0) {
    /**
     * Only id and uuid decide equality, and hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowModel) return false
        if (id != other.id) return false
        if (uuid != other.uuid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        // A null uuid contributes 0, so id 7 with no uuid hashes to 31 * 7 = 217.
        result = 31 * result + (uuid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShowModel(id=$id, uuid=$uuid)"
    }

    companion object {

    }
}
