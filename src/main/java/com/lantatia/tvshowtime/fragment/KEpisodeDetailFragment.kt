/*
 * Shows one episode's details and comments in a RecyclerView and reports its scroll state to other
 * screens over a shared EventBus. Injection binds the adapter to the episode, and view setup
 * attaches the layout manager, decorations and hint tracking data. When a load event for this
 * page's adapter arrives, a scroll listener is attached that pages in more comments and posts a
 * scroll event on each scroll. The fields lastScrollTime, inComments and commentsHeaderVisible are
 * shared between the scroll handling and a delayed timer, which slides a comment-count hint in or
 * out after scrolling stops.
 */
package com.lantatia.tvshowtime.fragment

import android.view.animation.Animation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KEpisodeDetailAdapter
import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.event.KEntityCommentsDisplayedEvent
import com.lantatia.tvshowtime.event.KEntityCommentsSortedEvent
import com.lantatia.tvshowtime.event.KEntityDataLoadedEvent
import com.lantatia.tvshowtime.event.KEntityLoadedEvent
import com.lantatia.tvshowtime.event.KEntityWatchedEvent
import com.lantatia.tvshowtime.event.KEpisodeDetailScrollEvent
import com.lantatia.tvshowtime.event.KEpisodeDetailScrolledEvent
import com.lantatia.tvshowtime.event.KEpisodeTitleClickedEvent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.MathUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.LinearLayoutManagerAccurateOffset

import kotlinx.android.synthetic.main.fragment_k_episode_detail.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.res.AnimationRes
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The annotation processor generates the concrete subclass, which is why the class and the methods
 * it overrides are open.
 */
@EFragment(R.layout.fragment_k_episode_detail)
open class KEpisodeDetailFragment : KBaseFragment() {

    /**
     * A non-null value stops a data-loaded event from attaching the scroll listener; it is also
     * passed to the adapter on bind.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    final var userId: Int? = null
    /**
     * Starts as the bind argument and is later replaced by sort events for this episode, and it is
     * kept across state saves.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    final var sort = KSort.TYPE.MOST_RELEVANT
    /**
     * Replaced by the loaded instance once data arrives and cleared in onDestroy. Unlike the other
     * arguments, it is not saved as instance state.
     */
    @JvmField
    @FragmentArg
    final var newEpisode: RestNewEpisode? = null
    /**
     * The page index carried in every scroll event and matched against title clicks. Without it,
     * no scroll event is built.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    final var position: Int? = null
    /**
     * A one-shot request that onResume honours once data is already loaded.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    final var scrollToComments = false
    @Bean
    lateinit var adapter: KEpisodeDetailAdapter

    /**
     * Kept across state saves so scrollingEvent can report it before any new scroll is measured.
     */
    @JvmField
    @InstanceState
    final var percent: Float = 0f
    @EventBusGreenRobot
    lateinit var bus: EventBus
    @Bean
    lateinit var trackingHelper: TrackingHelper
    @AnimationRes(R.anim.slide_in_bottom)
    lateinit var slideIn: Animation
    @AnimationRes(R.anim.slide_out_bottom)
    lateinit var slideOut: Animation
    /**
     * Assigned from outside before the views are set up, then handed to the RecyclerView.
     */
    var recycledViewPool: RecyclerView.RecycledViewPool? = null
    /**
     * Starts at Long.MAX_VALUE, so now minus this value is negative and the hint timer does
     * nothing until a real time is recorded.
     */
    private var lastScrollTime = Long.MAX_VALUE
    private var lm: LinearLayoutManager? = null
    /**
     * Tracks whether the hint is currently shown so each show or hide animation runs only once.
     */
    private var commentsHintCurrentlyDisplayed: Boolean = false
    private var inComments: Boolean = false
    private var commentsHeaderVisible: Boolean = false

    /**
     * False when there is no layout manager, because null is not equal to 0.
     */
    private val isListAtTop: Boolean
        get() = lm?.findFirstVisibleItemPosition() == 0

    /**
     * Item 1 is treated as the comments header, matching the inComments and commentsHeaderVisible
     * tests in sendScrollEvent.
     */
    private fun scrollToComments() {
        lm?.scrollToPositionWithOffset(1, 0)
    }

    /**
     * Recomputes the shared scroll state, posts it with the boolean true (scrollingEvent passes
     * false), then re-arms the hint timer.
     */
    private fun sendScrollEvent(newEpisode: RestNewEpisode) {
        val ctx = context
        if (ctx != null) {
            val firstVisibleItem = lm?.findFirstVisibleItemPosition() ?: 0
            val lastVisibleItem = lm?.findLastVisibleItemPosition() ?: 0
            val verticalScrolled = recyclerView?.computeVerticalScrollOffset() ?: 0
            if (verticalScrolled > 0) {
                displayCommentsHint(false)
            }
            // At the top item, the scrolled pixels are divided by 10/16 of the screen width and
            // passed to MathUtils.constrain with bounds 0 and 1. For example, width 1080 gives
            // 675, and 270 px scrolled gives 0.4. Past item 0 the value is 1.
            percent = if (lm?.findFirstVisibleItemPosition() == 0) MathUtils.constrain(0f, 1f, verticalScrolled / (UiUtils.getScreenWidth(ctx) * 10f / 16f)) else 1f
            inComments = firstVisibleItem > 0
            commentsHeaderVisible = firstVisibleItem <= 1 && lastVisibleItem >= 1
            position?.let {
                // The header height is computed with integer division. For example, width 1000
                // gives 9000/16 = 562.
                bus.post(KEpisodeDetailScrolledEvent(newEpisode, it, this.percent, verticalScrolled, recyclerView?.computeVerticalScrollRange() ?: 0, recyclerView?.computeVerticalScrollExtent() ?: 0, (recyclerView?.width ?: 0) * 9 / 16, true, inComments, commentsHeaderVisible))
            }
            startCommentsHintTimer()
        }
    }

    @UiThread
    open fun addScrollListenerAndSendEvent() {
        // Existing listeners are cleared first, so repeated data-loaded events do not stack
        // several listeners.
        newEpisode?.let { newEpisode ->
            recyclerView?.clearOnScrollListeners()
            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val lastVisibleItem = lm?.findLastVisibleItemPosition() ?: 0
                    val totalItems = lm?.itemCount ?: 0
                    // Load the next page when within 6 items of the end
                    if (adapter.hasMore) {
                        // For example, with 20 items this runs once the last visible index reaches
                        // 14. It repeats on every scroll callback for as long as hasMore stays
                        // true.
                        if (lastVisibleItem >= totalItems - 6) {
                            adapter.loadNextPage()
                        }
                    }
                    lastScrollTime = System.currentTimeMillis()
                    // Reads the field instead of the captured value, so later loaded instances are
                    // used and nothing is sent once onDestroy has cleared it.
                    this@KEpisodeDetailFragment.newEpisode?.let { sendScrollEvent(it) }
                }
            })
            sendScrollEvent(newEpisode)
        }
    }

    @Click
    fun commentsHintText() {
        scrollToComments()
    }

    @UiThread
    open fun displayCommentsHint(display: Boolean) {
        if (commentsHintText == null) {
            return
        }
        // A show request is skipped when the hint is already shown or the list is in the comments.
        // A hide request is skipped when the hint is not shown.
        if (display && (commentsHintCurrentlyDisplayed || inComments) ||
                !display && !commentsHintCurrentlyDisplayed) {
            return
        }
        commentsHintCurrentlyDisplayed = display
        UiUtils.animateViewVisibility(commentsHintText, if (display) slideIn else slideOut, hideView = !display)
    }

    /**
     * Builds the same event as sendScrollEvent from the current layout, but it reuses the stored
     * percent and changes no fields. It returns null without an episode or a position.
     */
    open val scrollingEvent: KEpisodeDetailScrolledEvent?
        get() {
            val newEpisode = newEpisode
            val position = position
            if (newEpisode != null && position != null) {
                val firstVisibleItem = lm?.findFirstVisibleItemPosition() ?: 0
                val lastVisibleItem = lm?.findLastVisibleItemPosition() ?: 0
                val verticalScrolled = recyclerView?.computeVerticalScrollOffset() ?: 0
                return KEpisodeDetailScrolledEvent(newEpisode, position, percent, verticalScrolled, recyclerView?.computeVerticalScrollRange() ?: 0, recyclerView?.computeVerticalScrollExtent() ?: 0, (recyclerView?.width ?: 0) * 9 / 16, false, firstVisibleItem > 0, firstVisibleItem <= 1 && lastVisibleItem >= 1)
            }
            return null
        }

    /**
     * Runs before the views exist, so only the adapter binding and the timer are started here.
     */
    @AfterInject
    fun init() {
        newEpisode?.let {
            adapter.bind(it, userId, sort)
            lastScrollTime = System.currentTimeMillis()
            startCommentsHintTimer()
        }
        // Lets the adapter follow this fragment's lifecycle even when there is no episode.
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    fun initViews() {
        lm = LinearLayoutManagerAccurateOffset(context)
        recyclerView.layoutManager = lm
        recyclerView.adapter = adapter
        context?.let {
            UiUtils.setEndCompoundDrawables(it, commentsHintText, R.drawable.ic_arrow_downward_material)
        }
        recyclerView.setRecycledViewPool(recycledViewPool)
        recyclerView.clearOnScrollListeners()
        // Episode info rows get the large spacing and comment rows the normal spacing, and the
        // footer drawable follows the last item.
        val decoration = ItemDecorations.vertical(context)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO, R.drawable.item_decoration_super_big_vertical_transparent_spacing)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT, R.drawable.item_decoration_vertical_transparent_spacing)
                .last(R.drawable.footer_episode)
                .create()
        recyclerView.addItemDecoration(decoration)
        // The getters are read lazily, so tracking gets a fresh deep copy of eventParam and
        // whatever episode is current at click time.
        commentsHintText.tag = object : TrackingHelper.TrackingData() {
            override val data: JsonObject
                get() = this@KEpisodeDetailFragment.eventParam.deepCopy()
            override val entity: RestNewEpisode?
                get() = newEpisode
            override val action: String
                get() = "epi-comments_hint_btn_selected"
        }
    }

    /**
     * Releases the episode and the shared pool when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        newEpisode = null
        recycledViewPool = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter, which outlives the view, from the destroyed RecyclerView.
        recyclerView?.adapter = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeCommentsDisplayedEvent(event: KEntityCommentsDisplayedEvent) {
        val entity = event.entity
        if (entity is RestNewEpisode) {
            val episode = entity
            if (episode.id == newEpisode?.id) {
                scrollToComments()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeCommentsSortedEvent(event: KEntityCommentsSortedEvent) {
        val entity = event.entity
        if (entity is RestNewEpisode) {
            val episode = entity
            if (episode.id == newEpisode?.id) {
                sort = event.sort
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEpisodeDataLoadedEvent(event: KEntityDataLoadedEvent) {
        // The bus is shared by every page, so events raised by other pages' adapters are ignored.
        if (event.adapter != adapter) {
            return
        }
        val entity = event.entity
        if (entity is RestNewEpisode) {
            val episode = entity
            if (episode.id == newEpisode?.id) {
                // Stores the freshly loaded copy so later hint and scroll logic see its watched
                // state and comment count.
                newEpisode = episode
                if (userId == null) {
                    addScrollListenerAndSendEvent()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeDetailScrollEvent(event: KEpisodeDetailScrollEvent) {
        // Applies to every subscribed page, since no episode or position check is made.
        lm?.scrollToPosition(event.scrollIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeLoadedEvent(event: KEntityLoadedEvent) {
        val entity = event.entity
        // The bus is shared, so only a load of this page's own episode updates position.
        if (entity is RestNewEpisode && entity.id == newEpisode?.id) {
            position = entity.indexInAllEpisodes
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEpisodeTitleClicked(event: KEpisodeTitleClickedEvent) {
        val position = position
        if (position != null && position == event.position) {
            scrollToTop()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeWatchedEvent(event: KEntityWatchedEvent) {
        val entity = event.entity
        if (entity is RestNewEpisode) {
            val episode = entity
            if (episode.id != newEpisode?.id) {
                return
            }
            adapter.fetchEmotionsVotes(episode)
            // Shows the hint only when the episode is watched and has comments. Otherwise it asks
            // for the hint to be hidden.
            displayCommentsHint(episode.is_watched && episode.comment_count > 0)
        }
    }

    override fun onPause() {
        super.onPause()
        recyclerView?.stopScroll()
        loaded()
    }

    override fun onResume() {
        super.onResume()
        newEpisode?.let {
            // Loads when either the episode data or the adapter is missing. Only a fully loaded
            // page can jump straight to the comments.
            if (!it.data_retrieved || !adapter.isLoaded) {
                adapter.load(it)
            } else if (scrollToComments) {
                // The flag is reset before scrolling so later resumes do not jump to the comments
                // again.
                scrollToComments = false
                scrollToComments()
            }
        }
        scrollingEvent?.let {
            bus.post(it)
            lastScrollTime = System.currentTimeMillis()
            startCommentsHintTimer()
        }
    }

    override fun scrollToTop(): Boolean {
        // When the list is already at the top or empty, it refreshes and returns true. Otherwise
        // it stops any fling, smooth-scrolls up and returns false.
        if (isListAtTop || adapter.itemCount == 0) {
            refresh()
            return true
        } else {
            recyclerView?.stopScroll()
            recyclerView?.smoothScrollToPosition(0)
            return false
        }
    }

    /**
     * Runs 2 s after each call on the UI thread.
     */
    @UiThread(delay = 2000)
    open fun startCommentsHintTimer() {
        // Every scroll moves lastScrollTime forward, so pending timers from earlier scrolls fail
        // this check and only one run at least 2 s after the last scroll can show the hint.
        if (System.currentTimeMillis() - lastScrollTime >= 2000) {
            newEpisode?.let {
                commentsHintText?.text = resources.getString(if (it.comment_count == 1) R.string.XCommentsSingular else R.string.XCommentsPlural, TZUtils.formatNumberWithSuffix(it.comment_count))
                displayCommentsHint(it.data_retrieved && it.is_watched && it.comment_count > 0 && !inComments && !commentsHeaderVisible)
            }
        }
    }
}
