/*
 * Similar-show card that shows the follow button and opens the show screen when the poster is
 * tapped. Binding fills the card through the parent class, then wires the poster to start the show
 * activity with the entry's show and send two tracking events.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.ForegroundImageView
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(value = R.layout.item_similar_show_card)
open class KSimilarShowCardItemView(context: Context) : KShowCardItemView(context) {

    private var show: RestNewTvShow? = null

    /**
     * Stores a show and returns this view so the call can be chained; only the legacy tracking
     * event below reads the stored show.
     */
    fun bind(show: RestNewTvShow?): KSimilarShowCardItemView {
        this.show = show
        return this
    }

    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        // A null entry, or an entry without data, stops after the parent bind and leaves the
        // follow button and poster click as they were.
        val data = entry?.data ?: return
        findViewById<KFollowButtonView_>(R.id.btFollowShow).setSource("show-detail")
        findViewById<KFollowButtonView_>(R.id.btFollowShow).visibility = View.VISIBLE
        findViewById<ForegroundImageView>(R.id.showPoster).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                KShowActivity_.intent(context).showId(data.id).newShow(data).start()

                trackingHelper.sendApptimizeEvent("shw-similar_shows_selected")
                // The legacy event reports the id of the show stored by bind(show), not of the
                // entry's data used for the intent.
                trackingHelper.sendLegacyAPIEvent("shw-similar_shows_selected", TVShowTimeObjects.SHOW.toString(), show?.id.toString())
            }
        })
    }
}
