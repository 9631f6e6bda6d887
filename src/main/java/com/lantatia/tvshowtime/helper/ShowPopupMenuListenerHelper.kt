/*
 * Carries out the action picked from a show's popup menu. onMenuItemClicked maps each ShowActions
 * value to a menu method that works on the show held in newShow, then dismisses popup. Most
 * actions send a tracking event and then pass the work to FollowUtil, TZIntent, ShowUtils or a
 * Flutter screen. Favorite changes make a REST call on a background thread, then update the show
 * and post a KNewShowEvent on the UI thread. Callers must set newShow, listener and source before
 * a click arrives, and onDestroy clears these shared references.
 */
package com.lantatia.tvshowtime.helper

import android.content.Intent
import android.widget.PopupWindow

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.KBaseActivity
import com.lantatia.tvshowtime.activity.KFlutterActivity_
import com.lantatia.tvshowtime.adapter.KShowMenuItemsAdapter
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.helper.FollowUtil.OnFollowListener
import com.lantatia.tvshowtime.helper.TZIntent.IntentCallback
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.ShowUtils

import io.flutter.embedding.android.TransparencyMode

import org.androidannotations.annotations.App
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus

/**
 * T must be a KBaseActivity that is also an OnFollowListener and an IBottomSheetActivity, which is
 * what lets the menu methods cast the activity to either interface.
 */
@EBean
open class ShowPopupMenuListenerHelper<T> : KShowMenuItemsAdapter.OnMenuItemClickedListener where T : KBaseActivity, T : OnFollowListener, T : IBottomSheetActivity {

    /**
     * Callbacks to the host; getActivity supplies the activity that every menu action runs
     * against.
     */
    interface OnMenuItemActionsListener<T> {
        fun getActivity(): T?
        fun onAddToListMenuClicked(show: RestNewTvShow)
        fun onShareMenuClicked(show: RestNewTvShow)
        fun onShareMenuChoosed(show: RestNewTvShow, packageName: String, activityName: String?)
        fun onDismiss()
        fun onAddedToFavorite(show: RestNewTvShow)
    }

    @App
    lateinit var app: TVShowTimeApplication
    @Bean
    lateinit var tzIntent: TZIntent
    @EventBusGreenRobot
    open lateinit var bus: EventBus
    @Bean
    lateinit var followUtil: FollowUtil
    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * The show every menu action works on; each menu method returns without doing anything while
     * this is null.
     */
    open var newShow: RestNewTvShow? = null
    /**
     * Dismissed after every handled click.
     */
    open var popup: PopupWindow? = null
    open var listener: OnMenuItemActionsListener<T>? = null

    /**
     * Read only for ADD_SHOW, but being lateinit it must be assigned before that action is clicked
     * or the access throws.
     */
    lateinit var source: String
    /**
     * When false, sendLongPressEventToApiAndApptimize sends nothing, and the share and
     * start-watching flows skip their long-press-only tracking.
     */
    var longpressMenu: Boolean = false

    /**
     * Drops the references to the show, popup and listener so this bean does not keep them alive;
     * afterwards the menu methods find newShow null and do nothing.
     */
    open fun onDestroy() {
        newShow = null
        popup = null
        listener = null
    }

    override fun onMenuItemClicked(id: KShowMenuItemsAdapter.ShowActions) {
        // The same activity instance is handed to whichever action runs below.
        val activity: T = listener?.getActivity() as T
        when (id) {
            KShowMenuItemsAdapter.ShowActions.SHARE -> {
                menuShare(activity)
            }
            KShowMenuItemsAdapter.ShowActions.ADD_SHOW -> {
                menuFollow(activity, source)
            }
            KShowMenuItemsAdapter.ShowActions.REMOVE_SHOW -> {
                menuUnfollow(activity)
            }
            KShowMenuItemsAdapter.ShowActions.ADD_TO_FAVORITE -> {
                menuAddToFavorite(activity)
            }
            KShowMenuItemsAdapter.ShowActions.REMOVE_FROM_FAVORITE -> {
                menuRemoveFromFavorite(activity)
            }
            KShowMenuItemsAdapter.ShowActions.ADD_TO_CUSTOM_LIST -> {
                menuAddToList(activity)
            }
            KShowMenuItemsAdapter.ShowActions.RESUME_WATCHING -> {
                menuResumeWatching(activity)
            }
            KShowMenuItemsAdapter.ShowActions.START_WATCHING -> {
                menuStartWatching(activity)
            }
            KShowMenuItemsAdapter.ShowActions.STOP_WATCHING -> {
                menuStopWatching(activity)
            }
            KShowMenuItemsAdapter.ShowActions.WATCH_LATER -> {
                menuWatchLater(activity)
            }
            KShowMenuItemsAdapter.ShowActions.CUSTOMIZE -> {
                menuCustomize(activity)
            }
        }
        // Runs after the action has only been started, so dialogs and background calls launched
        // above outlive the popup.
        popup?.dismiss()
    }

    /**
     * Notifies the listener and tracks the tap, then opens the share chooser; the callback reports
     * the chosen target back to the listener.
     */
    fun menuShare(activity: KBaseActivity) {
        newShow?.let {
            listener?.onShareMenuClicked(it)
            sendLongPressEventToApiAndApptimize(it, "longpress-shw_share_selected")
            val params = hashMapOf("View" to "ShowDetailPage")
            tzIntent.shareShow(activity, params, RestShow(newShow), object : IntentCallback {
                override fun choosed(packageName: String?, activityName: String?, intent: Intent?): Boolean {
                    // A null packageName means no share target was reported, so nothing is
                    // forwarded or tracked.
                    if (packageName != null) {
                        listener?.onShareMenuChoosed(it, packageName, activityName)
                        if (longpressMenu) {
                            val jsonobj = JsonObject()
                            // The show id travels in the JSON payload, while the channel is sent
                            // as the event value.
                            jsonobj.addProperty("show_id", it.id)
                            trackingHelper.sendApptimizeEvent("longpress-shw_share_method_selected")
                            // The channel starts as the package name and is replaced by the mapped
                            // channel only when activityName is present and packageToChannel
                            // returns non-null.
                            var channel = packageName
                            if (activityName != null) {
                                channel = TZIntent.packageToChannel(activity, packageName, activityName)
                                if (channel == null) {
                                    channel = packageName
                                }
                            }
                            trackingHelper.sendLegacyAPIEvent("longpress-shw_share_method_selected", TVShowTimeObjects.SHARE_METHOD.toString(), channel, jsonobj)
                        }
                    }
                    return false
                }

                override fun dismissed() {

                }
            })
        }
    }

    fun menuFollow(activity: KBaseActivity, source: String) {
        newShow?.let {
            // Unlike the other actions, this one sends no long-press event and passes the caller's
            // source plus the activity's eventParam instead of "show-detail".
            followUtil.follow(activity, it, (activity as OnFollowListener), source, activity.eventParam, true, true)
        }
    }

    fun menuAddToList(activity: KBaseActivity) {
        newShow?.let {
            sendLongPressEventToApiAndApptimize(it, "longpress-shw_add_cl_selected")
            // The Flutter lists screen gets its arguments as a query string, e.g.
            // userId=5&entityId=abc&entityType=show, built from the logged-in user and this show.
            KFlutterActivity_.intent(activity)
                    .route("/lists")
                    .params("userId=${app.userId}&entityId=${it.uuid}&entityType=${it.type}")
                    .transparencyMode(TransparencyMode.opaque).start()
            // Called right after the screen is started, not after the user finishes with the list.
            listener?.onAddToListMenuClicked(it)
        }
    }

    fun menuResumeWatching(activity: KBaseActivity) {
        newShow?.let {
            // Asks for confirmation first; tracking and the follow change happen only when the
            // positive button is pressed.
            MaterialDialog.Builder(activity)
                    .title(R.string.ResumeWatchingShowQuestion)
                    .content(activity.getString(R.string.ResumeWatchingShowMessage))
                    .positiveText(R.string.Resume)
                    .negativeText(R.string.Cancel)
                    .onPositive { dialog, which ->
                        sendLongPressEventToApiAndApptimize(it, "longpress-shw_resume_watching_selected")
                        // An archived show is unarchived; any other show goes through
                        // removeForLater.
                        if (it.is_archived) {
                            followUtil.unarchive(activity, it, (activity as OnFollowListener), "show-detail")
                        } else {
                            followUtil.removeForLater(activity, it, (activity as OnFollowListener), "show-detail")
                        }
                    }
                    .onNegative { dialog, which ->
                        dialog.cancel()
                    }
                    .show()
        }
    }

    fun menuStartWatching(activity: KBaseActivity) {
        newShow?.let {
            // Shares the resume flow's message and follow logic, differing only in title, button
            // text and tracking.
            MaterialDialog.Builder(activity)
                    .title(R.string.StartWatchingShowQuestion)
                    .content(activity.getString(R.string.ResumeWatchingShowMessage))
                    .positiveText(R.string.Start)
                    .negativeText(R.string.Cancel)
                    .onPositive { dialog, which ->
                        if (longpressMenu) {
                            // Both branches pass false, so only the legacy API event is sent; the
                            // non-long-press branch uses sendEventToApiAndApptimize, which does
                            // not check longpressMenu.
                            sendLongPressEventToApiAndApptimize(it, "longpress-shw_start_watching_selected", false)
                        } else {
                            sendEventToApiAndApptimize(it, "shw-start_watching_selected", false)
                        }
                        if (it.is_archived) {
                            followUtil.unarchive(activity, it, (activity as OnFollowListener), "show-detail")
                        } else {
                            followUtil.removeForLater(activity, it, (activity as OnFollowListener), "show-detail")
                        }
                    }
                    .onNegative { dialog, which ->
                        dialog.cancel()
                    }
                    .show()

        }
    }

    fun menuStopWatching(activity: KBaseActivity) {
        newShow?.let {
            sendLongPressEventToApiAndApptimize(it, "longpress-shw_stop_watching_selected")
            // Archives the show directly, with no confirmation dialog.
            followUtil.archive(activity, it, (activity as OnFollowListener), "show-detail")
        }
    }

    fun menuWatchLater(activity: KBaseActivity) {
        newShow?.let {
            sendLongPressEventToApiAndApptimize(it, "longpress-shw_watch_later_selected")
            followUtil.saveForlater(activity, it, (activity as OnFollowListener), "show-detail")
        }
    }

    fun menuUnfollow(activity: KBaseActivity) {
        newShow?.let {
            sendLongPressEventToApiAndApptimize(it, "longpress-shw_remove_show_selected")
            // Unfollows without confirmation here; the trailing flag is passed through to
            // FollowUtil.
            followUtil.unfollow(activity, it, (activity as OnFollowListener), "show-detail", true)
        }
    }

    fun menuAddToFavorite(activity: KBaseActivity) {
        newShow?.let {
            sendLongPressEventToApiAndApptimize(it, "longpress-shw_favorite_selected")
            // Tracking and the REST call both run in the background, so their order relative to
            // each other is not guaranteed.
            addToFavorite(activity, it)
        }
    }

    fun menuRemoveFromFavorite(activity: KBaseActivity) {
        newShow?.let {
            sendLongPressEventToApiAndApptimize(it, "longpress-shw_unfavorite_selected")
            removeFromFavorite(activity, it)
        }
    }

    fun menuCustomize(activity: KBaseActivity) {
        newShow?.let {
            sendLongPressEventToApiAndApptimize(it, "longpress-shw_customize_selected")
            // The activity is cast to IBottomSheetActivity, which the type bound on T guarantees.
            ShowUtils.customizeImages(activity, it, activity as IBottomSheetActivity)
        }
    }

    /**
     * Success needs both HTTP 200 and an OK body; any other outcome, including an exception, shows
     * the maximum-favorites toast whatever the real cause.
     */
    @Background
    open fun addToFavorite(activity: KBaseActivity, show: RestNewTvShow) {
        try {
            val response = app.restClient.addShowToFavorite(app.userId, show.id)
            if (response.statusCode == HttpStatus.OK && response.body.isOK) {
                // Invoked on the background thread, before markFavorite switches to the UI thread.
                listener?.onAddedToFavorite(show)
                markFavorite(activity, show, true)
            } else {
                showFavoriteError(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showFavoriteError(activity)
        }
    }

    /**
     * Unlike addToFavorite, an exception here is only printed and the user sees no toast.
     */
    @Background
    open fun removeFromFavorite(activity: KBaseActivity, show: RestNewTvShow) {
        try {
            val response = app.restClient.removeShowFromFavorite(app.userId, show.id)
            if (response.statusCode == HttpStatus.OK && response.body.isOK) {
                markFavorite(activity, show, false)
            } else {
                showFavoriteError(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @UiThread
    open fun showFavoriteError(activity: KBaseActivity) {
        // Skips the toast when the activity is finishing or destroyed, since it may already be
        // gone by the time the background call returns.
        if (!activity.isFinishing && !activity.isDestroyed) {
            TZUtils.showToast(activity, R.string.MaximumNumberOfFavoritesShowsReached)
        }
    }

    /**
     * Updates newShow, not a show passed in, so it acts on whatever show the menu currently holds.
     */
    @UiThread
    open fun showAddedToFavorite(activity: KBaseActivity, favorite: Boolean) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            newShow?.let {
                it.is_favorite = favorite
                if (favorite) {
                    it.is_thumbsed_down = false
                }
                bus.post(KNewShowEvent(it, "show-detail"))
            }
        }
    }

    /**
     * Called from background methods, so the change is applied via runOnUiThread and only while
     * the activity is still alive.
     */
    private fun markFavorite(activity: KBaseActivity, show: RestNewTvShow, favorite: Boolean) {
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                show.is_favorite = favorite
                // Marking a favorite clears thumbs-down, so the two flags are never left set
                // together; unfavoriting leaves thumbs-down unchanged.
                if (favorite) {
                    show.is_thumbsed_down = false
                }
                // Subscribers receive the updated show tagged with the "show-detail" source.
                bus.post(KNewShowEvent(show, "show-detail"))
            }
        }
    }

    @Background
    open fun sendEventToApiAndApptimize(show: RestNewTvShow, eventName: String, sendToApptimize: Boolean = true) {
        if (sendToApptimize) {
            trackingHelper.sendApptimizeEvent(eventName)
        }
        trackingHelper.sendLegacyAPIEvent(eventName, TVShowTimeObjects.SHOW.toString(), show.id.toString(), null)
    }

    @Background
    open fun sendLongPressEventToApiAndApptimize(show: RestNewTvShow, eventName: String, sendToApptimize: Boolean = true) {
        if (longpressMenu) {
            val jsonobj = JsonObject()
            if (sendToApptimize) {
                trackingHelper.sendApptimizeEvent(eventName)
            }
            trackingHelper.sendLegacyAPIEvent(eventName, TVShowTimeObjects.SHOW.toString(), show.id.toString(), jsonobj)
        }
    }

}
