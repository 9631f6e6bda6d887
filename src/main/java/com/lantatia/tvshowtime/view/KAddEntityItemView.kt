/*
 * Renders one selectable movie tile in the setup list of entities to add. bind loads the poster
 * and, depending on the setup type, shows either the watch button or the follow button. It then
 * wires a click that toggles the entity's selection, refreshes the visible button and reports the
 * new state to the adapter. A long press shows a toast with the entity's name. An entry with no
 * data leaves the view exactly as it was before.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KAddEntitiesAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.AccessibilityUtils
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.item_add_entity.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_add_entity)
class KAddEntityItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {

	/**
	 * Only RestNewTvShow and RestMovie supply a poster URL; any other entity type passes null to
	 * load.
	 */
	private fun loadPoster(entity: RestEntity) {
		val poster = if (entity is RestNewTvShow)
			entity.poster?.cleanUrl
		else if (entity is RestMovie)
			entity.poster?.cleanUrl
		else
			null

		GlideApp.with(context)
				.load(poster)
				.poster(entity.entityType)
				.fitCenter()
				.into(entityPoster)
	}

	fun bind(adapter: KAddEntitiesAdapter, entry: KBaseAdapter.Entry<RestEntity>?, section: Int, position: Int, type: KSetupEntities.TYPE) {
		entry?.data?.let { entity ->
			loadPoster(entity)
			AccessibilityUtils.initViewContentDescriptionForAutomation(this, entity.accessibilityId)
			setOnLongClickListener { view ->
				Toast.makeText(context, entity.name, Toast.LENGTH_SHORT).show()
				true
			}

			// Types other than the two movie cases set neither button visibility nor a click
			// listener, so a recycled view keeps whatever state it had before.
			when (type) {
				KSetupEntities.TYPE.MOVIES_WATCHED -> {
					btFollowView.visibility = View.GONE
					btWatchView.visibility = View.VISIBLE
					btWatchView.bind(entity, true, false, true)
					// The toggle must run first so that updateWatchStatus and the adapter both
					// read the new is_selected value rather than the old one.
					setOnClick {
						entity.toggleSelected()
						btWatchView.updateWatchStatus(entity)
						adapter.updateEntitySelection(entity, entity.is_selected)
					}
				}
				KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
					btFollowView.visibility = View.VISIBLE
					btWatchView.visibility = View.GONE

					btFollowView.bind(entity, false, true)
					setOnClick {
						entity.toggleSelected()
						btFollowView.updateFollowButton(entity)
						adapter.updateEntitySelection(entity, entity.is_selected)
					}
				}
				else -> {}
			}
		}
	}

}
