/*
 * Shows one comment as a single row and loads its full data in the background. There are two kinds
 * of comment: RestNewComment, attached to an episode and fetched over REST, and DataComment,
 * attached to a movie and fetched through KMicroServicesUtils along with its first page of
 * replies. After a fetch, updateComment runs on the UI thread, stores the loaded comment, posts a
 * loaded event on the bus and reports the load as finished.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.lantatia.tvshowtime.event.KCommentLoadedEvent
import com.lantatia.tvshowtime.event.KDataCommentLoadedEvent
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KEntityCommentItemView_
import com.lantatia.tvshowtime.view.KEntityItemView
import com.lantatia.tvshowtime.view.KEntityItemView_
import java.util.ArrayList
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.springframework.http.HttpStatus

@EBean
open class KCommentAdapter : KBaseLastKeyAdapter<RestEntity, KEntityItemView> (), LifecycleObserver {
    @Bean
    lateinit var msUtils:KMicroServicesUtils
    /**
     * Set from outside before load. It selects the REST fetch.
     */
    var newComment: RestNewComment? = null
    /**
     * Set from outside before load. It selects the fetch through KMicroServicesUtils.
     */
    var comment: DataComment? = null

    fun bind(entity: RestEntity, comment: RestNewComment) {
        clear(false)
        var entry:Entry<RestEntity>? = null
        // Only a RestNewEpisode gets a row. Any other entity leaves the adapter cleared, and no
        // refresh is sent.
        when (entity) {
            is RestNewEpisode -> entry = KBaseAdapter.Entry<RestEntity>(entity, Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT)
        }
        entry?.apply {
            customData = comment
            add(this, false)
            notifyDataSetChanged()
        }
    }

    fun bind(entity: RestEntity, comment: DataComment, pageLastKey: String?) {
        clear(false)
        when (entity) {
            is RestMovie -> KBaseAdapter.Entry<RestEntity>(entity, Entry.ITEM_VIEW_TYPE_MOVIE_COMMENT)
            else -> null
        }?.apply {
            customData = comment
            // The page key is kept in the row as customString.
            customString = pageLastKey
            add(this, false)
            notifyDataSetChanged()
        }
    }

    @Background
    fun load() {
        // Skips the call while a load is already running, so repeated calls do not start more than
        // one fetch.
        if (isLoading)
            return

        notifyDataLoading(0)
        try {
            // Both the newComment and the comment branch run if both fields are set.
            newComment?.apply{
                val response = app.getRestClient().getComment(this.`object`?.type, id, this.buildFields())
                // Any status other than OK ends the load with nothing stored.
                if (response.statusCode == HttpStatus.OK)
                    updateComment(response.body!!)
                else
                    notifyDataLoaded(0, 0)
            }
            comment?.apply{
                msUtils.getComment(uuid)?.apply {
                    // Asks for at most 10 replies, with no start key, so only the first page comes
                    // back. first holds the replies and second holds the key for the next page.
                    val commentReplies = msUtils.getCommentReplies(uuid, 10, null)
                    commentReplies.first?.apply {
                        replies = ArrayList(this)
                    }
                    pageLastKey = commentReplies.second
                    updateComment(this)
                } ?: notifyDataLoaded(0, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure in either branch, including a null response body, is reported as an
            // error for the load.
            notifyDataError(0, e)
        }
    }

    @UiThread
    fun updateComment(comment: RestNewComment) {
        // Marks the comment as loaded before it is stored and posted, so listeners on the bus see
        // it already flagged.
        comment.is_loaded = true
        newComment = comment
        bus.post(KCommentLoadedEvent(this, comment))
        notifyDataLoaded(0, 0)
    }

    @UiThread
    fun updateComment(comment: DataComment) {
        comment.is_loaded = true
        this.comment = comment
        // The event carries the current pageLastKey, so listeners can ask for the replies that
        // come after the first page.
        bus.post(KDataCommentLoadedEvent(this, comment, pageLastKey))
        notifyDataLoaded(0, 0)
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEntityItemView {
        return when(viewType) {
            // Comment rows get the comment view, built with a page name and this adapter's
            // hashCode. Any other view type gets the plain entity view.
            Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT, Entry.ITEM_VIEW_TYPE_MOVIE_COMMENT -> KEntityCommentItemView_.build(context, "CommentDetailPage", hashCode())
            else -> KEntityItemView_.build(context)
        }
    }
}
