/*
 * Pager with one review page per review of the bound show; bind swaps the show and refreshes the
 * page count, and onDestroy drops it.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lantatia.tvshowtime.fragment.KShowReviewFragment_
import com.lantatia.tvshowtime.model.RestNewTvShow

class KShowReviewsPagerAdapter(fm: FragmentManager, context: Context?) : KBasePagerAdapter(fm, context), LifecycleObserver {
    var show: RestNewTvShow? = null

    /**
     * Zero pages while no show is bound or its reviews are null.
     */
    override fun getCount(): Int = show?.reviews?.size ?: 0

    override fun getItem(position: Int): Fragment {
        // Each page receives the whole show plus its index rather than a single review.
        return KShowReviewFragment_.builder().show(show).position(position).build()
    }

    fun bind(show: RestNewTvShow) {
        this.show = show
        notifyDataSetChanged()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        show = null
        super.onDestroy()
    }
}
