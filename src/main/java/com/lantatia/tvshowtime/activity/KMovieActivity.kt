/*
 * Runs the detail screen for one movie: a RecyclerView fed by KMovieAdapter, a bottom add button,
 * a comments hint, and buttons to sort or write comments. Data arrives as EventBus events, each
 * dropped unless its adapter is this screen's adapter or its movie uuid equals movieId; matching
 * events replace `movie` and refresh all or part of the views. List scrolling and app bar offset
 * changes both go through processScrollEvent, which caches which rows are on screen and drives the
 * toolbar, comment buttons and delayed hint from those flags. AndroidAnnotations calls init after
 * injection and initViews once the views are bound.
 */
package com.lantatia.tvshowtime.activity

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flipboard.bottomsheet.BottomSheetLayout
import com.flipboard.bottomsheet.OnSheetDismissedListener
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KMovieAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KEntityCommentsDisplayedEvent
import com.lantatia.tvshowtime.event.KEntityCommentsSortedEvent
import com.lantatia.tvshowtime.event.KEntityLoadedEvent
import com.lantatia.tvshowtime.event.KEntityWatchedEvent
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.event.KMovieUpdatingEvent
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.OnboardingHelper
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.formatEnglish
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseFrameLayout_
import com.lantatia.tvshowtime.widget.BaseLinearLayout_
import com.lantatia.tvshowtime.widget.BaseRelativeLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.FadeInAnimator
import com.lantatia.tvshowtime.widget.LinearLayoutManagerAccurateOffset
import java.text.DecimalFormat
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.res.AnimationRes
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.JvmField
import kotlin.math.max

/**
 * Open, with open annotated methods, so the subclass that AndroidAnnotations generates (the `_`
 * classes used here) can override them.
 */
@EActivity(R.layout.activity_k_movie)
open class KMovieActivity : KEntityActivity(), FollowUtil.OnAddListener {

    /**
     * Kept across recreation; every event handler compares incoming uuids with it, and load builds
     * a bare RestMovie from it when no movie was passed.
     */
    @InstanceState
    @JvmField
    @Extra
    final var movieId: String? = null
    /**
     * Replaced whenever a matching loaded, updating or movie event arrives, and read by nearly
     * every UI update.
     */
    @JvmField
    @Extra
    final var movie: RestMovie? = null
    /**
     * Only handed to adapter.bind in init.
     */
    @InstanceState
    @JvmField
    @Extra
    final var userId: Int? = null
    @JvmField
    @Extra
    final var percent = 0.0f
    /**
     * Comment order given to the adapter at bind time; changed by sortSelected and by matching
     * sorted events.
     */
    @InstanceState
    @JvmField
    @Extra
    final var sort = KSort.TYPE.MOST_LIKED

    /**
     * Used for showing the filters button; init shortens it to 100 ms.
     */
    @AnimationRes(R.anim.zoom_fade_in)
    lateinit var zoomFadeIn: Animation

    @AnimationRes(R.anim.zoom_fade_out)
    lateinit var zoomFadeOut: Animation

    @Bean
    lateinit var adapter: KMovieAdapter

    @Bean
    lateinit var onboardingHelper: OnboardingHelper

    /**
     * Assigned in initViews; before that the visibility helpers treat positions as 0.
     */
    private var lm: LinearLayoutManager? = null

    /**
     * Whether the hint is on screen, so displayCommentsHint animates only when the state actually
     * changes.
     */
    private var commentsHintCurrentlyDisplayed = false
    /**
     * The three flags below cache the results of the last processScrollEvent, so code outside it
     * reads positions without recomputing them.
     */
    private var isInComments = false
    private var isCommentsVisible = false
    private var isInfoVisible = false
    /**
     * Makes the comments-seen tracking event fire at most once per activity instance.
     */
    private var commentsSeenEventSend = false
    /**
     * Position of the row under the bottom edge of the visible area, found in processScrollEvent;
     * -1 means no row was found there and the layout manager's last visible position is used
     * instead.
     */
    private var lastVisibleListItemIndex = -1
    /**
     * Starting at MAX_VALUE makes now minus lastScrollTime negative, so startCommentsHintTimer
     * does nothing until a real time is stored.
     */
    private var lastScrollTime = java.lang.Long.MAX_VALUE
    /**
     * Lets onOffsetChanged skip callbacks that repeat the same offset.
     */
    private var previousOffset = 0

    /**
     * Sheet host used by btFilters to show the sort menu.
     */
    override fun getBottomSheet(): BottomSheetLayout? =
        findViewById(R.id.bottomSheetLayout)

    /**
     * Showing either button first hides the hint and puts the bottom bar back at its resting
     * offset, so the two don't overlap.
     */
    private fun displayCommentButtons(displayFilters: Boolean, displayCompose: Boolean) {
        if (displayFilters || displayCompose) {
            displayCommentsHint(false)
            resetBtAction()
        }
        UiUtils.animateViewVisibility(findViewById<BaseButton_>(R.id.btFilters), if (displayFilters) zoomFadeIn else zoomFadeOut, 0, !displayFilters)
        if (displayCompose)
            findViewById<FloatingActionButton>(R.id.btCompose).show()
        else
            findViewById<FloatingActionButton>(R.id.btCompose).hide()
    }

    /**
     * Does nothing while movie is null. Details are shown for any movie that is not empty or is
     * loaded, but the menu, score, scroll listener and comment count text wait for is_loaded. The
     * add button shows only if the movie is loaded and neither followed nor watched; for example a
     * followed but unwatched movie keeps it hidden and starts the hint timer instead.
     */
    private fun initViewForMovie() {
        movie?.run {
            initFanart(landscapeImage)
            findViewById<BaseTextView_>(R.id.entityName).text = this.displayName
            if (!this.is_empty || this.is_loaded) {
                findViewById<BaseTextView_>(R.id.entityDetails).text = getDetails(this@KMovieActivity)
            }

            if (this.is_loaded) {
                initMenuList(this)
                initScore(this, "movie-detail")

                // Each loaded event calls this again, so old listeners are cleared before a new
                // one is added.
                findViewById<RecyclerView>(R.id.recyclerView).clearOnScrollListeners()
                addDelayedScrollListenerAndSendEvent(this)
                // A count of exactly 1 picks the singular string; every other count, including 0,
                // uses the plural.
                findViewById<TextView>(R.id.commentsHintText)?.apply { text = resources.getString(if (this@run.comment_count == 1) R.string.XCommentsSingular else R.string.XCommentsPlural, TZUtils.formatNumberWithSuffix(this@run.comment_count)) }
            }

            var displayBtAction = !this.is_followed && !this.is_watched
            val btActionTextRes: Int
            if (!this.is_followed) {
                btActionTextRes = R.string.AddMovieButton
            } else {
                btActionTextRes = R.string.MovieAdded
            }
            findViewById<BaseTextView_>(R.id.btActionText).text = getString(btActionTextRes)
            findViewById<BaseRelativeLayout_>(R.id.btAction).visibility = if (this.is_loaded && displayBtAction) View.VISIBLE else View.INVISIBLE

            val drawableRes: Int
            if (!this.is_followed) {
                drawableRes = R.drawable.ic_plus_icon_black
            } else {
                drawableRes = R.drawable.ic_check
            }
            UiUtils.setStartCompoundDrawables(this@KMovieActivity, findViewById<BaseTextView_>(R.id.btActionText), drawableRes)

            if (this.is_loaded && displayBtAction)
                toggleBtAction(true)
            else {
                lastScrollTime = System.currentTimeMillis()
                startCommentsHintTimer()
            }
        }
    }

    /**
     * Returns true when the row after the comments header is at or above the bottom visible row.
     * With the header at 5, a last row of 6 gives true, while a last row of 5 (only the header
     * showing) gives false. A negative index becomes 0, and a missing header becomes -10; the `>
     * 0` test rejects both.
     */
    private fun isCommentsVisible(): Boolean {
        var last = lastVisibleListItemIndex
        if (last < 0) {
            last = lm?.findLastVisibleItemPosition() ?: 0
        }
        val index = adapter.commentsHeaderEntry?.let {
            adapter.indexOf(it).coerceAtLeast(0)
        } ?: -10
        return index > 0 && index + 1 <= last
    }

    /**
     * True once the comments header has scrolled above the first visible row. With the header at
     * 3, first = 4 gives true and first = 3 gives false. The range starts at 1, so a header at 0
     * or a missing one (-10) never counts.
     */
    private fun isInComments(): Boolean {
        val first = lm?.findFirstVisibleItemPosition() ?: 0
        val headerIndex = adapter.commentsHeaderEntry?.let {
            adapter.indexOf(it).coerceAtLeast(0)
        } ?: -10
        return headerIndex in 1..<first
    }

    /**
     * True when the info row lies between the first and last visible rows, both included. A
     * missing info entry gives -10, which no position range contains.
     */
    private fun isInfoVisible(): Boolean {
        val first = lm?.findFirstVisibleItemPosition() ?: 0
        var last = lastVisibleListItemIndex
        if (last < 0) {
            last = lm?.findLastVisibleItemPosition() ?: 0
        }
        val infoIndex = adapter.infoEntry?.let {
            adapter.indexOf(it).coerceAtLeast(0)
        } ?: -10
        return infoIndex in first..last
    }

    /**
     * Called from the list scroll listener, the app bar offset callback and the watched event. The
     * order matters: the bottom row index must be set before the visibility checks that read it,
     * and the scroll time is stored last so the hint only appears after two quiet seconds.
     */
    private fun processScrollEvent(movie: RestMovie) {
        var y = findViewById<RecyclerView>(R.id.recyclerView)?.computeVerticalScrollOffset() ?: 0
        // Any scroll away from the very top hides the hint.
        if (y > 0) {
            displayCommentsHint(false)
        }
        // Probes the child at x = 0 and y = screen height minus the larger of the action bar
        // height and the part of the app bar still showing. For example, a 1920 px screen, a 168
        // px action bar and a 600 px app bar at percentage 0.5 give 300, so the probe is at y =
        // 1620.
        lastVisibleListItemIndex = -1
        findViewById<RecyclerView>(R.id.recyclerView)?.let { list ->
            list.findChildViewUnder(0f, UiUtils.getScreenHeight() - max(resources.getDimensionPixelSize(R.dimen.action_bar_default_height).toFloat(), findViewById<AppBarLayout>(R.id.appBarLayout).height * (1 - percentage)))?.apply {
                lastVisibleListItemIndex = list.getChildLayoutPosition(this)
            }
        }
        isInComments = isInComments()
        isCommentsVisible = isCommentsVisible()
        y = findViewById<RecyclerView>(R.id.recyclerView)?.computeVerticalScrollRange() ?: 0
        val diff = y - (findViewById<RecyclerView>(R.id.recyclerView)?.computeVerticalScrollExtent() ?: 0)
        // The toolbar switches to title and comment count only when the scrollable distance (range
        // minus extent) is more than 9/16 of the list width and the header is above the top. For a
        // 1080 px wide list the limit is 607 px.
        updateToolbar(diff > (findViewById<ViewGroup>(R.id.recyclerView)?.width ?: 0) * 9 / 16 && isInComments)
        if (isCommentsVisible && !commentsSeenEventSend) {
            trackingHelper.track("mv-comments_seen", eventParam.deepCopy(), movie)
            commentsSeenEventSend = true
        }
        isInfoVisible = isInfoVisible()
        // Both buttons need data_retrieved, and either a watched movie or adapter.displayComments.
        // Filters also need visible comments. Compose shows as well when there are no comments and
        // the info row is on screen, so the first comment can be written.
        displayCommentButtons((movie.data_retrieved) && (movie.is_watched || adapter.displayComments) && isCommentsVisible, (movie.data_retrieved) && (movie.is_watched || adapter.displayComments) && (isCommentsVisible || movie.comment_count == 0 && isInfoVisible))
        lastScrollTime = System.currentTimeMillis()
        startCommentsHintTimer()
    }

    /**
     * Binds the adapter before any view exists and registers it as a lifecycle observer. A movie
     * that was already loaded starts the hint timer right away.
     */
    @AfterInject
    override fun init() {
        super.init()
        // Makes the filters button appear fast; zoomFadeOut keeps its resource duration.
        zoomFadeIn.duration = 100
        movieId?.apply { setScreenName(this, true) }
        movie?.run {
            adapter.bind(this, userId, sort)
            if (this.is_loaded) {
                lastScrollTime = System.currentTimeMillis()
                startCommentsHintTimer()
            }
        }
        lifecycle.addObserver(adapter)
    }

    /**
     * Runs on the UI thread and does nothing until the options menu exists. Share and more are
     * exclusive: a followed movie shows more, an unfollowed one shows share.
     */
    @UiThread
    open fun initMenuList(movie: RestMovie) {
        if (isMenuInitialized()) {
            menuShare.isVisible = !movie.is_followed
            menuMore.isVisible = movie.is_followed
            entityPopup?.bind(movie)
        }
    }

    @AfterViews
    override fun initViews() {
        super.initViews()
        // Removing first keeps the listener from being registered twice if views are set up again.
        findViewById<AppBarLayout>(R.id.appBarLayout).removeOnOffsetChangedListener(this)
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(this)
        findViewById<BaseTextView_>(R.id.errorText).text = resources.getString(R.string.MovieErrorText)
        lm = LinearLayoutManagerAccurateOffset(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
        val animator = FadeInAnimator(DecelerateInterpolator())
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = animator
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // No divider before the first row; a vertical divider is drawn after watch rows and info
        // rows only.
        val divider = ItemDecorations.vertical(this).first(R.drawable.item_decoration_none).type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_MOVIE_WATCH, R.drawable.item_decoration_vertical_divider).type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_MOVIE_INFO, R.drawable.item_decoration_vertical_divider).create()
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(divider)
        // buttons
        UiUtils.setEndCompoundDrawables(this, findViewById<BaseTextView_>(R.id.commentsHintText), R.drawable.ic_arrow_downward_material)
        UiUtils.setStartCompoundDrawables(this, findViewById<BaseButton_>(R.id.btFilters), R.drawable.ic_filter)
        initViewForMovie()
        // Getters build the tracking data when it is read, so clicks report the current movie and
        // event parameters rather than those present at setup.
        findViewById<BaseTextView_>(R.id.commentsHintText)
            .tag = object : TrackingHelper.TrackingData() {
            override val data: JsonObject
                get() = eventParam.deepCopy()
            override val entity: RestMovie?
                get() = movie
            override val action: String
                get() = "mv-comments_hint_btn_selected"
        }
        findViewById<BaseButton_>(R.id.btFilters)
            .tag = object : TrackingHelper.TrackingData() {
            override val data: JsonObject
                get() = eventParam.deepCopy()
            override val entity: RestMovie?
                get() = movie
            override val action: String
                get() = "mv-cmt_sort_by_selected"
        }
    }

    /**
     * A pending commentId opens the comment screen on top, and loading still goes on below it. If
     * the adapter already holds data, a loaded event covering all its items is replayed at once
     * instead of fetching again.
     */
    override fun load() {
        commentId?.apply {
            KCommentActivity_.intent(this@KMovieActivity).movieId(movieId).commentId(this@apply).start()
        }
        if (adapter.isLoaded) {
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.itemCount))
        } else {
            movie = movie ?: movieId?.let { RestMovie(it) }
            adapter.movie = movie
            adapter.load()
        }
    }

    override fun loaded() {
        super.loaded()
        updateBackground()
    }

    override fun loading() {
        super.loading()
        updateBackground()
    }

    @OptionsItem(R.id.menuMore)
    open fun menuMoreSelected() {
        movie?.apply {
            this@KMovieActivity.menuMoreSelected(findViewById<AppBarLayout>(R.id.appBarLayout), this)
        }
    }

    /**
     * Cancels any running slide and drops its listener so a late callback cannot change the
     * button's visibility. The bar is then offset by the button height when the button is hidden,
     * and by 0 when it is shown.
     */
    private fun resetBtAction() {
        findViewById<BaseLinearLayout_>(R.id.filter_bt_action_layout).run {
            animate().apply {
                setListener(null)
                cancel()
            }
            translationY = if (this@KMovieActivity.findViewById<BaseRelativeLayout_>(R.id.btAction).visibility != View.VISIBLE) this@KMovieActivity.findViewById<BaseRelativeLayout_>(R.id.btAction).height.toFloat() else 0f
        }
    }

    /**
     * Events are sent only when asked; init asks for them once per screen opening.
     */
    private fun setScreenName(movieId: String, sendEvents: Boolean = false) {
        val screenName = "/detail/movie/%s".formatEnglish(movieId)
        if (sendEvents) {
            app.sendFA(this, screenName)
            trackingHelper.track("mv-screen_opened", eventParam.deepCopy(), RestMovie(movieId))
        }
        this.screenName = screenName
    }

    /**
     * Posts the sorted event that onMovieCommentsSortedEvent handles below by scrolling to the
     * comments. The tracked payload adds movie_id to a copy of eventParam.
     */
    private fun sortSelected(sort: KSort.TYPE) {
        this.sort = sort
        movie?.run {
            bus.post(KEntityCommentsSortedEvent(this, 0, sort))
            trackingHelper.track("mv-cmt_sort_method_selected", trackingHelper.buildAPIData(AppObjects.SORT_METHOD, sort.toString(), eventParam.deepCopy().apply {
                addProperty("movie_id", uuid)
            }))
        }
    }

    /**
     * Slides the bottom bar over the button's height in 500 ms. Showing starts at once; hiding
     * waits 3000 ms. The first callback makes the button visible, and the second sets its final
     * visibility from showButton.
     */
    private fun toggleBtAction(showButton: Boolean) {
        val distance = findViewById<BaseRelativeLayout_>(R.id.btAction).height.toFloat()
        UiUtils.slideViewVisibility(findViewById<BaseLinearLayout_>(R.id.filter_bt_action_layout), distance, 500L, if (showButton) 0L else 3000L, showButton, {
            findViewById<BaseRelativeLayout_>(R.id.btAction).visibility = View.VISIBLE
        }, {
            findViewById<BaseRelativeLayout_>(R.id.btAction).visibility = if (showButton) View.VISIBLE else View.INVISIBLE
        })
    }

    /**
     * The expected visibility is INVISIBLE for a followed movie. The slide runs only when the
     * current state differs, after any older animation has been reset.
     */
    private fun updateActionButton(movie: RestMovie) {
        val visibility = findViewById<BaseRelativeLayout_>(R.id.btAction).visibility
        val currentVisibility = if (movie.is_followed) View.INVISIBLE else View.VISIBLE
        updateActionButtonTextAndVisibility(movie.is_followed)
        resetBtAction()
        if (visibility != currentVisibility) {
            this.toggleBtAction(!movie.is_followed)
        }
    }

    private fun updateActionButtonTextAndVisibility(isAdded: Boolean) {
        val stringRes: Int
        if (!isAdded) {
            stringRes = R.string.AddMovieButton
        } else {
            stringRes = R.string.MovieAdded
        }
        val drawableRes: Int
        if (!isAdded) {
            drawableRes = R.drawable.ic_plus_icon_black
        } else {
            drawableRes = R.drawable.ic_check
        }
        findViewById<BaseTextView_>(R.id.btActionText).text = if (stringRes == 0) "" else getString(stringRes)
        UiUtils.setStartCompoundDrawables(this, findViewById<BaseTextView_>(R.id.btActionText), drawableRes)
        // Disabled once added, so the button can't trigger a second add.
        findViewById<BaseRelativeLayout_>(R.id.btAction).isEnabled = !isAdded
    }

    private fun updateBackground() {
        // The content frame is transparent once the movie's data is retrieved, and opaque before
        // that.
        findViewById<BaseFrameLayout_>(R.id.contentFrame).setBackgroundColor(ContextCompat.getColor(this, if (movie != null && movie!!.data_retrieved) R.color.transparent else R.color.primary_background_color))
    }

    /**
     * In comments, the large name is hidden and the toolbar shows the name plus a count formatted
     * with locale digit grouping. Otherwise the toolbar title is hidden through alpha only, so it
     * keeps its place in the layout.
     */
    private fun updateToolbar(inComments: Boolean) {
        if (inComments) {
            findViewById<BaseTextView_>(R.id.entityName).visibility = View.GONE
            findViewById<BaseTextView_>(R.id.toolbarTitle).alpha = 1f
            findViewById<BaseTextView_>(R.id.toolbarTitle).isAllCaps = false
            findViewById<BaseTextView_>(R.id.toolbarSubtitle).visibility = View.VISIBLE
            movie?.run {
                findViewById<BaseTextView_>(R.id.toolbarTitle).text = name
                findViewById<BaseTextView_>(R.id.toolbarSubtitle).text = resources.getString(if (this.comment_count == 1) R.string.XCommentsSingular else R.string.XCommentsPlural, DecimalFormat.getInstance().format(this.comment_count))
            }
        } else {
            findViewById<BaseTextView_>(R.id.entityName).visibility = View.VISIBLE
            findViewById<BaseTextView_>(R.id.toolbarTitle).alpha = 0.0f
            findViewById<BaseTextView_>(R.id.toolbarSubtitle).visibility = View.GONE
        }
    }

    override fun confirmMovieAdded(movie: RestMovie) {
        // Followed and from discover gives the discover-add event, followed alone the plain add,
        // and not followed the removal event.
        val type = if (movie.is_followed) if (this.isFromDiscover) "mv-movie_added_from_dsc" else "mv-movie_added" else "mv-movie_removed"
        trackingHelper.track(type, eventParam.deepCopy(), movie)
    }

    override fun updateMovieAdded(movie: RestMovie) {
    }

    override fun cancel(movie: RestMovie) {
    }

    override fun error(movie: RestMovie, e: Exception) {
        networkError(e)
    }

    /**
     * This activity is passed as the FollowUtil listener, so the result comes back through
     * confirmMovieAdded or error. The onboarding modal is offered first, keyed by its seen-flag
     * name.
     */
    @Click
    open fun btAction() {
        movie?.run {
            onboardingHelper.displayOnboardingModalIfNecessary(this@KMovieActivity, OnboardingHelper.OnboardingModalType.movieAddedSuccess, "add_movie_success_modal_seen")
            followUtil.smartAddMovie(this@KMovieActivity, this, this@KMovieActivity, "movie-detail", eventParam, isFromDiscover)
        }
    }

    @Click
    open fun btCompose() {
        movie?.apply {
            // Whatever the holder returns for this entity is passed to the compose screen as sync,
            // along with the movie uuid.
            val movie = KComposeCommentActivity.Holder.INSTANCE.setEntity(this)
            KComposeCommentActivity_.intent(this@KMovieActivity).entityId(uuid).sync(movie).start()
            trackingHelper.track("mv-cmp_cmt_btn_selected", eventParam.deepCopy(), this)
        }
    }

    @Click
    open fun commentsHintText() {
        scrollToComments()
        lockSliding(true)
    }


    /**
     * Each choice maps to a sort type and then closes the sheet; returning true marks the click as
     * handled. The most-relevant entry is hidden before the menu is refreshed.
     */
    @Click
    open fun btFilters() {
        val activity = this@KMovieActivity
        val list = MenuSheetView(this@KMovieActivity, MenuSheetView.MenuType.LIST, getString(R.string.SortVerb)) { item ->
            when (item.itemId) {
                R.id.menuMostLikedSort -> activity.sortSelected(KSort.TYPE.MOST_LIKED)
                R.id.menuMostRelevantSort -> activity.sortSelected(KSort.TYPE.MOST_RELEVANT)
                R.id.menuNewestSort -> activity.sortSelected(KSort.TYPE.MOST_RECENT)
                else -> {
                }
            }
            if (activity.bottomSheet?.isSheetShowing == true) {
                activity.bottomSheet?.dismissSheet()
            }
            true
        }
        list.inflateMenu(R.menu.entity_comments_filters)
        list.menu.findItem(R.id.menuMostRelevantSort).isVisible = false
        list.updateMenu()
        list.setListItemLayoutRes(R.layout.sheet_list_simple_item)
        // The listener removes itself on the first dismissal, so opening the sheet again does not
        // pile up listeners.
        bottomSheet?.addOnSheetDismissedListener(object : OnSheetDismissedListener {
            override fun onDismissed(bottomSheetLayout: BottomSheetLayout?) {
                bottomSheetLayout?.removeOnSheetDismissedListener(this)
            }
        })
        bottomSheet?.showWithSheetView(list)
    }

    /**
     * Runs one second later on the UI thread, then processes the current position once without
     * waiting for a scroll.
     */
    @UiThread(delay = 1000)
    open fun addDelayedScrollListenerAndSendEvent(m: RestMovie) {
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val last = lm?.findLastVisibleItemPosition() ?: 0
                    val total = lm?.itemCount ?: 0
                    if (this@KMovieActivity.adapter.hasMore) {
                        // Requests the next page when the last visible row is within 6 of the end;
                        // with 40 items, a last row of 34 triggers it.
                        if (last >= total - 6) {
                            this@KMovieActivity.adapter.loadNextPage()
                        }
                    }
                    this@KMovieActivity.movie?.apply { this@KMovieActivity.processScrollEvent(this) }
                }
            })
        }
        processScrollEvent(m)
    }

    /**
     * Runs two seconds after each call and acts only if no scroll happened in between, since every
     * scroll stores a newer time and schedules another check. The hint is requested only for a
     * retrieved, watched movie with comments that are neither visible nor already displayed by the
     * adapter.
     */
    @UiThread(delay = 2000)
    open fun startCommentsHintTimer() {
        if (System.currentTimeMillis() - lastScrollTime >= 2000 && movie != null) {
            displayCommentsHint(movie!!.data_retrieved && movie!!.is_watched && movie!!.comment_count > 0 && !isCommentsVisible && !adapter.displayComments)
        }
    }

    @UiThread
    open fun displayCommentsHint(show: Boolean) {
        if (findViewById<BaseTextView_>(R.id.commentsHintText) == null) return
        val hint = show && isInfoVisible
        val animation: Animation?
        if (hint && isInfoVisible) {
            if (commentsHintCurrentlyDisplayed || isInComments) {
                return
            }
            commentsHintCurrentlyDisplayed = true
            animation = slideIn
        } else {
            if (!commentsHintCurrentlyDisplayed) {
                return
            }
            commentsHintCurrentlyDisplayed = false
            animation = slideOut
        }
        UiUtils.animateViewVisibility(findViewById<BaseTextView_>(R.id.commentsHintText), animation, 0, !hint)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        if (event.adapter != adapter) return
        loaded()
        findViewById<BaseTextView_>(R.id.errorText).visibility = View.GONE
    }

    /**
     * Stops the loading state and offers retry through load(). The error text is shown only when
     * no comments header exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        if (event.adapter != adapter) return
        loaded()
        networkError(event.exception) { load() }
        findViewById<BaseTextView_>(R.id.errorText).visibility = if (adapter.commentsHeaderEntry == null) View.VISIBLE else View.GONE
    }

    /**
     * Only the first page switches the screen to loading; later pages load without it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        if (event.adapter != adapter) return
        val page = event.page
        if (page == 0) {
            loading()
        }
    }

    /**
     * Refreshes only the menu and score, not the full view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMovieEvent(event: KMovieEvent) {
        if (event.movie.uuid != movieId) return
        movie = event.movie
        initMenuList(event.movie)
        initScore(event.movie, "movie-detail")
    }

    /**
     * Casts first; the uuid check then drops other movies and non-movie entities before the full
     * view is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMovieLoadedEvent(event: KEntityLoadedEvent) {
        val movie = (event.entity as? RestMovie)
        if (event.adapter != adapter) return
        if (movie?.uuid != movieId) return
        this.movie = movie
        initViewForMovie()
    }

    /**
     * Stores the new order and scrolls to the comments header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMovieCommentsSortedEvent(event: KEntityCommentsSortedEvent) {
        val movie = event.entity as? RestMovie ?: return
        val position = event.position
        val sort = event.sort
        if (movie.uuid != movieId) return
        this.sort = sort
        scrollToComments()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMovieCommentsDisplayedEvent(event: KEntityCommentsDisplayedEvent) {
        val movie = event.entity as? RestMovie ?: return
        if (movie.uuid != movieId) return
        scrollToComments()
    }

    /**
     * Updates the add button and menu without rebuilding the rest of the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMovieUpdatingEvent(event: KMovieUpdatingEvent) {
        if (event.movie.uuid != movieId) return
        val movie = event.movie
        this.movie = movie
        movie?.apply {
            updateActionButton(this)
            initMenuList(this)
        }
    }

    /**
     * The hint decision uses the visibility flags from the previous scroll pass;
     * processScrollEvent then refreshes them and the buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMovieWatchedEvent(event: KEntityWatchedEvent) {
        val movie = (event.entity as? RestMovie) ?: return
        if (movie.uuid != movieId) return
        displayCommentsHint(movie.data_retrieved && movie.is_watched && movie.comment_count > 0 && !isCommentsVisible && !adapter.displayComments)
        processScrollEvent(movie)
    }

    /**
     * Does nothing without a comments header. Otherwise it collapses the app bar with animation
     * and puts the header at the top with offset 0.
     */
    @UiThread
    open fun scrollToComments() {
        adapter.commentsHeaderEntry?.apply {
            findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(false, true)
            lm?.scrollToPositionWithOffset(this@KMovieActivity.adapter.indexOf(this), 0)
        }
    }

    /**
     * Reprocesses only when the offset really changed, and stores it for the next call.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        super.onOffsetChanged(appBarLayout, offset)
        if (previousOffset != offset) {
            movie?.apply { processScrollEvent(this) }
        }
        previousOffset = offset
    }
}
