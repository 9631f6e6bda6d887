/*
 * Renders one episode row of the shows list, either for upcoming episodes or for the watch list,
 * depending on `type`. The caller sets the mode with `bind(type)`, and the adapter's `bind` then
 * fills the row: watch state, fanart, show name, badges, airing info, progress, swipe handlers and
 * the watch button. A left swipe opens a bottom-sheet menu that saves the show for later, removes
 * it or stops it through `followUtil`. A right swipe marks or rewatches the episode through
 * `watchUtil`. Those helpers call back into this view: `confirmEpisodeWatched` dismisses the row,
 * `updateEpisodeWatched` refreshes it, and `updateShowFollowed` removes it from the adapter, with
 * `startMarkTime` and `swipeListener` shared between the swipe and these callbacks.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.SystemClock
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat

import com.flipboard.bottomsheet.BottomSheetLayout
import com.flipboard.bottomsheet.OnSheetDismissedListener
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.KEpisodeActivity_
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.activity.KUsersActivity_
import com.lantatia.tvshowtime.adapter.KFlexibleAdapter
import com.lantatia.tvshowtime.adapter.KShowsAdapter
import com.lantatia.tvshowtime.constant.KUpcomingSection
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.HintHelper
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.helper.OnboardingHelper
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.SwipeDismissTouchListener
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestEpisode
import com.lantatia.tvshowtime.model.RestImageFanart
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.item_shows_episode.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

/**
 * The view implements the watch, follow and watch-button listener interfaces so it can pass itself
 * as the callback to `followUtil`, `watchUtil` and `btWatchView`.
 */
@EViewGroup(com.lantatia.tvshowtime.R.layout.item_shows_episode)
open class KShowsEpisodeListItemView(context: Context) : KFlexibleExpandableItemView<RestEpisode>(context),
        WatchUtil.OnNewWatchListener, FollowUtil.OnFollowListener, KWatchButtonView.WatchButtonListener {

    /**
     * The helpers below are injected by AndroidAnnotations and declared lateinit, so they must not
     * be used before injection has run.
     */
    @Bean
    lateinit var followUtil: FollowUtil
    @Bean
    lateinit var watchUtil: WatchUtil
    @Bean
    lateinit var prefsHelper: PrefsHelper
    @Bean
    lateinit var onboardingHelper: OnboardingHelper
    @Bean
    lateinit var langHelper: LangHelper
    @Bean
    lateinit var hintHelper: HintHelper

    /**
     * Stays null until `bind(type)` is called; every mode check then fails, and tracking sends the
     * string "null" as the tab.
     */
    var type: KShowsAdapter.TYPE? = null
    /**
     * Set when a right swipe starts marking and reset to 0 on each bind; `confirmEpisodeWatched`
     * ignores confirmations while it is 0.
     */
    private var startMarkTime: Long = 0
    /**
     * Rebuilt on every adapter bind and null before the first one, which is why every use is
     * null-guarded.
     */
    private var swipeListener: SwipeDismissTouchListener? = null
    private var alphaViews: List<View> = ArrayList()
    /**
     * Kept only when the row is bound by a `KShowsAdapter`, and used by `updateShowFollowed` to
     * drop the show.
     */
    private var adapter: KShowsAdapter? = null

    /**
     * Builds the left-swipe menu. It does nothing unless the host activity implements
     * `IBottomSheetActivity`, because the sheet lives on that activity.
     */
    private fun displayShowActionMenuSheet(episode: RestEpisode) {
        if (baseActivity is IBottomSheetActivity) {
            val activity = baseActivity as IBottomSheetActivity
            // The sheet title is the RemoveX string filled with the show name, and the click
            // handler dispatches on the menu item id.
            val menuSheetView = MenuSheetView(context, MenuSheetView.MenuType.LIST,
                    context.getString(R.string.RemoveX, episode.show.strippedName)
            ) { item ->
                when (item.itemId) {
                    R.id.for_later -> {
                        // Passing `this` as listener routes the result to `updateShowFollowed`,
                        // which removes the row once the show is for later.
                        followUtil.saveForlater(context, RestNewTvShow(episode.show), this,
                                type.toString())
                        trackingHelper.track("my_shw-episode_watch_later_selected",
                                eventParam.deepCopy().apply { addProperty("tab", type.toString()) },
                                RestNewEpisode(episode))
                    }
                    R.id.remove -> {
                        episode.show.isFollowed = true
                        followUtil.unfollow(context, RestNewTvShow(episode.show), this,
                                type.toString(), true)
                        trackingHelper.track("my_shw-show_removed",
                                eventParam.deepCopy(), RestNewTvShow(episode.show))
                    }
                    R.id.stop -> {
                        followUtil.archive(context, RestNewTvShow(episode.show), this,
                                type.toString())
                        trackingHelper.track("my_shw-show_stopped",
                                eventParam.deepCopy().apply { addProperty("tab", type.toString()) },
                                RestNewEpisode(episode))
                    }
                }
                // The sheet is closed after any item click, including ids not handled above, and
                // returning true consumes the click.
                if (activity.bottomSheet.isSheetShowing) {
                    activity.bottomSheet.dismissSheet()
                }
                true
            }
            menuSheetView.inflateMenu(R.menu.show_hide)
            // Which item is offered depends on the seen count: with 3 seen episodes only "stop" is
            // shown, with 0 only "remove"; any other item keeps the visibility from the menu
            // resource.
            menuSheetView.menu.findItem(R.id.stop)
                    .isVisible = episode.show.seenEpisodes.toInt() > 0
            menuSheetView.menu.findItem(R.id.remove)
                    .isVisible = episode.show.seenEpisodes != null && episode.show.seenEpisodes.toInt() == 0
            // Menu visibility changes take effect in the sheet only after `updateMenu`.
            menuSheetView.updateMenu()
            // The listener removes itself on its first call, so it fires once per shown sheet,
            // then animates the row through the current swipe listener.
            activity.bottomSheet.addOnSheetDismissedListener(object : OnSheetDismissedListener {
                override fun onDismissed(bottomSheetLayout: BottomSheetLayout?) {
                    bottomSheetLayout?.removeOnSheetDismissedListener(this)
                    if (swipeListener != null) {
                        swipeListener!!.performAnimatedDismiss()
                    }
                }
            })
            activity.bottomSheet.showWithSheetView(menuSheetView)
        }
    }

    /**
     * The network text is always set. In UPCOMING mode the air date string is parsed as yyyy-MM-dd
     * and mapped to a section; other modes show the network only.
     */
    private fun initAiringInfo(episode: RestEpisode) {
        networkName.text = episode.network
        if (type == KShowsAdapter.TYPE.UPCOMING) {
            val date = SimpleDateFormat("yyyy-MM-dd").parse(episode.stringAirDate)
            val upcomingSection = KUpcomingSection.dateToSection(date)
            when (upcomingSection) {
                // Near sections show the network and the air time converted to local time instead
                // of the day counter.
                KUpcomingSection.TYPE.BEFORE, KUpcomingSection.TYPE.YESTERDAY, KUpcomingSection.TYPE.TODAY, KUpcomingSection.TYPE.TOMORROW, KUpcomingSection.TYPE.SOON -> {
                    networkName.visibility = View.VISIBLE
                    airTime.text = TZUtils.toLocalAirTime(context, episode.airTime)
                    airTime.visibility = View.VISIBLE
                    remainingDay.visibility = View.GONE
                }
                // LATER replaces the network and time with a day count.
                KUpcomingSection.TYPE.LATER -> {
                    networkName.visibility = View.GONE
                    airTime.visibility = View.GONE
                    // The difference is truncated to whole days and made positive, so an air date
                    // 10.5 days away gives 10; the singular label is used only for 0 or 1 day.
                    val timeDiff = TZUtils.today().time.time - date.time
                    val days = Math.abs(timeDiff / TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS))
                    remainingDayCount.text = String.format("%d", days)
                    remainingDayText.text = resources.getString(if (days > 1) R.string.Days else R.string.Day)
                    remainingDay.visibility = View.VISIBLE
                }
                else -> {}
            }
        } else {
            networkName.visibility = View.VISIBLE
            airTime.visibility = View.GONE
            remainingDay.visibility = View.GONE
        }
    }

    /**
     * Each badge decides its visibility inside `post`, after layout, because `isViewOverlapping`
     * needs measured positions; a badge that would overlap `btWatchView` is hidden.
     */
    private fun initBadges(episode: RestEpisode) {
        // defer visibility calc to next frame
        badge.post {
            // New takes precedence over the latest-episode badge; the two differ only in text and
            // enabled state.
            badge.visibility = when {
                episode.isNew -> {
                    badge.text = resources.getString(R.string.New)
                    badge.isEnabled = true
                    if (UiUtils.isViewOverlapping(badge, btWatchView)) View.GONE else View.VISIBLE
                }
                type == KShowsAdapter.TYPE.WATCH_LIST -> {
                    // In the watch list, the latest-episode badge appears only when this episode
                    // is the show's `lastAired` one.
                    val latestEpisode = episode.show?.lastAired;
                    if (latestEpisode != null && latestEpisode.id == episode.id) {
                        badge.text = resources.getString(R.string.LatestEpisode)
                        badge.isEnabled = false
                        if (UiUtils.isViewOverlapping(badge, btWatchView)) View.GONE else View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                else -> View.GONE
            }
        }
        // defer visibility calc to next frame
        tagBadge.post {
            // Only the first tag is displayed.
            tagBadge.visibility = if (!episode.tags.isEmpty()) {
                tagBadge.text = episode.tags[0]
                tagBadge.isEnabled = false
                if (UiUtils.isViewOverlapping(tagBadge, btWatchView)) View.GONE else View.VISIBLE
            } else {
                View.GONE
            }
        }
        // defer visibility calc to next frame
        airedBadge.post {
            // The aired badge appears only in UPCOMING rows whose date falls in TODAY; Aired is
            // checked before OnAir, so an episode flagged as both shows Aired.
            airedBadge.visibility = if (type == KShowsAdapter.TYPE.UPCOMING) {
                val upcomingSection = KUpcomingSection.dateToSection(SimpleDateFormat("yyyy-MM-dd").parse(episode.stringAirDate))
                when (upcomingSection) {
                    KUpcomingSection.TYPE.TODAY -> {
                        when {
                            episode.isAired -> {
                                airedBadge.setText(R.string.Aired)
                                airedBadge.isEnabled = false
                                if (UiUtils.isViewOverlapping(airedBadge, btWatchView)) View.GONE else View.VISIBLE
                            }
                            episode.isAiring -> {
                                airedBadge.setText(R.string.OnAir)
                                airedBadge.isEnabled = false
                                if (UiUtils.isViewOverlapping(airedBadge, btWatchView)) View.GONE else View.VISIBLE
                            }
                            else -> View.GONE
                        }
                    }
                    else -> View.GONE
                }
            } else {
                View.GONE
            }
        }
    }

    /**
     * Returns without touching visibility when the show is null, which leaves whatever the
     * recycled view showed.
     */
    private fun initProgress(episode: RestEpisode) {
        val show = episode.show ?: return
        // `remainingEpisodes` counts this episode, so 4 remaining shows "+3"; the label is hidden
        // for seen episodes, outside WATCH_LIST, or when nothing else is left.
        val nbEpisodesLeft = show.remainingEpisodes.toInt() - 1
        episodeProgress.text = String.format("+%d", nbEpisodesLeft)
        episodeProgress.visibility = if (nbEpisodesLeft <= 0
                || episode.isSeen
                || type != KShowsAdapter.TYPE.WATCH_LIST
        ) View.GONE else View.VISIBLE
    }

    /**
     * Creates a fresh listener for each bind. The left action uses the chambray hide section, and
     * the right action uses the atlantis watch section or null, in which case a right swipe has no
     * action; the last flag is true only for unseen WATCH_LIST episodes.
     */
    private fun setSwipeHandlers(episode: RestEpisode) {
        swipeListener = SwipeDismissTouchListener(showEpisodeLayout, alphaViews, object : SwipeDismissTouchListener.ActionViewProvider {
            override fun getActionChildView(): ViewGroup
                = findViewById(R.id.hideChildView)
            override fun getActionView(): View
                = findViewById(R.id.hideSection)
            override fun getActiveColor(): Int
                = R.color.chambray
            override fun getInactiveColor(): Int
                = R.color.chambray50pc
        },
        // the watch swipe is only offered for aired episodes that don't group other episodes
        if ((episode.isAired || episode.isAiring()) && mItem?.subItemsCount == 0) object : SwipeDismissTouchListener.ActionViewProvider {
            override fun getActionChildView(): ViewGroup
                = findViewById(R.id.watchChildView)
            override fun getActionView(): View
                = findViewById(R.id.watchView)
            override fun getActiveColor(): Int
                = R.color.atlantis

            override fun getInactiveColor(): Int
                = R.color.atlantis50pc
        } else null, null, object : SwipeDismissTouchListener.DismissCallbacks {

            // Every swipe is allowed to complete.
            override fun canDismiss(token: Any?): Boolean {
                return true
            }

            // Left swipes open the action menu, right swipes mark or rewatch, and a dismissal with
            // neither direction is forwarded as a click on the given view.
            override fun onDismiss(view: View?, token: Any?, isLeftSwipe: Boolean, isRightSwipe: Boolean, isFromUser: Boolean) {
                if (isLeftSwipe) {
                    trackingHelper.track("my_shw-remove_swiped",
                            eventParam.deepCopy().apply { addProperty("tab", type.toString()) },
                            RestNewEpisode(episode))
                    displayShowActionMenuSheet(episode)
                } else if (isRightSwipe) {
                    // This source string goes to `watchUtil` and is empty outside the two known
                    // tabs.
                    val source = when (type) {
                        KShowsAdapter.TYPE.UPCOMING -> "calendar"
                        KShowsAdapter.TYPE.WATCH_LIST -> "to-watch"
                        else -> ""
                    }
                    // Prepares the watch-section text before the request. With 5 remaining it
                    // reads NbMoreEpisodesPlural with 4, and with 2 the singular form with 1. With
                    // 1 remaining, or when this is `lastAired`, it reads Finished for ended shows
                    // and UpToDate otherwise. Any other count of 1 or less shows the loading
                    // status.
                    if (!episode.isSeen) {
                        val remainingEpisodes = episode.show.remainingEpisodes
                        watchText.text = if (remainingEpisodes.toInt() <= 1) {
                            if (episode.id == episode.show?.lastAired?.id
                                    || remainingEpisodes.toInt() == 1) {
                                if (episode.show.isEnded())
                                    resources.getString(R.string.FinishedStatus)
                                else
                                    resources.getString(R.string.UpToDateStatus)
                            } else {
                                resources.getString(R.string.PullTableViewLoadingStatus)
                            }
                        } else {
                            if (remainingEpisodes.toInt() == 2) {
                                resources.getString(R.string.NbMoreEpisodesSingular, 1)
                            } else {
                                resources.getString(R.string.NbMoreEpisodesPlural, remainingEpisodes.toInt() - 1)
                            }
                        }
                        watchImage.visibility = View.GONE
                        // The checkmark image is always hidden here, and the spinner shows only
                        // when at least 2 episodes remain.
                        watchLoading.visibility = if (remainingEpisodes.toInt() < 2) View.GONE else View.VISIBLE
                    }
                    if (episode.isSeen()) {
                        watchUtil.rewatchEpisode(context, baseActivity, RestNewTvShow(episode.show),
                                RestNewEpisode(episode), this@KShowsEpisodeListItemView, source, null)
                    } else {
                        // Recorded so `confirmEpisodeWatched` can measure how long the mark took.
                        startMarkTime = System.currentTimeMillis()
                        val restEpisode = RestNewEpisode(episode)
                        val show = restEpisode.show
                        if (show != null) {
                            // The request copy of the show is flagged as followed before marking.
                            show.is_followed = true
                            // The onboarding modal is considered only for user-made swipes on
                            // episodes not already watched.
                            if (!restEpisode.is_watched && isFromUser) {
                                onboardingHelper.markHasTrackedSinceOnboarding()
                                onboardingHelper.displayOnboardingModalIfNecessary(baseActivity,
                                        OnboardingHelper.OnboardingModalType.episodeTracked,
                                        "track_episode_success_modal_seen")
                            }
                            watchUtil.markEpisode(context, baseActivity,
                                    show, restEpisode,
                                    !episode.isSeen(), this@KShowsEpisodeListItemView,
                                    source, eventParam)
                        }
                        // Programmatic dismissals, where `isFromUser` is false, are not tracked.
                        if (isFromUser) {
                            trackingHelper.track("my_shw-episode_swiped", eventParam.deepCopy())
                        }
                    }
                } else {
                    view?.performClick()
                }
            }

            override fun startDrag() {
            }

            override fun endDrag() {
            }
        }, false, false, !episode.isSeen && type == KShowsAdapter.TYPE.WATCH_LIST)
        showEpisodeLayout.setOnTouchListener(swipeListener)
    }

    /**
     * Animates the row through the swipe listener; it does nothing before the first adapter bind.
     */
    override fun cancel() {
        if (swipeListener != null) {
            swipeListener!!.performAnimatedDismiss()
        }
    }

    /**
     * Only WATCH_LIST rows are dismissed, and only after a swipe since the last bind. A
     * confirmation under one second waits the elapsed time again, so a 300 ms reply dismisses 300
     * ms later, 600 ms after the swipe.
     */
    @UiThread
    override fun confirmEpisodeWatched(episodeUpdated: RestNewEpisode) {
        if (type == KShowsAdapter.TYPE.WATCH_LIST) {
            if (startMarkTime == 0L) {
                return
            }
            val nowTime = System.currentTimeMillis()
            val difference = nowTime - startMarkTime
            if (difference < 1000) {
                delayedDismiss(difference)
            } else {
                dismiss(true)
            }
        }
    }

    @UiThread
    open fun delayedDismiss(delay: Long) {
        // `Handler()` binds to the calling thread's looper, which `@UiThread` makes the main
        // thread.
        Handler().postDelayed({ dismiss(true) }, delay)
    }

    @UiThread
    open fun dismiss(animate: Boolean) {
        if (animate) {
            if (swipeListener != null) {
                swipeListener!!.performAnimatedDismiss()
            }
        } else {
            if (swipeListener != null) {
                swipeListener!!.performDismiss()
            }
        }
    }

    /**
     * Follow and watch failures are reported by the host activity and ignored when the view has
     * none.
     */
    override fun error(show: RestNewTvShow, e: Exception) {
        baseActivity?.networkError(e)
    }

    override fun cancel(show: RestNewTvShow) {
    }

    override fun cancelEpisode(episode: RestNewEpisode) {
    }

    override fun error(episode: RestNewEpisode, e: Exception) {
        baseActivity?.networkError(e)
    }

    override fun rewatch(episode: RestNewEpisode) {
    }

    override fun unwatch(episode: RestNewEpisode) {
    }

    /**
     * Loads the VERY_BIG fanart with the `episode_screenshot` option into `showFanart`.
     */
    fun initShowFanart(show: RestShow) {
        GlideApp.with(context)
                .load(show.getFanart(RestImageFanart.SIZE.VERY_BIG))
                .episode_screenshot()
                .into(showFanart)
    }

    /**
     * Runs after the layout views are bound. The show-name hit area is grown by half the gap to
     * 48dp on each side: a 32 px tall rect with 48dp equal to 72 px gains 20 px per side, in both
     * height and width, and `post` waits for layout so `getHitRect` has real bounds.
     */
    @AfterViews
    fun initViews() {
        btWatchView.setSource("my-shows")
        UiUtils.fixTouchableArea(episodeLayout, showNameLayout)
        episodeLayout.post {
            val delegateArea = Rect()
            showNameWrapper.getHitRect(delegateArea)
            val pd = UiUtils.dpToPx(context, 48) - delegateArea.height()
            delegateArea.top -= pd / 2
            delegateArea.left -= pd / 2
            delegateArea.bottom += pd / 2
            delegateArea.right += pd / 2
            episodeLayout.touchDelegate = TouchDelegate(delegateArea, showNameLayout)
        }
    }

    /**
     * Resets what a previous swipe changed, meaning the label, the image and the spinner, then
     * dims the content to 0.34 alpha for seen episodes. It is called on bind and after an upcoming
     * episode is updated.
     */
    fun initWatchState(episode: RestEpisode) {
        if (episode.isSeen) {
            watchText.setText(R.string.ReWatchedBgCell)
        } else {
            watchText.setText(R.string.WatchedBgCell)
        }
        watchImage.visibility = View.VISIBLE
        watchLoading.visibility = View.GONE
        btWatchView.updateWatchStatus(RestNewEpisode(episode))
        val alpha = if (episode.isSeen) 0.34f else 1.0f
        showFanart.alpha = alpha
        showNameWrapper.alpha = alpha
        infoWrapper.alpha = alpha
        episodeNumber.alpha = alpha
        episodeProgress.alpha = alpha
        badgesWrapper.alpha = alpha
        episodeName.alpha = alpha
        episodeWatchers.alpha = alpha
        showProgress.alpha = alpha
        bundleDrawer.alpha = alpha
        btWatchView.alpha = alpha
    }

    override fun confirmShowArchived(show: RestNewTvShow) {
    }

    override fun confirmShowFollowed(show: RestNewTvShow) {
    }

    override fun confirmShowForLater(show: RestNewTvShow) {
    }

    override fun confirmSeasonWatched(show: RestNewTvShow, watched: Boolean) {
    }

    override fun confirmPreviousEpisodesWatched(episode: RestNewEpisode) {
    }

    /**
     * Only episode checkmarks are tracked, and they replay the swipe hint on the row.
     */
    override fun onWatchCheckMarkChecked(entity: RestEntity) {
        if (entity is RestNewEpisode) {
            trackingHelper.track("my_shw-episode_checked", eventParam.deepCopy())
            hintHelper.animateSwipe(showEpisodeLayout)
        }
    }

    override fun updateShowWatched(show: RestNewTvShow, watched: Boolean) {
    }

    override fun updateSeasonWatched(show: RestNewTvShow, watched: Boolean) {
    }

    override fun updatePreviousEpisodesWatched(episode: RestNewEpisode) {
    }

    /**
     * In UPCOMING the row stays visible, so the bound model takes the server's watched state, but
     * only when the ids match, since the view may now show another episode. Tracking runs in every
     * mode.
     */
    @UiThread
    override fun updateEpisodeWatched(episode: RestNewEpisode) {
        if (type == KShowsAdapter.TYPE.UPCOMING) {
            val sectionable = mItem
            if (sectionable != null) {
                val restEpisode = sectionable.data
                if (restEpisode != null && restEpisode.id == episode.id) {
                    restEpisode.isSeen = episode.is_watched
                    restEpisode.seenDate = episode.watched_date
                    restEpisode.nbTimesWatched = episode.watched_count
                    initWatchState(restEpisode)
                }
            }
        }
        trackingHelper.track("my_shw-episode_watched",
                eventParam.deepCopy().apply { addProperty("tab", type.toString()) },
                episode, trackLocal = episode.isLocal(langHelper.systemCountry))
    }

    /**
     * Drops the show from the adapter once it is saved for later or unfollowed; nothing happens
     * while the row is unbound or `adapter` is unset.
     */
    @UiThread
    override fun updateShowFollowed(show: RestNewTvShow) {
        if (show.is_for_later || !show.is_followed) {
            mItem?.let {
                adapter?.remove(show)
            }
        }
    }

    /**
     * Must be called before the adapter bind, which reads `type` throughout; it returns this for
     * chaining.
     */
    fun bind(type: KShowsAdapter.TYPE): KShowsEpisodeListItemView {
        this.type = type
        return this
    }

    /**
     * Fills the row only when bound by a `KShowsAdapter`, and leaves it untouched when the episode
     * has no show.
     */
    override fun bind(adapter: KFlexibleAdapter<RestEpisode>, position: Int, item: KFlexibleAdapter.KFlexibleExpandableItem<RestEpisode>, payloads: List<Any>?) {
        super.bind(adapter, position, item, payloads)
        if (adapter is KShowsAdapter) {
            this.adapter = adapter
            val episode = item.data
            val show = episode.show ?: return
            val nbRecentWatchers = episode.nbRecentWatchers
            val watchers = episode.recentWatchers
            episodeWatchers.setCountColor(R.color.primary_text_white)
            // Tapping the watchers opens the user list for this episode's recent watchers.
            episodeWatchers.bind(nbRecentWatchers.toInt(), watchers) {
                KUsersActivity_.intent(context)
                        .users(watchers?.map { RestNewUser(it as RestUser) } as ArrayList?)
                        .watchFriendsEpisodeId(episode.id)
                        .titleRes(R.string.WatchedByFriends)
                        .start()
            }
            // Clears any swipe state left from the episode this recycled view showed before, and
            // zeroes `startMarkTime` so a late confirmation for that episode is ignored.
            if (swipeListener != null) {
                swipeListener!!.performDismiss()
            }
            startMarkTime = 0
            initWatchState(episode)
            initShowFanart(show)
            // The transition name comes from the show, so the fanart can act as the shared element
            // when opening the show screen.
            ViewCompat.setTransitionName(showFanart, RestNewTvShow(show).fanartTransition)
            // Collapsed UPCOMING groups show a count that includes this episode, so 2 sub items
            // read 3.
            bundleDrawer.visibility = if (type == KShowsAdapter.TYPE.UPCOMING && item.subItemsCount > 0 && !item.isExpanded) {
                val aired = episode.isAired
                episodesReleased.text = context.getString(if (aired) R.string.NbEpisodesReleased else R.string.NbEpisodes, item.subItemsCount + 1)
                View.VISIBLE
            } else {
                View.GONE
            }
            showName.text = StringUtils.fallback(context, show.strippedName, context.getString(R.string.NoTitleYet))
            // The getters are evaluated on each access, so the tab reflects `type` at read time.
            showNameLayout.tag = object : TrackingHelper.TrackingData() {

                override val data: JsonObject get() {
                    return eventParam.deepCopy().apply { addProperty("tab", type.toString()) }
                }

                override val entity: RestNewTvShow get() {
                    return RestNewTvShow(show)
                }

                override val action: String get() {
                    return "my_shw-show_name_selected"
                }
            }
            // Opens the show screen with a fanart scene transition; nothing happens without a host
            // activity.
            showNameLayout.setOnClick {
                baseActivity?.let {
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(it,
                            Pair<View, String?>(showFanart, ViewCompat.getTransitionName(showFanart)))
                    KShowActivity_.intent(context)
                            .showId(show.id)
                            .newShow(RestNewTvShow(show))
                            .fanartTransition(ViewCompat.getTransitionName(showFanart))
                            .withOptions(options.toBundle())
                            .start()
                }
            }
            showNameLayout.visibility = View.VISIBLE
            bundleDrawer.setOnClick {
                // Expands this group at its current adapter position.
                adapter.expand(mPosition, true)
            }
            initAiringInfo(episode)
            episodeNumber.text = episode.getShortNumberWithAbsoluteNumber(context)
            episodeName.text = StringUtils.fallback(context, episode.name, context.getString(R.string.NoTitleYet))
            initBadges(episode)
            showEpisodeLayout.setOnClick {
                KEpisodeActivity_.intent(context)
                        .episodeId(episode.id)
                        .newEpisode(RestNewEpisode(episode))
                        .start()
            }
            // A synthetic ACTION_CANCEL at the row centre is dispatched while the previous swipe
            // listener is still attached, so that listener receives the cancel before it is
            // replaced.
            val now = SystemClock.uptimeMillis()
            val delegateArea = Rect()
            showEpisodeLayout.getGlobalVisibleRect(delegateArea)
            val event = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, delegateArea.centerX().toFloat(), delegateArea.centerY().toFloat(), 0)
            showEpisodeLayout.dispatchTouchEvent(event)
            setSwipeHandlers(episode)
            val nbPreviousEpisodes = adapter.nbPreviousEpisodes
            // The right-swipe hint is shown once, on the row whose position equals the adapter's
            // `nbPreviousEpisodes`, and the saved flag stops it from appearing again.
            if (!app.noWatchedSwipeHint() && position == nbPreviousEpisodes) {
                hintHelper.hintSwipe(showEpisodeLayout, HintHelper.DIRECTION.RIGHT)
                app.saveNoWatchedSwipeHint()
            }

            initProgress(episode)

            val restEpisode = RestNewEpisode(episode)
            val restShow = RestNewTvShow(show)
            // The watch button and the watchers/info block are mutually exclusive: the button
            // shows for aired episodes, the info for the others.
            val aired = restEpisode.is_aired
            btWatchView.visibility = if (aired) View.VISIBLE else View.GONE
            episodeWatchers.visibility = if (aired) View.GONE else View.VISIBLE
            infoWrapper.visibility = if (aired) View.GONE else View.VISIBLE
            btWatchView.bind(restEpisode, restShow, this, eventParam, this, restEpisode.is_watched)
        }
    }
}
