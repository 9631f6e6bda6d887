/*
 * Shows the loading footer layout as an episode row, with its loading text hidden.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.widget.TZTextView
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.loading_footer)
open class KEpisodeLoadingView : KEpisodeItemView {

    constructor(context: Context) : super(context) {
    }

    /**
     * The text is hidden on every bind, after the superclass has bound the row.
     */
    override fun bind(adapter: KBaseAdapter<RestNewEpisode, *>, position: Int,
                      entry: KBaseAdapter.Entry<RestNewEpisode>?) {
        super.bind(adapter, position, entry)

        (findViewById(R.id.loadingText) as TZTextView).visibility = View.GONE
    }
}
