/*
 * A row that loads earlier replies on demand, using entry.customBool as its state: true means idle
 * and clickable, anything else means a load is running.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestCommentEntity
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseTextView_

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.comment_previous_view)
open class KCommentPreviousView(context: Context) : KCommentItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestCommentEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestCommentEntity>?) {
        super.bind(adapter, position, entry)
        if (entry == null || entry.data == null) return
        // A null customBool counts as loading, so the row starts disabled unless the adapter set
        // the flag to true.
        isEnabled = entry.customBool == true
        if (entry.customBool == true)
            findViewById<BaseTextView_>(R.id.previousText).setText(R.string.ViewPreviousReplies)
        else
            findViewById<BaseTextView_>(R.id.previousText).setText(R.string.LoadingMoreReplies)
        // The flag is cleared and the row rebound before loadNextPage, so the loading text shows
        // and further clicks are blocked while the page loads.
        setOnClick {
            entry.customBool = false
            bind(adapter, position, entry)
            adapter.loadNextPage()
        }
    }
}
