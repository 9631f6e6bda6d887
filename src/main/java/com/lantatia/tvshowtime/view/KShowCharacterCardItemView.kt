/*
 * Renders one cast card with the character's poster, character name and actor name. A tap opens a
 * web page for the actor and sends two tracking events. The adapter-driven bind fills the card,
 * while the one-argument bind only attaches a show and returns the view for chaining.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.activity.WebViewActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewCharacter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import kotlinx.android.synthetic.main.item_show_character_card.view.*

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_show_character_card)
open class KShowCharacterCardItemView(context: Context) : KBaseItemView<RestNewCharacter>(context) {


    private var show: RestNewTvShow? = null

    fun bind(show: RestNewTvShow?): KShowCharacterCardItemView {
        this.show = show
        return this
    }

    override fun bind(adapter: KBaseAdapter<RestNewCharacter, *>, position: Int, entry: KBaseAdapter.Entry<RestNewCharacter>?) {
        super.bind(adapter, position, entry)
        if (entry == null) {
            return
        }
        val data = entry.data ?: return

        GlideApp.with(context).load(data.poster?.cleanUrl)
                .medium_actor()
                .into(characterPoster)

        characterName.text = data.name
        // Each name view is hidden when its text is null or empty, so a card may show only one of
        // the two names.
        characterName.visibility = if (data.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        actorName.text = data.actor_name
        actorName.visibility = if (data.actor_name.isNullOrEmpty()) View.GONE else View.VISIBLE
        setOnClickListener {
            val url = WebViewActivity_.intent(context)
            // The actor name fills the wikipedia_actor_link format string and also serves as the
            // page title.
            url.url(String.format(context.getString(R.string.wikipedia_actor_link), data.actor_name))
                    .title(data.actor_name)
                    .start()
            trackingHelper.sendApptimizeEvent("shw-actor_selected")
            // A deep copy of eventParam is extended with show_id, so the shared base parameters
            // are not changed by each tap.
            trackingHelper.sendLegacyAPIEvent("shw-actor_selected", TVShowTimeObjects.ACTOR.toString(), data.id.toString(), eventParam.deepCopy().apply {
                addProperty("show_id", data.show?.id)
            })
        }
    }


}
