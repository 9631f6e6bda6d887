/*
 * Base for adapter item views. The adapter passes each view its position and entry through bind.
 * The view keeps them so its analytics parameters and view type can use them later. By default,
 * recycle does nothing.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import org.androidannotations.annotations.EViewGroup

@EViewGroup
abstract class KBaseItemView<T> : KBaseView, KBaseAdapter.KViewHolder.Binder<T> {

    constructor(context: Context) : super(context)

    open var mAdapter: KBaseAdapter<T, *>? = null
    open var mPosition: Int = 0
    open var mEntry: KBaseAdapter.Entry<T>? = null

    /**
     * eventParam and getViewType read these fields, so an override that skips super leaves them
     * stale.
     */
    override fun bind(adapter: KBaseAdapter<T, *>, position: Int, entry: KBaseAdapter.Entry<T>?) {
        mAdapter = adapter
        mPosition = position
        mEntry = entry
    }

    override fun recycle(adapter: KBaseAdapter<T, *>) {
    }

    open val eventParam: JsonObject
        get() {
            val param = JsonObject()
            // Adapter positions start at 0 but location_row starts at 1, so position 0 is reported
            // as row 1.
            param.addProperty("location_row", mPosition + 1)
            return param
        }

    // -1 when no entry is bound
    open fun getViewType(): Int {
        return mEntry?.type ?: -1
    }

}
