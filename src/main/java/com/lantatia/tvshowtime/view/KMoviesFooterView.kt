/*
 * A list footer with one button that opens the discover-more screen on its movies page. After
 * inflation the button gets its text, a tracking tag naming the action, and a click handler that
 * starts the activity.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.footer_movies.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.footer_movies)
open class KMoviesFooterView(context: Context) : KBaseView(context) {

    @AfterViews
    fun initViews() {
        btDiscover.text =
            resources.getString(R.string.EmptyMovieWatchListButtonText)
        // The tag holds a TrackingData whose action is fixed to the discover-movies event name.
        btDiscover.tag = object : TrackingHelper.TrackingData() {
            override val action: String
                get() = "my_mv-discover_movies_selected"
        }
        btDiscover.setOnClick {
            // Starts the discover activity from this view's context, opened at the MOVIES page of
            // the pager.
            KDiscoverMoreActivity_.intent(context)
                .page(KDiscoverMorePagerAdapter.PAGE.MOVIES)
                .start()
        }
    }
}
