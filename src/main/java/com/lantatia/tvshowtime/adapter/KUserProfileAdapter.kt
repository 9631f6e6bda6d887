/*
 * Shows a user profile as a list of typed rows, each an Entry that carries the user plus per-row
 * extras such as label, count, click listener and tracking tag. load runs in the background and
 * asks msUtils for the full user and custom lists. On success, updateUser on the UI thread either
 * reports the user as not found or calls bind, which rebuilds every row. loadFavorites and
 * loadEOYStat then fill in favorites and may add a featured row. onCreateItemView turns each row
 * type into its view. newUser, userId and the stored entries are shared state that onDestroy
 * clears.
 */
package com.lantatia.tvshowtime.adapter

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.JsonObject
import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.AddFriendsActivity_
import com.lantatia.tvshowtime.activity.KFlutterActivity_
import com.lantatia.tvshowtime.activity.KMainActivity
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.activity.UserActivity_
import com.lantatia.tvshowtime.event.KUserLoadedEvent
import com.lantatia.tvshowtime.event.KUserNotFoundEvent
import com.lantatia.tvshowtime.firebase.KFirebaseManager
import com.lantatia.tvshowtime.fragment.KUserProfilePhotoFragment
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.model.EOYStat
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KUserProfileActivitiesView_
import com.lantatia.tvshowtime.view.KUserProfileEntitiesView_
import com.lantatia.tvshowtime.view.KUserProfileFeaturedView_
import com.lantatia.tvshowtime.view.KUserProfileHeaderView_
import com.lantatia.tvshowtime.view.KUserProfileItemView
import com.lantatia.tvshowtime.view.KUserProfileItemView_
import com.lantatia.tvshowtime.view.KUserProfileListsView_
import com.lantatia.tvshowtime.view.KUserProfilePrivateView_
import com.lantatia.tvshowtime.view.KUserProfileSettingsView_
import com.lantatia.tvshowtime.view.KUserProfileTextView_
import io.flutter.embedding.android.TransparencyMode
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.parceler.Parcels

@EBean
open class KUserProfileAdapter : KBaseAdapter<RestNewUser, KUserProfileItemView>(), LifecycleObserver {
    @Bean
    lateinit var msUtils: KMicroServicesUtils
    @Bean
    lateinit var firebaseManager: KFirebaseManager
    @Bean
    lateinit var prefsHelper: PrefsHelper
    @Bean
    lateinit var tzIntent: TZIntent
    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * Stays -1 until load or bind sets it. onCreateItemView compares it with the signed-in user to
     * choose the custom-lists view.
     */
    open var userId: Int = -1

    /**
     * Kept so initFavoriteShows and initFavoriteMovies can write favorites into the bound user.
     * Once onDestroy nulls it, later favorite posts change nothing.
     */
    open var newUser: RestNewUser? = null
    open var infoEntry: Entry<RestNewUser>? = null
    open var moviesEntry: Entry<RestNewUser>? = null
    /**
     * updateFavorites uses this to find where the shows row sits.
     */
    open var showsEntry: Entry<RestNewUser>? = null

    /**
     * Clears and rebuilds every row from scratch, then calls notifyDataSetChanged once at the end.
     * Order matters: header, then activities, then shows, then movies. insertEOYStat and
     * updateFavorites count on that layout.
     */
    private fun bind(user: RestNewUser, customLists: List<RestEntitiesCustomList>) {
        this.newUser = user
        this.userId = user.id
        val isMe = app.getUserId() == user.id
        // On the user's own profile, favorites come straight from customLists. newUser was already
        // set above, so they land in this user. For other profiles they arrive later through
        // loadFavorites.
        if (isMe) {
            initFavoriteShows(customLists.firstOrNull { it.id.equals("favorite-series") })
            initFavoriteMovies(customLists.firstOrNull { it.id.equals("favorite-movies") })
        }
        clear(false)
        Entry(user, Entry.ITEM_VIEW_TYPE_USER_INFO).run {
            add(this, false)
            this@KUserProfileAdapter.infoEntry = this
        }
        // A profile the viewer may not see gets only the header and a private row, then returns
        // early. The inner check means a user's own profile never takes this path.
        if (!user.isViewableBy(app.getUserId()!!)) {
            if (user.id != app.getUserId()) {
                Entry(user, Entry.ITEM_VIEW_TYPE_USER_PRIVATE).run { add(this, false) }
                notifyDataSetChanged()
                notifyDataLoaded(0, itemCount)
                return
            }
        }
        Entry(user, Entry.ITEM_VIEW_TYPE_USER_ACTIVITIES).run {
            add(this, false)
        }
        // On the user's own profile, the lists row comes before shows and movies and holds the
        // non-favorites lists. Other profiles get a counted text row after movies instead.
        if (isMe) Entry(user, Entry.ITEM_VIEW_TYPE_USER_CUSTOM_LISTS).run {
            customData = customLists.filterNot { it.is_favorites }
            add(this, false)
        }
        Entry(user, Entry.ITEM_VIEW_TYPE_USER_ENTITIES)
                .run {
                    customData = KUserProfileEntitiesAdapter.TYPE.SHOWS
                    add(this, false)
                    this@KUserProfileAdapter.showsEntry = this
                }
        Entry(user, Entry.ITEM_VIEW_TYPE_USER_ENTITIES)
                .run {
                    customData = KUserProfileEntitiesAdapter.TYPE.MOVIES
                    add(this, false)
                    this@KUserProfileAdapter.moviesEntry = this
                }
        if (!isMe) {
            Entry(user, Entry.ITEM_VIEW_TYPE_USER_CUSTOM_LISTS).run {
                customString = context.getString(R.string.CustomLists)
                // Counts only lists that are not favorites. For example, three lists with one of
                // them favorites gives 2. Since isMe is false in this branch, customBool is just
                // otherSize > 0.
                val otherSize: Long = customLists.count { !it.is_favorites }.toLong()
                customLong = otherSize
                customBool = isMe || otherSize > 0
                tag = buildDataForTag(user, "prf-custom_lists_selected")
                ocl = View.OnClickListener {
                    KFlutterActivity_.intent(context)
                            .route("/lists")
                            .params("userId=${user.id}")
                            .transparencyMode(TransparencyMode.opaque)
                            .start()
                }
                add(this, false)
            }
        }
        Entry(user, Entry.ITEM_VIEW_TYPE_USER_FOLLOWERS)
                .run {
                    customString = context.getString(R.string.Followers)
                    customLong = user.follower_count
                    customBool = isMe || user.follower_count > 0
                    tag = buildDataForTag(user, "prf-followers_selected")
                    ocl = View.OnClickListener {
                        // With no followers, the row opens an invite dialog that shares the
                        // profile. Otherwise it opens the followers list.
                        if (user.follower_count == 0L) {
                            MaterialDialog.Builder(context)
                                    .title(R.string.NoFollowerAlertTitle)
                                    .content(R.string.NoFollowerAlertMessage)
                                    .positiveText(R.string.Invite)
                                    .onPositive { dialog, which ->
                                        val trackData = HashMap<String, String>()
                                        trackData["View"] = "InviteFriendsPopup"
                                        tzIntent.shareProfile(activity, trackData, user, null, null)
                                    }
                                    .show()
                        } else {
                            KUserActivity_.intent(context).userId(user.id).sync(KUserActivity.Holder.INSTANCE.setUser(user)).followers(true).start()
                        }
                    }
                    add(this, false)
                }
        Entry(user, Entry.ITEM_VIEW_TYPE_USER_FOLLWING)
                .run {
                    customString = context.getString(R.string.Following)
                    customLong = user.following_count.toLong()
                    customBool = isMe || user.following_count > 0
                    tag = buildDataForTag(user, "prf-following_selected")
                    ocl = View.OnClickListener {
                        // Someone else's profile that follows nobody shows a find-people dialog.
                        // Your own profile with zero following still falls through and opens the
                        // following list.
                        if (user.following_count == 0) {
                            if (user.id != app.getUserId()) {
                                MaterialDialog.Builder(context)
                                        .title(R.string.FollowingNobodyAlertTitle)
                                        .content(R.string.FollowingNobodyAlertMessage)
                                        .positiveText(R.string.FindPeople)
                                        .onPositive { dialog, which ->
                                            AddFriendsActivity_.intent(context).ctaContext("FindPeopleToFollowPage").start()
                                        }
                                        .show()
                                return@OnClickListener
                            }
                        }
                        KUserActivity_.intent(context).userId(user.id).sync(KUserActivity.Holder.INSTANCE.setUser(user)).following(true).start()
                    }
                    add(this, false)
                }
        Entry(user, Entry.ITEM_VIEW_TYPE_USER_COMMENTS)
                .run {
                    customString = context.getString(R.string.CommentsPlural)
                    customLong = user.comment_count.toLong()
                    customBool = isMe || user.comment_count > 0
                    tag = buildDataForTag(user, "prf-comments_selected")
                    ocl = View.OnClickListener {
                        UserActivity_.intent(context).userName(user.name).userId(user.id).userParcel(Parcels.wrap(RestUser(user))).comments(true).start()
                    }
                    add(this, false)
                }
        // Movie/Show Stats
        Entry(user, Entry.ITEM_VIEW_TYPE_USER_STATS).run {
            customString = context.getString(R.string.Stats)
            tag = buildDataForTag(user, "prf-stats_selected")
            ocl = View.OnClickListener {
                UserActivity_.intent(context).userName(user.name).userId(user.id).userParcel(Parcels.wrap(RestUser(user))).stats(true).start()
            }
            add(this, false)
        }
        // The settings row is added only for your own profile, and only when hosted by
        // KMainActivity.
        if (app.getUserId() == user.id && activity is KMainActivity)
            Entry(user, Entry.ITEM_VIEW_TYPE_USER_SETTINGS).run {
                add(this, false)
            }
        notifyDataSetChanged()
        notifyDataLoaded(0, itemCount)
    }

    /**
     * Builds the tracking payload for a row. The getters run on every read, so entity is rebuilt
     * from the current signed-in user id each time. data carries the profiled user's id.
     */
    private fun buildDataForTag(user: RestNewUser, eventName: String) = object : TrackingHelper.TrackingData() {
        override val action: String
            get() = eventName

        override val entity: RestNewUser
            get() = RestNewUser(app.getUserId()!!)

        override val data: JsonObject
            get() = JsonObject().apply {
                this.addProperty("profile_user_id", user.id)
            }
    }

    /**
     * Keeps only RestMovie objects from the list. A null list or null objects yields an empty
     * list, which still overwrites any earlier favorite_movies.
     */
    private fun initFavoriteMovies(favoriteMoviesCustomList: RestEntitiesCustomList?) {
        val movies: MutableList<RestMovie> = mutableListOf()
        if (favoriteMoviesCustomList != null) {
            favoriteMoviesCustomList.objects?.forEach { restEntity ->
                when (restEntity) {
                    is RestMovie -> movies.add(restEntity)
                }
            }
        }
        newUser?.apply {
            favorite_movies = movies
        }
    }

    /**
     * Same as initFavoriteMovies, but keeps only RestNewTvShow objects and writes favorite_shows.
     */
    private fun initFavoriteShows(favoriteShowsCustomList: RestEntitiesCustomList?) {
        val shows: MutableList<RestNewTvShow> = mutableListOf()
        if (favoriteShowsCustomList != null) {
            favoriteShowsCustomList.objects?.forEach { restEntity ->
                when (restEntity) {
                    is RestNewTvShow -> shows.add(restEntity)
                }
            }
        }
        newUser?.apply {
            favorite_shows = shows
        }
    }

    /**
     * Index 2 places the featured row right after the header and activities rows. A disabled stat
     * adds nothing. Every call inserts a new row, and only the next bind clears them.
     */
    @UiThread
    open fun insertEOYStat(user: RestNewUser, stat: EOYStat) {
        if (stat.enabled) {
            Entry(user, Entry.ITEM_VIEW_TYPE_USER_FEATURED).run {
                customData = stat
                insert(this, 2)
            }
        }
    }

    /**
     * Returns early while a load is in progress unless force is set. It also returns silently if
     * the microservices are not ready yet; in that case userId is left unchanged and nothing is
     * notified.
     */
    @Background
    open fun load(userId: Int, force: Boolean = false) {
        if (isLoading && !force) return
        if (!msUtils.isServicesLoaded()) {
            return
        }
        this.userId = userId
        notifyDataLoading(0)
        // The success path marks the user loaded before binding, then starts favorites and the EOY
        // stat.
        msUtils.loadFullUser(userId, { user, customLists ->
            user.is_loaded = true
            updateUser(user, customLists)
            loadFavorites(userId, force)
            loadEOYStat(user)
        }, { code, error ->
            if (code != null)
                userNotFound(code)
            else
                notifyDataError(0, error)
        }, force)
    }

    @Background
    open fun loadEOYStat(user: RestNewUser) {
        // Only the signed-in user's own profile inside KMainActivity can show the stat. A null
        // eoyStat is skipped.
        if (app.getUserId() == user.id && activity is KMainActivity) {
            firebaseManager.eoyStat?.run {
                insertEOYStat(user, this)
            }
        }
    }

    /**
     * Shows and then movies are fetched one after the other on this background thread, since
     * getSingleCustomList returns its result directly. After both, the two rows are refreshed.
     */
    @Background
    open fun loadFavorites(userId: Int, force: Boolean) {
        loadFavoritesShows(userId, force)
        loadFavoritesMovies(userId, force)
        updateFavorites()
    }

    open fun loadFavoritesMovies(userId: Int, force: Boolean) {
        // Any exception is printed and swallowed, so a failed movies fetch does not stop the rest
        // of loadFavorites.
        try {
            val favoritesMovies = msUtils.getSingleCustomList(userId, "favorite-movies", true, force)
            favoritesMovies?.let {
                // Posted to the main thread because it changes newUser, which bound views read.
                Handler(Looper.getMainLooper()).post { initFavoriteMovies(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun loadFavoritesShows(userId: Int, force: Boolean) {
        try {
            val favoritesShows = msUtils.getSingleCustomList(userId, "favorite-series", true, force)
            favoritesShows?.let {
                Handler(Looper.getMainLooper()).post { initFavoriteShows(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Drops references to the user and header entry when the owning lifecycle is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        infoEntry = null
        newUser = null
        super.onDestroy()
    }

    /**
     * A count of 2 covers the shows row and the movies row, which bind always adds next to each
     * other. If showsEntry was never set, nothing is refreshed.
     */
    @UiThread
    open fun updateFavorites() {
        showsEntry?.let {
            notifyItemRangeChanged(indexOf(it), 2)
        }
    }

    @UiThread
    open fun updateUser(user: RestNewUser, customLists: List<RestEntitiesCustomList>) {
        // If another user has blocked the viewer, the profile is reported as not found with that
        // user's id and nothing is bound.
        if (user.id != app.getUserId() && user.is_blocker) {
            bus.post(KUserNotFoundEvent(this, user.id))
            return
        }
        bind(user, customLists)
        bus.post(KUserLoadedEvent(this, user))
    }

    @UiThread
    open fun userNotFound(code: Int) {
        // The error code is passed where other calls pass a user id.
        bus.post(KUserNotFoundEvent(this, code))
    }


    /**
     * Maps each row type to its view. Followers, following, comments, badges and stats all share
     * the text row view. Unknown types fall back to the base item view.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KUserProfileItemView {
        return when (viewType) {
            // The header gets a link to the host fragment only when that fragment is a
            // KUserProfilePhotoFragment.
            Entry.ITEM_VIEW_TYPE_USER_INFO -> KUserProfileHeaderView_.build(context).apply {
                (fragment as? KUserProfilePhotoFragment)?.run { profileFragment = this }
            }
            Entry.ITEM_VIEW_TYPE_USER_ACTIVITIES -> KUserProfileActivitiesView_.build(context)
            Entry.ITEM_VIEW_TYPE_USER_ENTITIES -> KUserProfileEntitiesView_.build(context)
            // The custom-lists row uses the list view on your own profile and the text row on
            // others, matching the two ways bind fills that row.
            Entry.ITEM_VIEW_TYPE_USER_CUSTOM_LISTS -> if (app.getUserId() == userId) KUserProfileListsView_.build(context) else KUserProfileTextView_.build(context)
            Entry.ITEM_VIEW_TYPE_USER_FOLLOWERS, Entry.ITEM_VIEW_TYPE_USER_FOLLWING, Entry.ITEM_VIEW_TYPE_USER_COMMENTS, Entry.ITEM_VIEW_TYPE_USER_BADGES, Entry.ITEM_VIEW_TYPE_USER_STATS -> KUserProfileTextView_.build(context)
            Entry.ITEM_VIEW_TYPE_USER_SETTINGS -> KUserProfileSettingsView_.build(context)
            Entry.ITEM_VIEW_TYPE_USER_PRIVATE -> KUserProfilePrivateView_.build(context)
            Entry.ITEM_VIEW_TYPE_USER_FEATURED -> KUserProfileFeaturedView_.build(context)
            else -> KUserProfileItemView_.build(context)
        }
    }
}
