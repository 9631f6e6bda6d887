/*
 * Discover-row show card that extends the base card binding. For a bound show it tags the tracking
 * parameters with a 1-based column, shows the follow button tagged with source "discover", and
 * makes the poster open the show screen marked as coming from discover.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.ForegroundImageView

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_discover_show)
open class KDiscoverShowItemView(context: Context) : KShowCardItemView(context) {


    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        if (entry != null) {
            val data = entry.data
            if (data != null) {
                val param = data.extraEventParam
                // Position 0 is stored as column 1. This is skipped when the show has no extra
                // event param.
                param?.addProperty("location_column", position + 1)
                val followView = findViewById(R.id.btFollowShow) as KFollowButtonView_
                followView.setSource("discover")
                followView.visibility = View.VISIBLE
                val poster = findViewById(R.id.showPoster) as ForegroundImageView
                // The listener captures this bind's data, and the next bind replaces it.
                poster.setOnClickListener { KShowActivity_.intent(getContext()).showId(data.id).newShow(data).isFromDiscover(true).start() }
            }
        }
    }
}
