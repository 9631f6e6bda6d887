/*
 * Binds the footer under the shows list. It sets side margins to line up with the grid layout and
 * points one button either at the for-later shows or at the discover page. The user's for-later
 * count and the forceDiscover flag decide which. The button's tag holds tracking data whose action
 * matches the path that was chosen.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.widget.FrameLayout

import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.adapter.KShowsAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KDisplayForLaterEvent
import com.lantatia.tvshowtime.model.RestEpisode
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick

import kotlinx.android.synthetic.main.footer_shows.view.*

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.footer_shows)
open class KShowsEpisodesFooterView(context: Context) : KFlexibleItemView<RestEpisode>(context) {
  open fun bind(adapter: KShowsAdapter, forceDiscover: Boolean = false) {
    val params = footer.layoutParams as FrameLayout.LayoutParams
    // Margins stay zero except for a watch-list adapter shown as a grid. That case gets the grid
    // item spacing on both sides, so the footer edges match the cells.
    var margin = 0
    if(adapter.type == KShowsAdapter.TYPE.WATCH_LIST && app.myShowsView == "grid")
      margin = resources.getDimensionPixelSize(R.dimen.entities_grid_item_spacing)
    params.marginStart = margin
    params.marginEnd = margin

    var text: String

    // A null user counts as zero for-later shows, which selects the discover branch.
    val forLaterCount = app.user?.forLaterShowCount ?: 0
    // forceDiscover overrides a positive count. For example, 3 for-later shows with forceDiscover
    // true still gives the discover button.
    if (forLaterCount > 0 && !forceDiscover) {
      btDiscover.setText(resources.getString(R.string.SeeWatchLaterShows))
      btDiscover.setOnClick { bus.post(KDisplayForLaterEvent(adapter)) }
      text = "my_shw-see_watched_later_shows_selected"
    } else {
      btDiscover.setText(resources.getString(R.string.MyShowsEmptyDefaultButtonTitle))
      btDiscover.setOnClick { KDiscoverMoreActivity_.intent(context).page(KDiscoverMorePagerAdapter.PAGE.SHOWS).start() }
      text = "my_shw-discover_btn_selected"
    }

    // The tag reads text and adapter only when tracking asks for them. data passes a deep copy of
    // eventParam, so buildAPIData works on the copy and leaves the shared object as it was.
    btDiscover.tag = object : TrackingHelper.TrackingData() {
      override val action: String get() {
        return text
      }

      override val data: JsonObject get() {
        return trackingHelper.buildAPIData(AppObjects.TAB, adapter.type.toString(), eventParam.deepCopy())
      }
    }
  }
}
