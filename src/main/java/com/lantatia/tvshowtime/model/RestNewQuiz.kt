/*
 * Quiz model whose properties are mutable and filled in after construction, with the id fixed by
 * the constructor and -1 by default. It is marked for Parceler and also implements Serializable.
 * Its nested models are handled by their own classes.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import java.io.Serializable
import org.parceler.Parcel

@Parcel
data class RestNewQuiz(val id: Int = -1) : Serializable {
    var title: String? = null
    var description: String? = null
    var lang: String? = null
    var is_team: Boolean = false
    var range: String? = null
    var time_limit_per_question: Int = 0
    var expiration_date: String? = null
    var is_published: Boolean = false
    var my_result: RestNewQuizResult? = null
    /**
     * Under Jackson's Nulls.SKIP, a JSON null for this list is ignored, so the empty default list
     * stays in place; friends below follows the same rule.
     */
    @field:JsonSetter(nulls = Nulls.SKIP)
    var questions: ArrayList<RestNewQuizQuestion> = arrayListOf<RestNewQuizQuestion>()
    @field:JsonSetter(nulls = Nulls.SKIP)
    var friends: ArrayList<RestNewUser> = arrayListOf<RestNewUser>()
    var started_count: Int = 0
    var finished_count: Int = 0
    var friend_count: Int = 0
    var cover: RestNewImage? = null
    var cover_landscape: RestNewImage? = null
    var is_expired: Boolean = false
}
