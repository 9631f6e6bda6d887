/*
 * End card of the watch-next carousel. It shows the show's fanart and a finished or up-to-date
 * message, and it fades when a different carousel position is selected. bind reads the show from
 * entry.customData. onWatchNextEpisodeSelectedEvent compares each posted position with this card's
 * mPosition.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.widget.TextView
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KShowWatchNextAdapter
import com.lantatia.tvshowtime.event.KWatchNextEpisodeSelectedEvent
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.BaseImageView_
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EViewGroup(R.layout.show_watch_next_end_card_view)
open class KShowWatchNextEndCardView(context: Context) : KEpisodeItemView(context) {
    @EventBusGreenRobot
    lateinit var bus: EventBus

    override fun bind(adapter: KBaseAdapter<RestNewEpisode, *>, position: Int, entry: KBaseAdapter.Entry<RestNewEpisode>?) {
        super.bind(adapter, position, entry)
        val org = entry?.customData
        // If customData is not a RestNewTvShow, the image and texts keep whatever an earlier bind
        // set.
        if (org != null && org is RestNewTvShow) {
            GlideApp.with(context).load(org.fanart?.cleanUrl).fanart().into(findViewById<BaseImageView_>(R.id.endingCardImage))
            // A finished show gets Finished and ThatsAllFolks; any other show gets UpToDate and
            // MoreEpisodesToCome, the latter read with getText so the resource's styling is kept.
            if (org.is_finished) {
                findViewById<TextView>(R.id.endingCardTitle).text = context.getString(R.string.Finished)
                findViewById<TextView>(R.id.endingCardSubtitle).text = context.getString(R.string.ThatsAllFolks)
            } else {
                findViewById<TextView>(R.id.endingCardTitle).text = context.getString(R.string.UpToDate)
                findViewById<TextView>(R.id.endingCardSubtitle).text = context.getText(R.string.MoreEpisodesToCome)
            }
        }
    }

    /**
     * Delivered on the main thread because the handler changes the view's alpha.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onWatchNextEpisodeSelectedEvent(event: KWatchNextEpisodeSelectedEvent) {
        val position = event.position
        // Applies only when the card belongs to a KShowWatchNextAdapter: an event at position 4
        // with mPosition 4 gives full opacity, any other position gives 0.4.
        if (mAdapter is KShowWatchNextAdapter)
            alpha = if (position == mPosition) 1.0f else 0.4f
    }
}
