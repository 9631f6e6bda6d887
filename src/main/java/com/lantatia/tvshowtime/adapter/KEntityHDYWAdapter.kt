/*
 * Horizontal list of "how did you watch" sources for one entity. bind stores the entity and clears
 * the rows. It fills them only for a movie with exactly five sources, then refreshes once. Data
 * views receive the stored entity when they are created, and reset withdraws the vote on each
 * listed source.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewWatchedOnSource
import com.lantatia.tvshowtime.view.KEntityHDYWItemView
import com.lantatia.tvshowtime.view.KEntityHDYWItemView_

import org.androidannotations.annotations.EBean

@EBean
class KEntityHDYWAdapter : KBaseAdapter<RestNewWatchedOnSource, KEntityHDYWItemView>(), LifecycleObserver {

	var entity: RestEntity? = null

	init {
		isVertical = false
	}

	/**
	 * Any count other than 5 adds nothing. Sources 0–2, then a data-less entry of view type 30,
	 * then sources 3–4, giving six rows. Passing false defers notification to bind's
	 * notifyDataSetChanged.
	 */
	private fun bindMovie(movie: RestMovie) {
		if (movie.howDidYouWatchSources.size != 5)
			return;
		val firstSources = movie.howDidYouWatchSources.subList(0, 3)
		firstSources.forEach { add(KBaseAdapter.Entry(it, Entry.ITEM_VIEW_TYPE_DATA), false) }
		add(KBaseAdapter.Entry(30), false)
		val lastSources = movie.howDidYouWatchSources.subList(3, 5)
		lastSources.forEach { add(KBaseAdapter.Entry(it, Entry.ITEM_VIEW_TYPE_DATA), false) }
	}

	fun bind(entity: RestEntity) {
		this.entity = entity
		clear(false)
		if (entity is RestMovie)
			bindMovie(entity)
		notifyDataSetChanged()
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	override fun onDestroy() {
		entity = null
		super.onDestroy()
	}

	/**
	 * Entries whose data is null, such as the type-30 entry, are skipped by the continue.
	 */
	override fun reset() {
		super.reset()
		for (i in 0 until itemCount) {
			val entry = getItem(i) ?: continue
			val vote = entry.data as RestNewWatchedOnSource? ?: continue
			vote.unvote()
		}
	}

	/**
	 * The entity is bound when the view is built, not on each bind; the type-30 row takes the else
	 * branch without it.
	 */
	override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEntityHDYWItemView {
		return when (viewType) {
			Entry.ITEM_VIEW_TYPE_DATA -> KEntityHDYWItemView_.build(context).apply {
				this@KEntityHDYWAdapter.entity?.let {
					bind(it)
				}
			}
			else -> KEntityHDYWItemView_.build(context)
		}
	}

}
