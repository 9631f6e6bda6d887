/*
 * Fills a horizontal row with four statistic cards for one profile user. `bind` replaces the
 * entries with two time cards and two count cards, and labels each card with a `TYPE` value in
 * `customData`. `onCreateItemView` then picks the view class from each entry's view type. Only the
 * two show cards get tracking data and a click handler that opens the user screen in stats mode.
 * Each `add` passes false, and `notifyDataSetChanged` runs once after all four cards are added.
 */
package com.lantatia.tvshowtime.adapter

import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.activity.UserActivity_
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.view.KUserProfileCountItemView_
import com.lantatia.tvshowtime.view.KUserProfileItemView
import com.lantatia.tvshowtime.view.KUserProfileItemView_
import com.lantatia.tvshowtime.view.KUserProfileTimeItemView_
import java.util.Locale
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.parceler.Parcels

@EBean
open class KUserProfileActivitiesAdapter : KBaseAdapter<RestNewUser, KUserProfileItemView>() {

    @Bean
    lateinit var trackingHelper: TrackingHelper

    init {
        // Set once at construction, before any `bind` call, so every entry is laid out in the
        // non-vertical orientation.
        isVertical = false
    }

    enum class TYPE {
        WATCHED_EPISODES,
        TIME_SPENT_SHOWS,
        WATCHED_MOVIES,
        TIME_SPENT_MOVIES;

        /**
         * Lowercases the constant name, so TIME_SPENT_SHOWS becomes "time_spent_shows".
         * `Locale.US` keeps the result the same on devices with locales such as Turkish, where "I"
         * lowercases to a different letter.
         */
        override fun toString(): String {
            return super.toString().lowercase(Locale.US)
        }
    }

    // View types: 350 shows a count, 351 shows a time spent
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KUserProfileItemView {
        return when (viewType) {
            Entry.ITEM_VIEW_TYPE_USER_ACTIVITIES_COUNT -> KUserProfileCountItemView_.build(context)
            Entry.ITEM_VIEW_TYPE_USER_ACTIVITIES_TIME -> KUserProfileTimeItemView_.build(context)
            else -> KUserProfileItemView_.build(context)
        }
    }

    /**
     * The getters run again on every read instead of being captured once. `entity` is always the
     * signed-in app user, while `data` carries the id of the profile being shown under
     * "profile_user_id".
     */
    private fun buildDataForTag(user: RestNewUser, event: String): TrackingHelper.TrackingData {
        return object : TrackingHelper.TrackingData() {
            override val action: String
                get() = event

            override val entity: RestNewUser
                get() {
                    // A new `RestNewUser` is built from `app.userId` on each access, so it
                    // reflects the signed-in user at read time.
                    return RestNewUser(app.userId.toInt())
                }

            override val data: JsonObject
                get() {
                    return JsonObject().apply {
                        addProperty("profile_user_id", user.id)
                    }
                }
        }
    }

    fun bind(user: RestNewUser) {
        // Removes the previous cards so that calling `bind` again for another user does not stack
        // eight cards.
        clear(false)

        // The order of these adds sets the display order: show time, watched episodes, movie time,
        // watched movies.
        add(Entry<RestNewUser>(user, Entry.ITEM_VIEW_TYPE_USER_ACTIVITIES_TIME).apply {
            this.customData = TYPE.TIME_SPENT_SHOWS
            this.tag = buildDataForTag(user, "prf-displayed_stats_selected")
            // The user is passed as plain name and id and also as a parcelled `RestUser`, and
            // `stats(true)` asks the screen to open on its statistics.
            this.ocl = View.OnClickListener { UserActivity_.intent(context).userName(user.name).userId(user.id).userParcel(Parcels.wrap(RestUser(user))).stats(true).start() }
        }, false)
        add(Entry<RestNewUser>(user, Entry.ITEM_VIEW_TYPE_USER_ACTIVITIES_COUNT).apply {
            this.customData = TYPE.WATCHED_EPISODES
            this.tag = buildDataForTag(user, "prf-displayed_stats_selected")
            this.ocl = View.OnClickListener { UserActivity_.intent(context).userName(user.name).userId(user.id).userParcel(Parcels.wrap(RestUser(user))).stats(true).start() }
        }, false)
        // The movie cards set no tag and no listener, so tapping them does nothing and they carry
        // no tracking data.
        add(Entry<RestNewUser>(user, Entry.ITEM_VIEW_TYPE_USER_ACTIVITIES_TIME).apply {
            this.customData = TYPE.TIME_SPENT_MOVIES
        }, false)
        add(Entry<RestNewUser>(user, Entry.ITEM_VIEW_TYPE_USER_ACTIVITIES_COUNT).apply {
            this.customData = TYPE.WATCHED_MOVIES
        }, false)

        notifyDataSetChanged()
    }

}
