/*
 * Pager with one trend page per qualifying season, every page sharing one rating range. bind
 * filters the show's seasons and finds the lowest and highest positive episode rating within them
 * before refreshing the pager; getItem hands each page its season and that range.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lantatia.tvshowtime.fragment.KShowTrendFragment_
import com.lantatia.tvshowtime.model.RestNewSeason
import com.lantatia.tvshowtime.model.RestNewTvShow

class KShowTrendPagerAdapter(fm: FragmentManager, context: Context?) : KBasePagerAdapter(fm, context), LifecycleObserver {
    var airedSeasons = ArrayList<RestNewSeason>()
    var minRating = 0f
    var maxRating = 0f

    init {
        // Float.MIN_VALUE is the smallest positive float, not a negative one; since only ratings
        // above 0 are compared, the first rated episode replaces both bounds.
        minRating = Float.MAX_VALUE
        maxRating = Float.MIN_VALUE
    }

    fun bind(show: RestNewTvShow) {
        airedSeasons.clear()
        minRating = Float.MAX_VALUE
        maxRating = Float.MIN_VALUE
        show.seasons.forEach { season ->
            if (season.number > 0 && season.is_started() && season.episodes.isNotEmpty() && season.episodes.any {
                        it.is_aired && it.rating > 0f && !it.is_special
            }) {
                airedSeasons.add(season)
                // The range covers every rated episode in a kept season, specials and unaired ones
                // included; ratings 7.5, 0 and 9.0 give min 7.5 and max 9.0. With no kept season
                // both bounds stay at their starting extremes.
                season.episodes.forEach {
                    if (it.rating > 0f) {
                        if (it.rating < minRating) {
                            minRating = it.rating
                        }
                        if (it.rating > maxRating) {
                            maxRating = it.rating
                        }
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = airedSeasons.size

    override fun getItem(position: Int): Fragment {
        return KShowTrendFragment_.builder()
                .season(airedSeasons[position])
                .minRating(minRating)
                .maxRating(maxRating)
                .build()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Emptying the list drops getCount to zero.
        airedSeasons.clear()
        super.onDestroy()
    }
}
