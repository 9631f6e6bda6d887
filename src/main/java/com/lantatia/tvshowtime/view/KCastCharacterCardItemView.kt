/*
 * Renders one cast entry as a card with the character's image, character name and actor name,
 * hiding a name view whose text is null or empty. The owning entity is stored through the
 * chainable bind(entity), and the tracking tag reads it every time its properties are accessed
 * rather than when the card is bound. This means the action and the show or movie id in the
 * tracking data follow whichever entity is set at the moment tracking runs. Tapping the card opens
 * a web view whose address comes from a string resource formatted with the actor name.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KWebViewActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.model.DataCharacter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.item_cast_character_card.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_cast_character_card)
open class KCastCharacterCardItemView(context: Context) : KBaseItemView<DataCharacter>(
    context
) {
    private var entity: RestEntity? = null
    /**
     * Returns this so it can be chained. If no show or movie entity is set, the tracking action is
     * null and no id is added to the data.
     */
    fun bind(entity: RestEntity?): KCastCharacterCardItemView {
        this.entity = entity
        return this
    }

    override fun bind(
        adapter: KBaseAdapter<DataCharacter, *>,
        position: Int,
        entry: KBaseAdapter.Entry<DataCharacter>?
    ) {
        super.bind(adapter, position, entry)
        // Both early returns leave the image, texts, tag and click handler untouched by this call.
        if (entry == null)
            return
        val character = entry.data
        if (character == null)
            return
        GlideApp.with(context).load(character.getImage()).actor().into(characterPoster)
        characterName.text = character.name
        characterName.visibility = if (character.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        actorName.text = character.actor_name
        actorName.visibility = if (character.actor_name.isNullOrEmpty()) View.GONE else View.VISIBLE
        tag = object : TrackingHelper.TrackingData() {
            override val action: String? get() {
                // Only a RestNewTvShow or a RestMovie yields an action; any other entity, or null,
                // gives null.
                return when (this@KCastCharacterCardItemView.entity) {
                    is RestNewTvShow -> "shw-actor_selected"
                    is RestMovie -> "mv-actor_selected"
                    else -> null
                }
            }

            override val data: JsonObject? get() {
                // The copy keeps the added show_id or movie_id out of the shared eventParam, so
                // repeated reads never pile up keys.
                val param = eventParam.deepCopy()
                val entity = this@KCastCharacterCardItemView.entity
                if (entity is RestNewTvShow) {
                    param.addProperty("show_id", this@KCastCharacterCardItemView.entity?.uuid)
                } else if (entity is RestMovie) {
                    param.addProperty("movie_id", this@KCastCharacterCardItemView.entity?.uuid)
                }
                return trackingHelper.buildAPIData(
                    AppObjects.ACTOR,
                    character.id,
                    param
                )
            }

        }
        this@KCastCharacterCardItemView.setOnClick {
            // The actor name fills the resource's format and also serves as the page title.
            KWebViewActivity_.intent(this@KCastCharacterCardItemView.context)
                .url(
                    String.format(
                        this@KCastCharacterCardItemView.context.getString(R.string.wikipedia_actor_link),
                        character.actor_name
                    )
                )
                .title(character.actor_name)
                .start()
        }
    }
}
