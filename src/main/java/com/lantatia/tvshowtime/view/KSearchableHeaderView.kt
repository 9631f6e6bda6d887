/*
 * Header row of the search list that picks its title from the setup type.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.KSetupEntities
import kotlinx.android.synthetic.main.header_searchable.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.header_searchable)
open class KSearchableHeaderView(context: Context) : KSearchableItemView(context) {

    /**
     * MOVIES_WATCHED gets the most-added-movies heading; any other type, null included, gets
     * trending. Returns this for chaining.
     */
    fun bind(type: KSetupEntities.TYPE?): KSearchableItemView {
        headerText.text = if (type == KSetupEntities.TYPE.MOVIES_WATCHED) context.getString(R.string.SearchHeaderMostAddedMovies) else context.getString(R.string.SearchHeaderTrending)
        return this
    }
}
