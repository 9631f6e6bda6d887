/*
 * Acts as a list row for entities that shows an empty-state message, choosing the text from the
 * profile list's type.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KUserProfileEntitiesAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.empty_entities_text_view)
open class KEmptyEntitiesTextView(context: Context) : KEntityItemView(context) {

    /**
     * Must be set before bind runs; the value read at bind time chooses the message.
     */
    var type: KUserProfileEntitiesAdapter.TYPE? = null

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        // SHOWS and MOVIES get their own "nothing added" string; null or any other type gives an
        // empty title.
        findViewById<BaseTextView_>(R.id.title).text = when (type) {
            KUserProfileEntitiesAdapter.TYPE.SHOWS -> resources.getString(R.string.NoShowsAdded)
            KUserProfileEntitiesAdapter.TYPE.MOVIES -> resources.getString(R.string.NoMoviesAdded)
            else -> ""
        }
    }
}
