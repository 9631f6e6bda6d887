/*
 * Holds a character entry that Jackson builds from JSON whose "type" property names it, or that is
 * copied from a RestNewCharacter. Parceler copies all of its fields, including the poster and show
 * objects.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.lantatia.tvshowtime.constant.KEntity
import org.parceler.Parcel

@Parcel
@JsonTypeName("character")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type",
        visible = true, defaultImpl = DataCharacter::class)
data class DataCharacter
@JvmOverloads
constructor(val id: String = "") : DataVotableEntity(id, KEntity.TYPE.CHARACTER.toString()) {

    var imdb_id: String? = null
    var actor_uuid: String? = null
    var actor_name: String? = null
    var image_url: String? = null
    var one_word_name: String? = null
    var team_name: String? = null
    var poster: RestNewImage? = null
    var show: RestNewTvShow? = null

    // Prefers the poster's cleanUrl and falls back to image_url when poster or its cleanUrl is
    // null.
    override fun getImage(): String? = poster?.cleanUrl ?: image_url

    // The source id fills both id and actor_uuid, while image_url keeps the poster's raw url.
    constructor(character: RestNewCharacter) : this(character.id.toString()) {
        name = character.name
        actor_uuid = character.id.toString()
        actor_name = character.actor_name
        image_url = character.poster?.url
        one_word_name = character.one_word_name
        team_name = character.team_name
        poster = character.poster
        show = character.show
    }
}
