/*
 * Quiz question model with an id, text and correctness flag, marked for Parceler.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class RestNewQuizQuestion(val id: Int = -1) {
    var text: String? = null
    var is_correct: Boolean = false
}
