/*
 * Header row of the add-entities list: bind makes the collectionCategory label visible, forces it
 * to upper case and sets its text to the entry's tagName.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KAddEntitiesAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.header_add_entities)
open class KAddEntitiesHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : KBaseView(context, attrs, defStyle){

    /**
     * The adapter, section and type arguments are not read. When the entry or its data is null,
     * the label's visibility and text are left unchanged.
     */
    fun bind(adapter: KAddEntitiesAdapter, section: Int, entry: KBaseAdapter.Entry<RestEntity>?, type: KSetupEntities.TYPE){
        entry?.data?.let {
            findViewById<BaseTextView_>(R.id.collectionCategory).visibility = View.VISIBLE
            findViewById<BaseTextView_>(R.id.collectionCategory).isAllCaps = true
            findViewById<BaseTextView_>(R.id.collectionCategory).text = it.tagName
        }
    }

}
