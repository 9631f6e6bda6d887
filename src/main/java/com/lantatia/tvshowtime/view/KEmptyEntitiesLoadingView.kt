/*
 * Acts as a list row for entities that only shows a progress wheel while content loads.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.pnikosis.materialishprogress.ProgressWheel
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntity
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.empty_entities_loading_view)
open class KEmptyEntitiesLoadingView(context: Context) : KEntityItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        // Made visible on every bind, whatever the entry holds.
        findViewById<ProgressWheel>(R.id.loading).visibility = VISIBLE
    }
}
