/*
 * A footer cell, inflated from loading_footer, that appears at the end of an entity list.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntity
import kotlinx.android.synthetic.main.loading_footer.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.loading_footer)
open class KEntityLoadingView(context: Context) : KEntityItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)

        // The text is hidden after the base binding on every bind, so the footer always shows
        // without its loading text.
        loadingText.visibility = View.GONE
    }
}
