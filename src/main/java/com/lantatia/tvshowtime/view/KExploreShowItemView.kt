/*
 * Renders one show tile in the explore list and handles swiping it away as a thumbs-down. bind
 * loads the fanart, texts, score, follow button and an optional recommendation reason, and sets
 * the transition names a click uses to open the show screen with shared elements. When the user
 * has recommendations available, bind also attaches a swipe listener. A left swipe either asks for
 * confirmation in a bottom sheet or, for a show already thumbed down, reincludes it. The
 * @Background methods call the REST client and, on HTTP OK, hand off to @UiThread methods that
 * flip the show's flags and remove or insert its adapter entry. A one-time hint on the first row
 * replays a fake left-and-back swipe through chained, delayed UI-thread calls.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.cardview.widget.CardView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.ApptimizeVariables
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.activity.KExploreActivity
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.activity.WebViewActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.SwipeDismissTouchListener
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.ForegroundImageView
import com.lantatia.tvshowtime.widget.TZTextView
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus

@EViewGroup(R.layout.item_explore_show)
class KExploreShowItemView(context: Context) : KShowItemView(context), FollowUtil.OnFollowListener {

    private val alphaViews = mutableListOf<View>()

    @EventBusGreenRobot
    lateinit var bus: EventBus
    /**
     * Set in bind only when baseActivity is a KExploreActivity, and otherwise keeps its earlier
     * value. While it is null, the undo and bottom-sheet calls are skipped through safe calls.
     */
    private var exploreActivity: KExploreActivity? = null


    /**
     * Adds "show-id" to the parent's parameters when the bound entry has data; with no entry or no
     * data, the parent's object is returned as is.
     */
    override val eventParam: JsonObject
        get() {
            val eventEntry = mEntry
            val eventParam = super.eventParam
            if (eventEntry != null) {
                val show = eventEntry.data
                show?.let {
                    eventParam.addProperty("show-id", show.id)
                }
            }
            return eventParam
        }

    /**
     * Every listener and transition name is reset here on each bind, because the view is recycled
     * for other entries.
     */
    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        if (entry == null) return
        // An entry without data leaves the view exactly as super.bind left it.
        val show = entry!!.data ?: return
        if (show.extraEventParam != null)
            // The row is recorded 1-based, so position 0 is stored as 1. This writes into the
            // show's own extraEventParam object, so binding at another position overwrites the
            // value.
            show.extraEventParam!!.addProperty("location_row", position + 1)
        if (baseActivity is KExploreActivity) {
            exploreActivity = baseActivity as KExploreActivity
        }

        // With no fanart, Glide gets a null model. CenterCrop runs before RoundedCorners, so the
        // corners are cut on the cropped image.
        GlideApp.with(context)
                .load(if (show.fanart != null) show.fanart!!.url else null)
                .fanart()
                .transforms(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(R.dimen.explore_show_radius)))
                .into(findViewById<ForegroundImageView>(R.id.showFanart))

        // Names embed the show id, so id 42 gives "show-fanart-42". The click handler reads these
        // names back for both the scene transition and the KShowActivity_ extras.
        ViewCompat.setTransitionName(findViewById<CardView>(R.id.showFanartWrapper), String.format("show-fanart-%d", show.id))
        findViewById<TZTextView>(R.id.showName).text = show.stripped_name
        // All three tracking events fire each time the name enters the viewport, so one tile can
        // report several times; leaving the viewport does nothing.
        findViewById<TZTextView>(R.id.showName).setInViewportListener(object : TZTextView.InViewportListener {
            override fun onViewportEnter(view: TZTextView) {
                app.sendEvent(AppObjects.SHOW, show.id.toString(), "displayed_element", eventParam)
                trackingHelper.sendApptimizeEvent("dsc-show_tile_viewed")
                trackingHelper.sendLegacyAPIEvent("dsc-show_tile_viewed", TVShowTimeObjects.SHOW.toString(), show.id.toString(), show.extraEventParam)
            }

            override fun onViewportExit(view: TZTextView) {
            }

        })
        ViewCompat.setTransitionName(findViewById<TZTextView>(R.id.showName), String.format("show-name-%d", show.id))
        findViewById<TZTextView>(R.id.showDetails).text = show.getDetails(context)
        ViewCompat.setTransitionName(findViewById<TZTextView>(R.id.showDetails), String.format("show-details-%d", show.id))
        findViewById<UsersMedalsView_>(R.id.showFollowers).visibility = View.GONE
        findViewById<KFollowWithProgressButtonView_>(R.id.showFollowButton).setSource("discover")
        findViewById<KFollowWithProgressButtonView_>(R.id.showFollowButton).bind(show, this, eventParam)
        findViewById<KFollowWithProgressButtonView_>(R.id.showFollowButton).visibility = View.VISIBLE
        // Captured once per bind, this flag decides the undo label, the swipe colours, and whether
        // a left swipe reincludes or hides the show. Changing the show's flag later has no effect
        // until the next bind.
        val follow = show.is_thumbsed_down
        findViewById<KShowScoreView_>(R.id.showScoreView).bind(show)
        findViewById<KShowScoreView_>(R.id.showScoreView).setOnClickListener {
            WebViewActivity_.intent(context).url(resources.getString(R.string.tvst_score_url)).start()
            app.sendEvent(AppObjects.BUTTON, "discover-score", "clicked_button", eventParam)
        }
        ViewCompat.setTransitionName(findViewById<KShowScoreView_>(R.id.showScoreView), String.format("show-score-%d", show.id))

        findViewById<TZTextView>(R.id.tvUndo).visibility = if (follow) View.VISIBLE else View.GONE

        // The whole tile and the reason view share this listener. It does nothing when
        // baseActivity is null.
        val onClickListener = View.OnClickListener {
            baseActivity?.let { activity ->
                val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        Pair<View, String>(findViewById<View>(R.id.showFanartWrapper), ViewCompat.getTransitionName(findViewById<CardView>(R.id.showFanartWrapper))),
                        Pair<View, String>(findViewById<View>(R.id.showName), ViewCompat.getTransitionName(findViewById<TZTextView>(R.id.showName))),
                        Pair<View, String>(findViewById<View>(R.id.showDetails), ViewCompat.getTransitionName(findViewById<TZTextView>(R.id.showDetails))),
                        Pair<View, String>(findViewById<View>(R.id.showScoreView), ViewCompat.getTransitionName(findViewById<KShowScoreView_>(R.id.showScoreView))))
                // The show screen gets the same four names passed to makeSceneTransitionAnimation,
                // so it can match its own views to the shared elements.
                KShowActivity_.intent(context)
                        .showId(show.id)
                        .newShow(show)
                        .isFromDiscover(true)
                        .fanartTransition(ViewCompat.getTransitionName(findViewById<CardView>(R.id.showFanartWrapper)))
                        .nameTransition(ViewCompat.getTransitionName(findViewById<TZTextView>(R.id.showName)))
                        .detailsTransition(ViewCompat.getTransitionName(findViewById<TZTextView>(R.id.showDetails)))
                        .scoreTransition(ViewCompat.getTransitionName(findViewById<KShowScoreView_>(R.id.showScoreView)))
                        .noTransitionOnBack(true)
                        .withOptions(activityOptions.toBundle()).start()
                app.sendEvent(AppObjects.SHOW, show.id.toString(), "discover_show_selected", eventParam)
            }
        }

        // Only the first reason is shown. Its icon is picked in the order star, heart, tick, and a
        // reason with none of these gets a null drawable.
        val recommendationActivated = !show.reasons_to_follow.isEmpty() && ApptimizeVariables.dsc_reasons_to_add_activated.value() as Boolean
        if (recommendationActivated) {
            findViewById<KReasonMedalsView_>(R.id.reasonToFollow).visibility = View.VISIBLE
            val recommendation = show.reasons_to_follow[0]
            val drawable = if (recommendation.isStar)
                R.drawable.ic_round_star
            else if (recommendation.isHeart)
                R.drawable.ic_round_heart
            else if (recommendation.isTick)
                R.drawable.ic_round_checkmark
            else
                null
            findViewById<KReasonMedalsView_>(R.id.reasonToFollow).bind(recommendation.title, recommendation.subtitle, recommendation.image_urls, drawable, onClickListener)
        } else {
            findViewById<KReasonMedalsView_>(R.id.reasonToFollow).visibility = View.GONE
        }

        findViewById<View>(R.id.exploreShowItem).setOnClickListener(onClickListener)
        // A customBool of true marks the entry for removal; scheduleRemove runs later on the UI
        // thread.
        if (entry.customBool == true)
            scheduleRemove(adapter, entry)
        // Cancel any touch gesture still pending on the recycled item
        val currentTime = SystemClock.uptimeMillis()
        val rect = Rect()
        findViewById<View>(R.id.exploreShowItem).getGlobalVisibleRect(rect)
        // The cancel is placed at the centre of the tile's visible rectangle on screen.
        val cancel = MotionEvent.obtain(currentTime, currentTime + 100,
                MotionEvent.ACTION_CANCEL, rect.centerX().toFloat(), rect.centerY().toFloat(), 0)
        findViewById<View>(R.id.exploreShowItem).dispatchTouchEvent(cancel)
        // Passing null when recommendations are unavailable also clears a swipe listener left from
        // an earlier binding of this recycled view.
        findViewById<View>(R.id.exploreShowItem).setOnTouchListener(
                if (app.user?.isRecommendationsAvailable == true) SwipeDismissTouchListener(
                        findViewById<View>(R.id.exploreShowItem),
                        alphaViews,
                        object : SwipeDismissTouchListener.ActionViewProvider {
                            override fun getActionView(): View {
                                return findViewById<LinearLayout>(R.id.thumbsDownView)
                            }

                            override fun getActiveColor(): Int {
                                // The colours swap with the flag: a thumbed-down show uses gray as
                                // active and cinnabar as inactive, and any other show uses the
                                // reverse.
                                return if (follow) R.color.gray else R.color.cinnabar
                            }

                            override fun getInactiveColor(): Int {
                                return if (follow) R.color.cinnabar else R.color.gray
                            }

                            override fun getActionChildView(): ViewGroup? {
                                return null
                            }
                        },
                        null,
                        null,
                        object : SwipeDismissTouchListener.DismissCallbacks {

                            override fun onDismiss(view: View, token: Any?, isLeftSwipe: Boolean, isRightSwipe: Boolean, isFromUser: Boolean) {
                                // Only left swipes act; right swipes are ignored. The undo bar is
                                // hidden before either path starts.
                                if (isLeftSwipe) {
                                    exploreActivity?.hideUndo()
                                    if (follow)
                                        reincludeShow(show, adapter)
                                    else
                                        displayHideShowConfirmationView(show, adapter)
                                }
                            }

                            override fun canDismiss(token: Any?): Boolean {
                                return true
                            }

                            override fun startDrag() {}

                            override fun endDrag() {}
                        },
                        false,
                        false,
                        false) else null)
        // The hint plays only while the no-hint flag is unset, the page was visited without an
        // interstitial, and this is row 0. Saving the flag right away stops later binds from
        // replaying it.
        if (!app.noThumbsDownSwipeHint() && app.discoverPageVisitedWithoutInterstitialShown()) {
            if (position == 0) {
                hintSwipe(findViewById<View>(R.id.exploreShowItem))
                app.saveNoThumbsDownSwipeHint()
            }
        }
    }

    /**
     * A position of -1 makes the reinsertion look up the entry's index itself.
     */
    private fun reincludeShow(show: RestNewTvShow, adapter: KBaseAdapter<RestNewTvShow,
            *>, position: Int = -1) {
        reincludeShowIntoRecommendations(show, adapter, position)
        app.sendEvent(AppObjects.BUTTON, "discover-undo-thumbs-down", "clicked_button", eventParam)
    }

    /**
     * Nothing opens when there is no explore activity or bottom sheet. Choosing hideShow starts
     * the background request and closes the sheet at once, without waiting for the response.
     */
    private fun displayHideShowConfirmationView(show: RestNewTvShow, adapter: KBaseAdapter<RestNewTvShow, *>) {
        exploreActivity?.let { activity ->
            activity.bottomSheet?.apply {
                val menuSheetView = MenuSheetView(activity, MenuSheetView.MenuType.LIST, null) { item ->
                    when (item.itemId) {
                        R.id.cancel -> {
                            activity.bottomSheet?.dismissSheet()
                            true
                        }
                        R.id.hideShow -> {
                            dismissShowFromRecommendations(show, adapter)
                            app.sendEvent(AppObjects.BUTTON, "discover-thumbs-down", "clicked_button", eventParam)
                            activity.bottomSheet?.dismissSheet()
                            true
                        }
                        else -> true
                    }
                }
                menuSheetView.inflateMenu(R.menu.hide_show)
                showWithSheetView(menuSheetView)
            }
        }
    }

    /**
     * The identity check skips removal if the view was rebound to a different entry before this
     * task ran on the UI thread.
     */
    @UiThread
    fun scheduleRemove(adapter: KBaseAdapter<RestNewTvShow, *>, entry: KBaseAdapter.Entry<RestNewTvShow>) {
        if (mEntry === entry)
            adapter.remove(entry)
    }

    @Background
    fun dismissShowFromRecommendations(show: RestNewTvShow, adapter: KBaseAdapter<RestNewTvShow, *>) {
        try {
            val response = app.restClient.dismissShowFromRecommendations(show.id)
            // A non-OK status or an exception leaves the list untouched. Errors are reported to the user.
            if (response.statusCode == HttpStatus.OK) {
                showDismissed(show, adapter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // post moves error reporting onto the view's UI thread, where error hands the
            // exception to the activity's networkError.
            post { error(show, e) }
        }
    }

    /**
     * Follows the same flow as dismissShowFromRecommendations: request off the main thread, then
     * the UI update only on HTTP OK.
     */
    @Background
    fun reincludeShowIntoRecommendations(show: RestNewTvShow, adapter: KBaseAdapter<RestNewTvShow, *>, position: Int) {
        try {
            val response = app.restClient.reincludeShowIntoRecommendations(show.id)
            if (response.statusCode == HttpStatus.OK) {
                showReincluddedIntoRecommendations(show, adapter, position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            post { error(show, e) }
        }
    }

    @UiThread
    fun showReincluddedIntoRecommendations(show: RestNewTvShow, adapter: KBaseAdapter<RestNewTvShow, *>, position: Int) {
        // With -1, the index comes from indexOf on an Entry wrapping the show. Undo passes the
        // index saved by showDismissed, so a show removed from slot 3 goes back to slot 3.
        val startPosition = if (position == -1) adapter.indexOf(KBaseAdapter.Entry(show)) else position
        // A favourite show always ends up not thumbed down; any other show has its flag toggled.
        if (show.is_favorite) show.is_thumbsed_down = false
        else
            show.is_thumbsed_down = !show.is_thumbsed_down
        adapter.insert(KBaseAdapter.Entry(show), startPosition, true)
    }

    @UiThread
    fun showDismissed(show: RestNewTvShow, adapter: KBaseAdapter<RestNewTvShow, *>) {
        // The index is read before removal, so the undo closure below can reinsert at the same
        // slot.
        val position = adapter.indexOf(KBaseAdapter.Entry(show))
        show.is_thumbsed_down = !show.is_thumbsed_down
        // A show that becomes thumbed down loses its favourite flag, so the two flags are never
        // both true after this.
        if (show.is_thumbsed_down)
            show.is_favorite = false
        adapter.remove(position, true)
        exploreActivity?.showUndo {
            reincludeShow(show, adapter, position)
        }
    }

    override fun confirmShowFollowed(show: RestNewTvShow) {
    }

    override fun confirmShowArchived(show: RestNewTvShow) {
    }

    override fun confirmShowForLater(show: RestNewTvShow) {
    }

    /**
     * Only refreshes the button if this recycled view still shows the same show id, since a late
     * callback could reach a view now bound to another show.
     */
    @UiThread
    override fun updateShowFollowed(show: RestNewTvShow) {
        mEntry?.also {
            if (it.data?.id == show.id) {
                findViewById<KFollowWithProgressButtonView_>(R.id.showFollowButton).bind(show, this, eventParam)
            }
        }
    }

    override fun cancel(show: RestNewTvShow) {
    }

    override fun error(show: RestNewTvShow, e: Exception) {
        baseActivity?.networkError(e)
    }

    // Simulates a swipe to the left and back to hint at the thumbs-down gesture
    @UiThread(delay = 500)
    fun hintSwipe(view: View) {
        // Starts the fake gesture with ACTION_DOWN at the centre of the view's visible rectangle;
        // later events continue from this point.
        val cancel = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100,
                MotionEvent.ACTION_DOWN, Rect().apply {
            view.getGlobalVisibleRect(this)
        }.centerX().toFloat(),
                Rect().apply {
                    view.getGlobalVisibleRect(this)
                }.centerY().toFloat(), 0)
        view.dispatchTouchEvent(cancel)
        val startX = Rect().apply {
            view.getGlobalVisibleRect(this)
        }.centerX().toFloat()
        val endX = Rect().apply {
            view.getGlobalVisibleRect(this)
        }.centerX().toFloat() - UiUtils.getScreenWidth(context) / 2
        val startY = Rect().apply {
            view.getGlobalVisibleRect(this)
        }.centerY().toFloat()
        val endY = Rect().apply {
            view.getGlobalVisibleRect(this)
        }.centerY().toFloat()
        moveLeft(view, startX, startY, endX, endY, 0, 40)
    }

    @UiThread(delay = 1)
    fun moveLeft(view: View, startX: Float, startY: Float, endX: Float, endY: Float, i: Int, stepsCount: Int) {
        val stepX = (endX - startX) / stepsCount
        val stepY = (endY - startY) / stepsCount
        val currentTime = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(currentTime, currentTime + 1,
                MotionEvent.ACTION_MOVE, startX + (stepX * i), startY + (stepY * i), 0))
        if (i < stepsCount) {
            moveLeft(view, startX, startY, endX, endY, i + 1, stepsCount)
        } else {
            moveBack(view, startX, startY, endX, endY)
        }
    }

    /**
     * After the last left step, the 500 ms delay holds the view at the far point before it travels
     * back in 20 steps.
     */
    @UiThread(delay = 500)
    fun moveBack(view: View, startX: Float, startY: Float, endX: Float, endY: Float) {
        moveRight(view, startX, startY, endX, endY, 0, 20)
    }

    @UiThread(delay = 1)
    fun moveRight(view: View, startX: Float, startY: Float, endX: Float, endY: Float, i: Int, stepsCount: Int) {
        val stepX = (endX - startX) / stepsCount
        val stepY = (endY - startY) / stepsCount
        val currentTime = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(currentTime, currentTime + 1,
                MotionEvent.ACTION_MOVE, endX - (stepX * i), endY - (stepY * i), 0))
        if (i < stepsCount) {
            moveRight(view, startX, startY, endX, endY, i + 1, stepsCount)
        } else {
            moveUp(view, startX, startY)
        }
    }

    @UiThread
    fun moveUp(view: View, startX: Float, startY: Float) {
        val currentTime = SystemClock.uptimeMillis()
        val cancel = MotionEvent.obtain(currentTime, currentTime + 100,
                MotionEvent.ACTION_CANCEL, startX, startY, 0)
        view.dispatchTouchEvent(cancel)
    }
}
