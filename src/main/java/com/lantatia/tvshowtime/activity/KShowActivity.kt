/*
 * Shows the detail screen for one TV show: a header with fanart, name, score and an episode
 * progress bar, a follow/resume action button, and tabs backed by KShowPagerAdapter. load() either
 * replays the result of an already loaded KShowAdapter or asks it to load showId, and results come
 * back as EventBus events handled on the main thread. Adapter events are filtered by adapter
 * identity and show events by show id. Each accepted show event passes through updateShow, which
 * replaces newShow, and then re-runs the UI setters it needs (initMenuList, initScore,
 * updateActionButton, initProgress). init creates pagerAdapter, which initViewForShow and
 * initPages use, and the tab chosen for each show is stored through ShowPagerStateUtils and
 * restored when the pages are built.
 */
package com.lantatia.tvshowtime.activity

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.flipboard.bottomsheet.BottomSheetLayout
import com.google.android.material.tabs.TabLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KShowAdapter
import com.lantatia.tvshowtime.adapter.KShowPagerAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KEntityLoadedEvent
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewSeasonWatchedEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KNewShowWatchedEvent
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent
import com.lantatia.tvshowtime.event.KShowImageEvent
import com.lantatia.tvshowtime.event.ShowUpdatingEvent
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.OnboardingHelper
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.ShowPagerStateUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.formatEnglish
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_k_show.*
import kotlinx.android.synthetic.main.activity_k_show.view.*
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Besides showing the screen, the activity records the selected page as a ViewPager listener and
 * receives follow results as a FollowUtil.OnFollowListener.
 */
@EActivity(R.layout.activity_k_show)
open class KShowActivity :
    KEntityActivity(),
    ViewPager.OnPageChangeListener,
    FollowUtil.OnFollowListener {
    /**
     * Passed as an intent extra and kept in saved instance state, so it survives recreation. It
     * builds the screen name, keys the saved tab state and filters the loaded and updating events.
     */
    @Extra
    @InstanceState
    @JvmField
    final var showId: Int = 0

    /**
     * Optional show passed with the intent. It is not in instance state, so after recreation
     * load() falls back to a bare RestNewTvShow(showId). Every show event handler except
     * onShowLoadedEvent and onShowUpdatingEvent returns early while it is null.
     */
    @Extra
    @JvmField
    final var newShow: RestNewTvShow? = null

    /**
     * Written by onPageSelected with the selected pager position and kept in saved instance state.
     */
    @InstanceState
    @JvmField
    final var currentPage: Int = 0

    /**
     * Loads the show. Its load, error and loading events are matched by identity with this
     * instance, because EventBus delivers every adapter's events to every subscriber.
     */
    @Bean
    lateinit var adapter: KShowAdapter

    /**
     * Stores the last selected tab per showId. A negative result from getState is treated as
     * "nothing saved".
     */
    @Bean
    lateinit var showPagerStateUtils: ShowPagerStateUtils

    @Bean
    lateinit var onboardingHelper: OnboardingHelper

    /**
     * Created in init, so touching it before init throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: KShowPagerAdapter

    override fun getBottomSheet(): BottomSheetLayout? = bottomSheetLayout

    /**
     * A failed follow shows the network error with a retry that runs load() again.
     */
    override fun error(show: RestNewTvShow, e: Exception) {
        networkError(e) {
            load()
        }
    }

    /**
     * Left empty: this screen takes no action on these follow callbacks.
     */
    override fun updateShowFollowed(show: RestNewTvShow) {
    }

    @Suppress("UNUSED_PARAMETER")
    override fun cancel(show: RestNewTvShow) {
    }

    @Suppress("UNUSED_PARAMETER")
    override fun confirmShowArchived(show: RestNewTvShow) {
    }

    @Suppress("UNUSED_PARAMETER")
    override fun confirmShowForLater(show: RestNewTvShow) {
    }

    /**
     * AndroidAnnotations runs this on the main thread. A follow is tracked under the discover
     * event name with local tracking off when the screen came from discover; otherwise the local
     * flag depends on the system country. After a follow the screen switches to the episodes tab.
     * Tracking receives a fresh RestNewTvShow(showId), not the show passed in.
     */
    @UiThread
    override fun confirmShowFollowed(show: RestNewTvShow) {
        if (show.is_followed) {
            trackingHelper.track(
                if (isFromDiscover) "shw-show_added_from_dsc" else "shw-show_added",
                eventParam.deepCopy(),
                RestNewTvShow(showId),
                trackLocal = if (isFromDiscover) false else show.isLocal(langHelper.systemCountry)
            )
            selectEpisodesTab()
        } else {
            trackingHelper.track("shw-show_removed", eventParam.deepCopy(), RestNewTvShow(showId))
        }
    }

    /**
     * Runs after bean injection and before initViews, so pagerAdapter exists before any view code
     * reads it.
     */
    @AfterInject
    override fun init() {
        // sendEvents is true here, so the screen-opened events are sent once per injection.
        super.init()
        setScreenName(showId, true)
        pagerAdapter = KShowPagerAdapter(supportFragmentManager, this)
    }

    /**
     * Removing the offset listener before adding it keeps it registered once if this runs again.
     * The header is then drawn from whatever newShow already holds, which may be only the intent
     * extra or nothing.
     */
    @AfterViews
    override fun initViews() {
        super.initViews()
        appBarLayout.removeOnOffsetChangedListener(this)
        appBarLayout.addOnOffsetChangedListener(this)
        errorText.text = resources.getString(R.string.ShowErrorText)
        initViewForShow()
    }

    /**
     * When the comments flag or a commentId is set, this also starts ShowActivity_ for them and
     * then keeps loading this screen as well.
     */
    override fun load() {
        if (comments) {
            ShowActivity_
                .intent(this)
                .showId(showId)
                .comments(comments)
                .start()
        } else if (commentId != null) {
            ShowActivity_
                .intent(this)
                .showId(showId)
                .commentId(commentId)
                .start()
        }
        // A loaded adapter is not fetched again. A loaded event covering items 0 until itemCount
        // is handed straight to the handler, which hides the error text and ends the loading
        // state.
        if (adapter.isLoaded) {
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.itemCount))
        } else {
            // Ensures newShow is non-null, so later show events for this id get past the newShow
            // checks. For example, opening with only showId 42 makes newShow RestNewTvShow(42),
            // and a KNewShowEvent for show 42 is then accepted.
            this.newShow = newShow ?: RestNewTvShow(showId)
            adapter.load(showId)
        }
    }

    /**
     * For this adapter's errors, the loading state ends, a network error with a retry that calls
     * load() is shown, and the error text is made visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val adapter = event.adapter
        val exception = event.exception
        if (adapter != this.adapter) {
            return
        }
        loaded()
        networkError(exception) {
            load()
        }
        errorText.visibility = View.VISIBLE
    }

    /**
     * A successful load of this adapter hides any error text left by an earlier failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        if (event.adapter != this.adapter) {
            return
        }
        loaded()
        errorText.visibility = View.GONE
    }

    /**
     * Only a load of page 0 shows the loading state, so fetching later pages leaves the screen as
     * it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        val adapter = event.adapter
        val page = event.page
        if (adapter != this.adapter) {
            return
        }
        if (page == 0) {
            loading()
        }
    }

    /**
     * The pager is detached from pagerAdapter before pagerAdapter is destroyed, so the pager does
     * not keep a destroyed adapter. The safe call skips this when the pager view is null.
     */
    override fun onDestroy() {
        adapter.onDestroy()
        pager?.adapter = null
        pagerAdapter.onDestroy()
        super.onDestroy()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Only records the position. Saving the tab per show happens in the tab listener in
     * initViewForShow.
     */
    override fun onPageSelected(position: Int) {
        currentPage = position
    }

    /**
     * Ignores events until newShow is set or when they are for another show. The previous follow
     * flags come from the event, and the button is updated without animation. Progress is redrawn
     * only when the event reports a change, and confetti is possible only if the last aired
     * episode was just watched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowEvent(event: KNewShowEvent) {
        val show = event.show
        val showId = show.id
        if (newShow == null || showId != newShow!!.id) {
            return
        }
        updateShow(show)
        initMenuList(show)
        initScore(show, "show-detail")
        updateActionButton(
            show,
            event.wasFollowed,
            event.wasForLater,
            event.wasArchived,
            false
        )
        if (event.progressChanged) {
            initProgress(true, false)
            if (event.lastAiredEpisodeWatched) {
                checkIfShowIsFinished(show)
            }
        }
    }

    /**
     * Refreshes the whole header after one episode changes. Watching an episode marks the show as
     * followed locally, so the button and menu change to the followed state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        val show = event.show
        val episode = event.episode
        val showId = show.id
        if (newShow == null || showId != newShow!!.id) {
            return
        }
        // These must be read before updateShow replaces newShow, because updateActionButton
        // compares old flags with new ones to pick the text and the animation.
        val oldFollowed: Boolean = newShow?.is_followed ?: false
        val oldForLater: Boolean = newShow?.is_for_later ?: false
        val oldArchived: Boolean = newShow?.is_archived ?: false
        updateShow(show)
        if (episode.is_watched) {
            show.is_followed = true
        }
        updateActionButton(show, oldFollowed, oldForLater, oldArchived, true)
        initMenuList(show)
        initScore(show, "show-detail")
        initProgress(true, false)
        if (episode.is_watched) {
            // newShow is already the event's show here, so this compares against the updated last
            // aired episode.
            val isLastAired: Boolean = episode.id == newShow?.last_aired?.id
            if (isLastAired) {
                checkIfShowIsFinished(show)
            }
        }
    }

    /**
     * Marking earlier episodes watched only changes progress, so the button and menu are left
     * alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviousEpisodesWatchedEvent(event: KPreviousEpisodesWatchedEvent) {
        val show = event.show
        val episode = event.episode
        val showId = show.id
        if (newShow == null || showId != newShow!!.id) {
            return
        }
        updateShow(show)
        initProgress(true, false)
        if (episode.is_watched) {
            val isLastAired: Boolean = episode.id == newShow?.last_aired?.id
            if (isLastAired) {
                checkIfShowIsFinished(show)
            }
        }
    }

    /**
     * Confetti is considered only when the season just marked watched is the one that holds the
     * last aired episode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeasonWatchedEvent(event: KNewSeasonWatchedEvent) {
        val show = event.show
        val showId = show.id
        if (newShow == null || showId != newShow!!.id) {
            return
        }
        updateShow(show)
        initProgress(true, false)
        if (event.watched) {
            val showWasWatched: Boolean = event.season.id == newShow?.last_aired?.season?.id
            if (showWasWatched) {
                checkIfShowIsFinished(show)
            }
        }
    }

    /**
     * Copies only the three images into the current newShow instead of replacing it, then redraws
     * the fanart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowImageEvent(event: KShowImageEvent) {
        val show = event.show
        val showId = show.id
        if (newShow == null || showId != newShow!!.id) {
            return
        }
        newShow?.also {
            it.poster = show.poster
            it.fanart = show.fanart
            it.banner = show.banner
            initFanart(it.fanart?.cleanUrl)
        }
    }

    /**
     * Filtered by showId rather than newShow because newShow may still be null. The loaded show
     * then redraws the whole header and, once loaded, the tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowLoadedEvent(event: KEntityLoadedEvent) {
        val entity = event.entity
        val show = if (entity is RestNewTvShow) entity else null
        if (show == null || show.id != showId) {
            return
        }
        updateShow(show)
        initViewForShow()
    }

    /**
     * Filtered by showId like the loaded event. The event's wasForLater is passed to initMenuList,
     * and progress is redrawn without animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUpdatingEvent(event: ShowUpdatingEvent) {
        val show = event.show
        if (show.id != showId) {
            return
        }
        updateShow(show)
        val oldFollowed = event.wasFollowed
        val oldForLater = event.wasForLater
        val oldArchived = event.wasArchived
        updateActionButton(show, oldFollowed, oldForLater, oldArchived, true)
        initMenuList(show, oldForLater)
        initProgress(false, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowWatchedEvent(event: KNewShowWatchedEvent) {
        val show = event.show
        val showId = show.id
        if (newShow == null || showId != newShow!!.id) {
            return
        }
        updateShow(show)
        initProgress(true, false)
    }

    /**
     * Does nothing until the options menu exists. A true wasForLater wins: share is hidden and
     * more is shown. Otherwise share shows only for unfollowed shows and more only for followed
     * ones.
     */
    @UiThread
    open fun initMenuList(show: RestNewTvShow, wasForLater: Boolean? = null) {
        if (!isMenuInitialized()) {
            return
        }
        if (wasForLater != null && wasForLater) {
            menuShare.isVisible = !wasForLater
            menuMore.isVisible = wasForLater
        } else {
            menuShare.isVisible = !show.is_followed
            menuMore.isVisible = show.is_followed
        }
        entityPopup.bind(show)
    }

    /**
     * Episode counts are multiplied by PROGRESSBAR_VALUE_FACTOR so the integer animation moves in
     * fine steps. For example, 3 to 10 episodes animates progress from 3000 to 10000 over 1500 ms
     * after a 500 ms delay. Secondary progress gets the same range when requested.
     */
    private fun animateProgressBar(
        progressBar: ProgressBar,
        startVal: Int,
        endVal: Int,
        includeSecondary: Boolean
    ) {
        val animator =
            ObjectAnimator.ofInt(
                progressBar,
                "progress",
                startVal * PROGRESSBAR_VALUE_FACTOR,
                endVal * PROGRESSBAR_VALUE_FACTOR
            )
        animator.duration = 1500
        animator.startDelay = 500
        animator.start()
        if (includeSecondary) {
            val secondaryAnimator =
                ObjectAnimator.ofInt(
                    progressBar,
                    "secondaryProgress",
                    startVal * PROGRESSBAR_VALUE_FACTOR,
                    endVal * PROGRESSBAR_VALUE_FACTOR
                )
            secondaryAnimator.duration = 1500
            secondaryAnimator.startDelay = 500
            secondaryAnimator.start()
        }
    }

    /**
     * Confetti depends only on the show's is_finished flag, even when episodes are still
     * unwatched.
     */
    private fun checkIfShowIsFinished(show: RestNewTvShow) {
        val showIsFinished = show.is_finished
        if (showIsFinished) {
            UiUtils.initConfetti(viewKonfetti)
        }
    }

    /**
     * The offscreen limit equals the page count, so every tab's page is kept alive. Swiping is
     * off, so pages change only through tab selection and selectEpisodesTab.
     */
    private fun initPages(show: RestNewTvShow) {
        pagerAdapter.bind(show)
        pager.isSwipeEnabled = false // disable swiping on viewpager
        pager.offscreenPageLimit = pagerAdapter.count
        pager.adapter = pagerAdapter
        // Without a saved tab, a followed show opens on the episodes tab
        var currentPage = showPagerStateUtils.getState(showId)
        // Actively followed means followed, and neither saved for later nor archived.
        val isFollowed = show.is_followed && !show.is_for_later && !show.is_archived
        val showIsNew = currentPage < 0 && isFollowed
        if (showIsNew) {
            currentPage = pagerAdapter.getEpisodesTabPosition()
            pager.setCurrentItem(currentPage, false)
        } else {
            pager.setCurrentItem(currentPage, false)
        }
        // Clearing first stops repeated calls from stacking this activity as a listener.
        pager.clearOnPageChangeListeners()
        pager.addOnPageChangeListener(this)
    }

    /**
     * Reads newShow and does nothing when it is null. Unfollowed shows get INVISIBLE, which keeps
     * the bar's space. The branches are checked in order: for later, archived, finished, up to
     * date, then watching or not started. showLoading makes the animation start from 0.
     */
    private fun initProgress(
        animateProgress: Boolean,
        showLoading: Boolean
    ) {
        newShow?.apply {
            val progress = if (showLoading) 0 else watched_episode_count
            if (is_followed) {
                val airedEpisodeCount = aired_episode_count
                val watchedEpisodeCount = watched_episode_count
                // Worked out from the counts and separate from the is_up_to_date flag. It picks
                // the striped drawables and, for finished shows, the secondary animation.
                val isUpToDate = watchedEpisodeCount >= airedEpisodeCount
                // One episode equals PROGRESSBAR_VALUE_FACTOR units. For example, 20 aired
                // episodes set a max of 20000.
                entityProgress.entityProgressBar.max =
                    airedEpisodeCount * PROGRESSBAR_VALUE_FACTOR
                if (is_for_later) {
                    entityProgress.entityProgressBar.progressDrawable =
                        ContextCompat.getDrawable(
                            this@KShowActivity,
                            R.drawable.progress_show_for_later
                        )
                    entityProgress.visibility = View.VISIBLE
                    if (animateProgress) {
                        animateProgressBar(
                            entityProgress.entityProgressBar,
                            progress,
                            watchedEpisodeCount,
                            false
                        )
                    } else {
                        entityProgress.entityProgressBar.progress =
                            watchedEpisodeCount * PROGRESSBAR_VALUE_FACTOR
                    }
                } else if (is_archived) {
                    entityProgress.entityProgressBar.progressDrawable =
                        ContextCompat.getDrawable(
                            this@KShowActivity,
                            R.drawable.progress_show_stopped
                        )
                    entityProgress.visibility = View.VISIBLE
                    if (animateProgress) {
                        animateProgressBar(
                            entityProgress.entityProgressBar,
                            progress,
                            watchedEpisodeCount,
                            false
                        )
                    } else {
                        entityProgress.entityProgressBar.progress =
                            watchedEpisodeCount * PROGRESSBAR_VALUE_FACTOR
                    }
                } else if (is_finished) {
                    entityProgress.entityProgressBar.progressDrawable =
                        if (isUpToDate) {
                            ContextCompat.getDrawable(
                                this@KShowActivity,
                                R.drawable.progress_entity_finished
                            )
                        } else {
                            ContextCompat.getDrawable(
                                this@KShowActivity,
                                R.drawable.progress_show_finished_stripes
                            )
                        }
                    entityProgress.visibility = View.VISIBLE
                    if (animateProgress) {
                        animateProgressBar(
                            entityProgress.entityProgressBar,
                            progress,
                            airedEpisodeCount,
                            !isUpToDate
                        )
                    } else {
                        entityProgress.entityProgressBar.progress =
                            airedEpisodeCount * PROGRESSBAR_VALUE_FACTOR
                    }
                } else if (is_up_to_date) {
                    entityProgress.entityProgressBar.progressDrawable =
                        if (isUpToDate) {
                            ContextCompat.getDrawable(
                                this@KShowActivity,
                                R.drawable.progress_show_up_to_date
                            )
                        } else {
                            ContextCompat.getDrawable(
                                this@KShowActivity,
                                R.drawable.progress_show_up_to_date_stripes
                            )
                        }
                    entityProgress.visibility = View.VISIBLE
                    // This branch uses the show's is_fully_watched flag for the secondary
                    // animation instead of the computed isUpToDate.
                    if (animateProgress) {
                        animateProgressBar(
                            entityProgress.entityProgressBar,
                            progress,
                            airedEpisodeCount,
                            !is_fully_watched
                        )
                    } else {
                        entityProgress.entityProgressBar.progress =
                            airedEpisodeCount * PROGRESSBAR_VALUE_FACTOR
                    }
                } else {
                    // With nothing watched, only the drawable changes and the bar's progress value
                    // is left as it was.
                    if (watched_episode_count == 0) {
                        entityProgress.entityProgressBar.progressDrawable =
                            ContextCompat.getDrawable(
                                this@KShowActivity,
                                R.drawable.progress_show_not_started
                            )
                        entityProgress.visibility = View.VISIBLE
                    } else {
                        entityProgress.entityProgressBar.progressDrawable =
                            ContextCompat.getDrawable(
                                this@KShowActivity,
                                R.drawable.progress_show_watching
                            )
                        entityProgress.visibility = View.VISIBLE
                        if (animateProgress) {
                            animateProgressBar(
                                entityProgress.entityProgressBar,
                                progress,
                                watchedEpisodeCount,
                                false
                            )
                        } else {
                            entityProgress.entityProgressBar.progress =
                                watchedEpisodeCount * PROGRESSBAR_VALUE_FACTOR
                        }
                    }
                }
            } else {
                entityProgress.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Draws the screen from newShow and does nothing when it is null. A score can show from
     * partial data (a rating, favorite or thumbs-down). The menu, progress, tabs and pages wait
     * until the show is fully loaded.
     */
    private fun initViewForShow() {
        newShow?.apply {
            initFanart(fanart?.cleanUrl)
            entityName.text = stripped_name
            entityDetails.text = getDetails(this@KShowActivity)
            if (is_loaded || compatibility_rating > 0 || is_favorite || is_thumbsed_down) {
                initScore(this, "show-detail")
            }
            if (is_loaded) {
                initMenuList(this)
                initProgress(true, true)
            }
            // Clearing drops listeners added by earlier calls, including any added by
            // setupWithViewPager, so only the listener below moves the pager.
            tabLayout.setupWithViewPager(pager)
            tabLayout.clearOnTabSelectedListeners()
            tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                // Moves the pager without smooth scrolling and tracks the tab. The choice is saved
                // for this show only once the adapter reports it is loaded.
                override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                    pager.setCurrentItem(tab.position, false)
                    sendTabSelectedEvent(this@apply, tab)
                    if (adapter.isLoaded) {
                        showPagerStateUtils.saveState(this@KShowActivity.showId, tab.position)
                    }
                }

                override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                }

                // Tapping the current tab again tracks it and scrolls that page back to the top.
                override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                    sendTabSelectedEvent(this@apply, tab)
                    pagerAdapter.scrollToTop(tab.position)
                }
            })
            if (is_loaded) {
                tabLayout.visibility = View.VISIBLE
                initPages(this)
            }
            // Set custom views on tabs (once the pager has its adapter: setting it rebuilds the tabs)
            for (i in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(i)
                tab?.customView = pagerAdapter.getTabView(i)
            }
            // The button is shown only for a loaded show that is not actively followed, and it
            // slides in each time this runs for such a show.
            val isFollowed = is_followed && !is_for_later && !is_archived
            if (is_loaded && !isFollowed) {
                // The action button is only shown for shows that are not actively followed
                updateActionButtonText(
                    is_followed,
                    is_for_later,
                    is_archived,
                    is_started_watching,
                    false,
                    false,
                    false
                )
                btAction.visibility = View.VISIBLE
            } else {
                btAction.visibility = View.INVISIBLE
            }
            if (is_loaded && !isFollowed) {
                btAction.clearAnimation()
                btAction.startAnimation(slideIn)
            }
        }
    }

    /**
     * Works on a deep copy of eventParam, so adding show_id does not change the shared parameters
     * used by other tracking calls.
     */
    private fun sendTabSelectedEvent(
        show: RestNewTvShow,
        tab: com.google.android.material.tabs.TabLayout.Tab
    ) {
        trackingHelper.track(
            "shw-tab_selected",
            trackingHelper.buildAPIData(
                AppObjects.TAB,
                pagerAdapter.posToTabName(tab.position),
                eventParam.deepCopy().apply {
                    addProperty("show_id", show.id)
                })
        )
    }

    /**
     * For example, showId 42 gives "/detail/show/42". Analytics and the screen-opened event are
     * sent only when sendEvents is true, but the screen name is always stored.
     */
    private fun setScreenName(
        showId: Int,
        sendEvents: Boolean = false
    ) {
        val screenName = "/detail/show/%d".formatEnglish(showId)
        if (sendEvents) {
            app.sendFA(this, screenName)
            trackingHelper.track(
                "shw-screen_opened",
                eventParam.deepCopy(),
                RestNewTvShow(showId)
            )
        }
        this.screenName = screenName
    }

    /**
     * btAnimate is true when the show ends up actively followed, or has just left for-later or
     * archived without entering the other state. The button should then become INVISIBLE and slide
     * out; otherwise it becomes VISIBLE and slides in. An animation runs only when withAnim is set
     * and the current visibility differs from the target.
     */
    private fun updateActionButton(
        show: RestNewTvShow,
        oldFollowed: Boolean,
        oldForLater: Boolean,
        oldArchived: Boolean,
        withAnim: Boolean
    ) {
        val btAnimate =
            (show.is_followed && !show.is_archived && !show.is_for_later) ||
                (oldForLater && !show.is_for_later && !show.is_archived) ||
                (oldArchived && !show.is_archived && !show.is_for_later)
        val btVisibility = if (btAnimate) View.INVISIBLE else View.VISIBLE
        // Example: not followed, then followed. btAnimate is true, the text becomes "added", and
        // the 3000 ms delay is passed to the slide-out animation.
        val btDelay =
            updateActionButtonText(
                show.is_followed,
                show.is_for_later,
                show.is_archived,
                show.is_started_watching,
                oldFollowed,
                oldForLater,
                oldArchived
            )
        if (withAnim && btAction.visibility != btVisibility) {
            UiUtils.animateViewVisibility(
                btAction,
                if (btAnimate) slideOut else slideIn,
                btDelay,
                btAnimate
            )
        }
    }

    /**
     * Sets the button text and icon and returns the delay for updateActionButton. Moving into
     * for-later shows start or resume watching with no icon. With no archive state before or
     * after, a new follow shows "added" with a check and a 3000 ms delay, and an unfollowed show
     * offers "add" with a plus. A show that was already followed keeps its text. Any archived
     * state, old or new, shows resume watching.
     */
    private fun updateActionButtonText(
        isFollowed: Boolean,
        isForLater: Boolean,
        isArchived: Boolean,
        isStartedWatching: Boolean,
        oldFollowed: Boolean,
        oldForLater: Boolean,
        oldArchived: Boolean
    ): Long {
        val delay: Long
        // Returns the delay before the button visibility is animated
        if (!oldForLater && isForLater) {
            btActionText.text = getString(
                if (isStartedWatching) R.string.ResumeWatchingShow else R.string.StartWatchingShow
            )
            UiUtils.setStartCompoundDrawables(this, btActionText, 0)
            delay = 0
        } else if (!oldArchived && !isArchived) {
            if (!oldFollowed && isFollowed) {
                btActionText.text = getString(R.string.ShowAdded)
                UiUtils.setStartCompoundDrawables(this, btActionText, R.drawable.ic_check)
                delay = 3000
            } else {
                if (!isFollowed) {
                    btActionText.text = getString(R.string.AddShowButton)
                    UiUtils.setStartCompoundDrawables(this, btActionText, R.drawable.ic_plus_icon_black)
                }
                delay = 0
            }
        } else {
            btActionText.text = getString(R.string.ResumeWatchingShow)
            UiUtils.setStartCompoundDrawables(this, btActionText, 0)
            delay = 0
        }
        return delay
    }

    /**
     * Events can carry a show without a compatibility rating (0f). The previous rating is then
     * copied onto the incoming object before it replaces newShow. For example, a stored rating of
     * 4.5 and an incoming 0 leave newShow with 4.5.
     */
    private fun updateShow(updatedShow: RestNewTvShow) {
        if (updatedShow.compatibility_rating == 0f) {
            updatedShow.compatibility_rating = newShow?.compatibility_rating ?: 0f
        }
        newShow = updatedShow
    }

    /**
     * A for-later or archived show is resumed through entityPopup. Otherwise the onboarding modal
     * may show (keyed by "add_show_success_modal_seen"), and the show goes to smartFollow with
     * this activity, which implements FollowUtil.OnFollowListener. The episodes tab is then
     * selected at once, without waiting for the follow result.
     */
    @Click
    fun btAction() {
        newShow?.also { show ->
            when {
                show.is_for_later || show.is_archived -> entityPopup.menuResumeWatching(this)
                else -> {
                    onboardingHelper.displayOnboardingModalIfNecessary(
                        this,
                        OnboardingHelper.OnboardingModalType.showAddedSuccess,
                        "add_show_success_modal_seen"
                    )
                    followUtil.smartFollow(
                        this,
                        this,
                        show,
                        true,
                        false,
                        this,
                        "show-detail",
                        this@KShowActivity.eventParam,
                        this@KShowActivity.isFromDiscover
                    )
                    selectEpisodesTab()
                }
            }
        }
    }

    /**
     * Opens the more menu anchored to the app bar, and only once a show is present.
     */
    @OptionsItem(R.id.menu_more)
    fun menuMoreSelected() {
        newShow?.also {
            menuMoreSelected(appBarLayout, it)
        }
    }

    /**
     * A negative position means there is no episodes tab, and then nothing changes. Both the pager
     * and the tab are set so they show the same page.
     */
    @UiThread
    open fun selectEpisodesTab(smoothScroll: Boolean = true) {
        val episodesPosition = pagerAdapter.getEpisodesTabPosition()
        if (episodesPosition >= 0) {
            pager.setCurrentItem(episodesPosition, smoothScroll)
            tabLayout.getTabAt(episodesPosition)?.select()
        }
    }

    /**
     * The number of progress-bar units per episode, shared by initProgress and animateProgressBar
     * so max and progress use the same scale.
     */
    private val PROGRESSBAR_VALUE_FACTOR = 1000
}
