/*
 * Binds the section header of the episodes list. It picks a label from the given entry's episode,
 * then sets up a toggle between list and grid display. For a watch-list adapter the label comes
 * from the episode's watch-list category. For an upcoming adapter it comes from the section of the
 * air date, and any other adapter type gets an empty label. Tapping the toggle flips
 * app.myShowsView and posts KShowsViewModeChangedEvent, so listeners can redraw. The toggle is
 * visible only in the watch-next section of the watch list.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import java.util.Date

import androidx.constraintlayout.widget.ConstraintLayout

import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KEpisodesAdapter
import com.lantatia.tvshowtime.constant.KUpcomingSection
import com.lantatia.tvshowtime.constant.KWatchListSection
import com.lantatia.tvshowtime.event.KShowsViewModeChangedEvent
import com.lantatia.tvshowtime.model.RestEpisode
import com.lantatia.tvshowtime.util.setOnClick

import kotlinx.android.synthetic.main.header_shows_episodes.view.*

import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.header_shows_episodes)
open class KShowsEpisodesHeaderView(context: Context) : KBaseView(context) {
  /**
   * The bus is filled in by the event-bus annotation. bind posts to it on a tap, and reading this
   * lateinit field before it is set throws.
   */
  @EventBusGreenRobot
  open lateinit var bus: EventBus

  open fun bind(adapter: KEpisodesAdapter, section: Int, entry: KBaseAdapter.Entry<RestEpisode>?) {
    // The label stays empty when entry or its data is null, or when no case matches. In that case
    // the header is cleared instead of keeping an earlier label.
    var str = ""
    if (entry != null && entry.data != null) {
      val episode = entry.data
      if (adapter.type == KEpisodesAdapter.TYPE.WATCH_LIST) {
        val watchListSection = KWatchListSection.categoryToSection(episode!!)
        when (watchListSection) {
          KWatchListSection.TYPE.WATCH_HISTORY -> str = context.getString(R.string.WatchedHistory)
          KWatchListSection.TYPE.WATCH_NEXT -> str = context.getString(R.string.WatchNextShows)
          KWatchListSection.TYPE.NOT_WATCHED_FOR_A_WHILE -> str = context.getString(R.string.HaventWatchedForAWhileShows)
          KWatchListSection.TYPE.NOT_STARTED_YET -> str = context.getString(R.string.HaventStartedShows)
          KWatchListSection.TYPE.FOR_LATER -> str = context.getString(R.string.WatchLaterShows)
          else -> {
          }
        }
      } else if (adapter.type == KEpisodesAdapter.TYPE.UPCOMING) {
        // An upcoming episode with no air date is labelled with the later ones (or for later), as
        // in KShowsAdapter; the rest of the header is still bound below.
        val date = episode!!.airDate ?: Date(Long.MAX_VALUE)
        var upcomingSection = KUpcomingSection.dateToSection(date, episode)
        when (upcomingSection) {
          // BEFORE shows the air date in the locale's medium date format, while the nearer
          // sections use words.
          KUpcomingSection.TYPE.BEFORE -> str = DateFormat.getMediumDateFormat(context).format(date)
          KUpcomingSection.TYPE.YESTERDAY -> str = context.getString(R.string.AgendaYesterday)
          KUpcomingSection.TYPE.TODAY -> str = context.getString(R.string.AgendaToday)
          KUpcomingSection.TYPE.TOMORROW -> str = context.getString(R.string.AgendaTomorrow)
          // SOON shows the full weekday name through the EEEE pattern.
          KUpcomingSection.TYPE.SOON -> str = DateFormat.format("EEEE", episode!!.airDate).toString()
          KUpcomingSection.TYPE.LATER -> str = context.getString(R.string.AgendaLater)
          KUpcomingSection.TYPE.FOR_LATER -> str = context.getString(R.string.WatchLaterShows)
        }
      }
    }
    headerText.text = str

    // The icon follows the current mode: the active grid icon in grid mode, the inactive one
    // otherwise.
    viewMode.setImageResource(if ("grid" == app.myShowsView)
      R.drawable.ic_grid_active
    else
      R.drawable.ic_grid_inactive)

    val params = viewMode.layoutParams as ConstraintLayout.LayoutParams
    params.marginEnd = if ("grid" == app.myShowsView)
      0
    else
      resources.getDimensionPixelSize(R.dimen.semi_big_item_spacing)
    // The changed params are assigned back to the view, so the new end margin is applied.
    viewMode.layoutParams = params
    viewMode.setOnClick {
      app.toggleMyShowsView()
      bus.post(KShowsViewModeChangedEvent())
    }
    // The toggle is visible only for a watch-list adapter with a non-null entry and data whose
    // category maps to WATCH_NEXT. For example, an upcoming header always hides it.
    viewMode.visibility = if (adapter.type != KEpisodesAdapter.TYPE.WATCH_LIST ||
      entry == null ||
      entry.data == null ||
      KWatchListSection.categoryToSection(entry.data!!) != KWatchListSection.TYPE.WATCH_NEXT)
      View.GONE
    else
      View.VISIBLE
  }
}
