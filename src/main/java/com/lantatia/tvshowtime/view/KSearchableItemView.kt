/*
 * Base class for search list rows that holds the setup type, the initially selected ids and the
 * search listener for subclasses to read.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.adapter.KSearchAdapter
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.model.RestEntity
import org.androidannotations.annotations.EViewGroup
import java.util.ArrayList

@EViewGroup
open class KSearchableItemView(context: Context) : KBaseItemView<RestEntity>(context) {
    var listener: KSearchAdapter.OnSearchListener? = null
    var type: KSetupEntities.TYPE? = null
    var initiallySelectedIds = arrayListOf<String>()

    /**
     * Stores the given list reference as is and returns this, so the caller can chain a data bind
     * after it.
     */
    fun bind(type: KSetupEntities.TYPE?, initiallySelectedIds: ArrayList<String>, listener: KSearchAdapter.OnSearchListener?): KSearchableItemView {
        this.type = type
        this.initiallySelectedIds = initiallySelectedIds
        this.listener = listener
        return this
    }
}
