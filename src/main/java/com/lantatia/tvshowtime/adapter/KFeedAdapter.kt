/*
 * Loads a paged feed of quizzes, articles, videos and podcasts into the base main adapter.
 * loadFeed runs in the background and fetches 12 items at a given offset from the endpoint for the
 * chosen type. It hands the result to updateFeed on the UI thread, which inserts typed entries and
 * reports the page through the base class's dataUpdating, dataUpdated and notifyDataLoaded calls.
 * loadNextPage repeats the last requested type at the base's current offset. The adapter registers
 * on the event bus after injection and unregisters on ON_DESTROY.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.view.ViewGroup

import com.lantatia.tvshowtime.event.ShowEvent
import com.lantatia.tvshowtime.model.RestEntityObject
import com.lantatia.tvshowtime.view.KFeedArticleItemView_
import com.lantatia.tvshowtime.view.KFeedItemView
import com.lantatia.tvshowtime.view.KFeedItemView_
import com.lantatia.tvshowtime.view.KFeedLoadingView_
import com.lantatia.tvshowtime.view.KFeedPodcastItemView_
import com.lantatia.tvshowtime.view.KFeedQuizItemView_
import com.lantatia.tvshowtime.view.KFeedVideoItemView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe

@EBean
class KFeedAdapter : KMainAdapter<RestEntityObject, KFeedItemView>(), LifecycleObserver {
    /**
     * toString lowercases the constant name, so ALL prints as "all".
     */
    enum class TYPE {
        ALL, QUIZZES, ARTICLES, VIDEOS, PODCASTS;

        override fun toString(): String {
            return super.toString().toLowerCase()
        }
    }

    /**
     * Type of the last requested feed; loadNextPage needs it and does nothing while it is null.
     */
    private var type: TYPE? = null

    @AfterInject
    fun init() {
        bus.register(this)
    }

    /**
     * Each view type set in updateFeed gets its own item view; ITEM_NO_TYPE and any other type use
     * the generic feed item view.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KFeedItemView {
        return when (viewType) {
            Entry.ITEM_VIEW_TYPE_QUIZ -> KFeedQuizItemView_
                    .build(context)
            Entry.ITEM_VIEW_TYPE_ARTICLE -> KFeedArticleItemView_
                    .build(context)
            Entry.ITEM_VIEW_TYPE_VIDEO -> KFeedVideoItemView_
                    .build(context)
            Entry.ITEM_VIEW_TYPE_PODCAST -> KFeedPodcastItemView_
                    .build(context)
            Entry.ITEM_VIEW_TYPE_LOADING -> KFeedLoadingView_
                    .build(context)
            else -> KFeedItemView_
                    .build(context)
        }
    }

    @Background
    fun loadFeed(offset: Int, type: TYPE) {
        // A call made while a request is in progress is dropped, not queued.
        if (isLoading)
            return

        this.type = type

        notifyDataLoading(offset)
        try {
            val all = when (type) {
                // Each endpoint gets the user id, the offset and a page size of 12, the same size
                // later passed to dataUpdated.
                TYPE.ALL -> app.restClient.getNewFeedAll(app.userId, offset, 12)
                TYPE.QUIZZES -> app.restClient.getNewFeedQuizzes(app.userId, offset, 12)
                TYPE.ARTICLES -> app.restClient.getNewFeedArticles(app.userId, offset, 12)
                TYPE.VIDEOS -> app.restClient.getNewFeedVideos(app.userId, offset, 12)
                TYPE.PODCASTS -> app.restClient.getNewFeedPodcasts(app.userId, offset, 12)
            }
            updateFeed(all, offset)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(offset, e)
        }
    }

    override fun loadNextPage() {
        this.type ?: return
        loadFeed(currentOffset, type!!)
    }

    /**
     * REUSE runs the method directly when already on the UI thread; otherwise the call is posted
     * to it.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected fun updateFeed(objects: List<RestEntityObject>?, offset: Int) {
        if (objects == null)
            return
        // dataUpdating returns the position where the new rows start, and the items go in one
        // after another from there.
        val updateOffset = dataUpdating(offset)
        var count = 0
        for (obj in objects) {
            // The first matching flag wins, in the order quiz, article, video, audio, so an entity
            // flagged as both article and video is shown as an article.
            val type = when {
                obj.isQuiz -> Entry.ITEM_VIEW_TYPE_QUIZ
                obj.isArticle -> Entry.ITEM_VIEW_TYPE_ARTICLE
                obj.isVideo -> Entry.ITEM_VIEW_TYPE_VIDEO
                obj.isAudio -> Entry.ITEM_VIEW_TYPE_PODCAST
                else -> Entry.ITEM_NO_TYPE
            }
            insert(Entry(obj, type), updateOffset + count, false)
            count++
        }
        // One range notification covers the whole page; for example, 5 objects inserted from
        // position 24 give notifyItemRangeInserted(24, 5).
        if (count > 0)
            notifyItemRangeInserted(updateOffset, count)

        // The count and the page size 12 go to the base class together with the offset, after the
        // rows are already in place.
        dataUpdated(offset, count, 12)
        notifyDataLoaded(offset, count)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onShowEvent(event: ShowEvent) {
        val show = event.show ?: return
    }
}
