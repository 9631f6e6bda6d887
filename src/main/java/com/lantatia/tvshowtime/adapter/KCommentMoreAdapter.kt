/*
 * Shows one comment and its replies as a list of typed rows: a header row (a likes row in detail
 * mode, an "other" row when the comment is grouped), an optional "previous" row, and then the
 * replies. Older replies are fetched on a background thread and inserted on the UI thread after
 * the "previous" row. A RestNewComment pages by numeric offset through the REST client, and a
 * DataComment pages by a last key through the microservices helper. Event bus handlers, registered
 * after injection and unregistered on destroy, keep the rows in step with replies being created or
 * deleted and with changes to the comment itself.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.event.KCommentEvent
import com.lantatia.tvshowtime.event.KDataCommentEvent
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestCommentEntity
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KCommentItemView
import com.lantatia.tvshowtime.view.KCommentItemView_
import com.lantatia.tvshowtime.view.KCommentLikesView_
import com.lantatia.tvshowtime.view.KCommentOtherView_
import com.lantatia.tvshowtime.view.KCommentPreviousView_
import com.lantatia.tvshowtime.view.KCommentReplyItemView_
import com.lantatia.tvshowtime.view.KCommentSimpleReplyItemView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.springframework.http.HttpStatus

@EBean
open class KCommentMoreAdapter : KBaseLastKeyAdapter<RestCommentEntity, KCommentItemView>(),
    LifecycleObserver {
    /**
     * Set only when binding in detail mode, so loadNextPage and both event handlers do nothing
     * after a non-detail bind.
     */
    private var comment: RestCommentEntity? = null
    private var entity: RestEntity? = null
    /**
     * The "previous" row that new pages are inserted after; its customBool mirrors hasMore so the
     * row can show whether more replies exist.
     */
    private var previousNewComment: KBaseAdapter.Entry<RestCommentEntity>? = null
    @Bean
    lateinit var msUtils: KMicroServicesUtils

    private fun bindComment(
        comment: RestCommentEntity,
        is_spoiler: Boolean,
        is_comment_grouped: Boolean,
        replies: List<RestCommentEntity>,
        entity: RestEntity,
        detail: Boolean
    ) {
        // Rows are cleared and added with false, and a single notifyDataSetChanged follows once
        // the whole list is rebuilt.
        clear(false)
        this.entity = entity

        if (detail)
            this.comment = comment
        // A spoiler comment gets no rows at all, but the page and offset counters below still
        // advance.
        if (!is_spoiler) {
            if (detail)
                add(KBaseAdapter.Entry(comment, Entry.ITEM_VIEW_TYPE_COMMENT_LIKES), false)
            else if (is_comment_grouped)
                add(KBaseAdapter.Entry(comment, Entry.ITEM_VIEW_TYPE_COMMENT_OTHER), false)
            // A grouped comment shows only its header row and never its replies.
            if (!is_comment_grouped && !replies.isEmpty()) {
                // A full page of 10 replies is taken to mean more may exist: 10 replies add the
                // "previous" row, 9 do not.
                hasMore = replies.size >= 10
                if (hasMore) {
                    val more = KBaseAdapter.Entry(comment, Entry.ITEM_VIEW_TYPE_COMMENT_PREVIOUS)
                    previousNewComment = more
                    more.customBool = true
                    add(more, false)
                }
                // Replies are added in the reverse of the order they were received.
                for (reply in replies.asReversed()) {
                    add(
                        KBaseAdapter.Entry(reply, if (detail) Entry.ITEM_VIEW_TYPE_COMMENT_REPLY else Entry.ITEM_VIEW_TYPE_COMMENT_SIMPLE_REPLY),
                        false
                    )
                }
            }
        }

        notifyDataSetChanged()
        currentPage = currentPage + 1
        // The offset grows by the number of replies received even when none were shown, so 10
        // replies make the next request start at 10.
        currentOffset = currentOffset + replies.size
    }

    /**
     * Dispatches on the concrete comment type; any other RestCommentEntity subtype binds nothing
     * and leaves the list unchanged.
     */
    open fun bind(
        entity: RestEntity,
        comment: RestCommentEntity,
        detail: Boolean
    ) {
        if (comment is RestNewComment) {
            bindComment(
                comment, comment.is_spoiler,
                comment.is_comment_grouped, comment.replies, entity, detail
            )
        } else  if (comment is DataComment) {
            bindComment(
                comment, comment.is_spoiler,
                comment.is_comment_grouped, comment.replies, entity, detail
            )
        }
    }

    /**
     * Registration runs after injection so that bus is available; onDestroy undoes it.
     */
    @AfterInject
    open fun init() {
        bus.register(this)
    }

    @UiThread
    open fun insertReplies(
        comment: RestCommentEntity,
        replies: List<RestCommentEntity>,
        offset: Int
    ) {
        // Uses the position of the "previous" row, or itemCount when no such row exists.
        val index = (previousNewComment?.let { indexOf(it) } ?: run { null })
            ?: run { itemCount }
        // Every reply goes right after the "previous" entry, so the batch ends up in reverse order
        replies.forEach {
            insert(
                KBaseAdapter.Entry(it, Entry.ITEM_VIEW_TYPE_COMMENT_REPLY), index + 1,
                false
            )
        }
        notifyDataSetChanged()
        // The same page-of-10 rule as in bindComment decides whether another page may follow.
        hasMore = (replies.size >= 10)
        previousNewComment?.customBool = hasMore
        currentPage = (currentPage + 1)
        // Set from the offset of the request rather than accumulated: a request at offset 10 that
        // returns 10 replies sets the offset to 20.
        currentOffset = (offset + replies.size)

        // While more may exist, the "previous" row is redrawn with its updated flag; after a short
        // page it is removed.
        previousNewComment?.let {
            if (hasMore) {
                notifyItemChanged(indexOf(it))
            } else {
                remove(it)
            }
        }
        notifyDataLoaded(offset, replies.size)
    }

    /**
     * Loads only when a comment was bound in detail mode, starting at the offset reached so far.
     */
    override fun loadNextPage() {
        comment?.run {
            loadReplies(this, currentOffset)
        }
    }

    @Background
    open fun loadReplies(comment: RestCommentEntity, offset: Int) {
        // Drops the request while another load is running, so concurrent page requests do not
        // duplicate replies.
        if (isLoading)
            return
        notifyDataLoading(offset)
        try {
            if (comment is RestNewComment) {
                val replies = app.restClient.getComment(
                    comment.`object`?.type,
                    comment.id, comment.buildReplies(offset)
                )
                if (replies.statusCode == HttpStatus.OK) {
                    // A null body throws here, and the catch below reports it as a load error.
                    insertReplies(comment, replies.body!!.replies, offset)
                } else {
                    notifyDataLoaded(offset, 0)
                }
            } else if (comment is DataComment) {
                // Asks for 10 replies after pageLastKey; the pair holds the replies (possibly
                // null) and the key for the next page.
                val replies = msUtils.getCommentReplies(comment.uuid, 10, pageLastKey)
                replies.first?.run {
                    insertReplies(comment, this, offset)
                } ?: notifyDataLoaded(offset, 0)
                // The next key is stored even when no replies came back.
                pageLastKey = replies.second
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            notifyDataError(offset, ex)
        }
    }

    @Subscribe
    open fun onCommentEvent(event: KCommentEvent) {
        val comment = event.comment
        val created = event.created
        val deleted = event.deleted
        val parent_comment_id = event.parent_comment_id
        this.comment?.run {
            if (this is RestNewComment) {
                if (deleted && parent_comment_id == id) {
                    for (i in 0 until itemCount) {
                        val content = getItem(i)?.data
                        if (content is RestNewComment && content.id == comment.id) {
                            remove(i, true)
                            // Each removed reply lowers the offset by one so the next page request
                            // does not skip a reply.
                            currentOffset = currentOffset - 1
                        }
                    }
                } else if (created && parent_comment_id == id) {
                    // Appended at the end with the full reply view type; this matches the other
                    // rows, because the bound comment is only set in detail mode.
                    add(KBaseAdapter.Entry(comment, Entry.ITEM_VIEW_TYPE_COMMENT_REPLY))
                    currentOffset = currentOffset + 1
                } else if (id == comment.id) {
                    is_liked = comment.is_liked
                    like_count = comment.like_count
                    is_replied = comment.is_replied
                    reply_count = comment.reply_count
                    is_spoiler = comment.is_spoiler
                    // Row 0 is the header row, which shows these counters.
                    notifyItemChanged(0)
                }
            }
        }
    }

    @Subscribe
    open fun onDataCommentEvent(event: KDataCommentEvent) {
        val comment = event.comment
        val created = event.created
        val deleted = event.deleted
        val parent_comment_id = event.parent_comment_id
        this.comment?.run {
            if (this is DataComment) {
                if (deleted && parent_comment_id == uuid) {
                    for (i in 0 until itemCount) {
                        val content = getItem(i)?.data
                        if (content is DataComment && content.uuid == comment.uuid) {
                            remove(i, true)
                            currentOffset = currentOffset - 1
                        }
                    }
                } else if (created && parent_comment_id == uuid) {
                    add(KBaseAdapter.Entry(comment, Entry.ITEM_VIEW_TYPE_COMMENT_REPLY))
                    currentOffset = currentOffset + 1
                }
                else if (uuid == comment.uuid) {
                    is_liked = comment.is_liked
                    like_count = comment.like_count
                    is_replied = comment.is_replied
                    reply_count = comment.reply_count
                    is_spoiler = comment.is_spoiler
                    notifyItemChanged(0)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override open fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Maps each entry type to its view; the likes and reply views also receive the bound entity,
     * and any unknown type falls back to the plain comment item view.
     */
    override fun onCreateItemView(
        parent: ViewGroup,
        viewType: Int
    ): KCommentItemView {
        return when (viewType) {
            Entry.ITEM_VIEW_TYPE_COMMENT_OTHER -> KCommentOtherView_.build(
                context
            )
            Entry.ITEM_VIEW_TYPE_COMMENT_LIKES ->
                KCommentLikesView_.build(context, entity)
            Entry.ITEM_VIEW_TYPE_COMMENT_REPLY ->
                KCommentReplyItemView_.build(context, entity)
            Entry.ITEM_VIEW_TYPE_COMMENT_PREVIOUS ->
                KCommentPreviousView_.build(context)
            Entry.ITEM_VIEW_TYPE_COMMENT_SIMPLE_REPLY ->
                KCommentSimpleReplyItemView_.build(context)
            else -> {
                return KCommentItemView_.build(context)
            }
        }
    }
}
