/*
 * Shows one card per character of an episode in a horizontal list. Each new card view is bound to
 * the stored episode. `bind` fills the cards in the episode's own order unless a character has
 * been voted for, in which case they are ordered by vote count. `reset` unvotes every remaining
 * card.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.LifecycleObserver
import android.view.ViewGroup

import com.lantatia.tvshowtime.model.RestNewCharacter
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.view.KEpisodeCharacterCardItemView
import com.lantatia.tvshowtime.view.KEpisodeCharacterCardItemView_

import org.androidannotations.annotations.EBean

@EBean
class KEpisodeCharacterCardsAdapter : KBaseAdapter<RestNewCharacter, KEpisodeCharacterCardItemView>(), LifecycleObserver {

    var newEpisode: RestNewEpisode? = null

    init {
        isVertical = false
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEpisodeCharacterCardItemView {
        val view = KEpisodeCharacterCardItemView_.build(context)
        // Views created before any `bind` get no episode.
        newEpisode?.let {
            view.bind(it)
        }
        return view
    }

    fun bind(episode: RestNewEpisode) {
        newEpisode = episode
        clear(false)
        if (episode.votedCharacterPos() >= 0) {
            // False because the list was already cleared just above.
            sortByScore(false)
        } else {
            episode.characters.forEach {
                add(Entry(RestNewCharacter(it)), false)
            }
        }
        // Entries are added without notification, so one full refresh follows.
        notifyDataSetChanged()
    }

    fun sortByScore(clear: Boolean) {
        newEpisode?.let {
            if (clear)
                clear()
            val characters = it.characters
            if (characters.size > 1)
                // This sorts the episode's own list in place, so the episode keeps the new order
                // after this call.
                characters.sortByDescending { it.vote_count }
            it.characters.forEach {
                add(Entry(RestNewCharacter(it)), false)
            }
        }
    }

    override fun reset() {
        // Only entries left after the base reset are unvoted.
        super.reset()
        (0..(itemCount - 1)).forEach { getItem(it)?.let { it.data?.unvote() } }
    }
}
