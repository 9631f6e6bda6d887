/*
 * Binds one row of the discover-more list for a show or a movie and handles its actions. bind
 * hands off to bindMovie or bindShow. These load the fanart, set the shared-element transition
 * names, wire the follow, score and reason views, and open the detail screen with a scene
 * transition on click. Under the recommended sort, a left swipe on a show dislikes it or undoes
 * the dislike: the REST call runs on a background thread, then UI-thread methods flip
 * is_thumbsed_down, edit the adapter and post a KHideShowEvent. A chain of delayed UI-thread
 * methods fakes one touch swipe as a hint.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity
import com.lantatia.tvshowtime.activity.KMovieActivity_
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverMoreAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.dialog.KShowDislikedConfirmationDialogBuilder_
import com.lantatia.tvshowtime.event.KHideShowEvent
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.SwipeDismissTouchListener
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilterValue
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewShowCompatibilityReason
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseTextView

import java.util.ArrayList

import kotlinx.android.synthetic.main.item_discover_more_entity.view.*

import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus

const val MARK_AS_WATCHED_ANIMATION_DURATION: Long = 300

@EViewGroup(R.layout.item_discover_more_entity)
open class KDiscoverMoreEntityItemView(context: Context) : KEntityItemView(context), FollowUtil.OnFollowListener, FollowUtil.OnAddListener, WatchUtil.OnMovieWatchListener {

    /**
     * Set in bind only when the hosting activity is a KDiscoverMoreActivity. While it is null, the
     * undo bar, bottom sheet and hide-undo calls do nothing.
     */
    private var exploreActivity: KDiscoverMoreActivity? = null
    /**
     * Receives a KHideShowEvent after every successful dismiss or re-include.
     */
    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Read at bind time. It changes the follow source, hides the score and reason views, and adds
     * tracking when a show is opened, so set it before bind.
     */
    var isLocalContent: Boolean = false
    /**
     * Passed to SwipeDismissTouchListener as its list of alpha views. Nothing here adds to it, so
     * the list stays empty.
     */
    private var alphaViews: List<View> = ArrayList()
    @Bean
    lateinit var prefsHelper: PrefsHelper
    @Bean
    lateinit var watchUtil: WatchUtil

    /**
     * The base binding runs first. Entries that are neither shows nor movies get only that
     * binding.
     */
    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)

        if (baseActivity is KDiscoverMoreActivity) {
            exploreActivity = baseActivity as KDiscoverMoreActivity
        }

        if (entry != null) {
            if (entry.data is RestNewTvShow) {
                bindShow(entry, adapter, position)
            } else if (entry.data is RestMovie) {
                bindMovie(entry, adapter, position)
            }
        }
    }

    /**
     * Unlike bindShow, this writes the row into location_row, does not copy eventParam into the
     * movie's parameters, and installs no swipe handling.
     */
    fun bindMovie(entry: KBaseAdapter.Entry<RestEntity>, adapter: KBaseAdapter<RestEntity, *>, position: Int) {
        val movie = entry.data as RestMovie

        // Rows are 1-based: position 0 is stored as 1.
        movie.extraEventParam?.addProperty("location_row", position + 1)

        GlideApp.with(context)
                .load(movie.landscapeImage)
                .fanart()
                .transforms(CenterCrop(),
                        RoundedCorners(resources.getDimensionPixelSize(R.dimen.discover_entity_radius)))
                .into(entityFanart)

        // Followed movies show the mark-as-watched strip, with the info view at offset 0.
        // Unfollowed ones push the info view down by the strip height. These are the same two
        // positions that updateMovieAdded animates between.
        if (movie.is_followed) {
            markAsWatched.visibility = VISIBLE
            entityInfoView.translationY = 0f
        } else {
            entityInfoView.translationY = resources.getDimensionPixelSize(R.dimen.mark_as_watched_view_height).toFloat()
        }

        updateMarkAsWatcherdButton(movie)

        // Every transition name is set during bind because the click handler reads them back with
        // getTransitionName.
        ViewCompat.setTransitionName(entityFanartWrapper, movie.fanartTransition)

        entityName.setText(movie.name)
        entityName.setInViewportListener(object : BaseTextView.InViewportListener {
            override fun onViewportEnter(view: BaseTextView) {
                // Tracks with a deep copy, so the tracked parameters are detached from the view's
                // eventParam.
                trackingHelper.track("dsc-movie_tile_viewed", eventParam.deepCopy(), movie)
            }

            override fun onViewportExit(view: BaseTextView) {}
        })

        ViewCompat.setTransitionName(entityName, movie.nameTransition)

        entityDetails.text = movie.getDetails(context)
        ViewCompat.setTransitionName(entityDetails, movie.detailsTransition)

        with(entityFollowButton) {
            setSource("discover_more")
            bind(movie, this@KDiscoverMoreEntityItemView, movie.extraEventParam)
            visibility = View.VISIBLE
        }

        entityScoreView.bind(movie, "discover_more", eventParam)
        ViewCompat.setTransitionName(entityScoreView, movie.scoreTransition)

        // The undo label is shown only for movies already thumbed down.
        tvUndo.visibility = if (movie.is_thumbsed_down) View.VISIBLE else View.GONE

        // One click handler serves both the whole row and the reason view, and does nothing
        // without a baseActivity. It pairs four views with their transition names for the scene
        // animation and also passes the same names as extras to the movie screen.
        val discoverMoreCoL = View.OnClickListener { _ ->
            baseActivity?.let { activity ->
                val compat: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        Pair<View, String>(entityFanartWrapper, ViewCompat.getTransitionName(entityFanartWrapper)),
                        Pair<View, String>(entityName, ViewCompat.getTransitionName(entityName)),
                        Pair<View, String>(entityDetails, ViewCompat.getTransitionName(entityDetails)),
                        Pair<View, String>(entityScoreView, ViewCompat.getTransitionName(entityScoreView)))

                KMovieActivity_.intent(context).apply {
                    movieId(movie.uuid)
                    movie(movie)
                    isFromDiscover(true)
                    fanartTransition(ViewCompat.getTransitionName(entityFanartWrapper))
                    nameTransition(ViewCompat.getTransitionName(entityName))
                    detailsTransition(ViewCompat.getTransitionName(entityDetails))
                    scoreTransition(ViewCompat.getTransitionName(entityScoreView))
                    noTransitionOnBack(true)
                    withOptions(compat.toBundle())
                }.start()
            }
        }

        // Only the first reason is shown. The icon is picked in the order star, heart, tick, else
        // none, so a reason with several flags gets the first match.
        if (!movie.reasons_to_add.isEmpty()) {
            reasonView.visibility = View.VISIBLE
            (movie.reasons_to_add[0] as RestNewShowCompatibilityReason)?.let {
                reason ->
                with(reasonView) {
                    bind(reason.title, reason.subtitle, reason.image_urls, when {
                        reason.isStar -> R.drawable.ic_round_star
                        reason.isHeart -> R.drawable.ic_round_heart
                        reason.isTick -> R.drawable.ic_checkmark_watched
                        else -> null
                    }, discoverMoreCoL)
                }
            }
        } else {
            reasonView.visibility = View.GONE
        }

        exploreEntityItem.setOnClick { discoverMoreCoL.onClick(it) }

        // customBool TRUE marks the entry for removal. scheduleRemove runs on the UI thread and
        // removes it only if this view still holds that entry.
        if (java.lang.Boolean.TRUE == entry.customBool) {
            scheduleRemove(adapter, entry)
        }
    }

    /**
     * Sets up the same visuals as bindMovie apart from the mark-as-watched strip. Under the
     * recommended sort it also installs swipe-to-dislike and may schedule the one-time swipe hint.
     */
    fun bindShow(entry: KBaseAdapter.Entry<RestEntity>, adapter: KBaseAdapter<RestEntity, *>, position: Int) {
        val show = entry.data as RestNewTvShow

        // copy the view's event params into the show's extra event params
        run {
            // Gson's add replaces existing keys, so the view's values win over the show's own for
            // shared keys. Nothing is copied when extraEventParam is null.
            eventParam.entrySet().forEach { (key, value) ->
                show.extraEventParam?.add(key, value)
            }
        }

        // Only movies use the mark-as-watched strip.
        markAsWatched.visibility = View.GONE

        GlideApp.with(context)
                .load(show.fanart?.url)
                .fanart()
                .transforms(CenterCrop(),
                        RoundedCorners(resources.getDimensionPixelSize(R.dimen.discover_entity_radius)))
                .into(entityFanart)

        ViewCompat.setTransitionName(entityFanartWrapper, show.fanartTransition)

        entityName.text = show.stripped_name
        entityName.setInViewportListener(object : BaseTextView.InViewportListener {
            override fun onViewportEnter(view: BaseTextView) {
                trackingHelper.track("dsc-show_tile_viewed", eventParam.deepCopy(), show)
            }

            override fun onViewportExit(view: BaseTextView) {}
        })

        ViewCompat.setTransitionName(entityName, show.nameTransition)

        entityDetails.text = show.getDetails(context)
        ViewCompat.setTransitionName(entityDetails, show.detailsTransition)

        with(entityFollowButton) {
            setSource(if (isLocalContent) "discover_local_content" else "discover_more")
            bind(show, this@KDiscoverMoreEntityItemView, show.extraEventParam)
            visibility = View.VISIBLE
        }

        // Local content rows hide the score.
        if (!isLocalContent) {
            entityScoreView.bind(show, "discover_more", eventParam)
        } else {
            entityScoreView.visibility = View.GONE
        }
        ViewCompat.setTransitionName(entityScoreView, show.scoreTransition)

        // Captured once per bind, so the swipe colours and the swipe outcome use this value, not
        // the show's flag at swipe time.
        val dismissed = show.is_thumbsed_down
        tvUndo.visibility = if (dismissed) View.VISIBLE else View.GONE

        val discoverMoreCL = View.OnClickListener { _ ->
            baseActivity?.let { activity ->
                val compat: ActivityOptionsCompat? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                            Pair<View, String>(entityFanartWrapper, ViewCompat.getTransitionName(entityFanartWrapper)),
                            Pair<View, String>(entityName, ViewCompat.getTransitionName(entityName)),
                            Pair<View, String>(entityDetails, ViewCompat.getTransitionName(entityDetails)),
                            Pair<View, String>(entityScoreView, ViewCompat.getTransitionName(entityScoreView)))
                } else {
                    null
                }

                KShowActivity_.intent(context).apply {
                    showId(show.id)
                    newShow(show)
                    isFromDiscover(true)
                    fanartTransition(ViewCompat.getTransitionName(entityFanartWrapper))
                    nameTransition(ViewCompat.getTransitionName(entityName))
                    detailsTransition(ViewCompat.getTransitionName(entityDetails))
                    scoreTransition(ViewCompat.getTransitionName(entityScoreView))
                    noTransitionOnBack(true)
                    withOptions(compat?.run { toBundle() })
                }.start()

                // Analytics event keyed by the show id as a string, sent for every show opened
                // from this row.
                app.sendEvent(AppObjects.SHOW, show.id.toString(), "discover_show_selected", eventParam)

                if (isLocalContent) {
                    trackingHelper.track("dsc-local_show_selected", null, show)
                }
            }
        }

        // The reason view appears only when the show has reasons and the row is not local content.
        if (!show.reasons_to_follow.isEmpty() && !isLocalContent) {
            reasonView.visibility = View.VISIBLE
            (show.reasons_to_follow[0] as RestNewShowCompatibilityReason)?.let {
                reason ->
                with(reasonView) {
                    bind(reason.title, reason.subtitle, reason.image_urls, when {
                        reason.isStar -> R.drawable.ic_round_star
                        reason.isHeart -> R.drawable.ic_round_heart
                        reason.isTick -> R.drawable.ic_checkmark_watched
                        else -> null
                    }, discoverMoreCL)
                }
            }
        } else {
            reasonView.visibility = View.GONE
        }

        exploreEntityItem.setOnClick { discoverMoreCL.onClick(it) }

        if (java.lang.Boolean.TRUE == entry.customBool) {
            scheduleRemove(adapter, entry)
        }

        // Reset any touch state left on the item
        val now = SystemClock.uptimeMillis()
        val rect = Rect()
        exploreEntityItem.getGlobalVisibleRect(rect)
        // A synthetic ACTION_CANCEL at the centre of the item's visible rectangle, with eventTime
        // 100 ms after downTime, ends any gesture still under way from an earlier bind.
        val cancelEvent = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, rect.centerX().toFloat(), rect.centerY().toFloat(), 0)
        exploreEntityItem.dispatchTouchEvent(cancelEvent)

        // Swipe handling exists only under the recommended sort. Otherwise the touch listener is
        // cleared, so one set on an earlier bind is removed.
        if (isRecommendedSort(adapter as? KDiscoverMoreAdapter)) {
            exploreEntityItem.setOnTouchListener(SwipeDismissTouchListener(
                    exploreEntityItem, alphaViews, object : SwipeDismissTouchListener.ActionViewProvider {
                override fun getActionView(): View {
                    return thumbsDownView
                }

                override fun getActionChildView(): ViewGroup? {
                    return null
                }

                // The colours swap for a dismissed show: gray when active and cinnabar when
                // inactive, the reverse of a show that is not dismissed.
                override fun getActiveColor(): Int {
                    return if (dismissed) R.color.gray else R.color.cinnabar
                }

                override fun getInactiveColor(): Int {
                    return if (dismissed) R.color.cinnabar else R.color.gray
                }
            }, null, null, object : SwipeDismissTouchListener.DismissCallbacks {

                // Every row may be swiped away.
                override fun canDismiss(token: Any?): Boolean {
                    return true
                }

                override fun startDrag() {
                }

                override fun endDrag() {
                }

                // Only a left swipe acts. It hides any pending undo, then re-includes a show that
                // is already dismissed, or asks for confirmation before dismissing one that is
                // not. Right swipes do nothing.
                override fun onDismiss(view: View?, token: Any?, isLeftSwipe: Boolean, isRightSwipe: Boolean, isFromUser: Boolean) {
                    if (isLeftSwipe) {
                        exploreActivity?.hideUndo()

                        if (dismissed) {
                            reincludeShow(show, adapter)
                        } else {
                            displayHideShowConfirmationView(show, adapter)
                        }
                    }
                }
            }, false, false, false))
        } else {
            exploreEntityItem.setOnTouchListener(null)
        }

        // Needs the hint flag unset, the page visited without an interstitial, position 0 and the
        // recommended sort. Saving the flag right after scheduling makes the first check fail on
        // later binds.
        if (isSwipeToDislikeHintAllowed(position, adapter as? KDiscoverMoreAdapter)) {
            hintSwipe(exploreEntityItem)
            app.saveNoThumbsDownSwipeHint()
        }
    }

    /**
     * Needs both exploreActivity and its bottomSheet, otherwise nothing is shown. Choosing remove
     * starts the background dismiss, tracks it, sends the analytics event and closes the sheet;
     * cancel only closes the sheet.
     */
    private fun displayHideShowConfirmationView(show: RestNewTvShow, adapter: KBaseAdapter<RestEntity, *>) {
        exploreActivity?.run {
            bottomSheet?.let {
                val sheetView = MenuSheetView(this, MenuSheetView.MenuType.LIST, null) {
                    item ->
                    when (item.itemId) {
                        R.id.removeFromRecommendations -> {
                            dismissShowFromRecommendations(show, adapter)
                            trackingHelper.track("dsc-remove_show", null, show)
                            app.sendEvent(AppObjects.BUTTON, "discover-thumbs-down", "clicked_button", eventParam)
                            bottomSheet?.dismissSheet()
                        }
                        R.id.cancel -> bottomSheet?.dismissSheet()
                    }
                    true
                }

                sheetView.inflateMenu(R.menu.remove_from_recommendations)

                bottomSheet?.showWithSheetView(sheetView)
            }
        }
    }

    private fun isSwipeToDislikeHintAllowed(position: Int, adapter: KDiscoverMoreAdapter?): Boolean {
        return !app.noThumbsDownSwipeHint()
                && app.discoverPageVisitedWithoutInterstitialShown()
                && position == 0
                && isRecommendedSort(adapter)
    }

    /**
     * Only the first value of the filter with id "sort" counts, and the inner return leaves the
     * function directly with that comparison. A null adapter, a missing filter or null values all
     * give false.
     */
    private fun isRecommendedSort(adapter: KDiscoverMoreAdapter?): Boolean {
        return adapter?.let {
            it.filters.find { it.id == "sort" }?.values?.get(0)?.let { value ->
                return (value as RestEntitiesSectionFilterValue).id == "recommended"
            }
        } ?: false
    }

    /**
     * A position of -1 makes showReincluddedIntoRecommendations look the show up and re-insert it
     * at its current index. The undo path passes the index the show was removed from. The
     * analytics event is sent before the server answers.
     */
    fun reincludeShow(show: RestNewTvShow, adapter: KBaseAdapter<RestEntity, *>, position: Int = -1) {
        reincludeShowIntoRecommendations(show, adapter, position)
        app.sendEvent(AppObjects.BUTTON, "discover-undo-thumbs-down", "clicked_button", eventParam)
    }

    /**
     * Bound by name to the markAsWatched view. It acts only on movies and toggles their watched
     * state, passing this view as the WatchUtil listener.
     */
    @Click
    fun markAsWatched() {
        mEntry?.data?.let {
            if (it is RestMovie) {
                if (it.is_watched) {
                    watchUtil.markMovieUnwatched(context, baseActivity, it, this, "discover_more")
                } else {
                    watchUtil.markMovieWatched(context, baseActivity, it, false, this, "discover_more", eventParam)
                }
            }
        }
    }

    /**
     * The strip is refreshed for both directions, but tracking happens only when the movie ends up
     * watched.
     */
    override fun confirmMovieWatched(movie: RestMovie) {
        updateMarkAsWatcherdButton(movie)

        // Track mark as watched in Discover screen
        if (movie.is_watched) {
            trackingHelper.track("dsc-movie_tracked", movie.extraEventParam, movie)
        }
    }

    /**
     * Watch errors are handed to the hosting activity; with no baseActivity nothing happens.
     */
    override fun error(movie: RestMovie, e: java.lang.Exception) {
        baseActivity?.networkError(e)
    }

    /* Show Follow Interface */
    override fun confirmShowFollowed(show: RestNewTvShow) {}
    override fun confirmShowForLater(show: RestNewTvShow) {}
    override fun confirmShowArchived(show: RestNewTvShow) {}
    override fun cancel(show: RestNewTvShow) {}
    override fun cancel() {}
    override fun error(show: RestNewTvShow, e: Exception) {
        baseActivity?.networkError(e)
    }

    /* Movie Add Interface */
    @UiThread
    override fun confirmMovieAdded(movie: RestMovie) {}
    override fun cancelMovie(movie: RestMovie) {}
    override fun cancel(movie: RestMovie) {}

    /**
     * Second step of the hint chain: after 500 ms, the finger is moved back from the left end to
     * the start in 20 steps.
     */
    @UiThread(delay = 500)
    fun moveBack(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        moveRight(view, fromX, fromY, toX, toY, 0, 20)
    }

    /**
     * First step of the hint chain. Each call sends one ACTION_MOVE at the ratio
     * stepCount/totalStepCount along from→to and schedules the next step 1 ms later. With 40 steps
     * that makes 41 moves at ratios 0 to 1; for example, step 10 lands at fromX + (toX −
     * fromX)·0.25.
     */
    @UiThread(delay = 1)
    fun moveLeft(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float, stepCount: Int, totalStepCount: Int) {
        // A local copy, so the prefix increment can pass the next step number.
        var stepCount = stepCount
        val ratio = stepCount / totalStepCount.toFloat()
        val now = SystemClock.uptimeMillis()
        val moveEvent = MotionEvent.obtain(now,
                now + 1,
                MotionEvent.ACTION_MOVE,
                fromX + (toX - fromX) * ratio,
                fromY + (toY - fromY) * ratio,
                0)
        view.dispatchTouchEvent(moveEvent)

        if (stepCount < totalStepCount) {
            moveLeft(view, fromX, fromY, toX, toY, ++stepCount, totalStepCount)
        } else {
            moveBack(view, fromX, fromY, toX, toY)
        }
    }

    /**
     * Mirror of moveLeft: ratio 0 is at to and ratio 1 at from, so 20 steps make 21 moves back to
     * the start, and then the finger is lifted.
     */
    @UiThread(delay = 1)
    fun moveRight(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float, stepCount: Int, totalStepCount: Int) {
        var stepCount = stepCount
        val ratio = stepCount / totalStepCount.toFloat()
        val now = SystemClock.uptimeMillis()
        val moveEvent = MotionEvent.obtain(
                now,
                now + 1,
                MotionEvent.ACTION_MOVE,
                toX - (toX - fromX) * ratio,
                toY - (toY - fromY) * ratio,
                0)
        view.dispatchTouchEvent(moveEvent)

        if (stepCount < totalStepCount) {
            moveRight(view, fromX, fromY, toX, toY, ++stepCount, totalStepCount)
        } else {
            moveUp(view, fromX, fromY)
        }
    }

    /**
     * Ends the fake gesture with ACTION_CANCEL, not ACTION_UP, at the point where it started.
     */
    @UiThread
    fun moveUp(view: View, fromX: Float, fromY: Float) {
        // Lift finger
        val now = SystemClock.uptimeMillis()
        val cancelEvent = MotionEvent.obtain(
                now,
                now + 100,
                MotionEvent.ACTION_CANCEL,
                fromX,
                fromY,
                0)
        view.dispatchTouchEvent(cancelEvent)
    }

    /**
     * Waits 1 s, presses at the centre of the item's visible rectangle, then moves left by half
     * the screen width. Example: with a 1080 px screen and centre x 540, the finger travels to x 0
     * and back.
     */
    @UiThread(delay = 1000)
    fun hintSwipe(view: View) {
        // Move finger over the item
        var now = SystemClock.uptimeMillis()
        var rect = Rect()
        view.getGlobalVisibleRect(rect)
        val fromX = rect.centerX().toFloat()
        val fromY = rect.centerY().toFloat()
        val downEvent = MotionEvent.obtain(
                now,
                now + 100,
                MotionEvent.ACTION_DOWN,
                fromX,
                fromY,
                0
        )
        view.dispatchTouchEvent(downEvent)

        // Swipe to the left
        moveLeft(view, fromX, fromY, fromX - UiUtils.getScreenWidth(context) / 2, fromY, 0, 40)
    }

    /**
     * Runs off the UI thread. Only an OK response updates the stored recommendation time and the
     * list. Any exception leaves the list unchanged and is reported to the user.
     */
    @Background
    fun dismissShowFromRecommendations(show: RestNewTvShow, adapter: KBaseAdapter<RestEntity, *>) {
        try {
            val response = app.restClient.dismissShowFromRecommendations(show.id)

            // Enum constants are singletons, so === here behaves like equality. Any status other
            // than OK leaves the list as it is, with no report.
            if (response.statusCode === HttpStatus.OK) {
                prefsHelper.updateSeriesRecommendationTime(response)
                showDismissed(show, adapter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // This runs on a background thread, so error, which reaches the activity, is posted to
            // the UI thread.
            post { error(show, e) }
        }

    }

    /**
     * The index is taken before removal so the undo can insert the show back at the same place.
     * The flag is toggled, and is_favorite is cleared when the show becomes thumbed down. While
     * displayDislikedConfirmationModal is set, the undo bar waits until the confirmation dialog is
     * dismissed; after that it appears at once.
     */
    @UiThread
    fun showDismissed(show: RestNewTvShow, adapter: KBaseAdapter<RestEntity, *>) {
        val position = adapter.indexOf(KBaseAdapter.Entry(show as RestEntity))
        show.is_thumbsed_down = !show.is_thumbsed_down
        if (show.is_thumbsed_down) {
            show.is_favorite = false
        }
        adapter.remove(position, true)
        bus.post(KHideShowEvent(show))

        if (prefsHelper.displayDislikedConfirmationModal) {
            displayShowDislikedConfirmationModal {
                exploreActivity?.showUndo {
                    reincludeShow(show, adapter, position)
                }
            }
            // Cleared after the first modal, so later dislikes go straight to the undo bar.
            prefsHelper.displayDislikedConfirmationModal = false
        } else {
            exploreActivity?.showUndo {
                reincludeShow(show, adapter, position)
            }
        }
    }

    @UiThread
    fun displayShowDislikedConfirmationModal(onDismiss: () -> Unit) {
        val dialog = KShowDislikedConfirmationDialogBuilder_.getInstance_(context).dismissListener {
            onDismiss()
        }.build()

        // A transparent window background leaves only the dialog's own layout visible.
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog.show()
    }

    /**
     * Same flow as dismissShowFromRecommendations: only an OK response re-inserts the show, and an
     * exception is printed and reported on the UI thread without changing the list.
     */
    @Background
    fun reincludeShowIntoRecommendations(show: RestNewTvShow, adapter: KBaseAdapter<RestEntity, *>, position: Int) {
        try {
            val response = app.restClient.reincludeShowIntoRecommendations(show.id)

            if (response.statusCode === HttpStatus.OK) {
                prefsHelper.updateSeriesRecommendationTime(response)
                showReincluddedIntoRecommendations(show, adapter, position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            post { error(show, e) }
        }

    }

    /**
     * On the swipe path the show is still listed, so it is removed and re-inserted at the same
     * index to refresh the row. On the undo path it was removed by showDismissed and goes back at
     * the saved index. A favourite always ends up not thumbed down; otherwise the flag flips, so
     * an undo turns true back to false.
     */
    @UiThread
    fun showReincluddedIntoRecommendations(show: RestNewTvShow, adapter: KBaseAdapter<RestEntity, *>, position: Int) {
        val toUse: Int
        if (position == -1) {
            toUse = adapter.indexOf(KBaseAdapter.Entry(show as RestEntity))
            adapter.remove(toUse, true)
        } else {
            toUse = position
        }
        if (show.is_favorite) {
            show.is_thumbsed_down = false
        } else {
            show.is_thumbsed_down = !show.is_thumbsed_down
        }
        adapter.insert(KBaseAdapter.Entry(show as RestEntity), toUse, true)

        bus.post(KHideShowEvent(show))
    }

    @UiThread
    fun scheduleRemove(adapter: KBaseAdapter<RestEntity, *>, entry: KBaseAdapter.Entry<RestEntity>) {
        // Only remove if this view still shows the same entry
        if (mEntry === entry)
            // === compares identity, so an equal but different entry object is not removed.
            adapter.remove(entry)
    }

    @UiThread
    fun updateMarkAsWatcherdButton(movie: RestMovie) {
        val watched = movie.is_watched
        if (watched) {
            markAsWatchedText.text = context.getString(R.string.WatchedStatus)
            markAsWatchedText.setTextColor(ContextCompat.getColor(context, R.color.atlantis))
        } else if (!watched) {
            markAsWatchedText.text = context.getString(R.string.MarkAsWatched)
            markAsWatchedText.setTextColor(ContextCompat.getColor(context, R.color.primary_text_white))
        }
    }

    /**
     * Rebinds the follow button only for a bound show with the same id. let runs even when mEntry
     * is null, and the is-check then fails.
     */
    @UiThread
    override fun updateShowFollowed(show: RestNewTvShow) {
        mEntry?.data.let {
            if (it is RestNewTvShow && it.id == show.id) {
                with(entityFollowButton) {
                    bind(show, this@KDiscoverMoreEntityItemView, eventParam)
                }
            }
        }
    }

    /**
     * Animates the info view over 300 ms to 0 when the movie is followed, or down by the strip
     * height when it is not. These are the positions bindMovie sets without animation. The strip
     * is made visible when the movie is followed.
     */
    @UiThread
    override fun updateMovieAdded(movie: RestMovie) {
        mEntry?.data.let {
            if (it is RestMovie && it.uuid == movie.uuid) {
                with(entityFollowButton) {
                    bind(movie, this@KDiscoverMoreEntityItemView, eventParam)
                }

                if (movie.is_followed) {
                    markAsWatched.visibility = VISIBLE
                }
                entityInfoView.animate().setDuration(300).translationY(
                        when (movie.is_followed) {
                            true -> 0f
                            false -> resources.getDimensionPixelSize(R.dimen.mark_as_watched_view_height).toFloat()
                        })
            }
        }
    }

    /**
     * The other watch callbacks change nothing on this row.
     */
    override fun updateMovieWatched(movie: RestMovie) {}
    override fun unwatch(movie: RestMovie) {}
    override fun rewatch(movie: RestMovie) {}

}
