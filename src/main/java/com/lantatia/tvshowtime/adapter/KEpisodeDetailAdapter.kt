/*
 * Builds the rows for one episode's detail page. With no user id, the rows are an info row, a
 * comments header and filtered comment rows. With a user id, the rows are only that user's
 * comments. Loading runs as a chain: load fetches the episode on a background thread, loadData
 * starts a coroutine that gathers ratings, emotions and watch sources in parallel, and
 * updateEpisode then rebuilds the rows through bind on the UI thread. Results go out on the shared
 * event bus, and bus subscriptions keep the rows in step with watch, sort, friend and comment
 * changes made elsewhere. Every handler matches incoming events by id against newEpisode, so load
 * or bind must set it before events can take effect.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.constant.KEntity
import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.event.FriendEvent
import com.lantatia.tvshowtime.event.KCommentEvent
import com.lantatia.tvshowtime.event.KEmotionsFetchedEvent
import com.lantatia.tvshowtime.event.KEntityCommentsDisplayedEvent
import com.lantatia.tvshowtime.event.KEntityCommentsSortedEvent
import com.lantatia.tvshowtime.event.KEntityDataLoadedEvent
import com.lantatia.tvshowtime.event.KEntityWatchedEvent
import com.lantatia.tvshowtime.event.KEpisodeDetailScrollEvent
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KRatingsFetchedEvent
import com.lantatia.tvshowtime.event.KWatchSourcesFetchedEvent
import com.lantatia.tvshowtime.helper.CollectionHelper
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.model.DataEmotions
import com.lantatia.tvshowtime.model.DataRatings
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KEntityCommentItemView_
import com.lantatia.tvshowtime.view.KEntityCommentsHeaderView_
import com.lantatia.tvshowtime.view.KEntityItemView
import com.lantatia.tvshowtime.view.KEntityItemView_
import com.lantatia.tvshowtime.view.KEntityLoadingView_
import com.lantatia.tvshowtime.view.KEpisodeInfoView_
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.springframework.http.HttpStatus

@EBean
open class KEpisodeDetailAdapter : KBaseAdapter<RestEntity, KEntityItemView>(), LifecycleObserver {

    /**
     * These are injected by the generated subclass before init runs; being lateinit, reading any
     * of them earlier throws.
     */
    @Bean
    open lateinit var collectionHelper: CollectionHelper
    @Bean
    open lateinit var followUtil: FollowUtil
    @Bean
    open lateinit var msUtils: KMicroServicesUtils
    @Bean
    open lateinit var prefsHelper: PrefsHelper
    @Bean
    open lateinit var trackingHelper: TrackingHelper

    /**
     * Kept so onEpisodeCommentsDisplayedEvent can flag and refresh the info row; it stays null
     * while a user id is set, because bind then adds no info row.
     */
    open var infoEntry: Entry<RestEntity>? = null
    /**
     * The episode currently shown; bus handlers compare incoming ids with it and do nothing when
     * it is null.
     */
    open var newEpisode: RestNewEpisode? = null
    /**
     * Set by the comments-displayed event, so comments appear and page in even for an unwatched
     * episode.
     */
    open var displayComments = false;
    /**
     * When non-null, the list shows only comments fetched for this user, with no info row or
     * header, and load requests comment fields instead of detail fields.
     */
    open var userId: Int? = null;
    open var sort: KSort.TYPE = KSort.TYPE.MOST_RELEVANT

    /**
     * Rebuilds every row from the episode without per-item notifications, then refreshes the whole
     * list once; when completelyLoaded is true it also reports paging state so loadNextPage
     * continues after the comments already present.
     */
    open fun bind(episode: RestNewEpisode, userId: Int?, sort: KSort.TYPE, completelyLoaded: Boolean = false) {
        val hiddenComments = prefsHelper.hiddenComments
        val blockedUsers = prefsHelper.blockedUsers

        // Read before newEpisode is replaced: a show attached to the previous episode, such as the
        // one load sets with its follow flag, is copied onto the new object and overrides any show
        // it arrived with.
        val show = newEpisode?.show

        newEpisode = episode
        show?.let { newEpisode?.show = it }

        this.userId = userId
        this.sort = sort

        clear(false)

        // Example: with userId null and a watched, retrieved episode holding 3 comments, one of
        // them hidden, the rows become info, header and two comments.
        if (userId == null) {
            infoEntry = Entry(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO)
            infoEntry?.let({ add(it, false) })
        }

        // Comments need the background data to be retrieved, the episode to be watched or comments
        // revealed, and a positive count; otherwise only the info row remains.
        if (episode.data_retrieved && (displayComments || episode.is_watched) && episode.comment_count > 0) {
            if (userId == null)
                add(Entry(episode, Entry.ITEM_VIEW_TYPE_EPISODE_COMMENTS_HEADER), false)

            for (comment in episode.comments) {
                // Hidden comments are matched by comment uuid and blocked users by the author's
                // uuid, both read once from preferences at the top.
                if (!hiddenComments.contains(comment.uuid) && !blockedUsers.contains(comment.user?.uuid)) {
                    val entry = Entry<RestEntity>(episode, Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT)
                    entry.customData = comment
                    add(entry, false)
                }
            }
        }

        notifyDataSetChanged()

        // The offset is 0 and the size is the raw comment list size, hidden comments included; 12
        // is the same value passed in updateComments and in the comments-displayed handler.
        if (completelyLoaded) {
            if (displayComments || episode.is_watched)
                dataUpdated(0, episode.comments.size, 12)
            notifyDataLoaded(0, episode.comments.size)
        }
    }

    /**
     * Registration waits for injection so the bus and helpers exist; onDestroy unregisters.
     */
    @AfterInject
    open fun init() {
        bus.register(this);
    }

    /**
     * Runs on GlobalScope, so the fetch is not cancelled when the adapter is destroyed.
     */
    private fun loadData(episode: RestNewEpisode) {
        GlobalScope.launch {
            fetchData(episode)
        }
    }

    /**
     * supervisorScope keeps one failing child from cancelling its siblings; an exception rethrown
     * by await lands in the catch, which leaves data_retrieved false and skips updateEpisode. The
     * two watch-source fetches start only when the user should load where-to-watch data or the app
     * forces it.
     */
    open suspend fun fetchData(episode: RestNewEpisode) = supervisorScope {
        try {
            val fetchRatingsEmotions = async { fetchRatingsAndEmotions(episode) }
            val fetchWTWSources = if (app.user?.shouldLoadWhereToWatch() == true || app.shouldForceWTW()) async { fetchWTWSources(episode) } else null
            val fetchWDYWSources = if (app.user?.shouldLoadWhereToWatch() == true || app.shouldForceWTW()) async { fetchWDYWSources(episode) } else null
            // Ratings and emotions are awaited first, but emotion vote lookups go through the
            // @Background fetchEmotionsVotes and are not waited for here.
            fetchRatingsEmotions.await()
            fetchWTWSources?.await()
            fetchWDYWSources?.await()
            // Set only after every awaited fetch returns, and bind shows comments only once it is
            // true.
            episode.data_retrieved = true

            updateEpisode(episode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does the same work as fetchRatingsAndEmotions, but on an AndroidAnnotations background
     * thread instead of inside the coroutine.
     */
    @Background
    open fun fetchRatingsEmotions(episode: RestNewEpisode) {
        fetchRatingsAndEmotions(episode)
    }

    /**
     * Skips parts already present: ratings are fetched only if ratings_plus is missing. Emotion
     * votes are fetched once, either after fetchEmotions loads the emotions, or directly when the
     * emotions exist and the episode is watched.
     */
    internal fun fetchRatingsAndEmotions(episode: RestNewEpisode) {
        if (episode.ratings_plus == null)
            fetchRatings(episode)
        if (episode.emotions_plus == null)
            fetchEmotions(episode)
        else if (episode.is_watched) {
            fetchEmotionsVotes(episode)
        }
    }

    /**
     * The new ratings take their vote state from the episode's older ratings list, matched by
     * old_id. Example: a rating with old_id 7 copies is_voted and vote_count from the old rating
     * with id 7; with no match it becomes unvoted with 0 votes.
     */
    private fun fetchRatings(episode: RestNewEpisode) {
        try {
            val ratings = msUtils.getRatings("stars_wording_scalev2",
                    true, KEntity.TYPE.EPISODE.toString())
            if (ratings != null) {
                episode.ratings_plus = ratings
                for (rating in ratings.ratings) {
                    val votable = episode.ratings.firstOrNull { it.id == rating.old_id }
                    rating.is_voted = votable?.is_voted ?: false
                    rating.vote_count = votable?.vote_count ?: 0
                }
                ratingsFetched(ratings, episode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Votes are fetched only for watched episodes; unwatched ones keep the plain emotions list.
     */
    private fun fetchEmotions(episode: RestNewEpisode) {
        try {
            val emotions = msUtils.getEmotions(true)
            if (emotions != null) {
                episode.emotions_plus = emotions
                if (episode.is_watched) {
                    fetchEmotionsVotes(episode)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the where-did-you-watch list in place, then loads its votes on the same thread. A
     * null response or null source list leaves the old list untouched, and a missing show id is
     * sent as 0.
     */
    internal fun fetchWDYWSources(episode: RestNewEpisode) {
        try {
            val sources = msUtils.getWhereDidYouWatchSourcesForEpisode(episode.show?.id ?: 0, episode.id)
            if (sources != null) {
                sources.sources?.let { whereDidYouWatchSources ->
                    episode.watch_sources.clear()
                    episode.watch_sources.addAll(whereDidYouWatchSources)
                    fetchWhereDidYouWatchVotes(episode)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This list is replaced by a new list that collectionHelper orders by installed apps, and no
     * event is posted; the result shows when updateEpisode rebinds.
     */
    internal fun fetchWTWSources(episode: RestNewEpisode) {
        try {
            val sources = msUtils.getWhereToWatchSourcesForEpisode(episode.show?.id ?: 0, episode.id)
            if (sources != null) {
                sources.sources?.let { whereToWatchSources ->
                    episode.whereToWatchSources.clear()
                    episode.whereToWatchSources =
                            ArrayList(collectionHelper.sortWTWSourcesByInstalledApps(whereToWatchSources))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each source is marked voted when any user vote names its network id, and it takes the
     * episode vote count for that network, or 0. votes_retrieved is set and the list is re-sorted
     * and posted even when the vote request returned null.
     */
    private fun fetchWhereDidYouWatchVotes(episode: RestNewEpisode) {
        try {
            var sources = episode.watch_sources
            val votes = msUtils.getWhereDidYouWatchVotesForEpisode(episode.show?.id ?: 0, episode.id)
            if (votes != null) {
                for (source in sources) {
                    val userVote = votes.user_votes.firstOrNull { it.network_platform?.network_id.equals(source.network_id)}
                    source.is_voted = userVote != null
                    val vote = votes.episode_votes.firstOrNull { it.network_id.equals(source.network_id) }
                    source.vote_count = vote?.vote_count ?: 0
                }
            }
            episode.votes_retrieved = true

            sources = ArrayList(collectionHelper.sortWDYWSources(sources))
            episode.watch_sources = sources
            watchSourcesFetched(episode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posted on the UI thread so subscribers that touch views receive it there.
     */
    @UiThread
    open fun ratingsFetched(ratings: DataRatings, episode: RestNewEpisode) {
        bus.post(KRatingsFetchedEvent(ratings, episode))
    }

    /**
     * Merges into the emotions object already stored on the episode, so the votes show through
     * episode.emotions_plus as well as through the event; does nothing when emotions are missing.
     */
    @Background
    open fun fetchEmotionsVotes(episode: RestNewEpisode) {
        try {
            val emotions = episode.emotions_plus

            if (emotions != null) {
                val emotionsVotes = msUtils.getEpisodeEmotionsVotes(episode.id, app.userId.toInt())
                if (emotionsVotes != null)
                    emotions.mergeVotes(emotionsVotes)
                episode.votes_retrieved = true
                emotionsFetched(emotions, episode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @UiThread
    open fun emotionsFetched(emotions: DataEmotions, episode: RestNewEpisode) {
        bus.post(KEmotionsFetchedEvent(emotions, episode))
    }

    @UiThread
    open fun watchSourcesFetched(episode: RestNewEpisode) {
        bus.post(KWatchSourcesFetchedEvent(episode))
    }

    /**
     * Runs on the UI thread because bind changes the rows; the completed bind reports paging state
     * before the loaded event is posted.
     */
    @UiThread
    open fun updateEpisode(episode: RestNewEpisode) {
        bind(episode, userId, sort, true)
        bus.post(KEntityDataLoadedEvent(this, episode))
    }

    /**
     * Ignored while a load is in progress. The requested fields depend on userId and the current
     * sort, and the rows are rebuilt only later, when the coroutine started by loadData reaches
     * updateEpisode.
     */
    @Background
    open fun load(episode: RestNewEpisode, scrollToTop: Boolean = false) {
        if (isLoading)
            return

        notifyDataLoading(0)
        try {
            val response = app.getRestClient().getEpisode(episode.id,
                    if (userId == null) {
                        RestNewEpisode.buildFieldsForDetail(false,
                                sort = sort)
                    } else RestNewEpisode.buildFieldsForComments(0, userId, sort))

            if (response.statusCode == HttpStatus.OK) {
                val newEpisode = response.body
                newEpisode.is_loaded = true
                // The show comes from the episode passed in, with its follow flag refreshed from
                // followUtil's followed shows keyed by show id.
                val show = episode.show
                show?.let {
                    it.is_followed = followUtil.followedShows.containsKey(it.id)
                    newEpisode.show = it
                }

                this.newEpisode = newEpisode
                loadData(newEpisode)
            } else {
                notifyDataLoaded(0, 0)
            }

            // The scroll event is posted whether or not the response was OK.
            if (scrollToTop)
                bus.post(KEpisodeDetailScrollEvent(1));
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(0, e)
        }
    }

    /**
     * Fetches one page of comments from offset using the stored sort; the results go to
     * updateComments on the UI thread.
     */
    @Background
    open fun loadComments(episode: RestNewEpisode, offset: Int, type: KSort.TYPE) {
        if (isLoading)
            return

        notifyDataLoading(offset)
        try {
            val response = app.getRestClient().getEpisode(episode.id, RestNewEpisode.buildFieldsForComments(offset, userId, sort))

            if (response.statusCode == HttpStatus.OK) {
                updateComments(episode, response.body.comments, offset)
            } else {
                notifyDataLoaded(0, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(offset, e)
        }
    }

    /**
     * REUSE runs the body at once when already on the UI thread and posts it otherwise.
     * dataUpdating gives the start position, and filtered comments are inserted there in a row and
     * announced as one range. Example: 12 comments arrive and 2 are hidden, so 10 rows are
     * inserted, dataUpdated gets 12 and notifyDataLoaded gets 10.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateComments(episode: RestNewEpisode, comments: List<RestNewComment>, offset: Int) {
        val hiddenComments = prefsHelper.hiddenComments
        val blockedUsers = prefsHelper.blockedUsers

        var position = dataUpdating(offset)
        var count = 0
        for (comment in comments) {
            if (!hiddenComments.contains(comment.uuid) && !blockedUsers.contains(comment.user?.uuid)) {
                val entry = Entry<RestEntity>(episode, Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT)
                entry.customData = comment
                insert(entry, position + count, false)
                count++
            }
        }

        if (count > 0)
            notifyItemRangeInserted(position, count)

        dataUpdated(offset, comments.size, 12)
        notifyDataLoaded(offset, count)
    }

    /**
     * Adds the comments from fetchOtherComments below the row at position, skipping hidden or
     * blocked ones and the original comment. count starts at 1, so with position 4 the rows land
     * at 5, 6 and so on; the row at position is then refreshed and the list scrolls to the first
     * added row.
     */
    @UiThread
    open fun insertOtherComments(originalCommentId: Int, position: Int, comments: List<RestNewComment>) {
        val hiddenComments = prefsHelper.hiddenComments
        val blockedUsers = prefsHelper.blockedUsers

        newEpisode?.let { episode ->
            var count = 1
            for (comment in comments) {
                if (!hiddenComments.contains(comment.uuid) && !blockedUsers.contains(comment.user?.uuid) &&
                        originalCommentId != comment.id) {
                    val entry = Entry<RestEntity>(episode, Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT)
                    entry.customData = comment
                    insert(entry, position + count, true)
                    count++
                }
            }
            notifyItemChanged(position)
            scrollToPosition(position + 1)
        }
    }

    // view types: 5 loading, 201 episode info, 214 comments header, 215 comment
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEntityItemView {
        return when (viewType) {
            Entry.ITEM_VIEW_TYPE_LOADING -> KEntityLoadingView_.build(context)

            Entry.ITEM_VIEW_TYPE_EPISODE_INFO -> KEpisodeInfoView_.build(context)

            Entry.ITEM_VIEW_TYPE_EPISODE_COMMENTS_HEADER -> {
                KEntityCommentsHeaderView_.build(context)
            }
            Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT -> {
                // The adapter's hashCode is passed to each comment view; onCommentEvent drops
                // events whose sourceId equals it.
                KEntityCommentItemView_.build(context, "EpisodeDetailPage", hashCode())
            }
            else -> KEntityItemView_.build(context)
        }
    }

    /**
     * Pages in more comments only while comments are shown, starting from the offset the base
     * adapter tracks.
     */
    override fun loadNextPage() {
        newEpisode?.let { item ->
            if (displayComments || item.is_watched)
                loadComments(item, currentOffset, sort)
        }
    }

    //<editor-fold desc="ON_DESTROY">
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open override fun onDestroy() {
        // Runs on the lifecycle's ON_DESTROY. Unregistering stops bus delivery, and clearing
        // newEpisode and infoEntry makes later handler calls and loadNextPage do nothing.
        bus.unregister(this)
        infoEntry = null
        newEpisode = null
        super.onDestroy()
    }
    //</editor-fold>

    //<editor-fold desc="subscriptions">
    @Subscribe
    open fun onShowEvent(event: KNewShowEvent) {
        // Acts only when the show event contains the displayed episode; the rebind keeps the
        // current mode and sort but does not report paging state.
        event.show.all_episodes.firstOrNull {
            it.id == newEpisode?.id
        }?.let { episode ->
            newEpisode?.updateWatchStatus(episode)
            newEpisode?.let { bind(it, userId, sort) }
        }
    }

    @Subscribe
    open fun onEpisodeWatchedEvent(event: KEntityWatchedEvent) {
        // Rebinds with completelyLoaded true, so paging state is reported again after the watch
        // change, which may reveal comments.
        event.entity.let { episode ->
            if (episode is RestNewEpisode) {
                newEpisode?.let { item ->
                    if (episode.id != item.id)
                        return@onEpisodeWatchedEvent;

                    item.updateWatchStatus(episode)
                    bind(item, userId, sort, true)
                }
            }
        }
    }

    @Subscribe
    open fun onEpisodeCommentsDisplayedEvent(event: KEntityCommentsDisplayedEvent) {
        // Appends the header and filtered comments at the end instead of rebuilding, after
        // flagging the info row through customBool. Unlike bind, this handler does not check
        // data_retrieved.
        val hiddenComments = prefsHelper.hiddenComments
        val blockedUsers = prefsHelper.blockedUsers

        event.entity.let { episode ->
            if (episode is RestNewEpisode) {
                newEpisode?.let { item ->
                    if (episode.id != item.id)
                        return@onEpisodeCommentsDisplayedEvent;

                    infoEntry?.let {
                        it.customBool = true
                        notifyItemChanged(indexOf(it))
                    }

                    val headerEntry = Entry<RestEntity>(item, Entry.ITEM_VIEW_TYPE_EPISODE_COMMENTS_HEADER)
                    // Captured before appending so the announced range is exact. Example: with
                    // only the info row present, position is 1; a header plus 4 visible comments
                    // makes itemCount 6, so rows 1 to 5 are announced.
                    val position = itemCount

                    // contains must find an equal header entry for this episode to prevent a
                    // second header; displayComments is set only when rows are actually added.
                    if (!contains(headerEntry) && item.comment_count > 0) {
                        displayComments = true;
                        add(headerEntry, false)

                        for (comment in item.comments) {
                            if (!hiddenComments.contains(comment.uuid) && !blockedUsers.contains(comment.user?.uuid)) {
                                val entry = Entry<RestEntity>(item, Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT)
                                entry.customData = comment
                                add(entry, false)
                            }
                        }

                        notifyItemRangeInserted(position, itemCount - position)

                        dataUpdated(0, item.comments.size, 12)
                    }
                }
            }
        }
    }

    @Subscribe
    open fun onEpisodeCommentsSortedEvent(event: KEntityCommentsSortedEvent) {
        event.entity.let { episode ->
            val position = event.position;
            val sort = event.sort;

            if (episode is RestNewEpisode) {
                newEpisode?.let { item ->
                    if (episode.id != item.id)
                        return@onEpisodeCommentsSortedEvent;

                    // The new sort is stored before load so the request uses it. load returns at
                    // once, refetches in the background and then scrolls to the top.
                    this.sort = sort

                    item.is_loaded = false;
                    load(item, true)
                }
            }
        }
    }

    @Subscribe
    open fun onFriendEvent(event: FriendEvent) {
        val user = event.user
        // Every comment row by the friend's user id gets the new following and follower flags and
        // is refreshed on its own.
        for (position in 0 until itemCount) {
            val entry = getItem(position)
            entry?.customData?.let {
                if (it is RestNewComment) {
                    val comment: RestNewComment = it
                    val commentUser = comment.user
                    if (commentUser?.id == user.id) {
                        comment.user?.is_following = user.isFollowing
                        comment.user?.is_follower = user.isFollower
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    @Subscribe
    open fun onEpisodeEvent(event: KNewEpisodeEvent) {
        // Works like onShowEvent, but the episode arrives directly in the event.
        val episode = event.episode;
        val id = episode.id;

        newEpisode?.let { item ->
            if (id != item.id)
                return@onEpisodeEvent;

            item.updateWatchStatus(episode)
            bind(item, userId, sort)
        }
    }

    @Subscribe
    open fun onCommentEvent(event: KCommentEvent) {
        val comment: RestNewComment = event.comment
        val created: Boolean = event.created
        val deleted: Boolean = event.deleted
        val more: Boolean = event.more
        val comment_count: Int = event.comment_count
        val parent_comment_id: Int = event.parent_comment_id

        // Events whose sourceId equals this adapter's hashCode, which its own comment views were
        // built with, are skipped.
        if (event.sourceId == hashCode())
            return

        newEpisode?.let { item ->
            if (comment.`object`?.is_episode == true && comment.`object`?.id != item.id)
                return@onCommentEvent;

            // Top-level comments (parent id 0) are added, removed or expanded, and replies only
            // update their parent's counters. Any other event copies the comment's properties onto
            // matching rows. Afterwards position 1 is refreshed, which is the header position when
            // the info row sits at 0.
            if (parent_comment_id == 0 && created) {
                // The model list and count change along with the rows, so a later bind shows the
                // same comments.
                item.comments.add(0, comment)
                item.comment_count++
                insertCommentAndScroll(item, comment)
            } else if (parent_comment_id == 0 && deleted) {
                item.comments.remove(comment)
                item.comment_count--
                deleteCommentAndFetchOtherComments(comment, true, comment_count)
            } else if (parent_comment_id == 0 && more) {
                deleteCommentAndFetchOtherComments(comment, false, comment_count)
            } else if (parent_comment_id > 0) {
                updateCommentReplies(parent_comment_id, created, deleted)
            } else {
                syncCommentProperties(comment)
            }
            notifyItemChanged(1)
        }
    }

    /**
     * Every row with the same comment id is updated, so duplicate rows stay in step.
     */
    private fun syncCommentProperties(eComment: RestNewComment) {
        for (i in 0 until itemCount) {
            val entry = getItem(i)
            if (entry?.customData != null && entry.customData is RestNewComment) {
                val comment = entry.customData as RestNewComment
                if (comment.id == eComment.id) {
                    comment.syncProperties(eComment)
                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Only rows whose comment id equals the parent id change; with neither flag set, nothing
     * changes.
     */
    private fun updateCommentReplies(parent_comment_id: Int, created: Boolean, deleted: Boolean) {
        for (i in 0 until itemCount) {
            val entry = getItem(i)
            if (entry?.customData != null && entry.customData is RestNewComment) {
                val comment = entry.customData as RestNewComment
                if (comment.id == parent_comment_id) {
                    if (created) {
                        comment.is_replied = true
                        comment.reply_count += 1
                        notifyItemChanged(i)
                    } else if (deleted) {
                        comment.is_replied = false
                        comment.reply_count -= 1
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    /**
     * Removing the row first moves position back by one, so insertOtherComments, which starts at
     * position + 1, fills the removed slot. Example: a comment at row 5 is deleted, position
     * becomes 4 and new rows start at 5; without deletion they start at 6. Others are fetched only
     * for a known author, and only when the comment is grouped or the count is positive.
     */
    private fun deleteCommentAndFetchOtherComments(eComment: RestNewComment, delete: Boolean, comment_count: Int) {
        notifyItemChanged(1)
        for (i in 0 until itemCount) {
            val entry = getItem(i)
            if (entry?.customData != null && entry.customData is RestNewComment) {
                val comment = entry.customData as RestNewComment
                if (comment.id == eComment.id) {
                    var position = i
                    if (delete) {
                        remove(i, true)
                        position--
                    }

                    eComment.user?.let {
                        if (eComment.is_comment_grouped || comment_count > 0)
                            fetchOtherComments(it.id, eComment.id, position, comment_count)
                    }
                }
            }
        }
    }

    /**
     * Assumes the info row is at 0. The header goes to 1 if absent, and the new comment goes to 2,
     * right under it, followed by a scroll so it is visible.
     */
    private fun insertCommentAndScroll(episode: RestNewEpisode, eComment: RestNewComment) {
        val entry = Entry<RestEntity>(episode, Entry.ITEM_VIEW_TYPE_EPISODE_COMMENTS_HEADER)
        if (!contains(entry)) {
            insert(entry, 1)
            notifyDataSetChanged()
        } else {
            notifyItemChanged(1)
        }

        val entryComment = Entry<RestEntity>(episode, Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT)
        entryComment.customData = eComment
        insert(entryComment, 2)

        scrollToPosition(2)
    }

    /**
     * Requests comments for the given user, sort and count on a background thread and hands them
     * to insertOtherComments on the UI thread. On failure the stack trace is printed and nothing
     * is inserted.
     */
    @Background
    open fun fetchOtherComments(userId: Int, originalCommentId: Int, position: Int, count: Int) {
        newEpisode?.let { item ->
            try {
                val response = app.getRestClient().getEpisode(item.id,
                        RestNewEpisode.buildFieldsForComments(userId, sort, count))
                if (response.statusCode == HttpStatus.OK) {
                    insertOtherComments(originalCommentId, position, response.body.comments)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    //</editor-fold>
}
