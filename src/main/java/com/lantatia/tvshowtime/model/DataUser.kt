/*
 * Holds a user id plus twelve Long last-action times, one per kind of activity, as an immutable
 * data class marked with Parceler's @Parcel so it can travel through Android Parcels.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

/**
 * Every parameter has a default, so DataUser() yields id -1 and all times 0; the Parcelable reader
 * builds that instance first and then overwrites each field.
 */
@Parcel
data class DataUser(val id: Int = -1, val movie_follow_last_action_time:Long = 0,
                    val movie_watch_last_action_time:Long = 0,
                    val movie_comment_last_action_time:Long = 0,
                    val series_comment_last_action_time:Long = 0,
                    val series_follow_last_action_time:Long = 0,
                    val series_recommendation_last_action_time:Long = 0,
                    val series_image_last_action_time:Long = 0,
                    val series_watch_last_action_time:Long = 0,
                    val list_last_action_time:Long = 0,
                    val user_follow_last_action_time:Long = 0,
                    val user_edit_profile_last_action_time:Long = 0,
                    val lang_setting_last_action_time:Long = 0) {

}
