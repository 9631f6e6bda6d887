/*
 * A serializable season with an id and a number, each defaulting to 0 when the input lacks it.
 * Equality compares only these two fields.
 */
package models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.lantatia.tvshowtime.models.SeasonModel")
class SeasonModel(@Serializable val id: Int = 0,
                  @Serializable val number: Int = 0) {
    /**
     * Equality and hash depend only on id and number.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeasonModel) return false
        if (id != other.id) return false
        if (number != other.number) return false
        return true
    }

    override fun hashCode(): Int {
        // 31 * id + number can collide: id 2 with number 3 gives 65, and so does id 1 with number
        // 34. Equals still tells the two apart.
        return 31 * id + number
    }

    override fun toString(): String {
        return "SeasonModel(id=$id, number=$number)"
    }

    companion object {

    }
}
