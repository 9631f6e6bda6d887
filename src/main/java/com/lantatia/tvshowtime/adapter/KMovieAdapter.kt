/*
 * Builds and maintains the row list of a movie detail screen: a watch row, an optional vote row,
 * an info row, a comments header, comment rows, a comments footer and a follow footer. load() asks
 * msUtils.loadFullMovie for the movie on a background thread, and its success callback launches
 * fetchData. fetchData fills where-to-watch, watch-source and similar-title data on the movie,
 * then calls updateMovie, which runs bind on the UI thread and posts KEntityLoadedEvent. Comment
 * pages are fetched 12 at a time with the pageLastKey cursor through loadNextPage, loadComments
 * and updateComments. Event bus handlers, registered in init and unregistered in onDestroy, keep
 * the rows in step with comment, reply, friend, sort and watch events, and each handler ignores
 * events for a movie other than the one held in movie.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.event.FriendEvent
import com.lantatia.tvshowtime.event.KDataCommentEvent
import com.lantatia.tvshowtime.event.KEntityCommentsDisplayedEvent
import com.lantatia.tvshowtime.event.KEntityCommentsSortedEvent
import com.lantatia.tvshowtime.event.KEntityLoadedEvent
import com.lantatia.tvshowtime.event.KEntityWatchedEvent
import com.lantatia.tvshowtime.helper.CollectionHelper
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KEntityCommentItemView_
import com.lantatia.tvshowtime.view.KEntityCommentsHeaderView_
import com.lantatia.tvshowtime.view.KEntityFooterView_
import com.lantatia.tvshowtime.view.KEntityItemView
import com.lantatia.tvshowtime.view.KEntityItemView_
import com.lantatia.tvshowtime.view.KEntityLoadingView_
import com.lantatia.tvshowtime.view.KMovieCommentsFooterView_
import com.lantatia.tvshowtime.view.KMovieInfoView_
import com.lantatia.tvshowtime.view.KMovieVoteView_
import com.lantatia.tvshowtime.view.KMovieWatchView_

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe

@EBean
open class KMovieAdapter : KBaseLastKeyAdapter<RestEntity, KEntityItemView>(), LifecycleObserver {
    @Bean
    lateinit var msUtils: KMicroServicesUtils
    @Bean
    lateinit var trackingHelper: TrackingHelper
    @Bean
    lateinit var prefsHelper: PrefsHelper
    @Bean
    lateinit var collectionHelper: CollectionHelper

    /**
     * Movie being shown; every event handler compares the event's uuid against this one, and
     * onDestroy clears it.
     */
    var movie: RestMovie? = null
    /**
     * Set only by the rebuild path of bind, and only when userId is null and data_retrieved is
     * true; bind's incremental path needs both watchEntry and infoEntry to be non-null.
     */
    var watchEntry: Entry<RestEntity>? = null
    var infoEntry: Entry<RestEntity>? = null
    /**
     * Marks where comment rows begin; updateComments at offset 0 removes this entry and every row
     * after it before refilling.
     */
    var commentsHeaderEntry: Entry<RestEntity>? = null
    /**
     * One shared footer instance, so the contains checks before each add keep it from appearing
     * twice.
     */
    val movieCommentsFooter = Entry<RestEntity>(Entry.ITEM_VIEW_TYPE_MOVIE_COMMENTS_FOOTER)
    /**
     * Sent as a string to every comment request; onMovieCommentsSortedEvent replaces it before
     * reloading.
     */
    var sort = KSort.TYPE.MOST_LIKED
    /**
     * When non-null, bind adds no watch, vote or info rows and updateComments creates no header.
     */
    var userId: Int? = null
    /**
     * Set by the comments-displayed event; together with is_watched it decides whether bind and
     * loadNextPage load comments.
     */
    var displayComments: Boolean = false

    @AfterInject
    fun init() {
        // onDestroy reverses this registration.
        bus.register(this)
    }

    @Subscribe
    fun onDataCommentEvent(event: KDataCommentEvent) {
        val eComment = event.comment
        val eCreated = event.created
        val eDeleted = event.deleted
        val eMore = event.more
        val eCommentCount = event.comment_count
        val eParentCommentId = event.parent_comment_id
        // Comment item views are built with this adapter's hashCode (see onCreateItemView), and
        // events whose sourceId equals it are skipped here.
        if (event.sourceId == this.hashCode()) {
            return
        }
        movie?.apply {
            // A comment with no entity_uuid is still handled; only a comment for a different
            // entity is dropped.
            if (eComment.entity_uuid != null && eComment.entity_uuid != uuid)
                return

            // The branches are checked in order: a top-level create, then a top-level delete, then
            // a top-level "more" request, then any reply event whatever its flags. A top-level
            // event with none of these flags only syncs the fields of matching rows.
            if (eParentCommentId == null && eCreated) {
                // The movie's own list and count are updated as well, so a later bind shows the
                // new comment.
                comments.add(0, eComment)
                comment_count += 1
                insertCommentAndScroll(this, eComment)
            } else if (eParentCommentId == null && eDeleted) {
                comments.remove(eComment)
                comment_count -= 1
                deleteCommentAndFetchOtherComments(eComment, true, eCommentCount)
            } else if (eParentCommentId == null && eMore) {
                deleteCommentAndFetchOtherComments(eComment, false, eCommentCount)
            } else if (eParentCommentId != null) {
                updateCommentReplies(eParentCommentId, eCreated, eDeleted)
            } else {
                syncCommentProperties(eComment)
            }
        }
    }

    /**
     * Creates the header entry the first time it is needed and appends it if it is not in the
     * list. It then inserts the comment directly below the header, so the newest comment appears
     * first, and scrolls to the header. The info row is refreshed before the header is placed.
     */
    private fun insertCommentAndScroll(movie: RestMovie, eComment: DataComment) {
        if (commentsHeaderEntry == null)
            commentsHeaderEntry = Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_COMMENTS_HEADER)

        commentsHeaderEntry?.apply {
            infoEntry?.apply {
                notifyItemChanged(indexOf(this))
            }
            if (!contains(this)) {
                add(this, false)
                notifyDataSetChanged()
            } else
                notifyItemChanged(indexOf(this))
            val pos = indexOf(this)
            val entry = Entry<RestEntity>(movie, Entry.ITEM_VIEW_TYPE_MOVIE_COMMENT)
            entry.customData = eComment
            insert(entry, pos + 1)
            // The comments footer is added only once paging is finished, so it sits below the last
            // comment.
            if (!hasMore && !contains(movieCommentsFooter))
                add(movieCommentsFooter)
            scrollToPosition(pos)
        }
    }

    /**
     * Reached from fetchData and from the comments-info callback. It stores the cursor, rebuilds
     * the rows through bind and tells listeners the movie is loaded.
     */
    @UiThread
    fun updateMovie(movie: RestMovie, pageLastKey: String?, justWatched: Boolean = false) {
        this.movie = movie
        this.pageLastKey = pageLastKey
        bind(movie, userId, sort, justWatched)
        bus.post(KEntityLoadedEvent(this, movie))
    }

    @Subscribe
    fun onFriendEvent(event: FriendEvent) {
        val user = event.user
        // Checks every row, and only rows carrying a DataComment whose author id matches the
        // event's user get the new follow flags and are redrawn.
        for (i in 0 until itemCount) {
            getItem(i)?.run {
                val customData = customData
                if (customData != null && customData is DataComment) {
                    if (customData.user?.id == user.id) {
                        customData.user?.is_following = user.isFollowing
                        customData.user?.is_follower = user.isFollower
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    @Subscribe
    fun onMovieCommentsSortedEvent(event: KEntityCommentsSortedEvent) {
        val movie = event.entity as? RestMovie
        movie?.run {
            val position = event.position
            val sort = event.sort
            this@KMovieAdapter.movie?.apply {
                // The new sort is stored before reloadComments so the background fetch requests
                // comments in that order.
                if (this@run.uuid != this.uuid)
                    return
                this@KMovieAdapter.sort = sort
                reloadComments(this)
            }
        }
    }

    @Subscribe
    fun onMovieWatchedEvent(event: KEntityWatchedEvent) {
        val movie = event.entity as? RestMovie
        movie?.run {
            if (uuid != this@KMovieAdapter.movie?.uuid)
                return
            // A movie that was just watched and has no votes yet gets its votes and comment info
            // fetched, and that path ends in updateMovie with justWatched set to true. Otherwise
            // the watch status is copied into the held movie and bind runs with justWatched set to
            // true.
            if (is_watched && !votes_retrieved)
                fetchMovieVotesAndCommentsInfo()
            else {
                this@KMovieAdapter.movie?.apply {
                    updateWatchStatus(this@run)
                    bind(this, userId, sort, true)
                }
            }
        }
    }

    @Subscribe
    fun onDisplayMovieCommentsEvent(event: KEntityCommentsDisplayedEvent) {
        val movie = event.entity as? RestMovie
        movie?.run {
            this@KMovieAdapter.movie?.apply {
                if (this@run.uuid != this.uuid)
                    return
                // Set before the fetch so the bind that follows includes the comment rows.
                displayComments = true
                fetchMovieVotesAndCommentsInfo()
            }
        }
    }

    /**
     * REUSE runs the body straight away when the caller is already on the UI thread. Offset 0
     * means a full refresh: the follow footer goes, and so do the header and everything after it.
     * The sublist is copied because remove changes items during the loop. Hidden comments and
     * blocked authors are skipped. For example, if 12 comments arrive and 2 are hidden, 10 rows go
     * in at commentsOffset through commentsOffset+9. dataUpdated still receives 12 along with the
     * page size 12, while notifyDataLoaded receives 10.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun updateComments(movie: RestMovie, comments: List<DataComment>, offset: Int) {
        val hiddenComments = prefsHelper.hiddenComments
        val blockedUsers = prefsHelper.blockedUsers
        if (offset == 0) {
            remove(footer)
            commentsHeaderEntry?.apply {
                val index = indexOf(this)
                if (index > 0) {
                    ArrayList<Entry<RestEntity>>(items.subList(index, items.size)).map { remove(it) }
                }
            }
            if (userId == null) {
                commentsHeaderEntry = Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_COMMENTS_HEADER)
                commentsHeaderEntry?.apply { add(this, false) }
            }
        }
        val commentsOffset = dataUpdating(offset, false)
        var commentsSize = 0
        comments.forEach { comment ->
            if (!hiddenComments.contains(comment.uuid) && !blockedUsers.contains(comment.user?.uuid)) {
                val entry = Entry<RestEntity>(movie, Entry.ITEM_VIEW_TYPE_MOVIE_COMMENT)
                entry.customData = comment
                insert(entry, commentsOffset + commentsSize, false)
                commentsSize++
            }
        }
        if (commentsSize > 0)
            notifyDataSetChanged()
        dataUpdated(offset, comments.size, 12)
        if (!hasMore && !contains(movieCommentsFooter))
            add(movieCommentsFooter)
        notifyDataLoaded(offset, commentsSize)
    }

    @Background
    fun load() {
        // A load already in progress wins; this call is dropped.
        if (isLoading)
            return
        notifyDataLoading(0)
        // Clearing the cursor makes the next comment page start from the beginning.
        pageLastKey = null
        // Does nothing until a movie has been set, for example by bind. A failure is reported at
        // offset 0.
        movie?.run {
            msUtils.loadFullMovie(uuid, app.userId.toInt(), "stars_wording_scalev2", sort.toString(), { movie, pageLastKey -> loadData(movie, pageLastKey) }, { code, throwable -> notifyDataError(0, throwable) })
        }
    }

    fun bind(movie: RestMovie, userId: Int?, sort: KSort.TYPE, justWatched: Boolean = false) {
        this.movie = movie
        this.userId = userId
        this.sort = sort
        // Takes the incremental path only when the movie is watched and both the watch and info
        // rows already exist; any other case clears and rebuilds every row.
        val hasChanged = movie.is_watched && watchEntry != null && infoEntry != null
        when (hasChanged) {
            true -> {
                var voteInserted = false
                watchEntry?.run {
                    val pos = indexOf(this)
                    val entry = Entry<RestEntity>(movie, Entry.ITEM_VIEW_TYPE_MOVIE_VOTE)
                    // The vote row goes in only when info directly follows watch. For example,
                    // with watch at 0 and info at 1, the vote is inserted at 1, and info moves to
                    // 2 and is refreshed. If a vote row already sits at 1, info is at 2, and
                    // nothing is inserted.
                    if (infoEntry?.let { indexOf(it) } == pos + 1) {
                        entry.customBool = justWatched
                        insert(entry, pos + 1, true)
                        voteInserted = true
                    }
                }
                infoEntry?.run {
                    if (voteInserted)
                        notifyItemChanged(indexOf(this))
                }
            }
            false -> {
                // The rebuild path sets up rows without per-item notifications and relies on the
                // single notifyDataSetChanged below.
                clear(false)
                if (userId == null && movie.data_retrieved) {
                    watchEntry = Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_WATCH)
                    watchEntry?.run { add(this, false) }
                    if (movie.is_watched) {
                        val entry = Entry<RestEntity>(movie, Entry.ITEM_VIEW_TYPE_MOVIE_VOTE)
                        entry.customBool = justWatched
                        add(entry, false)
                    }
                    infoEntry = Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_INFO)
                    infoEntry?.run { add(this, false) }
                }
            }
        }
        // Comment rows appear only when the full data is loaded, comments were requested or the
        // movie is watched, and there is at least one comment.
        if (movie.data_retrieved && (displayComments || movie.is_watched) && movie.comment_count > 0)
            updateComments(movie, movie.comments, 0)
        if (!movie.is_followed)
            add(footer)
        if (!hasChanged)
            notifyDataSetChanged()
        // Paging bookkeeping uses the comments already on the movie, again with page size 12.
        if (movie.data_retrieved) {
            if (displayComments || movie.is_watched)
                dataUpdated(0, movie.comments.size, 12)
            notifyDataLoaded(0, movie.comments.size)
        }
    }

    // View types match the entry types used when filling the list
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEntityItemView {
        // Unlisted view types fall back to the generic item view. Comment views receive this
        // adapter's hashCode, which onDataCommentEvent checks against each event's sourceId.
        when (viewType) {
            Entry.ITEM_VIEW_TYPE_LOADING -> return KEntityLoadingView_.build(context)
            Entry.ITEM_VIEW_TYPE_FOOTER -> return KEntityFooterView_.build(context)
            Entry.ITEM_VIEW_TYPE_MOVIE_WATCH -> return KMovieWatchView_.build(context)
            Entry.ITEM_VIEW_TYPE_MOVIE_VOTE -> return KMovieVoteView_.build(context)
            Entry.ITEM_VIEW_TYPE_MOVIE_INFO -> return KMovieInfoView_.build(context)
            Entry.ITEM_VIEW_TYPE_MOVIE_COMMENTS_HEADER -> return KEntityCommentsHeaderView_.build(context)
            Entry.ITEM_VIEW_TYPE_MOVIE_COMMENT -> return KEntityCommentItemView_.build(context, "MovieDetailPage", this.hashCode())
            Entry.ITEM_VIEW_TYPE_MOVIE_COMMENTS_FOOTER -> return KMovieCommentsFooterView_.build(context)
        }
        return KEntityItemView_.build(context)
    }

    @Background
    fun loadComments(movie: RestMovie, offset: Int, type: KSort.TYPE) {
        // Returns early while another load is running, so overlapping page requests are dropped.
        if (isLoading)
            return
        notifyDataLoading(offset)
        try {
            // Uses the sort field and the current cursor. The cursor advances only after the rows
            // are added, and a failure leaves it unchanged.
            val response = msUtils.getComments(movie.uuid, sort.toString(), 12, pageLastKey)
            val comments = response.first
            if (comments != null)
                updateComments(movie, comments, offset)
            // A null list still ends the loading state, reporting zero rows for this offset.
            if (comments == null) {
                notifyDataLoaded(offset, 0)
            }
            pageLastKey = response.second
        } catch (exc: Exception) {
            exc.printStackTrace()
            notifyDataError(offset, exc)
        }
    }

    private fun fetchComments(movie: RestMovie) {
        try {
            // The fetch starts from the first page in the current sort; the cursor is only
            // replaced once the call succeeds.
            val response = msUtils.getComments(movie.uuid, sort.toString(), 12, null)
            val comments = response.first
            // A null list leaves the movie's existing comments in place.
            comments?.run { movie.comments = ArrayList(this) }
            pageLastKey = response.second
        } catch (exc: Exception) {
            exc.printStackTrace()
            // Rethrown so reloadComments can report the error and skip the redraw.
            throw exc
        }
    }

    /**
     * Refetches the first page in the current sort and redraws comments from offset 0. On failure
     * the error is reported at offset 0 and the current rows stay as they are.
     */
    @Background
    fun reloadComments(movie: RestMovie) {
        try {
            fetchComments(movie)
        } catch (exc: Exception) {
            notifyDataError(0, exc)
            return
        }
        updateComments(movie, movie.comments, 0)
    }

    /**
     * Loads up to 12 of this user's comments on the held movie, starting from the first page.
     * Errors are only logged, and no rows change.
     */
    @Background
    fun fetchOtherComments(userId: Int, originalCommentId: String, position: Int, count: Int) {
        movie?.run {
            try {
                val response = msUtils.getUserComments(userId, uuid, 12, null)
                val comments = response.first
                comments?.run {
                    insertOtherComments(originalCommentId, position, this)
                }
            } catch (exc: Exception) {
                exc.printStackTrace()
            }
        }
    }

    /**
     * Comments are inserted directly below position, skipping hidden ones, blocked authors and the
     * original comment. The pre-increment puts the first one at position+1. For example, with
     * position 5 and three kept comments, the rows land at 6, 7 and 8.
     */
    @UiThread
    fun insertOtherComments(originalCommentId: String, position: Int, comments: List<DataComment>) {
        val hiddenComments = prefsHelper.hiddenComments
        val blockedUsers = prefsHelper.blockedUsers
        var offset = 0
        movie?.apply {
            comments.forEach {
                if (!hiddenComments.contains(it.uuid) && !blockedUsers.contains(it.user?.uuid) && originalCommentId != it.uuid) {
                    val entry = Entry<RestEntity>(this, Entry.ITEM_VIEW_TYPE_MOVIE_COMMENT)
                    entry.customData = it
                    insert(entry, position + ++offset, true)
                }
            }
            notifyItemChanged(position)
            scrollToPosition(position + 1)
        }
    }

    /**
     * Refreshes the info and header rows, then finds each row holding the event's comment. On
     * delete the row is removed and i steps back one, so the fetched comments go into the removed
     * row's slot: a comment at 7 leaves i at 6, and its replacements start at 7. Without delete
     * they go just below the comment.
     */
    private fun deleteCommentAndFetchOtherComments(eComment: DataComment, delete: Boolean, commentCount: Int) {
        infoEntry?.apply {
            notifyItemChanged(indexOf(this))
        }
        commentsHeaderEntry?.apply {
            notifyItemChanged(indexOf(this))
        }
        for (j in 0 until itemCount) {
            var i = j
            getItem(j)?.run {
                val customData = customData
                if (customData != null && customData is DataComment) {
                    if (customData.uuid == eComment.uuid) {
                        if (delete) {
                            remove(i, false)
                            notifyDataSetChanged()
                            i--
                        }
                        eComment.user?.run {
                            // Other comments are fetched only for a grouped comment or a positive
                            // count, and only when the comment has an author.
                            if (eComment.is_comment_grouped || commentCount > 0)
                                fetchOtherComments(this.id, eComment.uuid, i, commentCount)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every row holding a comment with the same uuid copies the event's properties and is redrawn.
     */
    private fun syncCommentProperties(eComment: DataComment) {
        for (i in 0 until itemCount) {
            getItem(i)?.run {
                val customData = customData
                if (customData != null && customData is DataComment) {
                    if (customData.uuid == eComment.uuid) {
                        customData.syncProperties(eComment)
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    private fun updateCommentReplies(eParentCommentId: String, eCreated: Boolean, eDeleted: Boolean) {
        for (i in 0 until itemCount) {
            getItem(i)?.run {
                val customData = customData
                if (customData != null && customData is DataComment) {
                    // Only the parent comment's rows are updated. A create raises reply_count by
                    // one and a delete lowers it by one; an event with neither flag changes
                    // nothing.
                    if (customData.uuid == eParentCommentId) {
                        if (eCreated) {
                            customData.is_replied = true
                            customData.reply_count += 1
                            notifyItemChanged(i)
                        } else if (eDeleted) {
                            customData.is_replied = false
                            customData.reply_count -= 1
                            notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    override fun loadNextPage() {
        movie?.apply {
            // Uses the same condition as bind, so paging stays off until comments are displayed or
            // the movie is watched.
            if (displayComments || is_watched)
                loadComments(this, currentOffset, sort)
        }
    }

    /**
     * Chains two calls: votes first, then comment info. votes_retrieved is set before the second
     * call. The final callback stores the cursor and rebuilds with justWatched set to true. No
     * error callbacks are passed.
     */
    @Background
    fun fetchMovieVotesAndCommentsInfo() {
        movie?.apply {
            msUtils.loadMovieVotes(this, app.userId.toInt(), "stars_wording_scalev2", { m ->
                m.votes_retrieved = true
                msUtils.loadMovieCommentsInfo(m, app.userId.toInt(), sort.toString(), { movie, pageLastKey ->
                    this@KMovieAdapter.pageLastKey = pageLastKey
                    updateMovie(movie, pageLastKey, true)
                })
            })
        }
    }

    /**
     * The steps run one after another because each await finishes before the next starts.
     * Where-to-watch sources are loaded only for a user whose shouldLoadWhereToWatch is true, or
     * when app.shouldForceWTW() is true. The same test, re-read from app.user, chooses watch
     * sources or how-did-you-watch sources. Each helper catches its own exceptions, so
     * data_retrieved is still set and updateMovie still runs when a source fails.
     */
    suspend fun fetchData(movie: RestMovie, pageLastKey: String?) {
        supervisorScope {
            try {
                val user = app.user
                val wtw = if ((user != null && user.shouldLoadWhereToWatch()) || app.shouldForceWTW()) async { fetchWTWSources(movie) } else null
                wtw?.await()
                val currentUser = app.user
                val wdyw = if ((currentUser != null && currentUser.shouldLoadWhereToWatch()) || app.shouldForceWTW()) async { fetchWDYWSources(movie) } else async { fetchHDYWSources(movie) }
                wdyw.await()
                withContext(Dispatchers.Default) { fetchSimilarTitles(movie) }
                movie.data_retrieved = true
                updateMovie(movie, pageLastKey)
            } catch (exc: Exception) {
                exc.printStackTrace()
            }
        }
    }

    /**
     * Turns the loadFullMovie success callback into a coroutine launch.
     */
    private fun loadData(movie: RestMovie, pageLastKey: String?) {
        GlobalScope.launch {
            fetchData(movie, pageLastKey)
        }
    }

    private fun fetchWTWSources(movie: RestMovie) {
        try {
            val response = msUtils.getWhereToWatchSourcesForMovie(movie.uuid)
            // A missing response or source list keeps the previous where-to-watch list; otherwise
            // the list is replaced by one ordered by installed apps.
            response?.sources?.run {
                movie.whereToWatchSources.clear()
                movie.whereToWatchSources = ArrayList(collectionHelper.sortWTWSourcesByInstalledApps(this))
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    private fun fetchWDYWSources(movie: RestMovie) {
        try {
            val response = msUtils.getWhereDidYouWatchSourcesForMovie(movie.uuid)
            // updated is null only when the response or its sources are null, and that case falls
            // back to how-did-you-watch sources.
            val updated = response?.sources?.run {
                movie.watch_sources.clear()
                movie.watch_sources.addAll(this)
                fetchWDYWVotes(movie)
            }
            if (updated == null)
                fetchHDYWSources(movie)
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    private fun fetchHDYWSources(movie: RestMovie) {
        try {
            // A null response leaves the existing how-did-you-watch sources and their votes
            // untouched.
            msUtils.getHowDidYouWatchSourcesForMovie(movie.uuid)?.run {
                movie.howDidYouWatchSources.clear()
                movie.howDidYouWatchSources.addAll(this)
                fetchHDYWVotes(movie)
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    private fun fetchHDYWVotes(movie: RestMovie) {
        try {
            val sources = movie.howDidYouWatchSources
            msUtils.getHowDidYouWatchVotesForMovie(movie.uuid)?.run {
                // A source counts as voted when any user vote's watched_on id matches its id. Its
                // count comes from the matching movie vote, or 0 if there is none. For example,
                // source 4 with a movie vote count of 9 and no user vote gets is_voted false and
                // vote_count 9.
                sources.forEach { source ->
                    val voted = user_votes.find { it.watched_on?.id == source.id } != null
                    val vote = movie_votes.find { it.watched_on_id == source.id }
                    val count = if (vote != null) vote.vote_count else 0
                    source.is_voted = voted
                    source.vote_count = count
                }
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    private fun fetchWDYWVotes(movie: RestMovie) {
        try {
            val sources = movie.watch_sources
            msUtils.getWhereDidYouWatchVotesForMovie(movie.uuid)?.run {
                sources.forEach { source ->
                    val voted = user_votes.find { it.network_platform?.network_id == source.network_id } != null
                    val vote = movie_votes.find { it.network_id == source.network_id }
                    val count = if (vote != null) vote.vote_count else 0
                    source.is_voted = voted
                    source.vote_count = count
                }
            }
            // The sources are sorted and the list replaced even when the votes response is null.
            val orderedSources = collectionHelper.sortWDYWSources(sources)
            movie.watch_sources = ArrayList(orderedSources)
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    private fun fetchSimilarTitles(movie: RestMovie) {
        try {
            // Only RestMovie entries are kept. A null result leaves similar_movies unchanged.
            msUtils.getSimilarTitles(movie)?.run {
                val titles = arrayListOf<RestMovie>()
                this.forEach {
                    if (it is RestMovie)
                        titles.add(it)
                }
                movie.similar_movies = titles
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Unregistering first stops events from reaching an adapter whose movie and anchor rows
        // are being cleared.
        bus.unregister(this)
        watchEntry = null
        infoEntry = null
        commentsHeaderEntry = null
        movie = null
        super.onDestroy()
    }
}
