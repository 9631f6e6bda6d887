/*
 * A serializable model for a list of shows that can be built from a RestList; Jackson fills it
 * from JSON, and Parceler copies its fields.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel

@Parcel
data class RestNewList(
		val id: Int = -1) {
	var user: RestNewUser? = null
	var name: String? = null
	var description: String? = null
	var hidden: Boolean = false

	/**
	 * If the JSON holds null for shows, the setter is skipped, so the list stays empty rather than
	 * null.
	 */
	@JsonSetter(nulls = Nulls.SKIP)
	var shows: List<RestNewTvShow> = ArrayList()

	/**
	 * Copies the id, name, description and each show, wrapped in RestNewTvShow, from a RestList.
	 * It sets hidden to false and leaves user null.
	 */
	constructor(
			list: RestList) : this(list.id) {
		name = list.name
		description = list.description
		hidden = false
		val shows = java.util.ArrayList<RestNewTvShow>()
		list.shows.forEach {
			shows.add(RestNewTvShow(it))
		}
		this.shows = shows
	}
}
