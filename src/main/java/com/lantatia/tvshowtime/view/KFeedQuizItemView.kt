/*
 * Binds a feed entry that is a quiz. It runs the base bind and stores the entry on the view. When
 * the data's quiz flag is set, it casts the data to RestQuiz. Null entries or null data stop
 * early.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntityObject
import com.lantatia.tvshowtime.model.RestQuiz
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_feed_quiz)
class KFeedQuizItemView(context: Context) : KFeedItemView(context) {
    override fun bind(adapter: KBaseAdapter<RestEntityObject, *>, position: Int,
                      entry: KBaseAdapter.Entry<RestEntityObject>?) {
        super.bind(adapter, position, entry)
        entry?.let { nnEntry ->
            this.entry = nnEntry
            nnEntry.data?.let { nnData ->
                if (nnData.isQuiz) {
                    val quiz = nnData as RestQuiz
                }
            }
        }
    }
}
