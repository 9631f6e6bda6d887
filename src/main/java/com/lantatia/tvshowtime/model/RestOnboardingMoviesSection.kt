/*
 * A movie onboarding section whose count is the size of its movies list and whose section_id
 * getter returns its own id.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class RestOnboardingMoviesSection constructor(val id:String = "") : RestOnboardingSection(id) {
    var movies:ArrayList<RestMovie> = arrayListOf()

    override val count:Int
        get() = movies.size

    override val section_id:String
        get() = id

    companion object {
        val SEARCH_MOVIE_ID = "search_movie_id"
    }
}
