/*
 * Horizontal adapter that builds one card view per similar show; bind replaces all entries and
 * then refreshes once.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.LifecycleObserver
import android.view.ViewGroup

import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.view.KSimilarShowCardItemView
import com.lantatia.tvshowtime.view.KSimilarShowCardItemView_

import org.androidannotations.annotations.EBean

@EBean
open class KSimilarShowCardsAdapter : KBaseAdapter<RestNewTvShow, KSimilarShowCardItemView>(), LifecycleObserver {

    init {
        isVertical = false
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KSimilarShowCardItemView {
        return KSimilarShowCardItemView_.build(context)
    }

    /**
     * Entries are added without notifying, and a single notifyDataSetChanged follows.
     */
    open fun bind(shows: List<RestNewTvShow>) {
        clear(false)
        shows.forEach { add(KBaseAdapter.Entry(it), false) }

        notifyDataSetChanged()
    }
}
