/*
 * Drives a show's timeline tab whose only entry is a footer, shown while the show is not followed.
 * init registers on the event bus after injection and onDestroy unregisters. bind stores the show
 * and rebuilds the list, and later ShowUpdatingEvent posts for the same show id update its flags
 * and add or remove the footer.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.view.ViewGroup
import com.lantatia.tvshowtime.event.ShowUpdatingEvent
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.view.KShowFooterView_
import com.lantatia.tvshowtime.view.KShowItemView
import com.lantatia.tvshowtime.view.KShowItemView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EBean
open class KShowTimelineTabAdapter : KBaseAdapter<RestNewTvShow, KShowItemView>(), LifecycleObserver {

    open var newShow: RestNewTvShow? = null

    @AfterInject
    open fun init() {
        bus.register(this)
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KShowItemView {
        if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return KShowFooterView_.build(context)
        }
        return KShowItemView_.build(context)
    }

    open fun bind(show: RestNewTvShow) {
        newShow = show
        clear(false)
        if (!show.is_followed) {
            add(footer)
        }
        notifyDataSetChanged()
        // itemCount here is 0 for a followed show and 1 otherwise.
        notifyDataLoaded(0, itemCount)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        newShow = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onShowUpdatingEvent(evt: ShowUpdatingEvent) {
        val show = evt.show
        val showId = show.id
        // Events that arrive before bind, or that are for another show, are ignored.
        if (newShow == null || showId != newShow!!.id) {
            return
        }
        // Only these four flags are copied; other fields of newShow keep their earlier values.
        newShow?.let {
            it.is_followed = show.is_followed
            it.is_archived = show.is_archived
            it.is_for_later = show.is_for_later
            it.is_favorite = show.is_favorite
        }
        if (show.is_followed) {
            remove(footer)
        } else if (!contains(footer)) {
            add(footer)
        }
    }
}
