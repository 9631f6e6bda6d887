/*
 * Quiz result whose rank defaults to -1, plus score, progress flags and average time.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class RestNewQuizResult @JvmOverloads constructor(val rank: Int = -1){
    var score: Int = 0
    var is_started: Boolean = false
    var is_finished: Boolean = false
    var avg_time: Int = 0
}
