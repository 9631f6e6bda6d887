/*
 * Builds a show's About tab as a list of section rows, each an Entry wrapping the same show with a
 * section view type. bind chooses which sections appear from the show's data, and onCreateItemView
 * maps each view type to its section view. The adapter registers with the bus after injection and
 * unregisters on destroy, clearing its show and reviews entry. While bound, comment events adjust
 * the show's review count and refresh the reviews row, and show-updating events merge the new show
 * state and add or remove the footer.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.event.CommentEvent
import com.lantatia.tvshowtime.event.ShowUpdatingEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.view.KEntityAffiliationsView_
import com.lantatia.tvshowtime.view.KEntityCastView_
import com.lantatia.tvshowtime.view.KEntityFooterView_
import com.lantatia.tvshowtime.view.KEntityItemView
import com.lantatia.tvshowtime.view.KEntityItemView_
import com.lantatia.tvshowtime.view.KEntityReasonsToFollowView_
import com.lantatia.tvshowtime.view.KEntitySimilarEntitiesView_
import com.lantatia.tvshowtime.view.KShowReviewsView_
import com.lantatia.tvshowtime.view.KShowSynopsisView_
import com.lantatia.tvshowtime.view.KShowTrendView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EBean
open class KShowAboutTabAdapter : KEntityAdapter(), LifecycleObserver {

    var newShow: RestNewTvShow? = null
    /**
     * Kept so onCommentEvent can find and refresh the reviews row without searching by view type.
     */
    var reviewsEntry: Entry<RestEntity>? = null

    private fun insertWTW(show: RestNewTvShow) {
        add(Entry<RestEntity>(show, Entry.ITEM_VIEW_TYPE_SHOW_AFFILIATIONS), false)
    }

    /**
     * Section order is fixed: affiliations, optional reasons to follow, synopsis, cast, optional
     * similar shows, optional trend, reviews, then an optional footer.
     */
    fun bind(show: RestNewTvShow) {
        newShow = show
        clear(false)
        insertWTW(show)
        if (show.reasons_to_follow.isNotEmpty())
            add(Entry<RestEntity>(show, Entry.ITEM_VIEW_TYPE_SHOW_REASONS_TO_FOLLOW), false)
        add(Entry<RestEntity>(show, Entry.ITEM_VIEW_TYPE_SHOW_SYNOPSIS), false)
        add(Entry<RestEntity>(show, Entry.ITEM_VIEW_TYPE_SHOW_CAST), false)
        if (show.similar_shows.isNotEmpty())
            add(Entry<RestEntity>(show, Entry.ITEM_VIEW_TYPE_SHOW_SIMILAR_SHOWS), false)
        // The trend row needs at least one season, a started show and a first count from
        // airedAndWatchedCount above zero.
        if (show.seasons.isNotEmpty() && show.is_started && show.airedAndWatchedCount.first > 0)
            add(Entry<RestEntity>(show, Entry.ITEM_VIEW_TYPE_SHOW_TREND), false)
        reviewsEntry = Entry<RestEntity>(show, Entry.ITEM_VIEW_TYPE_SHOW_REVIEWS)
        reviewsEntry?.let { add(it, false) }
        // The footer is shown when the show is not followed or is marked for later.
        if (!show.is_followed || show.is_for_later) add(footer)
        notifyDataSetChanged()
        // Reports the whole range, from position 0 to the current item count, as loaded.
        notifyDataLoaded(0, itemCount)
    }

    @AfterInject
    fun init() {
        bus.register(this)
    }

    /**
     * No thread mode is given, so EventBus delivers this event on the thread that posted it.
     */
    @Subscribe
    fun onCommentEvent(e: CommentEvent) {
        val comment = e.comment
        val show = comment?.show
        if (show?.id != newShow?.id) return
        // Adds one for a new comment and subtracts one for a deleted one; for example, 4 reviews
        // become 5 after a comment is added.
        newShow?.let { it.review_count = it.review_count + if (e.isDeleted) -1 else 1 }
        // Looks up the reviews row's current position, since optional sections before it shift its
        // index.
        reviewsEntry?.let { notifyItemChanged(indexOf(it)) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        newShow = null
        reviewsEntry = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUpdatingEvent(e: ShowUpdatingEvent) {
        val show = e.show
        // Events for other shows, or any event before bind or after destroy, return here.
        if (show.id != newShow?.id) return
        newShow?.update(show)
        // Unlike bind, is_for_later is not checked here: a followed show loses the footer, and an
        // unfollowed one gains it only if it is not already present, so it is never added twice.
        if (show.is_followed)
            remove(footer)
        else if (!contains(footer)) add(footer)
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEntityItemView {
        return when(viewType) {
            Entry.ITEM_VIEW_TYPE_SHOW_AFFILIATIONS -> KEntityAffiliationsView_.build(context)
            Entry.ITEM_VIEW_TYPE_SHOW_SIMILAR_SHOWS -> KEntitySimilarEntitiesView_.build(context).apply {
                // The similar-shows view's inner adapter gets this adapter's fragment.
                entitiesAdapter.fragment = fragment
            }
            Entry.ITEM_VIEW_TYPE_SHOW_CAST -> KEntityCastView_.build(context)
            Entry.ITEM_VIEW_TYPE_SHOW_REASONS_TO_FOLLOW -> KEntityReasonsToFollowView_.build(context)
            Entry.ITEM_VIEW_TYPE_SHOW_REVIEWS -> KShowReviewsView_.build(context)
            Entry.ITEM_VIEW_TYPE_SHOW_SYNOPSIS -> KShowSynopsisView_.build(context)
            Entry.ITEM_VIEW_TYPE_SHOW_TREND -> KShowTrendView_.build(context)
            // footer item type
            Entry.ITEM_VIEW_TYPE_FOOTER -> KEntityFooterView_.build(context)
            else -> KEntityItemView_.build(context)
        }
    }

}
