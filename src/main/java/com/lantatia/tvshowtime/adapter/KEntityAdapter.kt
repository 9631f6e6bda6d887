/*
 * Base adapter for entity rows that keeps the scroll position of rows with their own layout
 * manager. onViewRecycled saves the layout manager state, keyed by the holder's view type, and
 * onBindViewHolder restores it after the normal bind.
 */
package com.lantatia.tvshowtime.adapter

import android.os.Parcelable

import androidx.recyclerview.widget.LinearLayoutManager

import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.view.KEntityItemView
import com.lantatia.tvshowtime.view.KEntityLayoutManagerItemView

import org.androidannotations.annotations.EBean

@EBean
abstract class KEntityAdapter  : KBaseAdapter<RestEntity, KEntityItemView>() {

	/**
	 * Keyed by view type, so all rows of one view type share a single saved state; cleared in
	 * onDestroy.
	 */
	private val scrollStates = HashMap<String, Parcelable>()

	override fun onDestroy() {
		scrollStates.clear()
		super.onDestroy()
	}

	override fun onBindViewHolder(holder: KViewHolder<RestEntity, KEntityItemView>, position: Int) {
		super.onBindViewHolder(holder, position)
		val view = holder.view;
		// Only views exposing a layout manager take part; a null manager or no saved state leaves
		// the view as bound.
		if (view is KEntityLayoutManagerItemView) {
			val id = holder.itemViewType.toString()
			val scrollState = scrollStates[id]
			if (scrollState != null)
				view.lm?.onRestoreInstanceState(scrollState)
		}
	}

	override fun onViewRecycled(holder: KViewHolder<RestEntity, KEntityItemView>) {
		val view = holder.view;
		if (view is KEntityLayoutManagerItemView) {
			val id = holder.itemViewType.toString()
			val scrollState = view.lm?.onSaveInstanceState()
			if (scrollState != null)
				scrollStates[id] = scrollState
		}
		super.onViewRecycled(holder)
	}

}
