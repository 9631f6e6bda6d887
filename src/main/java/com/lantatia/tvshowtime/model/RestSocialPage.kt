/*
 * Parcelable pair naming a social network and a page id.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class RestSocialPage(val social_network: String? = null, val page_id: String? = null)
