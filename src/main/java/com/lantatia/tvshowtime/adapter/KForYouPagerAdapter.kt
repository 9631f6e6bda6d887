/*
 * Builds a tab pager with five feed tabs, each a feed fragment bound to one content type, stored
 * in the inherited fragments collection under its position.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import androidx.fragment.app.FragmentManager

import com.lantatia.tvshowtime.fragment.KFeedTabFragment_

class KForYouPagerAdapter : KBaseTabPagerAdapter {

    constructor(fm: FragmentManager, context: Context?)
            : super(fm, context) {
        fragments.clear()

        // Each line reads fragments.size before it inserts, so the five calls use keys 0 to 4 and
        // get the types in posToType order: ALL first, PODCASTS fifth.
        fragments[fragments.size] = KFeedTabFragment_.builder().build().bind(posToType(fragments.size))
        fragments[fragments.size] = KFeedTabFragment_.builder().build().bind(posToType(fragments.size))
        fragments[fragments.size] = KFeedTabFragment_.builder().build().bind(posToType(fragments.size))
        fragments[fragments.size] = KFeedTabFragment_.builder().build().bind(posToType(fragments.size))
        fragments[fragments.size] = KFeedTabFragment_.builder().build().bind(posToType(fragments.size))
    }

    /**
     * Maps a tab position to its feed type; any position outside 0..4 yields null.
     */
    fun posToType(pos: Int): KFeedAdapter.TYPE? {
        return when (pos) {
            0 -> KFeedAdapter.TYPE.ALL
            1 -> KFeedAdapter.TYPE.QUIZZES
            2 -> KFeedAdapter.TYPE.VIDEOS
            3 -> KFeedAdapter.TYPE.ARTICLES
            4 -> KFeedAdapter.TYPE.PODCASTS
            else -> null
        }
    }

}
