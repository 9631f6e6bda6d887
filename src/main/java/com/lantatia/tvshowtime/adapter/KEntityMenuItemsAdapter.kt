/*
 * Builds the action menu for a show or movie and reports taps as EntityAction values. bind
 * rebuilds the inherited items list from the entity's follow, favorite, watch-later, archive and
 * progress flags, so it has to run again whenever those flags change. onBindViewHolder then wires
 * each row's click to the callback. Every menu ends with Share, and an entity that is neither a
 * show nor a movie gets Share alone.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.setOnClick

/**
 * callback may be null, in which case taps on rows are ignored.
 */
class KEntityMenuItemsAdapter(
    context: Context,
    val callback: OnMenuItemClickedListener?
) : KMenuItemsAdapter(context) {
    /**
     * Rebuilds items in display order, so the order of the add calls below is the order of the
     * rows; this method only fills the list and calls no notify method itself. Example: a
     * followed, non-favorite show that is neither for later nor archived gets Customize, Favorite,
     * Add to list, Watch later, possibly Stop watching, then Remove and Share.
     */
    fun bind(entity: RestEntity) {
        items.clear()
        if (entity is RestNewTvShow) {
            val show = entity
            items.add(EntityMenuItem(EntityAction.CUSTOMIZE, R.string.Customize, R.drawable.ic_pencil))
            // Only a followed show that is not yet a favorite offers Favorite, while any favorite
            // show offers only the removal entry, so the two never appear together.
            if (show.is_followed && !show.is_favorite) {
                items.add(EntityMenuItem(EntityAction.ADD_TO_FAVORITE, R.string.Favorite, R.drawable.ic_heart_icon))
            }
            if (show.is_favorite) {
                items.add(EntityMenuItem(EntityAction.REMOVE_FROM_FAVORITE, R.string.RemoveFavorite, R.drawable.ic_gray_heart))
            }
            if (show.is_followed) {
                items.add(EntityMenuItem(EntityAction.ADD_TO_CUSTOM_LIST, R.string.AddToList, R.drawable.ic_add_plus_icon))
            }
            if (!show.is_for_later) {
                items.add(EntityMenuItem(EntityAction.WATCH_LATER, R.string.WatchLaterShows, R.drawable.ic_watch_later_icon))
            }
            // An archived or watch-later show gets one start entry: Resume if watching has begun,
            // Start otherwise. Both entries use the same icon.
            if (show.is_archived || show.is_for_later) {
                if (show.is_started_watching) {
                    items.add(EntityMenuItem(EntityAction.RESUME_WATCHING, R.string.ResumeWatchingShow, R.drawable.ic_start_resume_watching_icon))
                } else {
                    items.add(EntityMenuItem(EntityAction.START_WATCHING, R.string.StartWatchingShow, R.drawable.ic_start_resume_watching_icon))
                }
            }
            // && binds tighter than ||, so this reads: not archived, and either up to date and not
            // ended, or behind with at least one watched episode. For example, an unarchived show
            // that is behind with 3 watched episodes gets Stop watching; the same show with 0
            // watched does not, and neither does an up-to-date show that has ended.
            if (!show.is_archived && (show.is_up_to_date && !show.is_ended || !show.is_up_to_date && show.watched_episode_count != 0)) {
                items.add(EntityMenuItem(EntityAction.STOP_WATCHING, R.string.StopWatching, R.drawable.ic_stop_watching_icon))
            }
            if (show.is_followed) {
                items.add(EntityMenuItem(EntityAction.REMOVE, R.string.RemoveShow, R.drawable.ic_remove_show_icon))
            }
        } else if (entity is RestMovie) {
            // Movies get no Customize, watch-later or watching entries; the favorite, list and
            // removal entries use the same flag tests as for shows, with a movie-specific removal
            // label.
            val entity1: RestEntity = entity as RestMovie
            if (entity1.is_followed && !entity1.is_favorite) {
                items.add(
                    EntityMenuItem(
                        EntityAction.ADD_TO_FAVORITE,
                        R.string.Favorite,
                        R.drawable.ic_heart_icon
                    )
                )
            }
            if (entity1.is_favorite) {
                items.add(
                    EntityMenuItem(
                        EntityAction.REMOVE_FROM_FAVORITE,
                        R.string.RemoveFavorite,
                        R.drawable.ic_gray_heart
                    )
                )
            }
            if (entity1.is_followed) {
                items.add(
                    EntityMenuItem(
                        EntityAction.ADD_TO_CUSTOM_LIST,
                        R.string.AddToList,
                        R.drawable.ic_add_plus_icon
                    )
                )
            }
            if (entity1.is_followed) {
                items.add(
                    EntityMenuItem(
                        EntityAction.REMOVE,
                        R.string.RemoveMovie,
                        R.drawable.ic_remove_show_icon
                    )
                )
            }
        }
        // Share is added after both branches, so it is always the last row.
        items.add(EntityMenuItem(EntityAction.SHARE, R.string.ShareVerb, R.drawable.ic_share_status_icon))
    }

    interface OnMenuItemClickedListener {
        fun onMenuItemClicked(action: EntityAction)
    }

    enum class EntityAction {
        SHARE,
        ADD,
        REMOVE,
        ADD_TO_FAVORITE,
        REMOVE_FROM_FAVORITE,
        ADD_TO_CUSTOM_LIST,
        RESUME_WATCHING,
        START_WATCHING,
        STOP_WATCHING,
        WATCH_LATER,
        CUSTOMIZE
    }

    /**
     * Pairs a row's text and icon resources with the action reported when that row is tapped.
     */
    class EntityMenuItem(val action: EntityAction, @StringRes textRes: Int, @DrawableRes iconRes: Int) :
        MenuItem(textRes, iconRes)

    override fun onBindViewHolder(
        holder: MenuViewHolder,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        /**
         * The handler looks the item up by the position passed to this bind and skips any row that
         * is not an EntityMenuItem.
         */
        holder.itemView.setOnClick {
            (items[position] as? EntityMenuItem)?.let {
                callback?.onMenuItemClicked(it.action)
            }
        }
    }
}
