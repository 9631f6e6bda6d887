/*
 * Parcelable onboarding section holding a list of RestShow entries, where count reports the list
 * size and section_id returns id.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class RestOnboardingShowsSection(val id: String = "") : RestOnboardingSection(id) {
    var shows: ArrayList<RestShow> = ArrayList()

    override val count: Int
        get() = shows.size

    override val section_id: String
        get() = this.id

    companion object {
        val SEARCH_SHOW_ID = "search_show_id"
    }
}
