/*
 * A small serializable reference to either an episode or a show, made of an id and a type string
 * built from AppObjects.
 */
package com.lantatia.tvshowtime.model

import com.lantatia.tvshowtime.constant.AppObjects
import org.parceler.Parcel
import java.io.Serializable

@Parcel
data class RestNewObject(
		val id: Int = -1,
		val type: String? = null) : Serializable {

	/**
	 * Both flags compare type against the string form of AppObjects. A null type makes both false.
	 */
	val is_episode: Boolean
		get() = AppObjects.EPISODE.toString() == type

	val is_show: Boolean
		get() = AppObjects.SHOW.toString() == type

	constructor(
			episode: RestEpisode) : this(episode.id, AppObjects.EPISODE.toString()) {

	}

	constructor(
			show: RestShow) : this(show.id, AppObjects.SHOW.toString()) {

	}
}
