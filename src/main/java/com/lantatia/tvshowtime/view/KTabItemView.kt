/*
 * A tab label inflated from tab_item_view, where bind sets the label text and returns the view for
 * chaining.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import com.lantatia.tvshowtime.R
import kotlinx.android.synthetic.main.tab_item_view.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.tab_item_view)
open class KTabItemView : com.lantatia.tvshowtime.view.KBaseView {
    /**
     * Generates the one-, two- and three-argument constructors, with attrs defaulting to null and
     * defStyle to 0.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)
    open fun bind(title: String): KTabItemView {
        tabText.text = title
        return this
    }
}
