/*
 * Header view for a show's new-seasons list that lets the user mark the whole bound show watched
 * or unwatched. bind stores the show, and a tap on markAllEpisodesBtn either marks it watched
 * straight away through watchUtil or opens a bottom-sheet menu built by displayMarkShowMenu. The
 * view passes itself as the WatchUtil listener: updateShowWatched reposts the result on the
 * EventBus, error forwards to the host activity, and the other callbacks do nothing.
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

@EViewGroup(R.layout.header_show_new_seasons)
open class KShowNewSeasonsHeaderView(context: Context) : KShowItemView(context),
    WatchUtil.OnNewWatchListener {

    @Bean
    lateinit var watchUtil: WatchUtil

    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Set only by bind; while it is null, the button tap and the menu do nothing.
     */
    private var show: RestNewTvShow? = null

    /**
     * With onlyUnWatch true the watch-all item is hidden, so only unwatching is offered; nothing
     * is shown unless the host activity is an IBottomSheetActivity.
     */
    private fun displayMarkShowMenu(onlyUnWatch: Boolean) {
        if (baseActivity is IBottomSheetActivity) {
            val activity = baseActivity as IBottomSheetActivity

            // Local copy so the nullable var can be smart-cast, and the menu lambda captures one
            // fixed show even if bind runs again.
            val show = this.show
            if (show != null) {
                val view = MenuSheetView(context, MenuSheetView.MenuType.LIST, null) { item ->
                    when (item.itemId) {
                        R.id.watchAll -> {
                            watchUtil.markShowWatched(show, true, this@KShowNewSeasonsHeaderView, "show-episodes-tab")
                            activity.bottomSheet?.dismissSheet()
                            true
                        }
                        R.id.unwatchAll -> {
                            watchUtil.markShowWatched(show, false, this@KShowNewSeasonsHeaderView, "show-episodes-tab")
                            activity.bottomSheet?.dismissSheet()
                            true
                        }
                        else -> {
                            activity.bottomSheet?.dismissSheet()
                            true
                        }
                    }
                }

                view.inflateMenu(R.menu.watch_show)
                // updateMenu runs only when the item exists, after its visibility changes, so the
                // list reflects the hidden entry.
                view.menu.findItem(R.id.watchAll)?.let {
                    it.isVisible = !onlyUnWatch
                    view.updateMenu()
                }
                view.setListItemLayoutRes(R.layout.sheet_list_simple_item)

                activity.bottomSheet?.showWithSheetView(view)
            }
        }
    }

    fun bind(show: RestNewTvShow) {
        this.show = show
    }

    override fun confirmEpisodeWatched(episode: RestNewEpisode) {

    }

    override fun updateEpisodeWatched(episode: RestNewEpisode) {

    }

    /**
     * Runs on the UI thread and posts the show and its new watched state as a KNewShowWatchedEvent
     * to any bus subscribers.
     */
    @UiThread
    override fun updateShowWatched(show: RestNewTvShow, watched: Boolean) {
        bus.post(KNewShowWatchedEvent(show, watched))
    }

    override fun updatePreviousEpisodesWatched(episode: RestNewEpisode) {

    }

    override fun cancelEpisode(episode: RestNewEpisode) {

    }

    override fun cancel() {

    }

    override fun unwatch(episode: RestNewEpisode) {

    }

    override fun confirmPreviousEpisodesWatched(episode: RestNewEpisode) {

    }

    override fun updateSeasonWatched(show: RestNewTvShow, watched: Boolean) {

    }

    override fun rewatch(episode: RestNewEpisode) {

    }

    override fun confirmSeasonWatched(show: RestNewTvShow, watched: Boolean) {

    }

    override fun error(episode: RestNewEpisode, e: Exception) {
        baseActivity?.networkError(e)
    }

    @Click
    fun markAllEpisodesBtn() {
        if (show != null) {
            // With no episodes watched there is nothing to unwatch, so the show is marked watched
            // without a menu. Otherwise a fully watched show gets an unwatch-only menu and a
            // partly watched one gets both choices.
            if (show!!.watched_episode_count == 0) {
                watchUtil.markShowWatched(show!!, true, this, "show-episodes-tab")
            }
            else {
                if (show!!.is_fully_watched) {
                    displayMarkShowMenu(true)
                }
                else {
                    displayMarkShowMenu(false)
                }
            }
        }
    }

}
