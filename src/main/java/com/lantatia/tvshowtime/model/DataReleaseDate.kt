/*
 * Defines the release-date entity, a RestEntity with date and country strings, which Jackson
 * selects when the "type" property is release_date or absent, and which Parceler can parcel.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.lantatia.tvshowtime.constant.KEntity
import org.parceler.Parcel

@Parcel
@JsonTypeName("release_date")
@JsonTypeInfo(
	use = JsonTypeInfo.Id.NAME, 
	include = JsonTypeInfo.As.PROPERTY, 
	property = "type", 
	defaultImpl = DataReleaseDate::class, 
	visible = true)
data class DataReleaseDate(val id : String = "") : RestEntity(id, KEntity.TYPE.RELEASE_DATE.toString()) {
	
	var date : String? = null
	var country : String? = null	
}
