/*
 * Handles the actions picked from a show or movie popup menu, acting on the entity held in
 * `entity`. The caller sets `entity`, `source`, `listener`, `popup` and `isLongPressMenu` before
 * an item is clicked. `onMenuItemClicked` hands each action to a menu method, which branches on
 * whether the entity is a `RestNewTvShow` or a `RestMovie`, tracks long-press events for shows,
 * and delegates to `FollowUtil`, `TZIntent`, a Flutter list screen or the favorites list calls.
 * Favorite changes run on a background thread: they update the local flag and post a bus event on
 * the UI thread, then sync the server list and roll back if an exception is thrown.
 */
package com.lantatia.tvshowtime.helper

import android.content.Intent
import android.widget.PopupWindow

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.KBaseActivity
import com.lantatia.tvshowtime.activity.KBaseChildActivity
import com.lantatia.tvshowtime.activity.KFlutterActivity_
import com.lantatia.tvshowtime.adapter.KEntityMenuItemsAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.EntityUtils
import com.lantatia.tvshowtime.util.KMicroServicesUtils

import io.flutter.embedding.android.TransparencyMode

import org.androidannotations.annotations.App
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus

@EBean
open class KEntityPopupMenuListenerHelper<T> : KEntityMenuItemsAdapter.OnMenuItemClickedListener
        where T : KBaseActivity, T : IBottomSheetActivity {


    // Supplies `userId`, which goes into the custom-list query string and is converted to an Int
    // for the favorites list lookup.
    @App
    lateinit var app: TVShowTimeApplication

    @Bean
    lateinit var trackingHelper: TrackingHelper

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    // Receives the `KNewShowEvent` or `KMovieEvent` posted after a favorite flag changes, so other
    // screens can refresh the entity.
    @EventBusGreenRobot
    lateinit var bus: EventBus

    // Dismissed after every handled click, including actions that fall into the empty `else`
    // branch.
    var popup: PopupWindow? = null
    // When true, show actions record `longpress-` tracking events. Movie actions never check it.
    var isLongPressMenu: Boolean = false
    @Bean
    lateinit var followUtil: FollowUtil
    @Bean
    lateinit var tzIntent: TZIntent

    // Read by the follow, unfollow and favorite actions. It must be assigned before any of them is
    // clicked, or the lateinit read throws.
    lateinit var source: String
    // Shared target of every action. While it is null, or of a type other than show or movie, most
    // actions do nothing.
    var entity: RestEntity? = null
    // Supplies the activity each action needs. If it is null or returns no activity, a click does
    // nothing, and the popup also stays open.
    var listener: OnMenuItemActionsListener<T>? = null

    interface OnMenuItemActionsListener<T> {
        fun onDismiss()
        fun onShareMenuClicked(entity: RestEntity)
        fun onShareMenuChosen(entity: RestEntity, packageName: String, activityName: String?)
        fun onAddToListMenuClicked(entity: RestEntity)
        fun onAddedToFavorite(entity: RestEntity)
        fun getActivity(): T?

    }

    // The activity is resolved once and passed to the chosen handler. The popup is closed right
    // after the handler returns, while dialogs, share choosers or background favorite work may
    // still be running.
    override fun onMenuItemClicked(action: KEntityMenuItemsAdapter.EntityAction) {
        listener?.getActivity()?.let {
            when (action) {
                KEntityMenuItemsAdapter.EntityAction.SHARE -> menuShare(it)
                KEntityMenuItemsAdapter.EntityAction.ADD -> menuFollow(it, source)
                KEntityMenuItemsAdapter.EntityAction.REMOVE -> menuUnfollow(it, source)

                KEntityMenuItemsAdapter.EntityAction.ADD_TO_FAVORITE -> menuAddToFavorite(it, source)

                KEntityMenuItemsAdapter.EntityAction.REMOVE_FROM_FAVORITE -> menuRemoveFromFavorite(it, source)

                KEntityMenuItemsAdapter.EntityAction.ADD_TO_CUSTOM_LIST -> menuAddToList(it)

                KEntityMenuItemsAdapter.EntityAction.RESUME_WATCHING -> menuResumeWatching(it)

                KEntityMenuItemsAdapter.EntityAction.START_WATCHING -> menuStartWatching(it)

                KEntityMenuItemsAdapter.EntityAction.STOP_WATCHING -> menuStopWatching(it)

                KEntityMenuItemsAdapter.EntityAction.WATCH_LATER -> menuWatchLater(it)

                KEntityMenuItemsAdapter.EntityAction.CUSTOMIZE -> menuCustomize(it)

                else -> {
                }
            }
            popup?.dismiss()
        }

    }


    fun menuCustomize(activity: KBaseActivity) {
        // Copying the mutable property into a local val lets `is` smart-cast it. Kotlin does not
        // smart-cast a `var` property, because it could change between the check and the use.
        val entity = entity
        if (entity is RestNewTvShow) {
            if (isLongPressMenu)
                trackingHelper.track("longpress-shw_customize_selected", entity = entity)
            EntityUtils.customizeShowImages(activity, entity, activity as IBottomSheetActivity)
        }
    }

    fun menuWatchLater(activity: KBaseActivity) {
        val entity = entity
        if (entity is RestNewTvShow) {
            if (isLongPressMenu)
                trackingHelper.track("longpress-shw_watch_later_selected", entity = entity)
            // `as?` yields a null callback when the activity does not implement
            // `OnFollowListener`, instead of throwing.
            followUtil.saveForlater(activity, entity, activity as? FollowUtil.OnFollowListener, "show-detail")
        }
    }

    fun menuStopWatching(activity: KBaseActivity) {
        val entity = entity
        if (entity is RestNewTvShow) {
            if (isLongPressMenu)
                trackingHelper.track("longpress-shw_stop_watching_selected", entity = entity)
            followUtil.archive(activity, entity, activity as? FollowUtil.OnFollowListener, "show-detail")
        }
    }

    fun menuStartWatching(activity: KBaseActivity) {
        val entity = entity
        if (entity is RestNewTvShow) {
            // Asks for confirmation before acting. On Start, exactly one tracking event fires: the
            // long-press one or the regular one. An archived show is then unarchived; any other
            // show is removed from watch-later.
            MaterialDialog.Builder(activity)
                    .title(R.string.StartWatchingShowQuestion)
                    .content(activity.getString(R.string.ResumeWatchingShowMessage))
                    .positiveText(R.string.Start)
                    .negativeText(R.string.Cancel)
                    .onPositive { _, _ ->
                        if (isLongPressMenu)
                            trackingHelper.track("longpress-shw_start_watching_selected", entity = entity)
                        else
                            trackingHelper.track("shw-start_watching_selected", entity = entity)
                        if (entity.is_archived)
                            followUtil.unarchive(activity, entity, activity as? FollowUtil.OnFollowListener, "show-detail")
                        else
                            followUtil.removeForLater(activity, entity, activity as? FollowUtil.OnFollowListener, "show-detail")
                    }
                    .onNegative { dialog, _ -> dialog.cancel() }
                    .show()

        }
    }

    // Title and button text depend on `is_started_watching`. Example: not yet started and opened
    // by long press, the Start button tracks both `shw-start_watching_selected` and
    // `longpress-shw_start_watching_selected`. When already started, only the long-press resume
    // event fires, and only on long press.
    fun menuResumeWatching(activity: KBaseActivity) {
        val entity = entity
        if (entity is RestNewTvShow) {
            MaterialDialog.Builder(activity)
                    .title(if (entity.is_started_watching) R.string.ResumeWatchingShowQuestion else R.string.StartWatchingShowQuestion)
                    .content(activity.getString(R.string.ResumeWatchingShowMessage))
                    .positiveText(if (entity.is_started_watching) R.string.Resume else R.string.Start)
                    .negativeText(R.string.Cancel)
                    .onPositive { _, _ ->
                        if (!entity.is_started_watching) {
                            trackingHelper.track("shw-start_watching_selected", entity = entity)
                        }
                        if (isLongPressMenu)
                            trackingHelper.track(if (entity.is_started_watching) "longpress-shw_resume_watching_selected" else "longpress-shw_start_watching_selected",
                                    entity = entity)
                        if (entity.is_archived)
                            followUtil.unarchive(activity, entity, activity as? FollowUtil.OnFollowListener, "show-detail")
                        else
                            followUtil.removeForLater(activity, entity, activity as? FollowUtil.OnFollowListener, "show-detail")
                    }
                    .onNegative { dialog, _ -> dialog.cancel() }
                    .show()

        }
    }

    fun menuAddToList(activity: KBaseActivity) {
        entity?.let { entity ->
            if (entity is RestNewTvShow && isLongPressMenu) {
                trackingHelper.track("longpress-shw_add_cl_selected", entity = entity)
            }
            // Built as a raw query string without URL encoding and passed to the Flutter `/lists`
            // route, which opens opaque.
            val params = "userId=${app.userId}&entityId=${entity.uuid}&entityType=${entity.type}"
            KFlutterActivity_.intent(activity)
                    .route("/lists")
                    .params(params)
                    .transparencyMode(TransparencyMode.opaque).start()
            // The listener is told after the list screen has been started, with the same entity.
            listener?.onAddToListMenuClicked(entity)
        }
    }

    // Only shows record a long-press event here. Shows go through `unfollow` with the follow
    // callback; movies go through `remove` with the add callback.
    fun menuUnfollow(activity: KBaseActivity, source: String) {
        val entity = entity
        if (entity is RestNewTvShow) {
            if (isLongPressMenu)
                trackingHelper.track("longpress-shw_remove_show_selected", entity = entity)
            followUtil.unfollow(activity, entity, activity as? FollowUtil.OnFollowListener, source, true)
        } else if (entity is RestMovie) {
            followUtil.remove(activity, entity, activity as? FollowUtil.OnAddListener, source, true)
        }
    }

    fun menuFollow(activity: KBaseActivity, source: String) {
        val entity = entity
        if (entity is RestNewTvShow) {
            // Both branches pass the activity's `eventParam` along with the menu's source.
            followUtil.follow(activity, entity, activity as? FollowUtil.OnFollowListener, source, activity.eventParam, true, true)
        } else if (entity is RestMovie) {
            followUtil.add(activity, entity, activity as? FollowUtil.OnAddListener, source, activity.eventParam, true, true)
        }
    }

    fun menuShare(activity: KBaseActivity) {
        entity?.let { movie ->
            if (activity is KBaseChildActivity) activity.lockSliding(true)
            listener?.onShareMenuClicked(movie)
            if (movie is RestMovie) {
                tzIntent.shareMovie(activity, hashMapOf("View" to "MovieDetailPage"), movie, object : TZIntent.IntentCallback {
                    override fun choosed(packageName: String?, activityName: String?, newIntent: Intent?): Boolean {
                        // A choice without a package name is not reported to the listener.
                        if (packageName != null)
                            listener?.onShareMenuChosen(movie, packageName, activityName)
                        return false
                    }

                    override fun dismissed() {
                        if (activity is KBaseChildActivity) activity.lockSliding(false)
                    }

                })
            } else if (movie is RestNewTvShow) {
                if (isLongPressMenu)
                    trackingHelper.track("longpress-shw_share_selected", entity = movie)
                // The show is wrapped in a `RestShow` because the share call takes that type.
                tzIntent.shareShow(activity, hashMapOf("View" to "ShowDetailPage"), RestShow(movie), object : TZIntent.IntentCallback {
                    override fun choosed(packageName: String?, activityName: String?, newIntent: Intent?): Boolean {
                        if (packageName != null) {
                            listener?.onShareMenuChosen(movie, packageName, activityName)
                            if (isLongPressMenu) {
                                // Track the share channel name when it can be resolved, the package name otherwise
                                var pkg = packageName
                                if (activityName != null) {
                                    // If no channel name is resolved for the package and activity,
                                    // the package name itself is tracked.
                                    pkg = TZIntent.packageToChannel(activity, packageName, activityName) ?: packageName
                                }
                                val metadata = JsonObject()
                                metadata.addProperty(AppObjects.SHARE_METHOD.toString(), pkg)
                                trackingHelper.track("longpress-shw_share_method_selected", data = metadata, entity = movie)
                            }
                        }
                        return false
                    }

                    override fun dismissed() {
                        if (activity is KBaseChildActivity) activity.lockSliding(false)
                    }

                })
            }
        }

    }

    // The long-press event is tracked only for shows. Both shows and movies then share the same
    // background removal.
    fun menuRemoveFromFavorite(activity: KBaseActivity, source: String) {
        val entity = entity
        if (entity is RestNewTvShow) {
            if (isLongPressMenu)
                trackingHelper.track("longpress-shw_unfavorite_selected", entity = entity)
            removeFromFavorite(activity, entity, source)
        } else if (entity is RestMovie) removeFromFavorite(activity, entity, source)
    }

    // Runs off the UI thread. Any exception, including from the user id conversion or the list
    // calls, is caught, the local flag is restored and an error toast is shown.
    @Background
    open fun removeFromFavorite(activity: KBaseActivity, entity: RestEntity, source: String) {
        try {
            val listName = when (entity) {
                is RestNewTvShow -> "favorite-series"
                is RestMovie -> "favorite-movies"
                else -> null
            }
            // The flag is cleared through the UI-thread method before the network calls start, so
            // the screen updates at once. This runs as a posted call and does not wait for it.
            addedToFavorite(activity, false, source)
            if (listName != null) {
                // If no list comes back for the name, nothing more happens: no listener call, no
                // toast, and the local flag stays cleared.
                msUtils.getSingleCustomList(app.userId.toInt(), listName)?.let {
                    val entities = msUtils.removeFromList(it, entity)
                    if (entities != null) {
                        // The same callback is used for removal as for adding, so the listener
                        // must read `is_favorite` to tell the two apart.
                        listener?.onAddedToFavorite(entity)
                    } else {
                        favoriteError(activity, activity.getString(R.string.NetworkError))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Restores the flag to true, undoing the optimistic clear above.
            addedToFavorite(activity, true, source)
            favoriteError(activity, activity.getString(R.string.NetworkError))
        }
    }

    // Entities that are neither shows nor movies are ignored. Only shows track the long-press
    // event.
    fun menuAddToFavorite(activity: KBaseActivity, source: String) {
        entity?.let { entity ->
            when (entity) {
                is RestNewTvShow -> {
                    if (isLongPressMenu)
                        trackingHelper.track("longpress-shw_favorite_selected", entity = entity)
                    addToFavorite(activity, entity, source)
                }
                is RestMovie -> addToFavorite(activity, entity, source)
            }
        }
    }

    @Background
    open fun addToFavorite(activity: KBaseActivity, entity: RestEntity, source: String) {
        try {
            // The local state is updated first, then the server-side favorites list is synced
            val listName = when (entity) {
                is RestNewTvShow -> "favorite-series"
                is RestMovie -> "favorite-movies"
                else -> null
            }
            addedToFavorite(activity, true, source)
            if (listName != null) {
                // The user id conversion can throw for a non-numeric id; the catch below then
                // reverts the flag. A null list lookup skips the sync silently.
                msUtils.getSingleCustomList(app.userId.toInt(), listName)?.let {
                    val entities = msUtils.addToList(it, entity)
                    if (entities != null) {
                        listener?.onAddedToFavorite(entity)
                    } else {
                        favoriteError(activity, activity.getString(R.string.NetworkError))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Reverts the optimistic set to false and shows the network error toast.
            addedToFavorite(activity, false, source)
            favoriteError(activity, activity.getString(R.string.NetworkError))
        }
    }

    // Acts on the current `entity` field, not on the entity the background call received. If
    // `onDestroy` has cleared the field, no flag is set and no event is posted. Setting a favorite
    // also clears `is_thumbsed_down`; removing one leaves it unchanged.
    @UiThread
    open fun addedToFavorite(activity: KBaseActivity, favorite: Boolean, source: String) {
        // Skipped once the activity is finishing or destroyed, so no state change or event comes
        // from a closing screen.
        if (!activity.isFinishing && !activity.isDestroyed) {
            val entity = entity
            entity?.is_favorite = favorite
            if (favorite)
                entity?.is_thumbsed_down = false
            when (entity) {
                is RestNewTvShow -> bus.post(KNewShowEvent(entity, source))
                is RestMovie -> bus.post(KMovieEvent(entity, source))
            }
        }
    }

    // Also guarded by the activity state, because background failures can arrive after the screen
    // has closed.
    @UiThread
    open fun favoriteError(activity: KBaseActivity, message: String?) {
        if (!activity.isFinishing && !activity.isDestroyed)
            TZUtils.showToast(activity, message)
    }

    // Drops the entity, popup and listener. Background favorite work still running afterwards then
    // finds no entity to update and no listener to notify.
    open fun onDestroy() {
        entity = null
        popup = null
        listener = null
    }

}
