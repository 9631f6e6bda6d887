/*
 * Tab pager for a show screen, keeping an about tab at key 0 and an episodes tab at key 1 in the
 * fragments map, both built from the show passed to bind.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.lantatia.tvshowtime.fragment.KBaseTabFragment
import com.lantatia.tvshowtime.fragment.KShowAboutFragment
import com.lantatia.tvshowtime.fragment.KShowAboutFragment_
import com.lantatia.tvshowtime.fragment.KShowEpisodesFragment
import com.lantatia.tvshowtime.fragment.KShowEpisodesFragment_
import com.lantatia.tvshowtime.model.RestNewTvShow

class KShowPagerAdapter(fm: FragmentManager, context: Context?) : KBaseTabPagerAdapter(fm, context) {
    var newShow: RestNewTvShow? = null

    /**
     * A missing key or any other fragment type yields an empty string.
     */
    fun posToTabName(pos: Int): String {
        return when (val fragment = fragments[pos] as KBaseTabFragment?) {
            is KShowAboutFragment -> "about"
            is KShowEpisodesFragment -> "episodes"
            else -> ""
        }
    }

    fun bind(newShow: RestNewTvShow) {
        this.newShow = newShow
        // Clearing first drops the previous show's fragments before both keys are refilled.
        fragments.clear()
        fragments[0] = KShowAboutFragment_.builder().showId(newShow.id).newShow(newShow).build()
        fragments[1] = KShowEpisodesFragment_.builder().showId(newShow.id).newShow(newShow).build()
    }

    /**
     * Finds the tab by fragment type rather than assuming key 1; returns -1 before bind has run.
     */
    fun getEpisodesTabPosition(): Int {
        for ((key, value) in fragments.entries) {
            if (value is KShowEpisodesFragment) {
                return key
            }
        }
        return -1
    }
}
