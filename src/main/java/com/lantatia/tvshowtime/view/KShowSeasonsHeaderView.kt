/*
 * Header view for a show's seasons list that lets the user mark the whole show watched or
 * unwatched. bind stores the show, and the click handler either marks it watched at once or opens
 * a bottom-sheet menu through the hosting activity. Marking goes through WatchUtil, with this view
 * passed as its listener. Of the listener callbacks, only the show-watched update, which posts a
 * KNewShowWatchedEvent on the bus, and the error callback, which reports through the base
 * activity, do anything.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.event.KNewShowWatchedEvent
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.header_show_seasons)
open class KShowSeasonsHeaderView(context: Context) : KShowItemView(context), WatchUtil.OnNewWatchListener {
    /**
     * Null until bind is called; while it stays null, the click handler and the menu do nothing.
     */
    private var show: RestNewTvShow? = null

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var watchUtil: WatchUtil

    fun bind(show: RestNewTvShow) {
        this.show = show
    }

    /**
     * Does nothing unless the base activity implements IBottomSheetActivity and a show is bound;
     * onlyUnWatch true hides the watch-all item so that only unwatching is offered.
     */
    private fun displayMarkShowMenu(onlyUnWatch: Boolean) {
        (baseActivity as? IBottomSheetActivity)?.let { bottomSheetActivity ->
            show?.let { show ->
                val menuSheetView = MenuSheetView(context, MenuSheetView.MenuType.LIST, null) { item ->
                    when (item.itemId) {
                        R.id.watchAll -> {
                            watchUtil.markShowWatched(show, true, this@KShowSeasonsHeaderView, "show-episodes-tab")
                            bottomSheetActivity.bottomSheet?.dismissSheet()
                        }
                        R.id.unwatchAll -> {
                            watchUtil.markShowWatched(show, false, this@KShowSeasonsHeaderView, "show-episodes-tab")
                            bottomSheetActivity.bottomSheet?.dismissSheet()
                        }
                        else -> bottomSheetActivity.bottomSheet?.dismissSheet()
                    }
                    true
                }
                menuSheetView.inflateMenu(R.menu.watch_show)
                // When the menu has a watch-all item, updateMenu is called after its visibility
                // changes so the sheet's list reflects it; without that item, both steps are
                // skipped.
                menuSheetView.menu.findItem(R.id.watchAll)?.let {
                    it.isVisible = !onlyUnWatch
                    menuSheetView.updateMenu()
                }
                menuSheetView.setListItemLayoutRes(R.layout.sheet_list_simple_item)
                bottomSheetActivity.bottomSheet?.showWithSheetView(menuSheetView)
            }
        }
    }

    override fun confirmSeasonWatched(show: RestNewTvShow, watched: Boolean) {
    }

    override fun confirmEpisodeWatched(episode: RestNewEpisode) {
    }

    override fun confirmPreviousEpisodesWatched(episode: RestNewEpisode) {
    }

    override fun cancel() {
    }

    /**
     * Reports the exception through the base activity, if there is one; the episode argument is
     * not used.
     */
    override fun error(episode: RestNewEpisode, e: Exception) {
        baseActivity?.networkError(e)
    }

    /**
     * The annotation runs this on the UI thread; the result is passed on only as a bus event,
     * since this header keeps no watched state of its own.
     */
    @UiThread
    override fun updateShowWatched(show: RestNewTvShow, watched: Boolean) {
        bus.post(KNewShowWatchedEvent(show, watched))
    }

    override fun updateSeasonWatched(show: RestNewTvShow, watched: Boolean) {
    }

    override fun updatePreviousEpisodesWatched(episode: RestNewEpisode) {
    }

    override fun updateEpisodeWatched(episode: RestNewEpisode) {
    }

    override fun cancelEpisode(episode: RestNewEpisode) {
    }

    override fun unwatch(episode: RestNewEpisode) {
    }

    override fun rewatch(episode: RestNewEpisode) {
    }

    @Click
    fun markAllEpisodesBtn() {
        show?.let {
            // A show with zero watched episodes is marked watched at once with no menu; a fully
            // watched show gets the menu with only unwatch; a partly watched one, for example 3 of
            // 10 episodes, gets both choices, and a null is_fully_watched counts as partly
            // watched.
            if (it.watched_episode_count == 0) {
                watchUtil.markShowWatched(it, true, this@KShowSeasonsHeaderView, "show-episodes-tab")
            } else if (it.is_fully_watched == true) {
                displayMarkShowMenu(true)
            } else {
                displayMarkShowMenu(false)
            }
        }
    }
}
