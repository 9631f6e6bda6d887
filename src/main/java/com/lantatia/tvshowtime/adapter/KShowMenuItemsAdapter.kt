/*
 * Builds the action menu for one show from its status flags and reports taps to a listener. bind
 * rebuilds the items in a fixed order, with CUSTOMIZE first and SHARE last, and must run before
 * rows are bound; it calls no notify method itself. onBindViewHolder gives each row a click
 * listener that sends that row's action to callback.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.model.RestNewTvShow

class KShowMenuItemsAdapter(context: Context, val callback: OnMenuItemClickedListener?) : KMenuItemsAdapter(context) {
    /**
     * Carries the action that a tap on this row reports.
     */
    class ShowMenuItem(var action: ShowActions, textRes: Int, iconRes: Int) : MenuItem(textRes, iconRes)

    enum class ShowActions {
        SHARE,
        ADD_SHOW,
        REMOVE_SHOW,
        ADD_TO_FAVORITE,
        REMOVE_FROM_FAVORITE,
        ADD_TO_CUSTOM_LIST,
        RESUME_WATCHING,
        START_WATCHING,
        STOP_WATCHING,
        WATCH_LATER,
        CUSTOMIZE
    }

    interface OnMenuItemClickedListener {
        fun onMenuItemClicked(id: ShowActions)
    }

    /**
     * Example: a followed, unfavorited, up-to-date running show that is neither archived nor for
     * later gets CUSTOMIZE, ADD_TO_FAVORITE, ADD_TO_CUSTOM_LIST, WATCH_LATER, STOP_WATCHING,
     * REMOVE_SHOW, SHARE.
     */
    fun bind(show: RestNewTvShow) {
        items.clear()
        items.add(ShowMenuItem(ShowActions.CUSTOMIZE, R.string.Customize, R.drawable.ic_pencil))
        if(show.is_followed && !show.is_favorite) {
            items.add(ShowMenuItem(ShowActions.ADD_TO_FAVORITE, R.string.Favorite, R.drawable.ic_heart_icon))
        }
        if(show.is_favorite) {
            items.add(ShowMenuItem(ShowActions.REMOVE_FROM_FAVORITE, R.string.RemoveFavorite, R.drawable.ic_gray_heart))
        }
        if(show.is_followed) {
            items.add(ShowMenuItem(ShowActions.ADD_TO_CUSTOM_LIST, R.string.AddToCustomList, R.drawable.ic_add_plus_icon))
        }
        if(!show.is_for_later) {
            items.add(ShowMenuItem(ShowActions.WATCH_LATER, R.string.WatchLaterShows, R.drawable.ic_watch_later_icon))
        }
        // Archived or for-later shows get exactly one of resume or start, chosen by whether
        // watching has started.
        if(show.is_archived || show.is_for_later) {
            if (show.is_started_watching) {
                items.add(ShowMenuItem(ShowActions.RESUME_WATCHING, R.string.ResumeWatchingShow, R.drawable.ic_start_resume_watching_icon))
            } else {
                items.add(ShowMenuItem(ShowActions.START_WATCHING, R.string.StartWatchingShow, R.drawable.ic_start_resume_watching_icon))
            }
        }
        // Example: a show that is not archived, not up to date and has 0 watched episodes gets no
        // STOP_WATCHING.
        if(!show.is_archived && (show.is_up_to_date && !show.is_ended || !show.is_up_to_date && show.watched_episode_count != 0)) {
            items.add(ShowMenuItem(ShowActions.STOP_WATCHING, R.string.StopWatching, R.drawable.ic_stop_watching_icon))
        }
        if(show.is_followed) {
            items.add(ShowMenuItem(ShowActions.REMOVE_SHOW, R.string.RemoveShow, R.drawable.ic_remove_show_icon))
        }
        items.add(ShowMenuItem(ShowActions.SHARE, R.string.ShareVerb, R.drawable.ic_share_status_icon))
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps on rows whose item is not a ShowMenuItem are ignored, and a null callback
                // drops them too.
                val item = items[position] as? ShowMenuItem ?: return
                callback?.onMenuItemClicked(item.action)
            }
        })
    }
}
