/*
 * Base feed row that holds the bound entry and a KFeedAdapter.TYPE for subclasses. The
 * one-argument bind only records the type and does not touch the views.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KFeedAdapter
import com.lantatia.tvshowtime.model.RestEntityObject
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KFeedItemView(context: Context) : KBaseItemView<RestEntityObject>(context) {
    protected var entry: KBaseAdapter.Entry<RestEntityObject>? = null
    protected var type: KFeedAdapter.TYPE? = null

    fun bind(type: KFeedAdapter.TYPE) {
        this.type = type
    }
}
