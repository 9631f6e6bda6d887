/*
 * Horizontal list adapter for the emotion entries of one bound entity, rebuilt from that entity's
 * emotions_plus data. bind stores the entity, an optional width for each item view, and fills the
 * list. The adapter registers on the inherited bus after injection and unregisters on ON_DESTROY.
 * In between, emotion vote events for a matching new episode or movie reload the list.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.event.KEmotionVoteEvent
import com.lantatia.tvshowtime.model.DataEmotion
import com.lantatia.tvshowtime.model.DataEmotions
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.view.KEmotionItemView
import com.lantatia.tvshowtime.view.KEmotionItemView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.Subscribe

@EBean
open class KEmotionsAdapter : KBaseAdapter<DataEmotion, KEmotionItemView>(), LifecycleObserver {

    /**
     * Null until bind receives a width. Once set, it is applied to the view of every holder
     * created afterwards.
     */
    private var layoutParams: ViewGroup.LayoutParams? = null
    var entity: RestEntity? = null

    init {
        isVertical = false
    }

    /**
     * Does nothing if no entity is bound. It clears and adds each Entry without notifying, then
     * sends a single notifyDataSetChanged.
     */
    private fun updateEmotions(emotionsPlus: DataEmotions) {
        this.entity?.run {
            val emotions = emotionsPlus.emotions
            clear(false)
            emotions.forEach { add(Entry(it), false) }
            notifyDataSetChanged()
        }
    }

    fun bind(entity: RestEntity, widthPerChoice: Int? = null) {
        this.entity = entity
        // With widthPerChoice 120, each item view gets width 120 and wrap-content height. A null
        // width keeps any earlier layoutParams.
        widthPerChoice?.run { layoutParams = ViewGroup.LayoutParams(this, ViewGroup.LayoutParams.WRAP_CONTENT) }
        entity.emotions_plus?.run { updateEmotions(this) }
    }

    @AfterInject
    fun init() {
        bus.register(this)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        // Dropping the references means item views created after destroy get no entity and keep
        // their default layout params.
        entity = null
        layoutParams = null
        super.onDestroy()
    }

    @Subscribe
    fun onEmotionVoteEvent(event: KEmotionVoteEvent) {
        val votedEntity = event.entity
        entity?.run {
            // Only a new episode or a movie reacts to the event, and a vote for another uuid is
            // ignored. The reload reads emotions_plus from the stored entity, not from the event's
            // entity.
            if (this is RestNewEpisode) {
                if (votedEntity.uuid != uuid) return
                emotions_plus?.run { updateEmotions(this) }
            } else if (this is RestMovie) {
                if (votedEntity.uuid != uuid) return
                emotions_plus?.run { updateEmotions(this) }
            } else {
            }
        }
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEmotionItemView {
        return KEmotionItemView_.build(context).apply {
            // Item views are bound to the entity current at creation, so views built before bind
            // stay unbound.
            this@KEmotionsAdapter.entity?.run { bind(this) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KViewHolder<DataEmotion, KEmotionItemView> {
        return super.onCreateViewHolder(parent, viewType).apply {
            // Replaces the view's layout params with the width from bind, if any.
            this@KEmotionsAdapter.layoutParams?.run { view.layoutParams = this }
        }
    }

}
