/*
 * Fills one profile count tile for a user. The entry's custom data chooses whether it shows
 * watched episodes or watched movies, with the total shortened by TZUtils.formatNumberWithSuffix.
 * The entry's tag is copied onto the view, and taps are passed to the entry's click listener.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KUserProfileActivitiesAdapter
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.setOnClick

import kotlinx.android.synthetic.main.item_user_profile_count.view.*

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_user_profile_count)
open class KUserProfileCountItemView(context: Context) : KUserProfileItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestNewUser, *>, position: Int, entry: KBaseAdapter.Entry<RestNewUser>?) {
        super.bind(adapter, position, entry)
        entry?.let { data ->
            data.data?.let {
                tag = data.tag
                // customData must be a KUserProfileActivitiesAdapter.TYPE; values other than the
                // two handled here leave the three text views unchanged.
                when (data.customData as KUserProfileActivitiesAdapter.TYPE) {
                    KUserProfileActivitiesAdapter.TYPE.WATCHED_EPISODES -> {
                        activityTitle.text = resources.getString(R.string.TotalWatchedEpisodes)
                        activityText.text = TZUtils.formatNumberWithSuffix(it.watched_episode_count)
                        activityDescription.text = resources.getString(R.string.NbWatchedInTheLastMonth, it.watched_episode_count_in_last_month)
                        // The last-month text is formatted but then hidden, so only the title and
                        // total are visible.
                        activityDescription.visibility = View.GONE
                    }
                    KUserProfileActivitiesAdapter.TYPE.WATCHED_MOVIES -> {
                        activityTitle.text = resources.getString(R.string.TotalWatchedMovies)
                        activityText.text = TZUtils.formatNumberWithSuffix(it.watched_movie_count)
                        activityDescription.text = resources.getString(R.string.NbWatchedInTheLastMonth, it.watched_movie_count_in_last_month)
                        activityDescription.visibility = View.GONE
                    }
                    else -> {
                    }
                }
                // The tap goes to the entry's listener; when ocl is null the tap does nothing.
                setOnClick {
                    data.ocl?.onClick(it)
                }
            }
        }
    }
}
