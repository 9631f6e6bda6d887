/*
 * Loading footer for the feed, inflated from loading_footer.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntityObject
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.loading_footer)
open class KFeedLoadingView(context: Context) : KFeedItemView(context) {

    /**
     * Overridden as a no-op, so neither the base binding nor any entry data is applied to this
     * row.
     */
    override fun bind(adapter: KBaseAdapter<RestEntityObject, *>, position: Int, entry: KBaseAdapter.Entry<RestEntityObject>?) {}

}
