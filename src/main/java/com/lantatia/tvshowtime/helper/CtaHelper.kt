/*
 * Shows and hides call-to-action cards on the UI thread, some after a delay, in two kinds of
 * sheet. The add-more-shows banner lives in a passed ViewGroup driven by BottomSheetBehavior,
 * while other cards use the activity's BottomSheetLayout. As a singleton it keeps state across
 * activities: the tapped flag, the show whose progress banner is up, and the last registered
 * banner callback. hideShowProgressBannerIfShowing only works after displayShowProgressBanner has
 * stored the show and before that sheet's dismissal clears it.
 */
package com.lantatia.tvshowtime.helper

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.flipboard.bottomsheet.BottomSheetLayout
import com.flipboard.bottomsheet.OnSheetDismissedListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.TZSupportActivity
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.dialog.KAddMoreShowsDialogFragment
import com.lantatia.tvshowtime.dialog.KAddMoreShowsDialogFragment_
import com.lantatia.tvshowtime.event.JoinConversationCtaEvent
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.view.AutoShareGenericCardView_
import com.lantatia.tvshowtime.view.JoinConversationCardView_
import com.lantatia.tvshowtime.view.KAddMoreShowsBannerView
import com.lantatia.tvshowtime.view.KAddMoreShowsBannerView_
import com.lantatia.tvshowtime.view.KShowProgressBannerView_
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread

@EBean(scope = EBean.Scope.Singleton)
open class CtaHelper {

    @App
    lateinit var app: TVShowTimeApplication

    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * Once true, the add-more-shows banner is no longer shown. This class never writes it.
     */
    var addMoreShowsBannerTapped = false
    /**
     * Holds the show while its progress banner is up, so only a sheet for a matching id is
     * dismissed.
     */
    private var currentShowProgress: RestNewTvShow? = null
    /**
     * Kept so the previous callback can be removed before a new one is added. Without that, repeat
     * calls would track each state change more than once.
     */
    private var addMoreShowsBannerCallback: BottomSheetBehavior.BottomSheetCallback? = null

    @UiThread
    fun displayAddMoreShowsBanner(
            context: Context,
            activity: IBottomSheetActivity?,
            bottomSheet: ViewGroup,
            title: String,
            desc: String,
            cta: String
    ) {
        if (activity == null) return
        // The banner is skipped while the activity's BottomSheetLayout is showing a sheet.
        if (activity.bottomSheet != null && !activity.bottomSheet.isSheetShowing) {
            // Nothing happens with a null user or count. Only fewer than 5 followed shows qualify:
            // 4 shows the banner, 5 does not.
            app.user?.followedShowCount?.toInt()?.let { showsCount ->
                if (!addMoreShowsBannerTapped && showsCount < 5) {
                    // The banner view is built once and reused. An empty container gets a new
                    // view; otherwise a banner at index 0 is rebound with the new text and count.
                    // Any other child at index 0 is left as is, but the sheet still expands below.
                    if (bottomSheet.childCount == 0) {
                        val view = KAddMoreShowsBannerView_.build(context)
                        view.bind(title, desc, cta, showsCount)
                        bottomSheet.addView(view)
                    } else {
                        if (bottomSheet.getChildAt(0) is KAddMoreShowsBannerView) {
                            val view = bottomSheet.getChildAt(0) as KAddMoreShowsBannerView
                            view.bind(title, desc, cta, showsCount)
                        }
                    }
                    val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet)
                    // Being hideable with collapse skipped lets the sheet go from expanded
                    // straight to hidden, which fires the STATE_HIDDEN branch.
                    if (bottomSheetBehaviour.state != BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehaviour.isHideable = true
                        bottomSheetBehaviour.skipCollapsed = true
                        bottomSheetBehaviour.isFitToContents = true
                        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    // Any earlier callback is removed before a new one is registered. Each one
                    // also removes itself on STATE_HIDDEN.
                    addMoreShowsBannerCallback?.let { bottomSheetBehaviour.removeBottomSheetCallback(it) }
                    addMoreShowsBannerCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }

                        // Only expanded and hidden states are tracked; every other state returns
                        // without effect.
                        override fun onStateChanged(view: View, newState: Int) {
                            when (newState) {
                                BottomSheetBehavior.STATE_EXPANDED -> {
                                    trackingHelper.track("add_more_shows_banner_displayed")
                                }
                                BottomSheetBehavior.STATE_HIDDEN -> {
                                    bottomSheetBehaviour.removeBottomSheetCallback(this)
                                    trackingHelper.track("add_more_shows_banner_dismissed")
                                }
                                else -> return
                            }
                        }
                    }.also { bottomSheetBehaviour.addBottomSheetCallback(it) }
                }
            }
        }
    }

    /**
     * Runs 1 * 60 * 1000 = 60000 ms, one minute, after the call.
     */
    @UiThread(delay = 1 * 60 * 1000)
    fun displayAddMoreShowsToast(
            activity: AppCompatActivity,
            title: String,
            desc: String,
            cta: String
    ) {
        // After a minute the activity may be gone or past saving state, and FragmentManager
        // refuses to show a dialog after state is saved.
        if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return
        app.user?.followedShowCount?.toInt()?.let { showsCount ->
            if (showsCount < 5) {
                val dialog = KAddMoreShowsDialogFragment_.builder()
                        .title(title)
                        .desc(desc)
                        .cta(cta)
                        .followedShowsCount(showsCount)
                        .build()
                dialog.show(activity.supportFragmentManager, KAddMoreShowsDialogFragment::class.java.simpleName)
            }
        }
    }

    /**
     * Runs 500 ms later, so resume state and the hint flag are read at that moment, not at call
     * time.
     */
    @UiThread(delay = 500)
    fun displayQuizAutoShare(context: Context, activity: TZSupportActivity?) {
        if (activity == null) return
        if (activity.isActivityResumed && app.quizAutoShareHint && activity.bottomSheet != null && !activity.bottomSheet.isSheetShowing) {
            val infoView = AutoShareGenericCardView_.build(context)
            // Only immersive activities show the card; the hint save and event below run either
            // way.
            if (activity.isImmersiveActivity) {
                val window = activity.window
                val parentView = window.decorView
                activity.fitLayout?.apply {
                    // Bottom padding is the gap between the window and fitLayout, e.g. 1920 - 1800
                    // = 120 px.
                    infoView.setPadding(0, 0, 0, parentView.height - height)
                }
                activity.bottomSheet.showWithSheetView(infoView)
            }
            app.saveQuizAutoShareHint()
            val json = JsonObject()
            app.sendAPIAutoScreenNameEvent(AppObjects.BUTTON, "auto_share", "displayed_element", json)
        }
    }

    @UiThread
    fun displayJoinConversation(context: Context, activity: TZSupportActivity?, event: JoinConversationCtaEvent) {
        // Never replaces a sheet that is already showing.
        if (activity == null || activity.bottomSheet == null || activity.bottomSheet.isSheetShowing) return
        activity.bottomSheet.showWithSheetView(JoinConversationCardView_.build(context, event))
    }

    @UiThread
    fun displayShowProgressBanner(context: Context, activity: IBottomSheetActivity?, show: RestNewTvShow) {
        if (activity == null) return
        if (activity.bottomSheet != null && !activity.bottomSheet.isSheetShowing) {
            // Stored before showing so hideShowProgressBannerIfShowing can match this show's id.
            currentShowProgress = show
            val view = KShowProgressBannerView_.build(context)
            view.bind(show)
            activity.bottomSheet.shouldDimContentView = true
            activity.bottomSheet.showWithSheetView(view)
            // The listener clears the stored show and removes itself on first dismissal, so
            // listeners don't pile up across displays.
            activity.bottomSheet.addOnSheetDismissedListener(object : OnSheetDismissedListener {
                override fun onDismissed(bottomSheetLayout: BottomSheetLayout) {
                    currentShowProgress = null
                    activity.bottomSheet.removeOnSheetDismissedListener(this)
                }

            })
        }
    }

    @UiThread
    fun hideBannerIfShowing(activity: IBottomSheetActivity?, bottomSheet: ViewGroup) {
        // The activity's sheet is only checked for non-null; the state comes from the passed
        // ViewGroup's behaviour. Only an expanded sheet is hidden, which reaches the STATE_HIDDEN
        // branch of a registered banner callback.
        activity?.bottomSheet?.let { _ ->
            val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet)
            if (bottomSheetBehaviour.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    @UiThread
    fun hideShowProgressBannerIfShowing(activity: IBottomSheetActivity?, show: RestNewTvShow) {
        if (activity == null) return
        if (activity.bottomSheet != null && activity.bottomSheet.isSheetShowing) {
            // Dismisses only when the stored show has the same id. A progress banner for another
            // show stays up.
            if (currentShowProgress != null && currentShowProgress?.id == show.id) {
                activity.bottomSheet.dismissSheet()
            }
        }
    }
}
