/*
 * Footer at the end of the show list. Each bind hides the discover button. The click handler posts
 * a KDisplayDiscoverEvent on the bus, so a listener elsewhere decides what to show.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KDisplayDiscoverEvent
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.TZButton

import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.footer_shows)
open class KShowsShowsFooterView : KShowItemView {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    constructor(context: Context) : super(context)

    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        // Hidden on every bind, so the click handler below can only run if something else makes
        // the button visible again.
        findViewById<TZButton>(R.id.btDiscover)!!.visibility = View.GONE
    }

    @Click
    fun btDiscover() {
        bus.post(KDisplayDiscoverEvent())
    }
}
