/*
 * Shows the choices of one poll in a vertical list. bind keeps the episode and the poll, refills
 * the entries without per-item notifications, and then notifies once. Each item view created
 * afterwards is bound to the same episode and poll when both are set.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewPoll
import com.lantatia.tvshowtime.model.RestNewPollChoice
import com.lantatia.tvshowtime.view.KPollChoiceItemView
import com.lantatia.tvshowtime.view.KPollChoiceItemView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean

@EBean
open class KPollChoicesAdapter : KBaseAdapter<RestNewPollChoice, KPollChoiceItemView>(), LifecycleObserver {

    init {
        isVertical = true
    }

    var newEpisode: RestNewEpisode? = null
    var newPoll: RestNewPoll? = null

    @AfterInject
    open fun init() {
    }

    fun bind(episode: RestNewEpisode, poll: RestNewPoll) {
        newEpisode = episode
        newPoll = poll
        // Clearing and adding with false holds back updates until the single notifyDataSetChanged
        // at the end.
        clear(false)
        poll.choices.forEach {
            add(Entry<RestNewPollChoice>(it), false)
        }
        notifyDataSetChanged()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super<KBaseAdapter>.onDestroy()

    }

    /**
     * After the base reset, unvote is called on the choice held at each index. With no items the
     * range 0..-1 is empty and nothing runs.
     */
    override fun reset() {
        super.reset()
        (0..itemCount - 1).forEach {
            getItem(it)?.data?.unvote()
        }
    }

    /**
     * Views are bound to the episode and poll current at creation time, so bind must run before
     * the list creates its views.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KPollChoiceItemView {
        return KPollChoiceItemView_.build(context).apply {
            val episode = newEpisode
            val poll = newPoll
            if (episode != null && poll != null) bind(episode, poll)
        }
    }

}
