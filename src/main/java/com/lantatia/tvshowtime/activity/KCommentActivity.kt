/*
 * Shows one comment thread with its replies and lets the user post a reply. The thread is either
 * an episode comment (newEpisode plus newComment, with numeric ids) or a movie comment (movie plus
 * comment, with string uuids); both pairs may be set, and each method then handles both. init
 * resolves the entities, initViews wires the list and calls initPage, and load fetches details in
 * the background before adapter.load(). Bus events from the adapter re-run initPage once the
 * thread comment arrives. Posting runs on a background thread and reports back through @UiThread
 * methods, which post a comment event that this class's own handlers apply to the reply list.
 */
package com.lantatia.tvshowtime.activity

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flipboard.bottomsheet.BottomSheetLayout
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KCommentAdapter
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KCommentEvent
import com.lantatia.tvshowtime.event.KCommentLoadedEvent
import com.lantatia.tvshowtime.event.KDataCommentEvent
import com.lantatia.tvshowtime.event.KDataCommentLoadedEvent
import com.lantatia.tvshowtime.event.ReplyEvent
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestCommentEntity
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.rest.PostDataComment
import com.lantatia.tvshowtime.rest.PostObjectComment
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.formatEnglish
import com.lantatia.tvshowtime.widget.LinearLayoutManagerAccurateOffset

import icepick.State

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_k_comment.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.SystemService
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.springframework.http.HttpStatus

@EActivity(R.layout.activity_k_comment)
open class KCommentActivity : KBaseAppBarActivity(), IBottomSheetActivity {
    /**
     * Uuid of the movie thread comment; onDataCommentLoadedEvent accepts only a loaded comment
     * with this uuid.
     */
    @JvmField @Extra @InstanceState final var commentId: String = ""
    /**
     * Id of the episode thread comment; onCommentLoadedEvent accepts only a loaded comment with
     * this id.
     */
    @JvmField @Extra @InstanceState final var newCommentId: Int = 0
    /**
     * Only a value above 0 builds an episode in init; loadEpisode fetches by this id, not by
     * newEpisode.id.
     */
    @JvmField @Extra @InstanceState final var episodeId: Int = 0
    /**
     * An empty value means no movie unless one arrives by extra, saved state or Holder; loadMovie
     * fetches by this id.
     */
    @JvmField @Extra @InstanceState final var movieId: String = ""

    /**
     * Set by onReplyEvent, passed into the extended message in postComment, and cleared by both
     * commentPosted overloads.
     */
    private var mentionedUser: RestUser? = null
    @JvmField @State @Extra final var comment: DataComment? = null
    @JvmField @State @Extra final var movie: RestMovie? = null
    @JvmField @State @Extra final var newComment: RestNewComment? = null
    @JvmField @State @Extra final var newEpisode: RestNewEpisode? = null

    /**
     * Key for Holder.getEntity; it must equal the value setEntity returned for the hand-off to
     * succeed.
     */
    @JvmField @Extra final var sync: Int = 0

    @SystemService
    lateinit var imm: InputMethodManager

    @Bean
    lateinit var prefsHelper: PrefsHelper

    /**
     * When true the input takes focus with the keyboard on open, and tracking uses the "replied"
     * event names.
     */
    @JvmField @Extra final var reply: Boolean = false

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    @Bean
    lateinit var adapter: KCommentAdapter

    /**
     * Assigned in initViews; null before that, so callers use safe calls.
     */
    private var lm: LinearLayoutManager? = null

    override fun getBottomSheet(): BottomSheetLayout? {
        return findViewById<BottomSheetLayout>(R.id.bottomSheetLayout)
    }

    @AfterInject
    open fun init() {
        // getEntity clears the held entity even when the key does not match, so a second read gets
        // null.
        val entity = Holder.INSTANCE.getEntity(sync)
        if (entity != null) {
            if (entity is RestNewEpisode)
                newEpisode = entity
            else if (entity is RestMovie)
                movie = entity
        }

        // Precedence is the Holder entity, then the extra or restored value, then a stub built
        // from episodeId.
        newEpisode = newEpisode ?: if (episodeId > 0) RestNewEpisode(episodeId) else null
        newEpisode?.let {
            // If both an episode and a movie are set, the movie block runs later and its
            // screenName wins.
            screenName = "/comment/episode/%d".formatEnglish(it.id)
            // newComment is also handed to the adapter, which loads it and reports back through
            // KCommentLoadedEvent.
            newComment = newComment ?: RestNewComment(newCommentId, it)
            adapter.newComment = newComment
        }
        movie = movie ?: if (movieId.isNotEmpty()) RestMovie(movieId) else null
        movie?.let {
            screenName = "/comment/movie/%s".formatEnglish(it.id)
            comment = comment ?: DataComment(commentId, it)
            adapter.comment = comment
        }
    }

    @AfterViews
    open fun initViews() {
        lm = LinearLayoutManagerAccurateOffset(this)
        recyclerView!!.layoutManager = lm
        recyclerView!!.adapter = adapter
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val y = recyclerView.computeVerticalScrollOffset()
                updateAppBar(y)

                // Load the next page once the last visible item is within 6 of the end
                val idx = lm?.findLastVisibleItemPosition() ?: 0
                // Example: 30 items with more pages gives nb = 24, so a last visible index of 24
                // or above calls loadNextPage; this happens on every scroll callback while in that
                // range.
                var nb = lm?.itemCount ?: 0
                if (adapter.hasMore) {
                    nb -= 6
                    if (idx >= nb)
                        adapter.loadNextPage()
                }
            }
        })
        // The getters are evaluated each time they are read, so they reflect the current episode,
        // movie and comment, not their values at setup.
        btSend!!.tag = object : TrackingHelper.TrackingData() {
            override val action: String?
                get() = newEpisode?.let { "epi-reply_post_btn_selected" } ?: if (movie != null) "mv-reply_post_btn_selected" else null
            override val data: JsonObject
                get() = eventParam.deepCopy()
            override val entity: RestCommentEntity?
                get() = comment ?: newComment
        }
        initPage()
    }

    /**
     * Called from initViews and again from the loaded-event handlers; each call adds another
     * TextWatcher to the input.
     */
    private fun initPage(pageLastKey: String? = null) {
        newComment?.let { comment ->
            newEpisode?.let { episode ->
                displayToolbarTitle(episode.getShowCompleteNumber(this))
                // An unloaded comment is not bound here; binding waits for onCommentLoadedEvent to
                // call initPage again.
                if (comment.is_loaded) {
                    adapter.bind(episode, comment)
                }
            }
            // Stays disabled until afterTextChanged finds non-blank text.
            btSend!!.isEnabled = false
            postCommentText!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    btSend!!.isEnabled = isPostable()
                }
            })

            postCommentText!!.setHint(R.string.ReplyVerb)
            if (reply) {
                // The focus listener shows the keyboard; the focus request is posted so that it
                // runs after the current layout pass.
                postCommentText!!.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if (hasFocus) {
                            postCommentText!!.post {
                                imm.showSoftInput(postCommentText, InputMethodManager.SHOW_IMPLICIT)
                            }
                        }
                    }
                }
                postCommentText!!.post {
                    postCommentText!!.requestFocus()
                }
            } else
                contentFrame.requestFocus()
        }
        comment?.let { comment ->
            movie?.let { movie ->
                movie.name?.let { displayToolbarTitle(it) }
                if (comment.is_loaded) {
                    // Only the movie branch passes pageLastKey on to the adapter.
                    adapter.bind(movie, comment, pageLastKey)
                }
            }
            btSend!!.isEnabled = false
            postCommentText!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    btSend!!.isEnabled = isPostable()
                }
            })

            postCommentText!!.setHint(R.string.ReplyVerb)
            if (reply) {
                postCommentText!!.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if (hasFocus) {
                            postCommentText!!.post {
                                imm.showSoftInput(postCommentText, InputMethodManager.SHOW_IMPLICIT)
                            }
                        }
                    }
                }
                postCommentText!!.post {
                    postCommentText!!.requestFocus()
                }
            } else
                contentFrame.requestFocus()
        }
    }

    private fun isPostable(): Boolean {
        // Whitespace-only text such as "   " trims to length 0 and is not postable.
        return postCommentText!!.text.toString().trim().length >= 1
    }

    private fun replyComment(user: RestUser) {
        // Replaces the whole input with the mention; the cursor is then put at the end so typing
        // follows it.
        postCommentText!!.setText(user.toMention(true))
        postCommentText!!.error = null
        postCommentText!!.setSelection(postCommentText!!.text?.length ?: 0)
        postCommentText!!.post {
            imm.showSoftInput(postCommentText, InputMethodManager.SHOW_IMPLICIT)
        }
        postCommentText!!.requestFocus()
    }

    // Reverse the list when its content is taller than the visible window
    private fun updateLayoutDirectionAndToolbar() {
        val diff = (recyclerView?.computeVerticalScrollRange() ?: 0) - run {
            val r = Rect()
            recyclerView?.getWindowVisibleDisplayFrame(r)
            r.height()
        }

        // Example: a scroll range of 2000 against a visible frame 1800 high gives diff 200, so the
        // list is reversed and updateAppBar gets 1.
        val flag = diff > 0
        lm?.reverseLayout = flag
        updateAppBar(if (flag) 1 else 0)
    }

    @Click
    open fun btSend() {
        // Posts the trimmed text; the error message is shown only for blank input.
        if (isPostable())
            postComment(postCommentText!!.text.toString().trim())
        else
            postCommentText!!.error = getString(R.string.CommmentToSmall)
    }

    @UiThread
    open fun commentPosted(commentId: Int, newComment: RestNewComment) {
        loaded()
        imm.hideSoftInputFromWindow(postCommentText!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        postCommentText!!.setText(null)
        postCommentText!!.error = null
        mentionedUser = null
        newEpisode?.let { episode ->
            if (reply)
                trackingHelper.track("epi-cmt_replied"
                        , eventParam.deepCopy().apply { addProperty("episode_id", episode.uuid) }, newComment)
            else
                trackingHelper.track("epi-cmp_cmt_posted"
                        , eventParam.deepCopy().apply { addProperty("episode_id", episode.uuid) }, newComment)
        }
        // onCommentEvent here compares parent_comment_id with newComment.id and puts the reply at
        // the head of the list.
        bus.post(KCommentEvent(newComment, true, parent_comment_id = commentId))
    }

    @UiThread
    open fun errorOccured() {
        // resetButton clears loading and re-enables the send button so the user can retry.
        TZUtils.showToast(this, R.string.PostingFailedMessage)
        resetButton()
    }

    override fun load() {
        // An already loaded adapter replays a page 0 loaded event with its item count, which
        // clears the loading state; otherwise the movie path is taken only when there is no
        // episode.
        if (adapter.isLoaded)
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.itemCount))
        else if (newEpisode == null && movie != null)
            loadMovie()
        else
            loadEpisode()
    }

    @Background
    open fun loadEpisode() {
        try {
            // A null newEpisode compares as null, not false, so nothing is fetched; any fetch
            // failure is only printed, and adapter.load() still runs.
            if (newEpisode?.data_retrieved == false) {
                val response = app.restClient.getEpisode(episodeId, RestNewEpisode.buildFieldsForCommentTitle())
                if (response.statusCode == HttpStatus.OK) {
                    newEpisode = response.body
                    newEpisode?.data_retrieved = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adapter.load()
    }

    @Background
    open fun loadMovie() {
        try {
            if (movie?.data_retrieved == false) {
                // The local movie shadows the field; the field is set through this.movie only when
                // the fetch returned a movie.
                val movie = msUtils.getMovie(movieId)
                if (movie != null) {
                    movie.data_retrieved = true
                    this.movie = movie
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adapter.load()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Hides the keyboard after the base back handling.
        imm.hideSoftInputFromWindow(postCommentText!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onDestroy() {
        // Detaches the adapter from the list before the adapter's own teardown.
        recyclerView?.adapter = null
        adapter.onDestroy()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        val adapter = event.adapter
        val page = event.page
        // The bus is shared, so events from other adapters are ignored.
        if (adapter != this.adapter)
            return
        // Only the first page shows the loading state; later pages do not.
        if (page == 0)
            loading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        val adapter = event.adapter
        val page = event.page
        val nb = event.nb
        if (adapter != this.adapter)
            return
        loaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val adapter = event.adapter
        val page = event.page
        val exception = event.exception
        if (adapter != this.adapter)
            return
        loaded()
        // Clears loading before reporting the error, so the indicator does not stay on.
        networkError(exception)
    }

    @Background
    open fun postComment(text: String) {
        // sending is @UiThread, so the button is disabled on the main thread while the request
        // runs here.
        sending()
        try {
            // Episode path: posts through the REST client to the comment's object type and id; any
            // status other than OK calls errorOccured.
            newComment?.let { comment ->
                comment.`object`?.let { obj ->
                    val json = TZUtils.toExtendedMessage(mentionedUser, text)
                    val postComment = PostObjectComment(comment.id, text, json)
                    val response = app.restClient.commentObject(obj.type, obj.id, postComment)
                    if (response.statusCode == HttpStatus.OK) {
                        commentPosted(comment.id, response.body)
                        // Passes the successful response to prefsHelper after the UI update has
                        // been scheduled.
                        prefsHelper.updateSeriesCommentTime(response)
                    } else
                        errorOccured()
                }
            }

            // Movie path: posts through msUtils with the comment's entity type and uuid; a null
            // result calls errorOccured.
            comment?.let { comment ->
                comment.entity_type?.let { entityType ->
                    comment.entity_uuid?.let { entityUUID ->
                        msUtils.postReply(comment.uuid, PostDataComment(entityType, entityUUID, text))?.let {
                            commentPosted(comment.uuid, it)
                        } ?: errorOccured()
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from either path shows the failure toast and re-enables sending.
            errorOccured()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onCommentEvent(event: KCommentEvent) {
        val comment = event.comment
        val created = event.created
        val deleted = event.deleted
        val parent_comment_id = event.parent_comment_id

        // An event for the thread comment itself matters only when it is a deletion, which closes
        // the screen; an event whose parent is the thread comment adds or removes a reply.
        newComment?.let { entity ->
            if (entity.id == comment.id) {
                if (deleted) {
                    onBackPressed()
                }
            } else if (entity.id == parent_comment_id) {
                if (created) {
                    entity.is_replied = true
                    entity.reply_count += 1
                    // The new reply goes to index 0 and the list scrolls to position 0, so it is
                    // in view.
                    entity.replies.add(0, comment)
                    adapter.notifyDataSetChanged()
                    updateLayoutDirectionAndToolbar()
                    lm?.scrollToPosition(0)
                } else if (deleted) {
                    entity.is_replied = false
                    // Any reply deletion sets is_replied to false and lowers the count by 1.
                    entity.reply_count += -1
                    entity.replies.remove(comment)
                    adapter.notifyDataSetChanged()
                    updateLayoutDirectionAndToolbar()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onDataCommentEvent(event: KDataCommentEvent) {
        val comment = event.comment
        val created = event.created
        val deleted = event.deleted
        val parent_comment_id = event.parent_comment_id

        // Same handling as onCommentEvent for the movie thread, matching by uuid instead of id.
        this.comment?.let { entity ->
            if (entity.uuid == comment.uuid) {
                if (deleted) {
                    onBackPressed()
                }
            } else if (entity.uuid == parent_comment_id) {
                if (created) {
                    entity.is_replied = true
                    entity.reply_count += 1
                    entity.replies.add(0, comment)
                    adapter.notifyDataSetChanged()
                    updateLayoutDirectionAndToolbar()
                    lm?.scrollToPosition(0)
                } else if (deleted) {
                    entity.is_replied = false
                    entity.reply_count += -1
                    entity.replies.remove(comment)
                    adapter.notifyDataSetChanged()
                    updateLayoutDirectionAndToolbar()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onCommentLoadedEvent(event: KCommentLoadedEvent) {
        val adapter = event.adapter
        val comment = event.comment
        if (adapter == this.adapter) {
            // The adapter may load other comments; only the thread comment triggers a rebind.
            if (comment.id == newCommentId) {
                this.newComment = comment
                // initPage runs again so the loaded comment can be bound and the input set up.
                initPage()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onDataCommentLoadedEvent(event: KDataCommentLoadedEvent) {
        val adapter = event.adapter
        val comment = event.comment
        if (adapter == this.adapter) {
            if (comment.uuid == commentId) {
                this.comment = comment
                // Passes the adapter's pageLastKey on to the movie bind.
                initPage(event.pageLastKey)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onReplyEvent(event: ReplyEvent) {
        // An event without a user returns early and keeps the previous mentionedUser.
        mentionedUser = event.user ?: return
        replyComment(mentionedUser!!)
    }

    @UiThread
    open fun resetButton() {
        loaded()
        btSend!!.isEnabled = true
    }

    @UiThread
    open fun sending() {
        loading()
        btSend!!.isEnabled = false
    }

    @UiThread
    open fun commentPosted(commentId: String, newComment: DataComment) {
        loaded()
        imm.hideSoftInputFromWindow(postCommentText!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        postCommentText!!.setText(null)
        postCommentText!!.error = null
        mentionedUser = null
        movie?.let { movie ->
            if (reply)
                trackingHelper.track("mv-cmt_replied"
                        , eventParam.deepCopy().apply { addProperty("movie_id", movie.uuid) }, newComment)
            else
                trackingHelper.track("mv-cmp_cmt_posted"
                        , eventParam.deepCopy().apply { addProperty("movie_id", movie.uuid) }, newComment)
        }
        bus.post(KDataCommentEvent(newComment, true, parent_comment_id = commentId))
    }

    // Hands an entity to the next launch; only the caller holding the matching sync id gets it
    enum class Holder {
        INSTANCE;

        private var entity: RestEntity? = null
        private var sync: Int = 0

        /**
         * Example: setEntity returns 1, so a launch with sync 1 receives the entity; any later
         * call, or one with sync 0, gets null.
         */
        fun getEntity(request: Int): RestEntity? {
            val entity = if (sync == request) this.entity else null
            this.entity = null
            return entity
        }

        fun setEntity(entity: RestEntity): Int {
            this.entity = entity
            // Pre-increment, so the first key is 1 and never equals the default sync extra of 0.
            return ++sync
        }
    }
}
