/*
 * Marks shows, seasons, episodes and movies as watched or unwatched for the current user, and
 * keeps the in-memory models, the server and the rest of the app in step. Each public entry point
 * either shows a bottom sheet or a prompt so the user can choose, or goes straight to a background
 * method. That method first changes the local model and tells the listener, then sends one request
 * through app.restClient or msUtils. On an OK response it merges the returned show, updates watch
 * time and posts events on the EventBus and to Flutter. An exception rolls the local change back
 * where earlier state was saved and reports it through the listener or the activity. Prompt
 * methods run on the main thread and re-enter the background methods with the check flag set, so a
 * prompt is never shown twice for one action.
 */
package com.lantatia.tvshowtime.helper

import android.app.Activity
import android.content.Context
import androidx.collection.SparseArrayCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.KBaseActivity
import com.lantatia.tvshowtime.activity.TZSupportActivity
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.dialog.RateDialogBuilder_
import com.lantatia.tvshowtime.event.EpisodeEvent
import com.lantatia.tvshowtime.event.EpisodeLoadingEvent
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.event.KMovieUpdatingEvent
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewSeasonWatchedEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent
import com.lantatia.tvshowtime.event.SeasonSeenEvent
import com.lantatia.tvshowtime.event.ShowEvent
import com.lantatia.tvshowtime.event.ShowLoadingEvent
import com.lantatia.tvshowtime.model.RestEpisode
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewSeason
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestSeasonStats
import com.lantatia.tvshowtime.model.RestSeenSeason
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.rest.PostEpisodeSeen
import com.lantatia.tvshowtime.rest.PostParameters
import com.lantatia.tvshowtime.rest.PostShowProgress
import com.lantatia.tvshowtime.rest.PostShowProgressUntilEpisode
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.StringUtils
import io.flutter.plugin.common.MethodCall
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTimeUtils
import org.joda.time.Duration
import org.springframework.http.HttpStatus

@EBean(scope = EBean.Scope.Singleton)
open class WatchUtil{
    /**
     * Injected by AndroidAnnotations. Supplies the user, the REST client, the skip registry for
     * the previous-episodes prompt, Braze attributes and widget scheduling used below.
     */
    @App
    lateinit var app: TVShowTimeApplication

    /**
     * Bus on which every notify method posts model events.
     */
    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Broadcasts a seriesTracked method call, carrying the series id, to the Flutter side whenever
     * a show's progress changes here.
     */
    @Bean
    lateinit var flutterHelper: FlutterHelper

    @Bean
    lateinit var followUtil: FollowUtil

    /**
     * Movie requests go through this bean rather than app.restClient, and its calls return a
     * success flag.
     */
    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * Supplies systemCountry, against which show.isLocal decides whether the local bulk tracking
     * event is sent.
     */
    @Bean
    lateinit var langHelper: LangHelper

    /**
     * Receives the prompt displayed and responded events, the watched events, and the season and
     * week-since-sign-up events.
     */
    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * Holds the rate-prompt counters, the time and app version of the last prompt, and the series
     * watch time refreshed after each successful request.
     */
    @Bean
    lateinit var prefsHelper: PrefsHelper

    /**
     * Uuids of watched movies, shared by all callers of this singleton. updateWatchedMovies
     * replaces the whole set. markMovieWatched adds a uuid and markMovieUnwatched removes one,
     * each only when a listener was passed and the request reported success.
     */
    val watchedMovies = HashSet<String>()


    /**
     * Runs on the main thread, so bus subscribers in EventBus's default posting mode run there
     * too. Posts both the RestEpisode-based EpisodeEvent, built by wrapping the new models, and
     * KNewEpisodeEvent, so listeners of either model family see the change.
     */
    @UiThread
    open fun notifyEvent(show: RestNewTvShow, episode: RestNewEpisode, source: String?) {
        flutterHelper.broadcastMethodCall(MethodCall("seriesTracked", mapOf("seriesId" to show.id)))
        bus.post(EpisodeEvent(RestEpisode(episode),RestShow(show),source))
        bus.post(KNewEpisodeEvent(show, episode,source))
    }

    @UiThread
    @Deprecated("")
    open fun notifyEvent(show: RestShow, source: String?,timeSpentDiff:Int) {
        // Posts ShowEvent only; no K-prefixed event is sent for this model family.
        flutterHelper.broadcastMethodCall(MethodCall("seriesTracked", mapOf("seriesId" to show.id)))
        bus.post(ShowEvent(show, source))
    }

    @UiThread
    @Deprecated("")
    open fun notifyEvent(episode: RestEpisode, show: RestShow, source: String?) {
        flutterHelper.broadcastMethodCall(MethodCall("seriesTracked", mapOf("seriesId" to show.id)))
        bus.post(EpisodeEvent(episode, show, source))
    }

    /**
     * markEpisodeWatched uses this variant when the show was not yet followed before the episode
     * was marked, so followers of both ShowEvent and KNewShowEvent learn of the show.
     */
    @UiThread
    open fun notifyEvent(show: RestNewTvShow, source: String?) {
        flutterHelper.broadcastMethodCall(MethodCall("seriesTracked", mapOf("seriesId" to show.id)))
        bus.post(ShowEvent(RestShow(show), source))
        bus.post(KNewShowEvent(show, source))
    }

    /**
     * Used after season, previous-episode and whole-show changes. progressChanged and
     * lastAiredEpisodeWatched travel only in KNewShowEvent; the ShowEvent carries just the show
     * and the source.
     */
    @UiThread
    open fun notifyEvent(show: RestNewTvShow, source: String?, progressChanged: Boolean, lastAiredEpisodeWatched: Boolean) {
        flutterHelper.broadcastMethodCall(MethodCall("seriesTracked", mapOf("seriesId" to show.id)))
        bus.post(ShowEvent(RestShow(show), source))
        bus.post(KNewShowEvent(show, source, progressChanged, lastAiredEpisodeWatched))
    }

    /**
     * In the flows below, loaded false is posted when a request starts and loaded true when it
     * ends without success. A successful request posts a watch event instead of a second loading
     * event.
     */
    @UiThread
    @Deprecated("")
    open fun notifyLoadingEvent(show: RestShow, loaded: Boolean) {
        bus.post(ShowLoadingEvent(show, loaded))
    }

    @UiThread
    @Deprecated("")
    open fun notifyLoadingEvent(episode: RestEpisode, loaded: Boolean, source: String?) {
        bus.post(EpisodeLoadingEvent(episode, loaded, source))
    }

    @UiThread
    open fun notifyEvent(movie: RestMovie, source: String?) {
        bus.post(KMovieEvent(movie, source))
    }

    /**
     * Posted before the season request is sent, so subscribers see the optimistic state.
     * is_rewatch lets them tell a repeat viewing from a first one.
     */
    @UiThread
    open fun notifySeasonWatchedEvent(show: RestNewTvShow, season: RestNewSeason, watched: Boolean, is_rewatch: Boolean) {
        bus.post(KNewSeasonWatchedEvent(show, season, watched, is_rewatch))
    }

    @UiThread
    @Deprecated("")
    open fun notifySeasonSeenEvent(show: RestShow, season: RestSeenSeason, stats: RestSeasonStats, progress: Int) {
        bus.post(SeasonSeenEvent(show, season, stats, progress))
    }

    /**
     * Posted as soon as previous episodes start being marked, before the server answers.
     */
    @UiThread
    open fun notifyPreviousEpisodeWatchedEvent(show: RestNewTvShow, episode: RestNewEpisode) {
        flutterHelper.broadcastMethodCall(MethodCall("seriesTracked", mapOf("seriesId" to show.id)))
        bus.post(KPreviousEpisodesWatchedEvent(show, episode))
    }

    /**
     * Posted before a movie request starts; notifyEvent(movie) follows once the request has run.
     */
    @UiThread
    open fun notifyUpdatingEvent(movie: RestMovie, source: String?) {
        bus.post(KMovieUpdatingEvent(movie,source))
    }

    /**
     * When watched is false, the user picks rewatch, watch once or unwatch from a bottom sheet.
     * When watched is true, the episode is marked watched straight away with changeState passed
     * through, so the previous-episodes prompt can follow.
     */
    @Deprecated("")
    fun mark(activity: Activity, show: RestShow, episode: RestEpisode, watched: Boolean, watcher: OnWatchListener?, changeState: Boolean, source: String?) {
        if (!watched) {
            // The click listener acts on the choice, closes the sheet if it is showing, and
            // consumes every click by returning true.
            val menuSheetView = MenuSheetView(activity, MenuSheetView.MenuType.LIST, R.string.MarkAsPoints, MenuSheetView.OnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.watched_once -> {
                        markEpisodeWatched(activity, show, episode, watcher, null, changeState, false, source)
                        // Watch once and any unlisted item call watcher.cancel; rewatch and
                        // unwatch do not.
                        watcher?.cancel()
                    }
                    R.id.rewatch -> markEpisodeWatched(activity, show, episode, watcher, null, changeState, true, source)
                    R.id.unwatch -> markEpisodeUnwatched(activity, show, episode, watcher, changeState, source)
                    else -> {
                        watcher?.cancel()
                    }
                }
                if (activity is IBottomSheetActivity) {
                    if (activity.bottomSheet.isSheetShowing) {
                        activity.bottomSheet.dismissSheet()
                    }
                }
                true
            })
            menuSheetView.inflateMenu(R.menu.entity_watch)
            // The watch-once item is shown only when nbTimesWatched is above 1; with 0 or 1 it is
            // hidden.
            menuSheetView.menu.findItem(R.id.watched_once).isVisible = episode.nbTimesWatched > 1
            menuSheetView.updateMenu()
            // Without a host that implements IBottomSheetActivity, the sheet is built but never
            // shown, so no choice can be made.
            if (activity is IBottomSheetActivity) {
                activity.bottomSheet.showWithSheetView(menuSheetView)
            }
        } else {
            if (app.user != null) {
                markEpisodeWatched(activity, show, episode, watcher, null, changeState, false, source)
            } else {
                markEpisodeWatched(activity, show, episode, watcher, null, changeState, false, source)
            }
        }
    }

    @Deprecated("")
    fun rewatch(activity: Activity, show: RestShow, episode: RestEpisode, watched: Boolean, watcher: OnWatchListener, changeState: Boolean, source: String?) {
        markEpisodeWatched(activity, show, episode, watcher, null, changeState, true, source)
    }

    /**
     * Marks a repeat viewing. skip_previous_episodes_check is passed as true, so no
     * previous-episodes prompt can appear.
     */
    fun rewatchEpisode(context: Context, activity: Activity?, show: RestNewTvShow, episode: RestNewEpisode, watcher: OnNewWatchListener, source: String?,eventParam:JsonObject?) {
        markEpisodeWatched(context, activity, show, episode,true, watcher, source,true,eventParam)
    }


    /**
     * Entry point for the new models. watched false opens a sheet to rewatch, watch once or
     * unwatch. watched true marks the episode, and for a signed-in user
     * skip_previous_episodes_check decides how earlier episodes are handled.
     */
    fun markEpisode(context: Context, activity: KBaseActivity?, show: RestNewTvShow, episode: RestNewEpisode,
                    watched: Boolean, watcher: OnNewWatchListener?,
                    source: String?, eventParam:JsonObject?,skip_previous_episodes_check:Boolean = false) {
        if (!watched) {
            val menuSheetView = MenuSheetView(activity, MenuSheetView.MenuType.LIST, R.string.MarkAsPoints) { item ->
                when (item.itemId) {
                    R.id.rewatch -> {
                        // The listener hears the choice before the background request starts.
                        watcher?.rewatch(episode)
                        markEpisodeWatched(context, activity, show, episode, true, watcher, source,true,eventParam)
                    }
                    R.id.watched_once -> {
                        // Watch once goes through markEpisodeWatched with is_rewatch false, which
                        // resets watched_count to 1.
                        markEpisodeWatched(context, activity, show, episode,false, watcher, source,true,eventParam)
                        watcher?.cancelEpisode(episode)
                    }
                    R.id.unwatch -> {
                        watcher?.unwatch(episode)
                        markEpisodeUnwatched(context, activity, show, episode, watcher, source)
                    }
                    else -> watcher?.cancelEpisode(episode)
                }
                if (activity is IBottomSheetActivity) {
                    if (activity.bottomSheet.isSheetShowing) {
                        activity.bottomSheet.dismissSheet()
                    }
                }
                true
            }
            menuSheetView.inflateMenu(R.menu.entity_watch)
            // The watch-once item is shown only when watched_count is above 1.
            menuSheetView.menu.findItem(R.id.watched_once).isVisible = episode.watched_count > 1
            menuSheetView.updateMenu()
            if (activity is IBottomSheetActivity) {
                activity.bottomSheet.showWithSheetView(menuSheetView)
            }
        } else {
            if (app.user != null) {
                // With the check skipped, earlier episodes are marked without asking. Every
                // episode listed before the target in all_episodes, watched or not, is collected
                // in reverse order and sent through markPreviousEpisodesWatched, and the target is
                // set watched locally. Example: for all_episodes e1, e2, e3 with e3 as the target,
                // the list is [e2, e1]. markEpisodeWatched is not called on this path.
                if(skip_previous_episodes_check){
                    val previousEpisodes = java.util.ArrayList<RestNewEpisode>()
                    val watchedAt = TZUtils.gmtDate()
                    for (ep in show.all_episodes) {
                        if (ep.id == episode.id) {
                            ep.setWatched(true, watchedAt)
                            break
                        }
                        if (ep.isBefore(episode)) {
                            previousEpisodes.add(0, ep)
                        }
                    }
                    // With no earlier episodes nothing is sent; only the local setWatched above
                    // has taken place.
                    if (previousEpisodes.size > 0)
                        markPreviousEpisodesWatched(show, episode, previousEpisodes, watcher, source)
                }else {
                    // The check flag is false here, so markEpisodeWatched may route back through
                    // checkPreviousEpisodes.
                    markEpisodeWatched(context, activity, show, episode, false, watcher,source,skip_previous_episodes_check,eventParam)
                }
            } else {
                // A signed-out user gets the same check-enabled call.
                markEpisodeWatched(context, activity, show, episode, false, watcher, source,false,eventParam)
            }
        }
    }


    fun markSeason(context: Context, activity: KBaseActivity?,
                   show: RestNewTvShow, season: RestNewSeason,
                   watched: Boolean, watcher: OnNewWatchListener?, source: String?) {
        if (season.is_fully_watched) {
            // A season flagged fully watched with no aired episodes has nothing to mark, so only a
            // notice is shown and no request is sent.
            if (season.aired_episode_count == 0) {
                MaterialDialog.Builder(context)
                        .title(R.string.MarkAsWatched)
                        .content(R.string.SeasonNotAiredYet)
                        .show()
            } else {
                val menuSheetView = MenuSheetView(activity, MenuSheetView.MenuType.LIST, R.string.WhatDoYouWantToDo) { item ->
                    when (item.itemId) {
                        R.id.watched_once -> markSeasonWatched(context, activity, show, season, watcher, source,false)
                        R.id.rewatch -> markSeasonWatched(context, activity, show, season, watcher, source,true)
                        R.id.unwatch -> markSeasonUnwatched(context, activity, show, season, watcher, source)
                        else -> watcher?.cancel()
                    }
                    if (activity is IBottomSheetActivity) {
                        if (activity.bottomSheet.isSheetShowing) {
                            activity.bottomSheet.dismissSheet()
                        }
                    }
                    true
                }
                menuSheetView.inflateMenu(R.menu.entity_watch)
                // Here watch-once visibility comes from the show's can_watch_once flag, not from
                // an episode count.
                menuSheetView.menu.findItem(R.id.watched_once).isVisible = show.can_watch_once
                menuSheetView.updateMenu()
                if(activity is IBottomSheetActivity) {
                    activity.bottomSheet.showWithSheetView(menuSheetView)
                }
            }
        } else {
            // A season that is not fully watched goes through checkPreviousSeasons, which may ask
            // about earlier seasons before marking this one.
            checkPreviousSeasons(context, activity, show, season ,watcher,source)
        }
    }

    /**
     * seen and aired are episode counts for the season. When seen reaches aired, the user chooses
     * from the sheet, and only the pair 0 and 0 gets the not-aired notice. Example: seen 3 with
     * aired 0 still opens the sheet. When seen is below aired, checkPreviousSeasons runs instead.
     */
    @Deprecated("")
    fun markSeason(activity: TZSupportActivity, show: RestShow, season: RestSeenSeason, stats: RestSeasonStats,
                   seenMap: SparseArrayCompat<RestSeenSeason>, statsMap: SparseArrayCompat<RestSeasonStats>,
                   minSeason: Int, line: Int, seen: Int, aired: Int, watcher: OnWatchListener?, source: String?) {
        if (seen >= aired) {
            if (aired == 0 && seen == 0) {
                MaterialDialog.Builder(activity)
                        .title(R.string.MarkAsWatched)
                        .content(R.string.SeasonNotAiredYet)
                        .show()
            } else {
                val menuSheetView = MenuSheetView(activity, MenuSheetView.MenuType.LIST, R.string.WhatDoYouWantToDo) { item ->
                    when (item.itemId) {
                        // Watch once and rewatch pass aired as the progress, so every episode
                        // numbered up to that count is marked.
                        R.id.watched_once -> markSeasonProgress(activity, show, season, stats, aired, minSeason, line, watcher, source, false)
                        R.id.rewatch -> markSeasonProgress(activity, show, season, stats, aired, minSeason, line, watcher, source, true)
                        R.id.unwatch -> markSeasonUnseen(activity, show, season, stats, minSeason, line, watcher, source)
                        else -> watcher?.cancel()
                    }
                    // TZSupportActivity exposes bottomSheet directly, so no interface check is
                    // needed here.
                    if (activity.bottomSheet.isSheetShowing) {
                        activity.bottomSheet.dismissSheet()
                    }
                    true
                }
                menuSheetView.inflateMenu(R.menu.entity_watch)
                menuSheetView.menu.findItem(R.id.watched_once).isVisible = show.canWatchOnce()
                menuSheetView.updateMenu()
                activity.bottomSheet.showWithSheetView(menuSheetView)
            }
        } else {
            checkPreviousSeasons(activity, show, season, stats, seenMap, statsMap, minSeason, line, watcher, source)
        }
    }

    /**
     * Runs on the main thread because it may show a dialog. markEpisodeWatched calls it after it
     * has already set the episode watched locally, and passes in the earlier count and flag. Every
     * path ends either in markEpisodeWatched with skip_previous_episodes_check true or in
     * markPreviousEpisodesWatched, so the prompt appears at most once per action. Nothing runs
     * when activity is null, finishing or destroyed, or when show is null.
     */
    @UiThread
    open fun checkPreviousEpisodes(context: Context, activity: Activity?,
                              show: RestNewTvShow?, episode: RestNewEpisode,
                              watcher: OnNewWatchListener?,
                              source: String?, watchedCountBefore: Int, isWatchedBefore: Boolean,eventParam: JsonObject?) {
        if (activity != null) {
            if (!activity.isFinishing) {
                if (activity.isDestroyed) {
                    return
                }
                if (show == null) return
                // Episode number 0 skips the prompt and marks the episode directly.
                if (episode.number != 0) {
                    // A show for which isShowSkipped returns true is marked directly with no
                    // prompt; the Never answer below registers shows through app.skipMarkShow.
                    if (!app.isShowSkipped(show.id)) {
                        if (show.all_episodes.isNotEmpty()) {
                            // Collects the unwatched episodes listed before the target, nearest
                            // first, because each one is inserted at index 0. Example: with e1 and
                            // e3 unwatched, e2 watched and e4 the target, the list is [e3, e1].
                            // Reaching the target sets it watched with one shared timestamp and
                            // stops the scan. show.skip stops the scan at once and leaves the list
                            // empty.
                            val previousEpisodes = java.util.ArrayList<RestNewEpisode>()
                            val watchedAt = TZUtils.gmtDate()
                            for (ep in show.all_episodes) {
                                if (show.skip)
                                    break
                                if (ep.id == episode.id) {
                                    ep.setWatched(true, watchedAt)
                                    break
                                }
                                if (!ep.is_watched && ep.isBefore(episode)) {
                                    previousEpisodes.add(0, ep)
                                }
                            }
                            if (previousEpisodes.size > 0) {
                                // The target's earlier state is restored before the dialog, so
                                // whichever answer follows starts from the true state. The
                                // follow-up markEpisodeWatched saves these values again for its
                                // own rollback.
                                episode.is_watched = isWatchedBefore
                                episode.watched_count = watchedCountBefore
                                // cancelable(false) forces one of the three answers, so once the
                                // dialog shows, the episode is always acted on.
                                MaterialDialog.Builder(activity)
                                        .title(R.string.MarkPreviousEpisodes)
                                        .content(R.string.DoYouWantToMarkAllPreviousEpisodesAsWatched)
                                        .positiveText(R.string.Yes)
                                        .negativeText(R.string.No)
                                        .neutralText(R.string.Never)
                                        .cancelable(false)
                                        .onPositive { dialog: MaterialDialog, which: DialogAction ->
                                            watcher?.updateEpisodeWatched(episode)
                                            // Yes: one request marks the target together with
                                            // every collected episode.
                                            markPreviousEpisodesWatched(show, episode, previousEpisodes, watcher,source)
                                            sendMarkPreviousEpisodesRespondEvent("Yes",show)
                                            if (show.isLocal(langHelper.systemCountry)) {
                                                trackingHelper.sendLocalEpisodeTrackedBulkEvent()
                                            }
                                        }
                                        .onNegative { dialog: MaterialDialog, which: DialogAction ->
                                            watcher?.updateEpisodeWatched(episode)
                                            // No: show.skip is set on this show object, so later
                                            // scans over it stop at once and no prompt appears.
                                            // Only the target episode is marked.
                                            show.skip = true
                                            markEpisodeWatched(context, activity, show, episode, false, watcher, source,true,eventParam)
                                            sendMarkPreviousEpisodesRespondEvent("No",show)
                                        }
                                        .onNeutral { dialog: MaterialDialog, which: DialogAction ->
                                            app.skipMarkShow(show.id)
                                            // Never: the show id is passed to app.skipMarkShow
                                            // before only the target is marked.
                                            markEpisodeWatched(context, activity, show, episode, false, watcher, source,true,eventParam)
                                            sendMarkPreviousEpisodesRespondEvent("Never",show)
                                        }
                                        .build()
                                        .show()

                                // The displayed event is tracked only for these four sources;
                                // other sources show the dialog without tracking it.
                                when (source) {
                                    "show-detail", "episodes-list", "watch-next", "show-episodes-tab" -> {
                                        trackingHelper.track("shw-mark_prev_episodes_displayed", entity = show)
                                    }
                                }
                            } else {
                                // No unwatched earlier episode: restore the earlier state and mark
                                // just the target.
                                episode.is_watched = isWatchedBefore
                                episode.watched_count = watchedCountBefore
                                markEpisodeWatched(context, activity, show, episode, false,watcher, source,true,eventParam)
                            }
                        } else {
                            markEpisodeWatched(context, activity, show, episode, false, watcher, source,true,eventParam)
                        }
                    } else {
                        markEpisodeWatched(context, activity, show, episode, false, watcher, source,true,eventParam)
                    }
                } else {
                    markEpisodeWatched(context, activity, show, episode,false, watcher, source,true,eventParam)
                }
            }
        }
    }

    /**
     * Season version of the same pattern. It asks whether to mark earlier seasons when more than
     * one season up to this one is unfinished; otherwise it marks the season directly through
     * markSeasonWatched. Season 1 and skipped shows never get the prompt. Nothing runs when
     * activity is null, finishing or destroyed.
     */
    @UiThread
    open fun checkPreviousSeasons(context: Context, activity: KBaseActivity?,
                             show: RestNewTvShow, season: RestNewSeason,
                             watcher: OnNewWatchListener?, source: String?) {
        if (activity != null) {
            if (!activity.isFinishing) {
                if (activity.isDestroyed) {
                    return
                }
                if (season.number != 1 && !app.isShowSkipped(show.id)) {
                    // Lists the seasons numbered up to and including this one that are not fully
                    // watched. When reached from markSeason, the season being marked is itself
                    // unfinished, so a size above 1 means at least one earlier season is still
                    // open. Example: seasons 1 and 3 unfinished, season 2 done, marking 3 gives
                    // [1, 3], size 2, and the prompt is shown.
                    val previousSeasons = java.util.ArrayList<RestNewSeason>()
                    for (s in show.seasons) {
                        if (show.skip)
                            break
                        if (s.number <= season.number && !s.is_fully_watched) {
                            previousSeasons.add(s)
                        }
                    }
                    // Fall back to the last aired episode of the whole show
                    var lastAiredEpisode = season.last_aired_episode
                    // The scan overwrites its choice on each aired episode, so the last aired one
                    // in all_episodes order wins.
                    if (lastAiredEpisode == null) {
                        for (ep in show.all_episodes) {
                            if (ep.is_aired) {
                                lastAiredEpisode = ep
                            }
                        }
                    }
                    val episode = lastAiredEpisode
                    // Without any aired episode there is nothing to bound the Yes answer, so the
                    // season is marked directly below.
                    if (previousSeasons.size > 1 && episode != null) {
                        // Same scan as for episodes, bounded by the chosen aired episode. It sets
                        // that episode watched locally before the dialog opens and collects the
                        // earlier unwatched episodes, nearest first.
                        val previousEpisodes = java.util.ArrayList<RestNewEpisode>()
                        val watchedAt = TZUtils.gmtDate()
                        for (ep in show.all_episodes) {
                            if (show.skip)
                                break
                            if (ep.id == episode.id) {
                                ep.setWatched(true, watchedAt)
                                break
                            }
                            if (!ep.is_watched && ep.isBefore(episode)) {
                                previousEpisodes.add(0, ep)
                            }
                        }
                        MaterialDialog.Builder(activity)
                                .title(R.string.MarkPreviousSeasons)
                                .content(R.string.DoYouWantToMarkAllPreviousSeasonsAsWatched)
                                .positiveText(R.string.Yes)
                                .negativeText(R.string.No)
                                .neutralText(R.string.Never)
                                .cancelable(false)
                                .onPositive { dialog: MaterialDialog, which: DialogAction ->
                                    markPreviousEpisodesWatched(show, episode, previousEpisodes, watcher, source)
                                    // Yes marks everything up to the bounding episode in a single
                                    // markPreviousEpisodesWatched request, not season by season.
                                    sendMarkPreviousSeasonsRespondEvent("Yes", show)
                                    if (show.isLocal(langHelper.systemCountry)) {
                                        trackingHelper.sendLocalEpisodeTrackedBulkEvent()
                                    }
                                }
                                .onNegative { dialog: MaterialDialog, which: DialogAction ->
                                    show.skip = true
                                    // No has just set show.skip on this object, and only the
                                    // chosen season is marked.
                                    markSeasonWatched(context, activity, show, season, watcher, source, false)
                                    sendMarkPreviousSeasonsRespondEvent("No", show)
                                }
                                .onNeutral { dialog: MaterialDialog, which: DialogAction ->
                                    app.skipMarkShow(show.id)
                                    markSeasonWatched(context, activity, show, season, watcher, source, false)
                                    sendMarkPreviousSeasonsRespondEvent("Never", show)
                                }
                                .build()
                                .show()

                        when (source) {
                            "show-detail", "episodes-list", "watch-next", "show-episodes-tab" -> {
                                trackingHelper.track("shw-mark_prev_seasons_displayed", entity = show)
                            }
                        }
                        // Returns so the direct markSeasonWatched below does not also run while
                        // the dialog is open.
                        return
                    }
                    markSeasonWatched(context, activity, show, season, watcher, source, false)
                    return
                }
                markSeasonWatched(context, activity, show, season, watcher, source, false)
            }
        }
    }

    /**
     * Deprecated counterpart for RestShow that also requires a resumed TZSupportActivity. Every
     * path ends in markEpisodeWatched with changeState false, which that method treats as the
     * signal not to prompt again.
     */
    @UiThread
    @Deprecated("")
    open fun checkPreviousEpisodes(activity: Activity?, show: RestShow, episode: RestEpisode, watcher: OnWatchListener?, source: String?) {
        if (activity != null) {
            if (!activity.isFinishing) {
                if (activity.isDestroyed) {
                    return
                }

                if (activity is TZSupportActivity) {
                    // When the activity is not resumed, the method returns with no dialog and no
                    // request.
                    if (!activity.isActivityResumed()) {
                        return
                    }
                }
                if (episode.getNumber() != 0) { // an episode known only by its id (a web page's link) has no number: it is marked directly
                    if (!app.isShowSkipped(show.id)) {
                        val previousEpisodes = java.util.ArrayList<RestEpisode>()
                        // Walks show.episodes in order and marks the target seen locally on
                        // reaching it. isSkip stops the walk and leaves the list empty, and
                        // earlier unseen episodes are collected nearest first.
                        for (ep in show.episodes) {
                            if (show.isSkip)
                                break
                            if (ep.id == episode.id) {
                                ep.locallySeen(true)
                                break
                            }
                            if (!ep.isSeen && ep.isBefore(episode)) {
                                previousEpisodes.add(0, ep)
                            }
                        }
                        if (previousEpisodes.size > 0) {
                            // Yes goes through markPreviousEpisodesWatched. No sets isSkip on the
                            // show object, and Never registers the show with app.skipMarkShow;
                            // both of these mark only the target.
                            MaterialDialog.Builder(activity)
                                    .title(R.string.MarkPreviousEpisodes)
                                    .content(R.string.DoYouWantToMarkAllPreviousEpisodesAsWatched)
                                    .positiveText(R.string.Yes)
                                    .negativeText(R.string.No)
                                    .neutralText(R.string.Never)
                                    .cancelable(false)
                                    .onPositive { dialog: MaterialDialog, which: DialogAction -> markPreviousEpisodesWatched(show, episode, previousEpisodes, watcher, source) }
                                    .onNegative { dialog: MaterialDialog, which: DialogAction ->
                                        show.isSkip = true
                                        markEpisodeWatched(activity, show, episode, watcher, null, false, false, source)
                                    }
                                    .onNeutral { dialog: MaterialDialog, which: DialogAction ->
                                        app.skipMarkShow(show.id)
                                        markEpisodeWatched(activity, show, episode, watcher, null, false, false, source)
                                    }
                                    .build()
                                    .show()
                        } else {
                            markEpisodeWatched(activity, show, episode, watcher, null, false, false, source)
                        }
                    } else {
                        markEpisodeWatched(activity, show, episode, watcher, null, false, false, source)
                    }
                } else {
                    markEpisodeWatched(activity, show, episode, watcher, null, false, false, source)
                }
            }
        }
    }

    /**
     * Deprecated season variant. Progress comes from seenMap, holding seen counts by season
     * number, and statsMap, holding aired counts. Yes marks each listed season through
     * markPreviousSeasonsWatched; every other path calls markSeasonProgress with stats.aired as
     * the progress.
     */
    @UiThread
    @Deprecated("")
    open fun checkPreviousSeasons(activity: TZSupportActivity?, show: RestShow, season: RestSeenSeason, stats: RestSeasonStats, seenMap: SparseArrayCompat<RestSeenSeason>, statsMap: SparseArrayCompat<RestSeasonStats>, minSeason: Int, line: Int, watcher: OnWatchListener?, source: String?) {
        if (activity != null) {
            if (!activity.isFinishing) {
                if (activity.isDestroyed) {
                    return
                }

                if (!activity.isActivityResumed()) {
                    return
                }

                if (season.seasonNumber != 1) {
                    if (!app.isShowSkipped(show.id)) {
                        val previousSeasons = java.util.ArrayList<RestSeenSeason>()
                        for (s in show.seasons) {
                            if (show.isSkip)
                                break
                            // Seasons missing from seenMap are skipped, not counted as unfinished.
                            val seenSeason = seenMap.get(s.number) ?: continue
                            if (s.number <= season.seasonNumber) {
                                // A season is listed while seenEpisodes is below nbEpisodes. The
                                // prompt needs more than one listed season, the current one
                                // included when it is listed.
                                if ((seenSeason.seenEpisodes) < (s.nbEpisodes)) {
                                    previousSeasons.add(seenSeason)
                                }
                            }
                        }
                        if (previousSeasons.size > 1) {
                            MaterialDialog.Builder(activity)
                                    .title(R.string.MarkPreviousSeasons)
                                    .content(R.string.DoYouWantToMarkAllPreviousSeasonsAsWatched)
                                    .positiveText(R.string.Yes)
                                    .negativeText(R.string.No)
                                    .neutralText(R.string.Never)
                                    .cancelable(false)
                                    .onPositive { dialog: MaterialDialog, which: DialogAction -> markPreviousSeasonsWatched(activity, show, minSeason, previousSeasons, statsMap, watcher, source) }
                                    .onNegative { dialog: MaterialDialog, which: DialogAction ->
                                        show.isSkip = true
                                        markSeasonProgress(activity, show, season, stats, stats.aired, minSeason, line, watcher, source, false)
                                    }
                                    .onNeutral { dialog: MaterialDialog, which: DialogAction ->
                                        app.skipMarkShow(show.id)
                                        markSeasonProgress(activity, show, season, stats, stats.aired, minSeason, line, watcher, source, false)
                                    }
                                    .build()
                                    .show()
                        } else {
                            markSeasonProgress(activity, show, season, stats, stats.aired, minSeason, line, watcher, source, false)
                        }
                    } else {
                        markSeasonProgress(activity, show, season, stats, stats.aired, minSeason, line, watcher, source, false)
                    }
                } else {
                    markSeasonProgress(activity, show, season, stats, stats.aired, minSeason, line, watcher, source, false)
                }
            }
        }
    }


    @UiThread
    open fun displayRatePrompt(context: Context){
        // Counters, time and version are recorded before the dialog is built, so the prompt counts
        // as shown even when there is no current activity and nothing appears.
        prefsHelper.episodesTrackedCountSinceLastPrompt = 0
        prefsHelper.lastRatePromptTime = DateTimeUtils.currentTimeMillis()
        prefsHelper.lastRatePromptVersion = app.appVersion
        val activity = app.currentActivity
        if (activity != null) {
            RateDialogBuilder_.getInstance_(activity).build().show()
        }
    }

    /**
     * Background core for the new models. It saves the earlier state, updates the episode locally,
     * may hand off to checkPreviousEpisodes, and then sends the request. On success it merges the
     * returned show and updates counters, events, tracking and the rate prompt. Any exception,
     * including one from a missing body, restores the saved state and calls watcher.error.
     */
    @Background
    open fun markEpisodeWatched(context: Context, activity: Activity?,
                           show: RestNewTvShow, episode: RestNewEpisode,
                           is_rewatch: Boolean, watcher: OnNewWatchListener?,
                           source: String?, skip_previous_episodes_check: Boolean,eventParam: JsonObject?) {
        var watchedCountBefore = 0
        var isWatchedBefore = false
        var rewatched = false

        try {
            watchedCountBefore = episode.watched_count
            isWatchedBefore = episode.is_watched
            // rewatched is true only when a rewatch was asked for an episode that is already
            // watched. A rewatch of an unwatched episode is treated locally as a first viewing,
            // though the request still carries the rewatch flag.
            rewatched = (is_rewatch && episode.is_watched)
            if (!rewatched) {
                episode.setWatched(true)
                // A first viewing always sets the count to 1, whatever it was before.
                episode.watched_count = 1
            }else {
                episode.watchedOnceMore()
            }


            // When this flag is false and the call is not a rewatch, the test below always holds
            // for a show with episodes, because the first-viewing branch has just set
            // watched_count to 1. checkPreviousEpisodes is dispatched to the main thread and this
            // call returns before any request. The prompt's answer re-enters here with the flag
            // set to true.
            if(!skip_previous_episodes_check) {
                val shouldCheckPreviousEpisodes: Boolean

                shouldCheckPreviousEpisodes = (show.all_episodes.isNotEmpty()
                        && !is_rewatch && episode.watched_count <= 1)

                if (shouldCheckPreviousEpisodes){
                    checkPreviousEpisodes(context,activity, show, episode, watcher, source, watchedCountBefore, isWatchedBefore,eventParam)
                    return
                }
            }


            watcher?.updateEpisodeWatched(episode)
            // Tells subscribers a request is in flight; the RestEpisode wrapper lets
            // RestEpisode-based listeners hear it.
            notifyLoadingEvent(RestEpisode(episode), false, source)

            // The second argument is 1 for any rewatch request and 0 otherwise.
            val watchEpisodeEntity = app.restClient.markEpisodeWatched(
                    episode.id,
                    if (is_rewatch) 1 else 0)
            // A non-OK status, or a body whose isOK is false, only ends the loading state; the
            // local watched state set above stays. A missing body throws and lands in the catch.
            if (watchEpisodeEntity.statusCode == HttpStatus.OK && watchEpisodeEntity.body!!.isOK) {
                // Only a repeat viewing raises the user's nbWatchedEpisodesUnitarian here.
                if (rewatched) {
                    val user = app.user
                    if (user != null) {
                        user.nbWatchedEpisodesUnitarian = user.nbWatchedEpisodesUnitarian + 1
                    }
                }
                // Watching an episode of a show that is not followed also posts the show-level
                // events, using the show state from before the merge below.
                if(!show.is_followed){
                    notifyEvent(show,source)
                }
                val responseShow = watchEpisodeEntity.body!!.show
                // The returned show is merged into the local one, then the season counts are
                // adjusted for this episode.
                show.update(responseShow, true)
                show.updateSeasonEpisodeWatchedCount(episode, true)

                prefsHelper.updateSeriesWatchTime(watchEpisodeEntity)

                watcher?.confirmEpisodeWatched(episode)
                notifyEvent(show, episode, source)

                sendTrackedInWeekAndNotifyWidget()

                // eventParam is optional. When it is given, the episode and show names are added
                // to it before the watched events are sent.
                if(eventParam != null) {
                    eventParam.addProperty("episode_name", episode.name)
                }
                if(eventParam != null) {
                    eventParam.addProperty("show_name", show.name)
                }
                // Braze user attributes keep the names of the last tracked episode and show.
                app.addBrazeUserAttribute("last_episode_tracked", episode.name)
                app.addBrazeUserAttribute("last_show_tracked", show.name)

                trackingHelper.sendEpisodeWatchedEvents(episode, source, eventParam)

                // Both counters rise once per successful mark. The first episode ever tracked,
                // when the count is 1, shows the rate prompt at once. A later one shows it only
                // when at least one episode followed the last prompt, a full day has passed since
                // it, and the app version differs from the one it was shown with. Example:
                // prompted on version A; an episode two days later on A shows nothing, and the
                // first one after updating to B shows it.
                prefsHelper.episodesTrackedCount = prefsHelper.episodesTrackedCount + 1
                prefsHelper.episodesTrackedCountSinceLastPrompt = prefsHelper.episodesTrackedCountSinceLastPrompt + 1
                if(prefsHelper.episodesTrackedCount == 1) {
                    displayRatePrompt(context)
                }else{
                    if(prefsHelper.episodesTrackedCount > 1) {
                        if (prefsHelper.episodesTrackedCountSinceLastPrompt >= 1) {
                            // One standard day in milliseconds, compared with the current time
                            // from DateTimeUtils.
                            val dayFromLastPrompt = Duration.standardDays(1).millis
                            if (DateTimeUtils.currentTimeMillis() >= prefsHelper.lastRatePromptTime + dayFromLastPrompt) {
                                if (app.appVersion != prefsHelper.lastRatePromptVersion) {
                                    displayRatePrompt(context)
                                }
                            }
                        }
                    }
                }

            } else {
                notifyLoadingEvent(RestEpisode(episode), true, source)
            }
        } catch (e: Exception) {
            // The catch puts back is_watched and watched_count as read on entry, refreshes the
            // listener with that state and reports the error.
            e.printStackTrace()

            episode.is_watched = isWatchedBefore
            episode.watched_count = watchedCountBefore

            watcher?.updateEpisodeWatched(episode)
            watcher?.error(episode,e)
            notifyLoadingEvent(RestEpisode(episode), true, source)
        }
    }

    /**
     * Clears is_watched locally and refreshes the listener before the request, so the change shows
     * at once. watched_count is left as it is; the catch puts back both saved values.
     */
    @Background
    open fun markEpisodeUnwatched(context: Context, activity: Activity?,
                             show: RestNewTvShow, episode: RestNewEpisode,
                             watcher: OnNewWatchListener?, source: String?) {
        val watchedCountBefore = episode.watched_count
        val isWatchedBefore = episode.is_watched
        episode.is_watched = false
        watcher?.updateEpisodeWatched(episode)
        try {
            notifyLoadingEvent(RestEpisode(episode), false, source)

            val unwatchEpisodeEntity = app.restClient.markEpisodeUnWatched(episode.id)
            // On success the user's nbWatchedEpisodesUnitarian drops by one, the returned show is
            // merged and the season count is adjusted with false.
            if (unwatchEpisodeEntity.statusCode == HttpStatus.OK && unwatchEpisodeEntity.body!!.isOK) {
                val user = app.user
                if (user != null) {
                    user.nbWatchedEpisodesUnitarian = user.nbWatchedEpisodesUnitarian - 1
                }
                val responseShow = unwatchEpisodeEntity.body!!.show
                show.update(responseShow, true)
                show.updateSeasonEpisodeWatchedCount(episode, false)

                prefsHelper.updateSeriesWatchTime(unwatchEpisodeEntity)

                watcher?.confirmEpisodeWatched(episode)
                // Posts both episode events and the Flutter seriesTracked call; unlike the watch
                // path, no tracked-in-week event is sent.
                notifyEvent(show, episode, source)

                app.scheduleWidgetsNotification()
            } else {
                notifyLoadingEvent(RestEpisode(episode), true, source)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            episode.is_watched = isWatchedBefore
            episode.watched_count = watchedCountBefore

            watcher?.updateEpisodeWatched(episode)
            watcher?.error(episode,e)
            notifyLoadingEvent(RestEpisode(episode), true, source)
        }
    }

    /**
     * Deprecated core for RestShow. changeState chooses locallySeen or internallySeen for the
     * local update, and when it is false it also suppresses the previous-episodes prompt. pp, when
     * given, is stored on the app and recovered before anything else. Failures call networkError
     * on a TZSupportActivity and end the loading state.
     */
    @Deprecated("")
    @Background
    open fun markEpisodeWatched(activity: Activity, show: RestShow, episode: RestEpisode,
                           watcher: OnWatchListener?, pp: PostParameters?, changeState: Boolean, re_watched: Boolean,
                           source: String?) {
        try {
            if (pp != null) {
                app.setUserParameters(pp)
                app.recoverParameters()
            }


            // alreadySeen means a rewatch of an episode already seen. It goes into the request and
            // decides whether the count grows or resets to 1.
            val alreadySeen = re_watched && episode.isSeen

            // A first viewing with changeState uses locallySeen; a rewatch, or a call with
            // changeState false, uses internallySeen.
            if (!alreadySeen && changeState) {
                episode.locallySeen(true)
            } else {
                episode.internallySeen(true)
            }

            if (alreadySeen) {
                episode.watchedOnceMore()
            } else {
                episode.nbTimesWatched = 1
            }
            watcher?.updateEpisodeWatched(episode)

            // An episode that is rewatched, or already counted more than once, never triggers the
            // previous-episodes prompt; nor does the call back from that prompt (changeState false),
            // which would otherwise ask again without end.
            if (re_watched || episode.nbTimesWatched > 1 || !changeState) {
                //No need to ask the user to mark previous episodes for an episode already watched
            } else {
                checkPreviousEpisodes(activity, show, episode, watcher, source)
                return
            }

            notifyLoadingEvent(episode, false, source)

            val userId = app.userId
            // source and alreadySeen travel in the request body.
            val postEpisodeSeen = PostEpisodeSeen(episode.id, source, alreadySeen)
            // A null userId throws here and lands in the network error path.
            val markShowProgress = app.restClient.markEpisodeSeen(userId!!.toInt(), postEpisodeSeen)
            if (markShowProgress.statusCode == HttpStatus.OK && markShowProgress.body!!.isOK) {
                val responseShow = markShowProgress.body!!.show
                // Only a repeat viewing raises the user's unitarian count.
                if (alreadySeen) {
                    val user = app.user
                    if (user != null) {
                        user.setNbWatchedEpisodesUnitarian(user.nbWatchedEpisodesUnitarian + 1)
                    }
                }
                // Name and overview are copied only when non-empty and images only when present,
                // so a sparse response leaves those fields as they were. The mean rate and the
                // addicted flag are always copied.
                if (!StringUtils.isNullOrEmpty(responseShow.name)) {
                    show.setName(responseShow.name)
                }
                if (!StringUtils.isNullOrEmpty(responseShow.overview)) {
                    show.setOverview(responseShow.overview)
                }
                if (responseShow.allImages != null) {
                    show.setAllImages(responseShow.allImages)
                }
                show.setMeanRate(responseShow.meanRate)
                show.setAddictedToShow(responseShow.isAddictedToShow)

                prefsHelper.updateSeriesWatchTime(markShowProgress)

                watcher?.confirmEpisodeWatched(episode)
                // The event carries responseShow, not the local show object updated above.
                notifyEvent(episode, responseShow, source)

                app.scheduleWidgetsNotification()

                app.addBrazeUserAttribute("last_episode_tracked",episode.name)
                app.addBrazeUserAttribute("last_show_tracked",show.name)

            } else {
                notifyLoadingEvent(episode, true, source)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (activity is TZSupportActivity) {
                activity.networkError(e)
            }
            notifyLoadingEvent(episode, true, source)
        }

    }

    /**
     * changeState picks locallySeen(false) or internallySeen(false), and the watch count is reset
     * to 0 before the request.
     */
    @Deprecated("")
    @Background
    open fun markEpisodeUnwatched(activity: Activity, show: RestShow, episode: RestEpisode,
                             watcher: OnWatchListener?, changeState: Boolean, source: String?) {
        if (changeState) {
            episode.locallySeen(false)
        } else {
            episode.internallySeen(false)
        }
        episode.nbTimesWatched = 0
        watcher?.updateEpisodeWatched(episode)
        try {
            notifyLoadingEvent(episode, false, source)

            val markEpisodeUnseen = app.restClient.markEpisodeUnseen(app.userId!!.toInt(), episode.id)
            if (markEpisodeUnseen.statusCode == HttpStatus.OK && markEpisodeUnseen.body!!.isOK) {
                val responseShow = markEpisodeUnseen.body!!.show
                val user = app.user
                if (user != null) {
                    // On success the user's unitarian count drops by one.
                    user.setNbWatchedEpisodesUnitarian(user.nbWatchedEpisodesUnitarian - 1)
                }

                prefsHelper.updateSeriesWatchTime(markEpisodeUnseen)

                watcher?.confirmEpisodeWatched(episode)
                notifyEvent(episode, responseShow, source)

                app.scheduleWidgetsNotification()
            } else {
                notifyLoadingEvent(episode, true, source)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (activity is TZSupportActivity) {
                activity.networkError(e)
            }
            notifyLoadingEvent(episode, true, source)
        }
    }

    /**
     * Deprecated bulk mark: one request names the show and the target's season and number, then
     * the local seen flags and totals are rewritten to match.
     */
    @Deprecated("")
    @Background
    open fun markPreviousEpisodesWatched(show: RestShow, episode: RestEpisode, previousEpisodes: List<RestEpisode>, watcher: OnWatchListener?, source: String?) {
        if (watcher != null) {
            watcher.updatePreviousEpisodesWatched(episode)
        }
        try {
            notifyLoadingEvent(show, false)

            val postParameters = PostShowProgressUntilEpisode(show.id, episode.seasonNumber, episode.number, false)
            val markShowProgress = app.restClient.markShowProgress(app.userId!!.toInt(), postParameters)
            // Only the status code is checked here, not body.isOK. A missing body throws into the
            // catch.
            if (markShowProgress.statusCode == HttpStatus.OK) {
                val responseShow = markShowProgress.body!!.show
                // episodeSeasonStarted turns true on reaching the target and stays true, so every
                // later episode not in previousEpisodes is set unseen locally. runtimeDiff starts
                // at one runtime for the target and adds one runtime per listed episode that was
                // unseen. Example: runtime 30 with two of three listed episodes unseen gives 90.
                var episodeSeasonStarted = false
                var runtimeDiff = show.runtime

                var seenEpisodes = 0
                for (e in show.episodes) {
                    if (e == episode) {
                        episodeSeasonStarted = true
                    }
                    if (previousEpisodes.contains(e)) {
                        if (!e.isSeen)
                            runtimeDiff += show.runtime
                        e.locallySeen(true)
                    } else {
                        if (e != episode && episodeSeasonStarted) {
                            e.locallySeen(false)
                        }
                    }
                    // seenEpisodes totals the seen episodes across the whole show after the
                    // rewrite and replaces the show's count.
                    if (e.isSeen) seenEpisodes++
                }

                show.setCategory(responseShow.category)
                show.setSeenEpisodes(seenEpisodes)

                prefsHelper.updateSeriesWatchTime(markShowProgress)

                if (watcher != null) {
                    watcher.confirmPreviousEpisodesWatched(episode)
                }
                notifyEvent(show, source,runtimeDiff)
            } else {
                notifyLoadingEvent(show, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyLoadingEvent(show, true)
        }

    }

    /**
     * The listener and the previous-episodes event are told before the request, so the screen
     * updates at once. The request names the show and the target episode by id. On OK the listener
     * is confirmed before the local rewrite and merge; a non-OK status or an exception only ends
     * the loading state.
     */
    @Background
    open fun markPreviousEpisodesWatched(show: RestNewTvShow, episode: RestNewEpisode,
                          previousEpisodes: List<RestNewEpisode>,
                          watcher: OnNewWatchListener?,
                          source: String?) {
        watcher?.updatePreviousEpisodesWatched(episode)
        notifyPreviousEpisodeWatchedEvent(show, episode)
        try {
            notifyLoadingEvent(RestShow(show), false)
            val markShowProgress = app.restClient.markPreviousEpisodeWatchedById(show.id,episode.id)
            if (markShowProgress.statusCode == HttpStatus.OK) {
                watcher?.confirmPreviousEpisodesWatched(episode)

                var episodeSeasonStarted = false
                val watchedAt = TZUtils.gmtDate()
                // Listed episodes get one shared watched time. Every episode after the target that
                // is not listed is set unwatched, as in the deprecated version.
                for (e in show.all_episodes) {
                    if (e == episode) {
                        episodeSeasonStarted = true
                    }
                    if (previousEpisodes.contains(e)) {
                        e.setWatched(true,watchedAt)
                    } else {
                        if (e != episode && episodeSeasonStarted) {
                            e.is_watched = false
                        }
                    }
                }
                val responseShow = markShowProgress.body!!.show
                show.update(responseShow, true)
                show.updateSeasonEpisodeWatchedCount(episode, false)

                prefsHelper.updateSeriesWatchTime(markShowProgress)

                // lastAiredEpisodeWatched is true only when the target is the show's last_aired
                // episode; with no last_aired, the id is compared with null.
                notifyEvent(show,source, true, episode.id == show.last_aired?.id ?: null)
                sendTrackedInWeekAndNotifyWidget()
            } else {
                notifyLoadingEvent(RestShow(show), true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyLoadingEvent(RestShow(show), true)
        }

    }

    /**
     * Clears the watched flags of the season's episodes locally before the request. Each episode
     * whose season number matches lowers the show's watched count by one, and reaching the last
     * aired episode clears is_up_to_date. The listener and the season event hear of it before the
     * server does.
     */
    @Background
    open fun markSeasonUnwatched(context: Context, activity: KBaseActivity?,
                            show: RestNewTvShow, season: RestNewSeason, watcher: OnNewWatchListener?,
                            source: String?) {

        for (e in season.episodes) {
            // Episodes without a season are skipped.
            if (e.season != null) {
                if (e.season?.number == season.number) {
                    e.is_watched = false
                    show.increaseWatchedEpisodesCount(-1)
                    if (show.last_aired != null) {
                        if (e.id == show.last_aired?.id ?: null) {
                            show.is_up_to_date = false
                        }
                    }
                }
            }
        }

        watcher?.updateSeasonWatched(show,false)
        notifySeasonWatchedEvent(show, season, false,false)
        try {
            notifyLoadingEvent(RestShow(show), false)

            val markShowProgress = app.restClient.markSeasonUnWatched(show.id, season.number)
            if (markShowProgress.statusCode == HttpStatus.OK && markShowProgress.body!!.isOK) {
                watcher?.confirmSeasonWatched(show,false)
                val responseShow = markShowProgress.body!!.show
                show.update(responseShow)

                prefsHelper.updateSeriesWatchTime(markShowProgress)

                notifyEvent(show,source, true,false)
            } else {
                notifyLoadingEvent(RestShow(show), true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // networkError goes to the activity when one was given; either way, loading ends.
            if (activity != null) {
                activity.networkError(e)
            }
            notifyLoadingEvent(RestShow(show), true)

        }

    }

    /**
     * Deprecated season unmark. Using season numbers shifted by minSeason - 1, it clears the seen
     * flag and count of each episode in the season and subtracts one runtime per episode that was
     * seen. It then recounts seen episodes over the whole show and sends the unseen request.
     * Example: runtime 30 with three seen episodes in the season gives runtimeDiff -90.
     */
    @Deprecated("")
    @Background
    open fun markSeasonUnseen(activity: TZSupportActivity, show: RestShow, season: RestSeenSeason, stats: RestSeasonStats, minSeason: Int, line: Int, watcher: OnWatchListener?, source: String?) {

        var seenEpisodes = 0
        var runtimeDiff = 0
        for (e in show.episodes) {
            val seasonNumber = e.seasonNumber - (minSeason - 1)
            if (seasonNumber == season.seasonNumber) {
                if (e.isSeen)
                    runtimeDiff -= show.runtime
                e.locallySeen(false)
                e.nbTimesWatched = 0
            }

            if (e.isSeen) seenEpisodes++
        }
        notifySeasonSeenEvent(show, season, stats, 0)
        try {
            notifyLoadingEvent(show, false)

            val markShowProgress = app.restClient.markSeasonUnseen(app.userId!!.toInt(), show.id, stats.seasonNumber.toInt())
            if (markShowProgress.statusCode == HttpStatus.OK && markShowProgress.body!!.isOK) {
                show.setCategory(markShowProgress.body!!.show.category)
                show.setSeenEpisodes(seenEpisodes)
                prefsHelper.updateSeriesWatchTime(markShowProgress)
                notifyEvent(show,source, runtimeDiff)
            } else {
                notifyLoadingEvent(show, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.networkError(e)
            notifyLoadingEvent(show, true)
        }

    }

    /**
     * Marks every aired episode of the season locally, then sends one request with the rewatch
     * flag. A first viewing sets each episode watched at one shared time, raises the show's count
     * and sets watched_count to 1. A rewatch skips setWatched and the count increase and calls
     * watchedOnceMore. Unaired episodes are left alone.
     */
    @Background
    open fun markSeasonWatched(context: Context, activity: KBaseActivity?,
                          show: RestNewTvShow, season: RestNewSeason,
                          watcher: OnNewWatchListener?,
                          source: String?,re_watched:Boolean) {
        val watchedAt = TZUtils.gmtDate()
        for (e in show.all_episodes) {
            if (e.season != null) {
                if (e.season?.number == season.number) {
                    if (e.is_aired) {
                        if (!re_watched) {
                            e.setWatched(true, watchedAt)
                            show.increaseWatchedEpisodesCount(1)
                        }
                        if (re_watched) {
                            e.watchedOnceMore()
                        } else {
                            e.watched_count = 1
                        }
                        // Marking the season that holds the last aired episode makes the show up
                        // to date.
                        if (show.last_aired != null) {
                            if (e.id == show.last_aired?.id ?: null) {
                                show.is_up_to_date = true
                            }
                        }
                    }
                }
            }
        }

        watcher?.updateSeasonWatched(show, true)
        notifySeasonWatchedEvent(show, season, true,re_watched)
        try {
            notifyLoadingEvent(RestShow(show), false)

            val markShowProgress = app.restClient.markSeasonWatched(show.id, season.number,if(re_watched) 1 else 0)
            if (markShowProgress.statusCode == HttpStatus.OK && markShowProgress.body!!.isOK) {
                watcher?.confirmSeasonWatched(show, true)
                val responseShow = markShowProgress.body!!.show
                show.update(responseShow)
                prefsHelper.updateSeriesWatchTime(markShowProgress)
                // lastAiredEpisodeWatched is true when the last aired episode belongs to this
                // season, compared by season id.
                notifyEvent(show,source, true,show.last_aired?.season?.id == season.id)

                sendTrackedInWeekAndNotifyWidget()
            } else {
                notifyLoadingEvent(RestShow(show), true)
            }

            // Season tracking, the local bulk event and the Braze attribute run after the request
            // whatever its status, but not after an exception.
            val local = show.isLocal(langHelper.systemCountry)
            trackingHelper.track("season_tracked", trackingHelper.buildAPIData(AppObjects.SEASON, season.number.toString()), trackLocal = local)
            if (local) {
                trackingHelper.sendLocalEpisodeTrackedBulkEvent()
            }
            app.addBrazeUserAttribute("last_show_tracked",show.name)
        } catch (e: Exception) {
            e.printStackTrace()
            if (activity != null) {
                activity.networkError(e)
            }
            notifyLoadingEvent(RestShow(show), true)

        }

    }

    /**
     * Deprecated season core. It marks seen every episode of the given season numbered up to
     * progress, then sends one show-progress request for the season. runtimeDiff and seenEpisodes
     * come from this local walk and travel with the events; on success the server's category is
     * copied.
     */
    @Deprecated("")
    @Background
    open fun markSeasonProgress(activity: TZSupportActivity?, show: RestShow, season: RestSeenSeason,
                           stats: RestSeasonStats, progress: Int, minSeason: Int, line: Int, watcher: OnWatchListener?, source: String?, re_watched: Boolean) {

        var seenEpisodes = 0
        var runtimeDiff = 0
        for (e in show.episodes) {
            // Stored season numbers are shifted by minSeason - 1 before comparison. Example: with
            // minSeason 0, an episode of season 2 compares as 3; with minSeason 1 the numbers are
            // unchanged.
            val seasonNumber = e.seasonNumber - (minSeason - 1)
            if (season.seasonNumber != null) {
                if (seasonNumber == season.seasonNumber.toInt()) {
                    // Each episode numbered up to progress adds one runtime when it was unseen, or
                    // always when rewatching. Example: runtime 45, progress 10, four of those ten
                    // unseen gives 180 for a first viewing and 450 for a rewatch.
                    if (e.number <= progress) {
                        if (!e.isSeen || re_watched)
                            runtimeDiff += show.runtime

                        if (!re_watched) {
                            e.locallySeen(true)
                        }

                        if (re_watched) {
                            e.watchedOnceMore()
                        } else {
                            e.nbTimesWatched = 1
                        }
                    }
                }
            }

            if (e.isSeen) seenEpisodes++
        }
        // The season event is posted with the progress before the request is sent.
        notifySeasonSeenEvent(show, season, stats, progress)
        try {
            notifyLoadingEvent(show, false)

            // The request sends the season number from stats, not the shifted one, together with
            // the rewatch flag.
            val markShowProgress = app.restClient.markShowProgress(app.userId!!.toInt(), PostShowProgress(show.id, stats.seasonNumber.toInt(), re_watched))
            if (markShowProgress.statusCode == HttpStatus.OK && markShowProgress.body!!.isOK) {
                show.setCategory(markShowProgress.body!!.show.category)
                show.setSeenEpisodes(seenEpisodes)
                prefsHelper.updateSeriesWatchTime(markShowProgress)
                notifyEvent(show, source,runtimeDiff)
            } else {
                notifyLoadingEvent(show, true)
            }


            // Tracking runs even after a non-OK response; an exception skips it.
            val local = show.isLocal(langHelper.systemCountry)
            trackingHelper.track("season_tracked", JsonObject().apply {
                addProperty("season_number", season.seasonNumber)
                addProperty("show_name", show.name)
            }, trackLocal = local)
            if (local) {
                trackingHelper.sendLocalEpisodeTrackedBulkEvent()
            }
            app.addBrazeUserAttribute("last_show_tracked",show.name)
        } catch (e: Exception) {
            e.printStackTrace()
            if (activity != null) {
                activity.networkError(e)
            }
            notifyLoadingEvent(show, true)
        }

    }

    /**
     * Starts one markSeasonProgress per listed season that has stats, with its aired count as the
     * progress. line counts only those seasons, starting at 1, and seasons without stats are
     * skipped.
     */
    @Deprecated("")
    private fun markPreviousSeasonsWatched(activity: TZSupportActivity,
                                   show: RestShow, minSeason: Int, previousSeenSeasons: List<RestSeenSeason>,
                                   statsMap: SparseArrayCompat<RestSeasonStats>, watcher: OnWatchListener?, source: String?) {

        var line = 0
        for (season in previousSeenSeasons) {
            val stats = statsMap.get(season.seasonNumber.toInt())
            if (stats != null) {
                line++
                markSeasonProgress(activity, show, season, stats, stats.aired, minSeason, line, watcher, source, false)
            }
        }

    }

    /**
     * Marks or unmarks every episode of the show locally, then sends one request. Watched marks
     * everything up to last_aired; unwatched unmarks from first_episode. The tracking event is
     * sent first, whatever the outcome.
     */
    @Background
    open fun markShowWatched(show: RestNewTvShow,
                        watched: Boolean,
                        watcher: OnNewWatchListener?,
                        source: String?) {
        trackingHelper.track(if(watched) "shw-all_watched" else "shw-all_unwatched", entity = show)
        // Earlier state is kept so the catch block can undo the local change.
        val episodesBefore = show.all_episodes.map { Triple(it, it.is_watched, it.watched_count) }
        val followedBefore = show.is_followed
        val upToDateBefore = show.is_up_to_date
        val watchedEpisodeCountBefore = show.watched_episode_count
        try {

            // Local state is changed before the request, so the listener shows the result at once.
            // On an exception each episode and the show get back their earlier state.
            for (e in show.all_episodes) {
                e.is_watched = watched
                // watched_count follows the new flag: 1 when watched, 0 when not.
                e.watched_count = if(e.is_watched) 1 else 0
            }
            // Marking everything watched also sets the show followed; unmarking leaves is_followed
            // as it was.
            if(watched){
                show.is_followed = true
            }
            show.is_up_to_date = watched
            // The count becomes the size of all_episodes when watched and 0 otherwise.
            show.watched_episode_count = if(watched) show.all_episodes.size else 0

            watcher?.updateShowWatched(show,watched)
            notifyLoadingEvent(RestShow(show), false)
            if(watched){
                // With no last_aired here, or no first_episode below, no request is sent and the
                // local change stands.
                if (show.last_aired != null) {
                    val markShowProgress = app.restClient.markPreviousEpisodeWatchedById(show.id,show.last_aired!!.id)
                    // Only the status is checked. A missing body throws into the catch, which puts
                    // back the earlier state.
                    if (markShowProgress.statusCode == HttpStatus.OK) {
                        val responseShow = markShowProgress.body!!.show
                        show.update(responseShow)
                        prefsHelper.updateSeriesWatchTime(markShowProgress)
                        notifyEvent(show,source, true,true)
                        sendTrackedInWeekAndNotifyWidget()
                    } else {
                        notifyLoadingEvent(RestShow(show), true)
                    }
                }
            }else{
                if (show.first_episode != null) {
                    val markShowProgress = app.restClient.unmarkPreviousEpisodeWatchedById(show.id,show.first_episode!!.id)
                    if (markShowProgress.statusCode == HttpStatus.OK) {
                        val responseShow = markShowProgress.body!!.show
                        show.update(responseShow)
                        prefsHelper.updateSeriesWatchTime(markShowProgress)
                        notifyEvent(show,source, true,false)
                        app.scheduleWidgetsNotification()
                    } else {
                        notifyLoadingEvent(RestShow(show), true)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()

            // Each episode, and the show's followed, up-to-date and count fields, get back the
            // values saved on entry.
            for ((e, isWatchedBefore, watchedCountBefore) in episodesBefore) {
                e.is_watched = isWatchedBefore
                e.watched_count = watchedCountBefore
            }
            show.is_followed = followedBefore
            show.is_up_to_date = upToDateBefore
            show.watched_episode_count = watchedEpisodeCountBefore

            watcher?.updateShowWatched(show,watched)
            notifyLoadingEvent(RestShow(show), true)
        }

    }

    /**
     * A null list leaves the set empty.
     */
    fun updateWatchedMovies(movies: List<RestMovie>?) {
        watchedMovies.clear()
        if (movies != null) {
            watchedMovies.addAll(movies.map { it.uuid })
        }
    }

    /**
     * Movie version of the markEpisode sheet. watched true marks the movie straight away as a
     * first viewing.
     */
    fun markMovie(context: Context, activity: KBaseActivity?,
                  movie: RestMovie, watched: Boolean,
                  watcher: OnMovieWatchListener?,
                  source: String?, eventParam: JsonObject?) {
        if (!watched) {
            val menuSheetView = MenuSheetView(activity, MenuSheetView.MenuType.LIST, R.string.MarkAsPoints) { item ->
                when (item.itemId) {
                    R.id.rewatch -> {
                        watcher?.rewatch(movie)
                        markMovieWatched(context, activity, movie,true, watcher, source, eventParam)
                    }
                    R.id.watched_once -> {
                        // Watch once calls markMovieWatchedOnce, which resets the movie to a
                        // single viewing.
                        markMovieWatchedOnce(context, activity, movie, watcher, source)
                        watcher?.cancelMovie(movie)
                    }
                    R.id.unwatch -> {
                        watcher?.unwatch(movie)
                        markMovieUnwatched(context, activity, movie, watcher, source)
                    }
                    else -> watcher?.cancelMovie(movie)
                }
                if (activity is IBottomSheetActivity) {
                    if (activity.bottomSheet.isSheetShowing) {
                        activity.bottomSheet.dismissSheet()
                    }
                }
                true
            }
            menuSheetView.inflateMenu(R.menu.entity_watch)
            // The watch-once item is shown only when watched_count is above 1.
            menuSheetView.menu.findItem(R.id.watched_once).isVisible = movie.watched_count > 1
            menuSheetView.updateMenu()
            if(activity is IBottomSheetActivity) {
                activity.bottomSheet.showWithSheetView(menuSheetView)
            }
        } else {
            markMovieWatched(context, activity, movie, false, watcher, source, eventParam)
        }
    }

    /**
     * Sets the movie unwatched and refreshes the listener before the request. The watched date, or
     * the current time when none is set, is kept so the catch can restore the movie as watched.
     */
    @Background
    open fun markMovieUnwatched(context: Context, activity: Activity?,
                           movie: RestMovie, watcher: OnMovieWatchListener?,
                           source: String?) {
        val watched_date = movie.watched_date ?: TZUtils.gmtDate()
        try {
            movie.is_watched = false
            watcher?.updateMovieWatched(movie)
            notifyUpdatingEvent(movie, source)

            val success = msUtils.unwatchEntity(movie.uuid)
            // The uuid leaves watchedMovies only when a listener was given and the request
            // succeeded; notifyEvent below runs in either case.
            if(watcher != null && success) {
                watcher.confirmMovieWatched(movie)
                watchedMovies.remove(movie.uuid)
            }

            notifyEvent(movie, source)
        } catch (e: Exception) {
            e.printStackTrace()

            movie.setWatched(true,watched_date)
            watcher?.updateMovieWatched(movie)

            watcher?.error(movie,e)
        }

    }

    /**
     * A first viewing sets watched, followed and a count of 1; a rewatch of a movie already
     * watched only calls watchedOnceMore. The choice of watchEntity or rewatchEntity follows
     * rewatched, so a rewatch asked for an unwatched movie is sent as a first watch. The catch
     * sets the movie unwatched with a count of 0.
     */
    @Background
    open fun markMovieWatched(context: Context, activity: Activity?,
                         movie: RestMovie, is_rewatch: Boolean, watcher: OnMovieWatchListener?,
                         source: String?, eventParam: JsonObject?) {
        try {
            val rewatched = (is_rewatch && movie.is_watched)
            if (!rewatched) {
                movie.setWatched(true)
                movie.is_followed = true
                movie.watched_count = 1
            }else {
                movie.watchedOnceMore()
            }

            watcher?.updateMovieWatched(movie)
            notifyUpdatingEvent(movie, source)

            val success = if (rewatched) msUtils.rewatchEntity(movie) else msUtils.watchEntity(movie)
            // The uuid joins watchedMovies only when a listener was given and the request
            // succeeded.
            if(watcher != null && success) {
                watcher.confirmMovieWatched(movie)
                watchedMovies.add(movie.uuid)
            }

            notifyEvent(movie, source)

            // Watched events are sent after the request whatever its success.
            trackingHelper.sendMovieWatchedEvents(movie,eventParam)
        } catch (e: Exception) {
            e.printStackTrace()

            movie.is_watched = false
            movie.watched_count = 0
            watcher?.updateMovieWatched(movie)

            watcher?.error(movie,e)
        }

    }

    /**
     * Sets a single viewing locally, then clears and re-sends the watch. watchEntity runs only
     * when unwatchEntity returned true, because && short-circuits. The catch reports the error
     * without changing the local state.
     */
    @Background
    open fun markMovieWatchedOnce(context: Context, activity: Activity?,
                             movie: RestMovie, watcher: OnMovieWatchListener?,
                             source: String?) {
        try {
            movie.setWatched(true)
            movie.is_followed = true
            movie.watched_count = 1

            watcher?.updateMovieWatched(movie)
            notifyUpdatingEvent(movie, source)

            val success = msUtils.unwatchEntity(movie.uuid) && msUtils.watchEntity(movie)
            if(watcher != null && success) {
                watcher.confirmMovieWatched(movie)
            }

            notifyEvent(movie, source)
        } catch (e: Exception) {
            e.printStackTrace()

            watcher?.error(movie,e)
        }

    }

    /**
     * Tracks the Yes, No or Never answer to the previous-episodes prompt, with the show id
     * attached.
     */
    private fun sendMarkPreviousEpisodesRespondEvent(response: String, show: RestNewTvShow) {
        trackingHelper.track("shw-mark_prev_episodes_responded",
                trackingHelper.buildAPIData(AppObjects.RESPONSE, response, JsonObject().apply {
                    addProperty("show_id", show.id)
                }))
    }

    private fun sendMarkPreviousSeasonsRespondEvent(response: String, show: RestNewTvShow) {
        trackingHelper.track("shw-mark_prev_seasons_responded",
                trackingHelper.buildAPIData(AppObjects.RESPONSE, response, JsonObject().apply {
                    addProperty("show_id", show.id)
                }))
    }

    /**
     * Called after successful watch requests in the new-model flows. It schedules the widget
     * refresh and sends the week-since-sign-up event.
     */
    private fun sendTrackedInWeekAndNotifyWidget() {
        app.scheduleWidgetsNotification()
        // When user is absent, a null creation date goes to getNumberOfDaysSinceOtherDate.
        sendTrackedInWeekEvent(TZUtils.getNumberOfDaysSinceOtherDate(app.user?.creationDate))
    }

    // Tracks in which of the first four weeks since sign-up an item was tracked
    private fun sendTrackedInWeekEvent(daysDiff: Long) {
        // daysDiff is whole days since sign-up. Example: 10 falls in 7 until 14 and gives
        // tracked_in_week_2; 28 or more, or a negative value, gives null and nothing is tracked.
        val event = when (daysDiff) {
            in 0L until 7L -> "tracked_in_week_1"
            in 7L until 14L -> "tracked_in_week_2"
            in 14L until 21L -> "tracked_in_week_3"
            in 21L until 28L -> "tracked_in_week_4"
            else -> null
        }
        if (event != null) {
            trackingHelper.track(event)
        }
    }


    /**
     * Callbacks for the deprecated flows. update* fires when local state changes before a request
     * and confirm* after an OK response. cancel fires for watch once and for unlisted sheet
     * choices. There is no error callback; failures go to the activity instead.
     */
    interface OnWatchListener {
        fun confirmEpisodeWatched(episode: RestEpisode)

        fun confirmPreviousEpisodesWatched(episode: RestEpisode)

        fun updateEpisodeWatched(episode: RestEpisode)

        fun updatePreviousEpisodesWatched(episode: RestEpisode)

        fun cancel()
    }

    /**
     * Movie callbacks. updateMovieWatched fires on each local change and on rollback,
     * confirmMovieWatched after a successful request, and error on an exception. rewatch, unwatch
     * and cancelMovie report the sheet choice.
     */
    interface OnMovieWatchListener{
        fun confirmMovieWatched(movie: RestMovie)

        fun updateMovieWatched(movie: RestMovie)

        fun error(movie: RestMovie, e: Exception)

        fun rewatch(movie: RestMovie)

        fun unwatch(movie: RestMovie)

        fun cancel()

        fun cancelMovie(movie: RestMovie)
    }

    /**
     * Callbacks for the new flows. update* fires before the request, confirm* after an OK
     * response, and error on an exception, after the episode's state has been restored. rewatch,
     * unwatch, cancelEpisode and cancel report sheet choices. updateShowWatched fires both before
     * the whole-show request and after a rollback.
     */
    interface OnNewWatchListener{
        fun confirmEpisodeWatched(episode: RestNewEpisode)

        fun confirmPreviousEpisodesWatched(episode: RestNewEpisode)

        fun confirmSeasonWatched(show: RestNewTvShow,watched:Boolean)

        fun updateSeasonWatched(show: RestNewTvShow, watched:Boolean)

        fun updateEpisodeWatched(episode: RestNewEpisode)

        fun updatePreviousEpisodesWatched(episode: RestNewEpisode)

        fun error(episode: RestNewEpisode, e: Exception)

        fun rewatch(episode: RestNewEpisode)

        fun unwatch(episode: RestNewEpisode)

        fun cancel()

        fun cancelEpisode(episode: RestNewEpisode)

        fun updateShowWatched(show: RestNewTvShow, watched: Boolean)
    }
}
