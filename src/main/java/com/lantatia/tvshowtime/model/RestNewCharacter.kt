/*
 * Holds a votable character and builds it from a DataCharacter or a RestActor by copying their
 * values into the nullable properties below.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class RestNewCharacter(val id: Int = -1) : RestVotable() {

    var name: String? = null
    var actor_name: String? = null
    var one_word_name: String? = null
    var team_name: String? = null
    var poster: RestNewImage? = null
    var show: RestNewTvShow? = null

    constructor(character: DataCharacter) : this(character.id.toInt()) {
        name = character.name
        actor_name = character.actor_name
        one_word_name = character.one_word_name
        team_name = character.team_name
        vote_count = character.vote_count
        poster = character.poster
        show = character.show
    }

    constructor(actor: RestActor) : this(actor.id) {
        name = actor.role
        actor_name = actor.name
        one_word_name = actor.one_word_role
        team_name = actor.toHashTag()
        vote_count = actor.nbVotes.toInt()
        // poster stays null when the actor has no images.
        poster = if (actor.images == null)
            null
        else
            RestNewImage(actor.images!!.poster)
        show = RestNewTvShow(actor.show)
    }
}
