/*
 * Keeps the signed-in user's follow state for shows and movies and pushes each change to the
 * server with an optimistic update. Every change method runs on a background thread. It first
 * flips the entity's flags, hands the entity to the listener, and posts an "updating" event. Only
 * then does it make the network call. On success it confirms to the listener and posts a final
 * event; on an exception (and, for shows, a rejected response) it puts the main flag back and
 * posts another updating event. The smart* methods choose which change to run from the entity's
 * current flags, and the update* methods refill the shared in-memory id collections from complete
 * lists.
 */
package com.lantatia.tvshowtime.helper

import android.content.Context
import androidx.collection.SparseArrayCompat
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.event.KMovieUpdatingEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.ShowEvent
import com.lantatia.tvshowtime.event.ShowUpdatingEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.rest.PostShowFollow
import com.lantatia.tvshowtime.rest.PostShowId
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import io.flutter.plugin.common.MethodCall
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus

/**
 * Singleton scope gives the whole application one shared instance, so the id collections below are
 * seen by every screen that injects this bean.
 */
@EBean(scope = EBean.Scope.Singleton)
open class FollowUtil {
    @App
    lateinit var app: TVShowTimeApplication
    @Bean
    lateinit var msUtils: KMicroServicesUtils
    @Bean
    lateinit var flutterHelper: FlutterHelper
    @Bean
    lateinit var cacheHelper: CacheHelper
    @Bean
    lateinit var prefsHelper: PrefsHelper
    @Bean
    lateinit var trackingHelper: TrackingHelper
    /**
     * All show and movie events from this class go through this bus, posted from the UI thread by
     * the notify* methods.
     */
    @EventBusGreenRobot
    lateinit var bus: EventBus
    /**
     * Movie uuids of followed movies, replaced wholesale by updateFollowedMovies.
     */
    val followedMovies: HashSet<String>
    val favoriteMovies: HashSet<String>
    /**
     * Followed shows keyed by show id, holding the show objects themselves rather than just ids.
     */
    val followedShows: SparseArrayCompat<RestNewTvShow>
    /**
     * Ids of favorite shows, replaced wholesale by updateFavoriteShows.
     */
    val favoriteShows: HashSet<Int>
    val followedUsers: HashSet<Int>

    /**
     * The collections are vals, so their references never change; the update* methods only clear
     * and refill their contents.
     */
    init {
        this.followedMovies = HashSet<String>()
        this.favoriteMovies = HashSet<String>()
        this.followedShows = SparseArrayCompat<RestNewTvShow>()
        this.favoriteShows = HashSet<Int>()
        this.followedUsers = HashSet<Int>()
    }

    /**
     * Collects the non-null names of the entities and sends them as one array attribute under the
     * given key. An empty list sends an empty array, entities without a name are skipped, and a
     * null list sends nothing.
     */
    private fun setBrazeCustomAttribute(entities: List<RestEntity>?, names_key: String) {
        if (entities != null) {
            val names_array = ArrayList<String>()
            for (entity: RestEntity in entities) {
                val name = entity.name
                if (name != null) {
                    names_array.add(name)
                }
            }
            app.setBrazeUserCustomAttributeArray(names_key, names_array.toTypedArray())
        }
    }

    /**
     * Follows a movie through the microservice client rather than the REST client used for shows.
     * The listener sees the movie twice: first with is_followed already true, then again through
     * confirmMovieAdded.
     */
    @Background
    open fun add(
        context: Context, movie: RestMovie, watcher: OnAddListener?, source: String?,
        eventParam: JsonObject?, isFromDiscover: Boolean, checkCurrentState: Boolean
    ) {
        // With checkCurrentState set, an already followed movie is a no-op, so a repeated queued
        // call does not send a second request.
        if (checkCurrentState && movie.is_followed) {
            return
        }
        // The flag is set before the request so the UI can show the new state at once; the catch
        // block below undoes it.
        try {
            movie.is_followed = true
            if (watcher != null) {
                watcher.updateMovieAdded(movie)
            }
            notifyUpdatingEvent(movie, source)
            // The returned flag only decides whether the listener gets confirmMovieAdded; the
            // final event and the tracking call below follow any call that returns without
            // throwing.
            val success = msUtils.followEntity(movie)
            if (watcher != null) {
                if (success) {
                    watcher.confirmMovieAdded(movie)
                }
            }
            notifyEvent(movie, source)

            trackingHelper.sendAddedEvents(movie, source, eventParam)
        } catch (e: Exception) {
            e.printStackTrace()
            movie.is_followed = false
            if (watcher != null) {
                watcher.updateMovieAdded(movie)
            }
            notifyUpdatingEvent(movie, source)
            if (watcher != null) {
                watcher.error(movie, e)
            }
        }
    }

    /**
     * Archives a followed show. It returns at once when the show is already archived; otherwise it
     * sets is_archived optimistically and keeps it only if the server accepts.
     */
    @Background
    open fun archive(context: Context, show: RestNewTvShow, watcher: OnFollowListener?, source: String?) {
        if (show.is_archived) {
            return
        }
        // Snapshot of the flags before any change; every updating event carries these values so
        // subscribers can tell which state the show is leaving.
        val wasFollowed = show.is_followed
        val wasForLater = show.is_for_later
        val wasArchived = show.is_archived
        try {
            show.is_archived = true
            if (watcher != null) {
                watcher.updateShowFollowed(show)
            }
            notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            val response = app.restClient!!.archiveShow(app.userId!!.toInt(), PostShowId(show.id))
            // Success needs both an HTTP 200 and a body that reports OK; any other response takes
            // the rollback branch, which resets only is_archived.
            if (response.getStatusCode() == HttpStatus.OK && response.body!!.isOK()) {
                prefsHelper.updateSeriesFollowTime(response)
                if (watcher != null) {
                    watcher.confirmShowArchived(show)
                }
                // The final event is built from the show's current, post-change flags, not from
                // the snapshot.
                notifyEvent(show, source, show.is_followed, show.is_for_later, show.is_archived)
            } else {
                show.is_archived = false
                if (watcher != null) {
                    watcher.updateShowFollowed(show)
                }
                notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            show.is_archived = false
            if (watcher != null) {
                watcher.updateShowFollowed(show)
            }
            notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            if (watcher != null) {
                watcher.error(show, e)
            }
        }
    }

    /**
     * Starts following a show. Following makes it a plain followed show, so the archived,
     * for-later and favorite flags are all cleared together with setting is_followed.
     */
    @Background
    open fun follow(
        context: Context,
        show: RestNewTvShow,
        watcher: OnFollowListener?,
        source: String?,
        eventParam: JsonObject?,
        isFromDiscover: Boolean,
        checkCurrentState: Boolean
    ) {
        // With checkCurrentState, a show already followed returns before any flag or event
        // changes.
        if (checkCurrentState && show.is_followed) {
            return
        }
        val wasFollowed = show.is_followed
        val wasForLater = show.is_for_later
        val wasArchived = show.is_archived
        try {
            show.is_followed = true
            show.is_archived = false
            show.is_for_later = false
            show.is_favorite = false
            if (watcher != null) {
                watcher.updateShowFollowed(show)
            }
            notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            val response = app.restClient!!.followShow(app.userId!!.toInt(), PostShowFollow(show.id))
            // Only the status code is checked here. If the status is not 200, only is_followed is
            // put back, while the other three flags stay cleared.
            if (response.getStatusCode() == HttpStatus.OK) {
                // The server's response supplies the show's category, which is stored on the show
                // before listeners and subscribers see it.
                show.category = response.body!!.category
                prefsHelper.updateSeriesFollowTime(response)
                if (watcher != null) {
                    watcher.confirmShowFollowed(show)
                }
                notifyEvent(show, source, show.is_followed, show.is_for_later, show.is_archived)


                trackingHelper.sendAddedEvents(show, source, eventParam)


                app.addBrazeUserAttribute("last_show_followed", show.name)

                // After a confirmed follow, the cached copy of the user's shows is refreshed so it
                // includes the new show.
                cacheHelper.cacheUserShows()
            } else {
                show.is_followed = false
                if (watcher != null) {
                    watcher.updateShowFollowed(show)
                }
                notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            show.is_followed = false
            if (watcher != null) {
                watcher.updateShowFollowed(show)
            }
            notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            if (watcher != null) {
                watcher.error(show, e)
            }
        }
    }

    /**
     * Posts the final state of a show change in three steps, in this order: a seriesTracked method
     * call carrying the show id is broadcast through flutterHelper, then a ShowEvent wrapping a
     * RestShow copy, then a KNewShowEvent. Every caller in this class passes the show's current
     * flags as the was* arguments.
     */
    @UiThread
    open fun notifyEvent(
        show: RestNewTvShow, source: String?, wasFollowed: Boolean = false,
        wasForLater: Boolean = false, wasArchived: Boolean = false
    ) {
        flutterHelper.broadcastMethodCall(
            MethodCall(
                "seriesTracked",
                mapOf("seriesId" to show.id)
            )
        )

        bus.post(ShowEvent(RestShow(show), source))
        bus.post(
            KNewShowEvent(
                show, source, false, false,
                wasFollowed, wasForLater, wasArchived
            )
        )
    }

    /**
     * Carries the snapshot taken before the change, so a subscriber can compare it with the show's
     * live flags. For example, archiving a followed show posts wasArchived=false while the show
     * already has is_archived=true.
     */
    @UiThread
    open fun notifyUpdatingEvent(show: RestNewTvShow, source: String?, wasFollowed: Boolean, wasForLater: Boolean, wasArchived: Boolean) {
        bus.post(ShowUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived))
    }

    /**
     * Unfollows a movie by uuid, mirroring add. The flag is cleared first and set back to true
     * only when the call throws.
     */
    @Background
    open fun remove(context: Context, movie: RestMovie, watcher: OnAddListener?, source: String?, checkCurrentState: Boolean) {
        if (checkCurrentState && !movie.is_followed) {
            return
        }
        try {
            movie.is_followed = false
            if (watcher != null) {
                watcher.updateMovieAdded(movie)
            }
            notifyUpdatingEvent(movie, source)
            val success = msUtils.unfollowEntity(movie.uuid)
            if (watcher != null) {
                if (success) {
                    watcher.confirmMovieAdded(movie)
                }
            }
            notifyEvent(movie, source)
        } catch (e: Exception) {
            e.printStackTrace()
            movie.is_followed = true
            if (watcher != null) {
                watcher.updateMovieAdded(movie)
            }
            notifyUpdatingEvent(movie, source)
            if (watcher != null) {
                watcher.error(movie, e)
            }
        }
    }

    /**
     * Takes a show out of the for-later list while keeping it followed. The method returns at once
     * unless the show is currently marked for later.
     */
    @Background
    open fun removeForLater(context: Context, show: RestNewTvShow, watcher: OnFollowListener?, source: String?) {
        if (!show.is_for_later) {
            return
        }
        val wasFollowed = show.is_followed
        val wasForLater = show.is_for_later
        val wasArchived = show.is_archived
        try {
            show.is_for_later = false
            show.is_followed = true
            show.is_archived = false
            show.is_favorite = false
            if (watcher != null) {
                watcher.updateShowFollowed(show)
            }
            notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            // This request passes only the show id, unlike the other show calls, which also pass
            // the user id.
            val response = app.restClient!!.removeShowForLater(show.id)
            if (response.getStatusCode() == HttpStatus.OK && response.body!!.isOK()) {
                prefsHelper.updateSeriesFollowTime(response)
                val user = app.user
                if (user != null) {
                    // On success the user's for-later counter drops by one, for example from 4 to
                    // 3, to match the server.
                    user.setForLaterShowsCount(user.forLaterShowCount!! - 1)
                }
                if (watcher != null) {
                    watcher.confirmShowForLater(show)
                }
                notifyEvent(show, source, show.is_followed, show.is_for_later, show.is_archived)

                // The cached user shows are refreshed only on the success path.
                cacheHelper.cacheUserShows()
            } else {
                show.is_for_later = true
                if (watcher != null) {
                    watcher.updateShowFollowed(show)
                }
                notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            show.is_for_later = true
            if (watcher != null) {
                watcher.updateShowFollowed(show)
            }
            notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            if (watcher != null) {
                watcher.error(show, e)
            }
        }
    }

    /**
     * Marks a followed show as for later. A for-later show also counts as followed, so is_followed
     * is set to true and the archived and favorite flags are cleared.
     */
    @Background
    open fun saveForlater(context: Context, show: RestNewTvShow, watcher: OnFollowListener?, source: String?) {
        if (show.is_for_later) {
            return
        }
        val wasFollowed = show.is_followed
        val wasForLater = show.is_for_later
        val wasArchived = show.is_archived
        try {
            // The tracking event is sent before the state change and the request, so it is
            // recorded even if the save later fails.
            trackingHelper.track("shw-watch_later", entity = show)
            show.is_for_later = true
            show.is_followed = true
            show.is_archived = false
            show.is_favorite = false
            if (watcher != null) {
                watcher.updateShowFollowed(show)
            }
            notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            val response = app.restClient!!.saveShowForLater(app.userId!!.toInt(), show.id)
            if (response.getStatusCode() == HttpStatus.OK && response.body!!.isOK()) {
                prefsHelper.updateSeriesFollowTime(response)
                val user = app.user
                if (user != null) {
                    // On success the counter rises by one, for example from 2 to 3.
                    user.setForLaterShowsCount(user.forLaterShowCount!! + 1)
                }
                if (watcher != null) {
                    watcher.confirmShowForLater(show)
                }
                notifyEvent(show, source, show.is_followed, show.is_for_later, show.is_archived)

                cacheHelper.cacheUserShows()
            } else {
                show.is_for_later = false
                if (watcher != null) {
                    watcher.updateShowFollowed(show)
                }
                notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            show.is_for_later = false
            if (watcher != null) {
                watcher.updateShowFollowed(show)
            }
            notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            if (watcher != null) {
                watcher.error(show, e)
            }
        }
    }

    /**
     * Toggles a movie: an unfollowed movie is added and a followed one removed. The background
     * method rechecks the flag with checkCurrentState=true, because the state may change before
     * that method runs.
     */
    fun smartAddMovie(
        context: Context,
        movie: RestMovie,
        watcher: OnAddListener,
        source: String?,
        eventParam: JsonObject?,
        isFromDiscover: Boolean = false
    ) {
        if (!movie.is_followed) {
            add(context, movie, watcher, source, eventParam, isFromDiscover, true)
        } else {
            remove(context, movie, watcher, source, true)
        }
    }

    /**
     * Decides what a tap on a show's follow control does. An unfollowed show is followed; for a
     * followed show, the for-later and archived states are undone first, then a choice menu is
     * offered, and otherwise the show is unfollowed outright.
     */
    fun smartFollow(
        context: Context,
        activity: IBottomSheetActivity?, show: RestNewTvShow, noArchive: Boolean, forLater: Boolean,
        watcher: OnFollowListener?, source: String?, eventParam: JsonObject?, isFromDiscover: Boolean = false
    ) {
        if (!show.is_followed) {
            follow(context, show, watcher, source, eventParam, isFromDiscover, true)
        } else {
            // archiving is offered unless the show has no watched episode and archiving is excluded
            val canArchive = show.watched_episode_count > 0 || !noArchive
            // Branch order matters: a show that is both for later and archived is taken out of
            // for-later when forLater is set, before archiving is considered.
            if (show.is_for_later && forLater) {
                removeForLater(context, show, watcher, source)
            } else if (show.is_archived && canArchive) {
                unarchive(context, show, watcher, source)
            } else if (activity != null && (forLater || canArchive)) {
                val sheetView = MenuSheetView(
                    context,
                    MenuSheetView.MenuType.LIST,
                    R.string.WhatDoYouWantToDo,
                    MenuSheetView.OnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.for_later -> saveForlater(context, show, watcher, source)

                            R.id.archive -> archive(context, show, watcher, source)

                            // Removal from the menu passes checkCurrentState=true, so a show
                            // unfollowed in the meantime is left alone.
                            R.id.remove -> unfollow(context, show, watcher, source, true)

                            else -> if (watcher != null) {
                                watcher.cancel(show)
                            }
                        }
                        // The sheet is dismissed after every choice, and returning true marks the
                        // click as handled.
                        if (activity.getBottomSheet().isSheetShowing()) {
                            activity.getBottomSheet().dismissSheet()
                        }
                        true
                    })
                sheetView.inflateMenu(R.menu.show_unfollow)
                // The menu layout contains all options; for-later and archive are hidden according
                // to the flags computed above, while remove always stays visible.
                sheetView.menu.findItem(R.id.for_later).isVisible = forLater
                sheetView.menu.findItem(R.id.archive).isVisible = canArchive

                sheetView.updateMenu()
                activity.getBottomSheet().showWithSheetView(sheetView)
            } else {
                unfollow(context, show, watcher, source, true)
            }
        }
    }

    /**
     * Reverses archive: it returns at once unless the show is archived, clears is_archived
     * optimistically and sets it back on failure. Success is reported through confirmShowArchived,
     * the same callback that archive uses.
     */
    @Background
    open fun unarchive(context: Context, show: RestNewTvShow, watcher: OnFollowListener?, source: String?) {
        if (!show.is_archived) {
            return
        }
        val wasFollowed = show.is_followed
        val wasForLater = show.is_for_later
        val wasArchived = show.is_archived
        try {
            show.is_archived = false
            if (watcher != null) {
                watcher.updateShowFollowed(show)
            }
            notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            val response = app.restClient!!.unarchiveShow(app.userId!!.toInt(), show.id)
            if (response.getStatusCode() == HttpStatus.OK && response.body!!.isOK()) {
                prefsHelper.updateSeriesFollowTime(response)
                if (watcher != null) {
                    watcher.confirmShowArchived(show)
                }
                notifyEvent(show, source, show.is_followed, show.is_for_later, show.is_archived)
            } else {
                show.is_archived = true
                if (watcher != null) {
                    watcher.updateShowFollowed(show)
                }
                notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            show.is_archived = true
            if (watcher != null) {
                watcher.updateShowFollowed(show)
            }
            notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            if (watcher != null) {
                watcher.error(show, e)
            }
        }
    }

    /**
     * Stops following a show and clears all four flags. Unlike the other show methods, it also
     * snapshots is_favorite, so every failure path can restore the show exactly as it was.
     */
    @Background
    open fun unfollow(context: Context, show: RestNewTvShow, watcher: OnFollowListener?, source: String?, checkCurrentState: Boolean) {
        if (checkCurrentState && !show.is_followed) {
            return
        }
        val wasFollowed = show.is_followed
        val wasForLater = show.is_for_later
        val wasArchived = show.is_archived
        val wasFavorite = show.is_favorite
        try {
            show.is_followed = false
            show.is_archived = false
            show.is_for_later = false
            show.is_favorite = false
            if (watcher != null) {
                watcher.updateShowFollowed(show)
            }
            notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            val response = app.restClient!!.unfollowShow(app.userId!!.toInt(), show.id)
            // As in follow, only the HTTP status decides success, and the response supplies the
            // new category.
            if (response.getStatusCode() == HttpStatus.OK) {
                show.category = response.body!!.category
                prefsHelper.updateSeriesFollowTime(response)
                if (watcher != null) {
                    watcher.confirmShowFollowed(show)
                }
                notifyEvent(show, source, show.is_followed, show.is_for_later, show.is_archived)

                cacheHelper.cacheUserShows()
            } else {
                // The rollback uses the snapshot rather than fixed values, so a show that was
                // archived or for later before the call returns to that state.
                show.is_followed = true
                show.is_archived = wasArchived
                show.is_for_later = wasForLater
                show.is_favorite = wasFavorite
                if (watcher != null) {
                    watcher.updateShowFollowed(show)
                }
                notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            show.is_followed = true
            show.is_archived = wasArchived
            show.is_for_later = wasForLater
            show.is_favorite = wasFavorite
            if (watcher != null) {
                watcher.updateShowFollowed(show)
            }
            notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived)
            if (watcher != null) {
                watcher.error(show, e)
            }
        }
    }

    /**
     * Replaces the favorite-movie uuids. A null list leaves the set empty and skips the attribute
     * update, while an empty list clears the set and sends an empty attribute.
     */
    open fun updateFavoriteMovies(movies: List<RestMovie>?) {
        favoriteMovies.clear()
        if (movies != null) {
            favoriteMovies.addAll(movies.map { it.uuid })
        }
        if (movies != null) {
            setBrazeCustomAttribute(movies, "favorite_movies")
        }
    }

    open fun updateFavoriteShows(shows: List<RestNewTvShow>?) {
        favoriteShows.clear()
        if (shows != null) {
            favoriteShows.addAll(shows.map { it.id })
        }
        if (shows != null) {
            setBrazeCustomAttribute(shows, "favorite_shows")
        }
    }

    /**
     * Replaces the followed-movie uuids and writes the list size into the user's movie count, then
     * persists the user together with the login flag. A null list stores a null count.
     */
    open fun updateFollowedMovies(movies: List<RestMovie>?) {
        followedMovies.clear()
        if (movies != null) {
            followedMovies.addAll(movies.map { it.uuid })
        }
        if (app.user != null) {
            app.user?.addedMovieCount = movies?.size
        }
        if (app.user != null) {
            prefsHelper.saveUser(app.user!!, app.isLogged)
        }
    }

    /**
     * Rebuilds the followed-show map from a complete list. put replaces an existing entry, so if
     * two shows share an id the later one wins, and the followed count still counts both.
     */
    open fun updateFollowedShows(shows: List<RestNewTvShow>?) {
        followedShows.clear()
        if (shows != null) {
            for (show: RestNewTvShow in shows) {
                followedShows.put(show.id, show)
            }
        }

        if (app.user != null) {
            app.user?.followedShowCount = shows?.size
        }
        if (app.user != null) {
            prefsHelper.saveUser(app.user!!, app.isLogged)
        }
    }

    /**
     * Replaces the followed-user ids; a null list simply leaves the set empty.
     */
    open fun updateFollowedUsers(users: List<RestNewUser>?) {
        followedUsers.clear()
        if (users != null) {
            followedUsers.addAll(users.map { it.id })
        }
    }

    /**
     * Callbacks for movie add and remove. updateMovieAdded fires for both the optimistic change
     * and any rollback, so implementations should read is_followed rather than assume a direction.
     */
    interface OnAddListener {
        fun updateMovieAdded(movie: RestMovie)

        fun confirmMovieAdded(movie: RestMovie)

        fun error(movie: RestMovie, e: Exception)

        fun cancel(movie: RestMovie)
    }

    /**
     * Callbacks for show state changes. updateShowFollowed fires for every optimistic change and
     * rollback, and exactly one confirm method fires per successful request.
     */
    interface OnFollowListener {
        fun updateShowFollowed(show: RestNewTvShow)

        fun confirmShowFollowed(show: RestNewTvShow)

        fun confirmShowForLater(show: RestNewTvShow)

        fun confirmShowArchived(show: RestNewTvShow)

        fun error(show: RestNewTvShow, e: Exception)

        fun cancel(show: RestNewTvShow)
    }

    /**
     * Unlike the show version, the movie updating event carries no earlier-state snapshot, only
     * the movie with its current flag.
     */
    @UiThread
    open fun notifyUpdatingEvent(movie: RestMovie, source: String?) {
        bus.post(KMovieUpdatingEvent(movie, source))
    }

    @UiThread
    open fun notifyEvent(movie: RestMovie, source: String?) {
        bus.post(KMovieEvent(movie, source))
    }
}
