/*
 * Shows one episode, and its neighbours, as swipeable pages inside a bottom sheet, with a fading
 * header, a comment count, a sort menu and comment buttons. After injection, init() configures the
 * loading adapter and builds the pager adapter. After the views exist, the header is sized, the
 * sheet is wired so that collapsing finishes the screen, and any episode already passed in is
 * bound to the pager. load() hands the adapter an episode or show id; its KEntityLoadedEvent
 * rebinds the pager through updateViewForEpisode. Scroll and page events from the detail pages
 * then drive the header alpha and the comment buttons, while page selection rewrites the shared
 * episodeId, newEpisode and sort.
 */
package com.lantatia.tvshowtime.activity

import android.animation.Animator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.flipboard.bottomsheet.BottomSheetLayout
import com.flipboard.bottomsheet.OnSheetDismissedListener
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonObject
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KEpisodeAdapter
import com.lantatia.tvshowtime.adapter.KEpisodePagerAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KCommentEvent
import com.lantatia.tvshowtime.event.KEntityCommentsSortedEvent
import com.lantatia.tvshowtime.event.KEntityLoadedEvent
import com.lantatia.tvshowtime.event.KEpisodeDetailScrolledEvent
import com.lantatia.tvshowtime.event.KEpisodePageScrolledEvent
import com.lantatia.tvshowtime.event.KEpisodeTitleClickedEvent
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.ViewPagerCallbackListener
import com.lantatia.tvshowtime.util.formatEnglish
import com.lantatia.tvshowtime.util.setOnClick

import java.text.DecimalFormat

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_k_episode.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.OptionsMenuItem
import org.androidannotations.annotations.res.AnimationRes
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EActivity(R.layout.activity_k_episode)
@OptionsMenu(R.menu.episode)
class KEpisodeActivity : KBaseFullscreenActivity(), IBottomSheetActivity {

    /**
     * When set together with episodeId, load() also opens the comment screen for this comment and
     * passes reply along with it.
     */
    @InstanceState
    @JvmField
    @Extra
    final var commentId: Int? = null
    /**
     * Passed unchanged to pagerAdapter.bind in both initPages and updatePages.
     */
    @InstanceState
    @JvmField
    @Extra
    final var comments: Boolean = false
    /**
     * Id of the episode on the selected page; it changes on page selection and on a matching load
     * event. Until showId is used, onEpisodeLoadedEvent accepts only an episode with this id.
     */
    @InstanceState
    @JvmField
    @Extra
    final var episodeId: Int? = null
    /**
     * Episode model being shown; initViewForEpisode and updateViewForEpisode do nothing while it
     * is null.
     */
    @JvmField
    @Extra
    final var newEpisode: RestNewEpisode? = null
    @InstanceState
    @JvmField
    @Extra
    final var reply: Boolean = false
    /**
     * When non-null, the header is fixed at full opacity and swiping between pages stays enabled
     * whatever the scroll state; it is also given to both adapters.
     */
    @JvmField
    @Extra
    @InstanceState
    final var userId: Int? = null
    /**
     * Used for one lookup only: the first loaded episode of this show is accepted, then it is
     * reset to null so that later events must match episodeId.
     */
    @InstanceState
    @JvmField
    @Extra
    final var showId: Int? = null
    @InstanceState
    @JvmField
    final var currentPage: Int = 0

    /**
     * Both animations fade btFilters in and out; init() shortens zoomFadeIn to 100 ms.
     */
    @AnimationRes(R.anim.zoom_fade_in)
    lateinit var zoomFadeIn: Animation
    @AnimationRes(R.anim.zoom_fade_out)
    lateinit var zoomFadeOut: Animation

    /**
     * Loads the episode data; bus events from any other adapter instance are ignored by comparing
     * against this reference.
     */
    @Bean
    lateinit var adapter: KEpisodeAdapter

    lateinit var pagerAdapter: KEpisodePagerAdapter

    /**
     * Injected only once the options menu exists, which is why initSortMenu checks isInitialized
     * before touching any of these.
     */
    @OptionsMenuItem
    lateinit var menuSort: MenuItem
    @OptionsMenuItem
    lateinit var menuMostLikedSort: MenuItem
    @OptionsMenuItem
    lateinit var menuMostRelevantSort: MenuItem
    @OptionsMenuItem
    lateinit var menuNewestSort: MenuItem

    /**
     * Current comment order, MOST_RELEVANT at start; copied into both adapters in init() and
     * replaced by the page's own sort on each page selection.
     */
    private var sort: KSort.TYPE = KSort.TYPE.MOST_RELEVANT

    /**
     * Records the target of the last slide animation, so a second call with the same target is
     * dropped while the visibility has not yet caught up.
     */
    private var commentBarCurrentlyDisplayed: Boolean = false
    /**
     * These two flags make the comments-seen tracking and the feed-visited step run at most once
     * per activity instance.
     */
    private var commentsSeenEventSend: Boolean = false
    private var feedVisitedEventSent: Boolean = false

    /**
     * Registered in updatePages, which unregisters it first so it is never attached twice.
     */
    private val viewPagerCallback = object : ViewPagerCallbackListener() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Forwards the raw scroll offsets to the dot indicator and broadcasts the position to
            // the detail pages.
            findViewById<IndefinitePagerIndicator>(R.id.pageIndicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
            bus.post(KEpisodePageScrolledEvent(position))
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Replays the new page's last scroll state with forceUpdate, so the header matches
            // that page even when its content is too short to pass the scroll-range check.
            pagerAdapter.getEpisodeDetailFragment(position)?.scrollingEvent?.let { event ->
                updateEpisodeAfterScroll(event, true)
            }
            // The selected page's episode becomes the current one, and the toolbar and comment bar
            // are rebuilt for it.
            pagerAdapter.allEpisodes?.getOrNull(position)?.let { _episode ->
                episodeId = _episode.id
                newEpisode = _episode
                initToolbar(_episode)
                initPostComment(_episode)
            }
            // Each page keeps its own sort, and switching pages restores it in the menu.
            pagerAdapter.allSorts?.getOrNull(position)?.let { type ->
                sort = type
                initSortMenu()
            }
        }

        override fun onPageSwiped(position: Int, isRightDirection: Boolean) {
            // The episode_id is read from episodeId at the moment of tracking.
            trackingHelper.track(
                "epi-episode_swiped",
                trackingHelper.buildAPIData(
                    AppObjects.DIRECTION,
                    if (isRightDirection) "forward" else "backward",
                    eventParam.deepCopy().apply {
                        addProperty("episode_id", episodeId)
                    }
                )
            )
        }
    }

    /**
     * Exposes the flipboard sheet layout through IBottomSheetActivity.
     */
    override fun getBottomSheet(): BottomSheetLayout? =
        bottomSheetLayout

    /**
     * Builds a list sheet from the same sort menu resource; a tap runs the matching options-menu
     * handler and then closes the sheet, and returning true marks the item as handled.
     */
    private fun displayShowActionMenuSheet() {
        val menu = MenuSheetView(
            this,
            MenuSheetView.MenuType.LIST,
            getString(R.string.SortVerb)
        ) { item ->
            when (item.itemId) {
                R.id.menuMostLikedSort -> menuMostLikedSortSelected()
                R.id.menuMostRelevantSort -> menuMostRelevantSortSelected()
                R.id.menuNewestSort -> menuNewestSortSelected()
            }
            if (bottomSheet?.isSheetShowing == true) {
                bottomSheet?.dismissSheet()
            }
            true
        }.apply {
            inflateMenu(R.menu.entity_comments_filters)
            setListItemLayoutRes(R.layout.sheet_list_simple_item)
        }
        // The listener removes itself on dismissal, so opening the sheet repeatedly does not pile
        // up listeners.
        bottomSheet?.addOnSheetDismissedListener(object : OnSheetDismissedListener {
            override fun onDismissed(bottomSheetLayout: BottomSheetLayout?) {
                bottomSheetLayout?.removeOnSheetDismissedListener(this)
            }
        })
        bottomSheet?.showWithSheetView(menu)
    }

    /**
     * Reacts only to this activity's adapter: it calls loaded(), then reports the error through
     * networkError with a retry that runs load() again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val _adapter = event.adapter
        val exception = event.exception
        if (_adapter != adapter) return
        loaded()
        networkError(exception) { load() }
    }

    // Back first collapses the sheet; once collapsed it closes the screen.
    override fun onBackPressed() {
        // Both branches end the screen, because the sheet callback set in initViews calls finish()
        // once the state reaches COLLAPSED.
        if (behavior.state != ViewPagerBottomSheetBehavior.STATE_COLLAPSED) {
            behavior.state = ViewPagerBottomSheetBehavior.STATE_COLLAPSED
        } else {
            finish()
        }
    }

    /**
     * Only top-level comments (parent id 0) on the episode of the current page change its list and
     * count; replies and other entities are ignored. For example, with a count of 4, a created
     * top-level comment is inserted at index 0, the count becomes 5, and initToolbar refreshes the
     * plural subtitle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEvent(event: KCommentEvent) {
        val comment = event.comment
        val created = event.created
        val deleted = event.deleted
        val parentCommentId = event.parent_comment_id
        // A comment with no object entity cannot be matched to an episode and is dropped.
        val entity = comment.`object` ?: return
        val episode = findCurrentEpisode()
        if (episode != null && entity.is_episode && episode.id == entity.id) {
            if (deleted && parentCommentId == 0) {
                episode.comments.remove(comment)
                episode.comment_count = episode.comment_count - 1
                initToolbar(episode)
            } else if (created && parentCommentId == 0) {
                episode.comments.add(0, comment)
                episode.comment_count = episode.comment_count + 1
                initToolbar(episode)
            }
        }
    }

    /**
     * Uses the card fade animations for entering; finish() applies the same pair on exit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.episode_card_fade_in, R.anim.episode_card_fade_out)
    }

    /**
     * Marks the current sort before the menu is built; initSortMenu skips any item that has not
     * been injected yet.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        initSortMenu()
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Detaches pagerAdapter from the pager before teardown; the safe call covers the case where
     * the view cannot be found.
     */
    override fun onDestroy() {
        findViewById<ViewPager2>(R.id.pager)?.adapter = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeDetailScrolledEvent(event: KEpisodeDetailScrolledEvent) {
        updateEpisodeAfterScroll(event)
    }

    /**
     * For example, with showId 12 and episodeId null, episode 40 of show 12 passes both checks,
     * becomes episodeId, and showId is cleared. A later event for episode 41 then fails the first
     * check and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeLoadedEvent(event: KEntityLoadedEvent) {
        val entity = event.entity
        val episode = entity as? RestNewEpisode
        if (event.adapter != adapter) return
        if (episode?.id != episodeId && showId == null) return
        if (episode?.show?.id != showId && showId != null) return
        // Tracking is sent only on the showId path, because init() has already sent it when an
        // episodeId was supplied.
        episodeId = episode?.id?.apply {
            setScreenName(this, showId != null)
        }
        showId = null
        newEpisode = episode
        updateViewForEpisode()
    }

    /**
     * Null when the episode list is not bound yet or the pager position is outside it.
     */
    private fun findCurrentEpisode() = pagerAdapter.allEpisodes?.getOrNull(pager.currentItem)

    /**
     * Casts contentFrame's layout params each time it is read; it throws if the frame is not in a
     * CoordinatorLayout with a ViewPagerBottomSheetBehavior.
     */
    private val behavior: ViewPagerBottomSheetBehavior<View>
        get() = (contentFrame.layoutParams as CoordinatorLayout.LayoutParams).behavior as ViewPagerBottomSheetBehavior<View>

    /**
     * Animates only a real change: it slides in when the bar is not visible and slides out when it
     * is. A hidden bar ends INVISIBLE, not GONE, so it keeps its layout space.
     */
    private fun initCommentBar(display: Boolean) {
        if (display && commentBarWrapper.visibility != View.VISIBLE) {
            if (commentBarCurrentlyDisplayed) return
            commentBarCurrentlyDisplayed = true
            commentBarWrapper.clearAnimation()
            YoYo
                .with(Techniques.SlideInUp)
                .duration(resources.getInteger(R.integer.slide_time_half).toLong())
                .withListener(object : Animator.AnimatorListener {
                    // Made visible at the start so the slide-in can be seen.
                    override fun onAnimationStart(animation: Animator) {
                        commentBarWrapper.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        commentBarWrapper.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                .playOn(commentBarWrapper)
        } else if (!display && commentBarWrapper.visibility == View.VISIBLE) {
            if (!commentBarCurrentlyDisplayed) return
            commentBarCurrentlyDisplayed = false
            commentBarWrapper.clearAnimation()
            YoYo
                .with(Techniques.SlideOutDown)
                .duration(resources.getInteger(R.integer.slide_time_half).toLong())
                .withListener(object : Animator.AnimatorListener {
                    // Stays visible while sliding out and is hidden only when the animation ends.
                    override fun onAnimationStart(animation: Animator) {
                        commentBarWrapper.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        commentBarWrapper.visibility = View.INVISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                .playOn(commentBarWrapper)
        }
    }

    /**
     * Click handlers are replaced on every call, so they always target the episode passed last;
     * the filters button fades and the mini compose button shows or hides together.
     */
    private fun initCommentButtons(display: Boolean, episode: RestNewEpisode) {
        btFilters.setOnClick {
            displayShowActionMenuSheet()
        }
        UiUtils.animateViewVisibility(btFilters, if (!display) zoomFadeOut else zoomFadeIn, 0, !display)
        btCompose.setOnClick {
            openCommentCompose(episode)
        }
        btCompose.size = FloatingActionButton.SIZE_MINI
        if (display) {
            btCompose.show()
        } else {
            btCompose.hide()
        }
    }

    /**
     * First binding of the pager at the episode's index in its list; an offscreen limit of 3 keeps
     * up to three pages alive on each side of the current one.
     */
    private fun initPages(episode: RestNewEpisode) {
        val position = episode.getIndexInAllEpisodes()
        pagerAdapter.bind(episode, position, comments)
        pager.offscreenPageLimit = 3
        pager.adapter = pagerAdapter
    }

    /**
     * The hint names the episode, and tapping the bar opens the composer for that same episode.
     */
    private fun initPostComment(episode: RestNewEpisode) {
        postCommentText.setText(
            resources.getString(R.string.AddACommentAboutX, episode.getShowCompleteNumber(this)))
        commentBar.setOnClick {
            openCommentCompose(episode)
        }
    }

    /**
     * Checks only the item that matches sort; at most one branch runs.
     */
    private fun initSortMenu() {
        if (this::menuMostRelevantSort.isInitialized && sort == KSort.TYPE.MOST_RELEVANT) {
            menuMostRelevantSort.isChecked = true
        } else if (this::menuNewestSort.isInitialized && sort == KSort.TYPE.NEWEST) {
            menuNewestSort.isChecked = true
        } else if (this::menuMostLikedSort.isInitialized && sort == KSort.TYPE.MOST_LIKED) {
            menuMostLikedSort.isChecked = true
        }
    }

    /**
     * Runs from initViews and does nothing until an episode model exists. The sheet is expanded
     * 250 ms later through contentFrame's message queue, not at once.
     */
    private fun initViewForEpisode() {
        val _episode =
            newEpisode ?: return
        initToolbar(_episode)
        if (userId != null) {
            // With a userId the header is set in one step with no animation, using a percent of
            // 1, and the comment bar is hidden.
            updateToolbar(1f, false, false, false)
            initCommentBar(false)
        }
        initPostComment(_episode)

        GlideApp
            .with(this)
            .load(app.user?.image)
            .user()
            .into(authorImage)

        initPages(_episode)
        contentFrame.postDelayed({
            behavior.state = ViewPagerBottomSheetBehavior.STATE_EXPANDED
        }, 250)
    }

    /**
     * The episode model travels to the composer through the shared Holder instance, next to the
     * show and episode ids; the tap is tracked after the start.
     */
    private fun openCommentCompose(episode: RestNewEpisode) {
        KComposeCommentActivity_
            .intent(this)
            .showId(episode.show?.id)
            .episodeId(episode.id)
            .sync(
                KComposeCommentActivity.Holder.INSTANCE.setEpisode(episode)
            )
            .start()
        trackingHelper.track(
            "epi-cmp_cmt_btn_selected",
            eventParam.deepCopy(),
            episode
        )
    }

    /**
     * Detail pages receive the current position and scroll themselves back to the top.
     */
    private fun scrollCurrentEpisodeToTop() {
        bus.post(
            KEpisodeTitleClickedEvent(pager.currentItem)
        )
    }

    /**
     * For example, id 57 gives "/detail/episode/57"; screenName is always updated, while analytics
     * are sent only when sendEvents is true.
     */
    private fun setScreenName(id: Int, sendEvents: Boolean = false) {
        val name = "/detail/episode/%d".formatEnglish(id)
        if (sendEvents) {
            app.sendFA(this, name)
            trackingHelper.track(
                "epi-screen_opened",
                eventParam.deepCopy(),
                RestNewEpisode(id)
            )
        }
        screenName = name
    }

    /**
     * Sort tracking payload: the sort name plus a copy of eventParam carrying the current
     * episodeId.
     */
    private fun trackSortMethodSelected(sortMethod: String) {
        trackingHelper.track(
            "epi-cmt_sort_method_selected",
            trackingHelper.buildAPIData(
                AppObjects.SORT_METHOD,
                sortMethod,
                eventParam.deepCopy().apply {
                    addProperty("episode_id", episodeId)
                }
            )
        )
    }

    /**
     * Events from pages other than the current one are ignored. The header changes only if the
     * page can scroll further than minScrollOffset: for example, maxScroll 1200 and extent 1000
     * give 200 > 100, so it updates, while maxScroll 1050 gives 50 and is skipped unless forced.
     * Direct finger scrolls set the alpha at once; other events animate it.
     */
    private fun updateEpisodeAfterScroll(event: KEpisodeDetailScrolledEvent, forceUpdate: Boolean = false) {
        val episode = event.episode
        val position = event.position
        val percent = event.percent
        if (position != pager.currentItem) return
        if (event.maxScroll - event.scrollExtent > event.minScrollOffset || forceUpdate) {
            updateToolbar(percent, !event.fromScroll, event.inComments, event.commentsHeaderVisible)
        }
        if (event.inComments && !commentsSeenEventSend) {
            trackingHelper.track(
                "epi-comments_seen",
                eventParam.deepCopy(),
                episode
            )
            commentsSeenEventSend = true
        }
        if (episode.data_retrieved) {
            // The filter and compose buttons show while the comments are in view, or always when
            // the episode has no comments, so an empty thread can still be started.
            val commentDisplay = event.inComments || event.commentsHeaderVisible || episode.comment_count == 0
            initCommentBar(false)
            initCommentButtons(commentDisplay, episode)
        }
        if (event.inComments && !feedVisitedEventSent) {
            val data = JsonObject().apply {
                addProperty("episode-id", episodeId)
                addProperty("episode_number", episode.getCompleteNumber(baseContext))
                addProperty("episode_name", episode.name)
                addProperty("show_name", episode.show?.name)
            }
            feedVisitedEventSent = true
        }
    }

    /**
     * Rebinds after a load: the callback is re-registered, the pages are refreshed, the indicator
     * is shown only for more than one page, and the pager jumps to the episode without smooth
     * scrolling.
     */
    private fun updatePages(episode: RestNewEpisode) {
        pager.unregisterOnPageChangeCallback(viewPagerCallback)
        pager.registerOnPageChangeCallback(viewPagerCallback)
        val position = episode.getIndexInAllEpisodes()
        pagerAdapter.bind(
            episode,
            position,
            comments
        )
        pagerAdapter.notifyDataSetChanged()
        pageIndicator.attachToViewPager2(pager)
        pageIndicator.visibility = if (pagerAdapter.itemCount > 1) View.VISIBLE else View.GONE
        pager.setCurrentItem(
            position,
            false
        )
    }

    /**
     * Elevation, screenshot, title and subtitle alpha all follow percent directly, while the
     * indicator uses 1 - 2·percent, so it fades twice as fast. For example, at 0.25 the indicator
     * alpha is 0.5, and at 0.5 it is 0. Running animations are cancelled first so rapid scroll
     * events do not compete.
     */
    private fun updateToolbar(percent: Float, withAnimation: Boolean, inComments: Boolean, commentsHeaderVisible: Boolean) {
        appBarLayout.elevation = percent * resources.getDimensionPixelSize(R.dimen.toolbar_elevation)
        episodeScreenshotWrapper.clearAnimation()
        episodeScreenshotWrapper.animate().cancel()
        if (withAnimation) {
            episodeScreenshotWrapper.animate().alpha(percent).duration = 500
        } else {
            episodeScreenshotWrapper.alpha = percent
        }

        toolbarTitle.clearAnimation()
        toolbarTitle.animate().cancel()
        if (withAnimation) {
            toolbarTitle.animate().alpha(percent).duration = 500
        } else {
            toolbarTitle.alpha = percent
        }
        pageIndicator.clearAnimation()
        pageIndicator.animate().cancel()
        if (withAnimation) {
            pageIndicator.animate().alpha(1 - (2 * percent)).duration = 500
        } else {
            pageIndicator.alpha = 1 - (2 * percent)
        }

        // Swiping is blocked only while reading comments with their header scrolled away, unless a
        // userId is set. The comment-count subtitle is shown exactly when swiping is blocked.
        val viewPagerTouchEnabled = commentsHeaderVisible || !inComments || userId != null
        pager.setUserInputEnabled(viewPagerTouchEnabled)
        toolbarSubtitle.visibility = if (viewPagerTouchEnabled) View.GONE else View.VISIBLE
        toolbarSubtitle.clearAnimation()
        toolbarSubtitle.animate().cancel()
        if (withAnimation) {
            toolbarSubtitle.animate().alpha(percent).duration = 500
        } else {
            toolbarSubtitle.alpha = percent
        }
        initSortMenuVisibility(inComments)
    }

    private fun initSortMenuVisibility(inComments: Boolean) {
    }

    /**
     * Same entry point as initViewForEpisode but rebinds an existing pager instead of attaching
     * one.
     */
    private fun updateViewForEpisode() {
        val _episode =
            newEpisode ?: return
        initToolbar(_episode)
        updatePages(_episode)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.episode_card_fade_in, R.anim.episode_card_fade_out)
    }

    /**
     * Runs after injection and before the views exist. Both adapters get the same userId and sort
     * and follow the activity lifecycle.
     */
    @AfterInject
    fun init() {
        zoomFadeIn.duration = 100.toLong()
        if (episodeId != null) setScreenName(episodeId!!, true)
        adapter.userId = userId
        adapter.sort = sort
        adapter.withPaging = true
        pagerAdapter =
            KEpisodePagerAdapter(
                this,
                userId,
                sort
            )
        lifecycle.addObserver(adapter)
        lifecycle.addObserver(pagerAdapter)
    }

    /**
     * The screenshot header is sized to action bar plus status bar, and the sheet content is
     * padded by the same amount so it starts below it; for example, 168 px + 72 px gives 240 px.
     */
    @AfterViews
    fun initToolbar() {
        val actionBarHeight =
            resources.getDimensionPixelSize(R.dimen.action_bar_min_height)
        val statusBarHeight = SystemBarTintManager(this).config.statusBarHeight

        val params = episodeScreenshotWrapper.layoutParams
        params.height = actionBarHeight + statusBarHeight
        episodeScreenshotWrapper.layoutParams = params
        contentFrame.setPadding(0, actionBarHeight + statusBarHeight, 0, 0)
    }

    /**
     * The singular string is used only for a count of exactly 1; the count is formatted with the
     * default locale's grouping, so 1234 becomes "1,234" in English.
     */
    private fun initToolbar(episode: RestNewEpisode) {
        toolbarTitle.text = episode.getShowCompleteNumber(this)
        toolbar.setOnClick {
            scrollCurrentEpisodeToTop()
        }
        toolbarSubtitle.text = resources.getString(
            if (episode.comment_count == 1) R.string.XCommentsSingular else R.string.XCommentsPlural,
            DecimalFormat.getInstance().format(episode.comment_count)
        )

        // The loaded screenshot is reused, blurred, as the header background.
        GlideApp
            .with(this)
            .asBitmap()
            .load(episode.screenshot?.cleanUrl)
            .banner()
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    GlideApp
                        .with(this@KEpisodeActivity)
                        .load(resource)
                        .apply(
                            RequestOptions.bitmapTransform(
                                BlurTransformation(
                                    resources.getInteger(R.integer.entity_header_blur),
                                    resources.getInteger(R.integer.blur_sampling)
                                )
                            )
                        )
                        .into(blurredScreenshot)
                    // Returning false lets Glide still put the sharp bitmap into
                    // episodeScreenshot.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false keeps Glide's normal failure handling; the blurred
                    // background is left unchanged.
                    return false
                }
            })
            .into(episodeScreenshot)
    }

    /**
     * With peekHeight 0, a hideable sheet and a callback that finishes on COLLAPSED, the sheet has
     * no resting collapsed state. The tracking tag's getters read newEpisode and eventParam each
     * time they are accessed, so they follow page changes.
     */
    @AfterViews
    fun initViews() {
        behavior.peekHeight = 0
        behavior.isHideable = true
        behavior.setCollapseRatio(0.25f)
        behavior.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == ViewPagerBottomSheetBehavior.STATE_COLLAPSED)
                    finish()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        UiUtils.setStartCompoundDrawables(this, btFilters, R.drawable.ic_filter)
        btFilters.tag = object : TrackingHelper.TrackingData() {
            override val entity: RestNewEpisode?
                get() = newEpisode

            override val data: JsonObject
                get() = eventParam.deepCopy()

            override val action: String
                get() = "epi-cmt_sort_by_selected"
        }

        initViewForEpisode()
    }

    /**
     * With an episodeId, the existing model is kept, or a stub is built from the id, and handed to
     * the adapter; otherwise the showId is used. The adapter loads only if it has not loaded yet.
     */
    override fun load() {
        episodeId?.let { _episodeId ->
            if (commentId != null) {
                KCommentActivity_
                    .intent(this)
                    .episodeId(_episodeId)
                    .newCommentId(commentId!!)
                    .reply(reply)
                    .start()
            }
            newEpisode = newEpisode ?: RestNewEpisode(_episodeId)
            adapter.newEpisode =
                newEpisode
        } ?: showId?.let { _showId ->
            adapter.showId = _showId
        }
        if (!adapter.isLoaded) adapter.load()
    }

    /**
     * Sort events carry the current pager position so only that page re-sorts; the three sort
     * handlers differ only in the type they set.
     */
    @OptionsItem(R.id.menuMostLikedSort)
    fun menuMostLikedSortSelected() {
        sort = KSort.TYPE.MOST_LIKED
        findCurrentEpisode()?.let { episode ->
            bus.post(
                KEntityCommentsSortedEvent(
                    episode,
                    pager.currentItem,
                    sort
                )
            )
        }
        initSortMenu()
        trackSortMethodSelected(sort.toString())
    }

    /**
     * Same flow as the most-liked handler, using MOST_RELEVANT.
     */
    @OptionsItem(R.id.menuMostRelevantSort)
    fun menuMostRelevantSortSelected() {
        sort = KSort.TYPE.MOST_RELEVANT
        findCurrentEpisode()?.let { episode ->
            bus.post(
                KEntityCommentsSortedEvent(
                    episode,
                    pager.currentItem,
                    sort
                )
            )
        }
        initSortMenu()
        trackSortMethodSelected(sort.toString())
    }

    /**
     * Same flow as the most-liked handler, using NEWEST.
     */
    @OptionsItem(R.id.menuNewestSort)
    fun menuNewestSortSelected() {
        sort = KSort.TYPE.NEWEST
        findCurrentEpisode()?.let { episode ->
            bus.post(
                KEntityCommentsSortedEvent(
                    episode,
                    pager.currentItem,
                    sort
                )
            )
        }
        initSortMenu()
        trackSortMethodSelected(sort.toString())
    }

    /**
     * Only tracks that the sort entry was opened; choosing the order is handled by the three item
     * handlers above.
     */
    @OptionsItem(R.id.menuSort)
    fun menuSortSelected() {
        trackingHelper.track(
            "epi-cmt_sort_by_selected",
            eventParam.deepCopy(),
            newEpisode
        )
    }
}
