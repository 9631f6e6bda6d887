/*
 * Parcelable, JSON-mapped named group of RestNewTvShow items; the companion builds field-selection
 * strings by passing RestNewTvShow's field lists to appendFields on "shows".
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import com.lantatia.tvshowtime.util.appendFields
import org.parceler.Parcel

@Parcel
data class RestShowsSection(val id: String? = null) {
	var name: String = ""

	/**
	 * Nulls.SKIP keeps the empty default list when the JSON holds null.
	 */
	@JsonSetter(nulls = Nulls.SKIP)
	var shows: MutableList<RestNewTvShow> = ArrayList()

	companion object {

		fun buildFieldsForAllCollections(): String {
			return "shows".appendFields(RestNewTvShow.buildFieldsForMyShowsCollection())
		}

		fun buildFieldsForTitle(): String {
			return "shows".appendFields(RestNewTvShow.buildFieldsForTitle())
		}
	}

}
