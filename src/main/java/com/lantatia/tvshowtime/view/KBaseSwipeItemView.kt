/*
 * A base for swipeable list rows that holds the SwipeLayout injected by id. Once an adapter is
 * supplied, it keeps at most one row open when the adapter runs in Single mode: whenever a row
 * starts or finishes opening, the adapter closes every other row.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.util.Attributes
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KBaseSwipeAdapter
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.ViewById

@EViewGroup
abstract class KBaseSwipeItemView<out T : Any>(context: Context) : KBaseItemView<@UnsafeVariance T>(context), KBaseAdapter.KViewHolder.Binder<@UnsafeVariance T> {

    @ViewById(R.id.swipeLayout)
    open lateinit var swipeLayout: SwipeLayout

    open fun initSwipeLayout(adapter: KBaseSwipeAdapter<*, *>?) {
         // Does nothing if there is no adapter or swipeLayout has not been injected yet. Each call
         // adds another listener, so repeated calls stack them.
         if (adapter != null && this::swipeLayout.isInitialized)
            swipeLayout.addSwipeListener(object : SimpleSwipeListener() {
                override fun onOpen(layout: SwipeLayout) {
                    super.onOpen(layout)
                    // The mode is checked when the event fires, so a later change to the adapter's
                    // mode takes effect for rows already bound.
                    if (adapter.mode == Attributes.Mode.Single)
                        adapter.closeAllExcept(layout)
                }

                // This closes the other rows as soon as a drag begins; onOpen repeats the close
                // once this row is fully open.
                override fun onStartOpen(layout: SwipeLayout) {
                    super.onStartOpen(layout)
                    if (adapter.mode == Attributes.Mode.Single)
                        adapter.closeAllExcept(layout)
                }
            })
    }
}
