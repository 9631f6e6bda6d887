/*
 * Shows a paged list of users for one of several cases, picked from launch extras: people who
 * liked a comment on an episode or movie, friends who watched an episode, or users who added,
 * liked, watched or favorited a show. After injection, init picks a screen name and subtitle and
 * sets flags on the adapter. Once views are bound, the toolbar and the recycler view are set up.
 * Every resume calls load, which either replays a loaded event for an adapter that already has
 * data or copies the extras into the adapter and asks for page 0. Event-bus messages from this
 * activity's own adapter then switch the screen between loading, loaded and error states.
 */
package com.lantatia.tvshowtime.activity

import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KUsersAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.formatEnglish
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.LinearLayoutManagerAccurateOffset
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.springframework.http.HttpStatus

@EActivity(R.layout.activity_appbar)
open class KUsersActivity : KBaseAppBarActivity() {

    /**
     * Wins over titleRes in initToolbar, but only when it is not empty; the empty default counts
     * as absent.
     */
    @Extra
    @InstanceState
    @JvmField
    final var title: String? = ""

    @StringRes
    @Extra
    @InstanceState
    @JvmField
    final var titleRes: Int? = null

    @Extra
    @InstanceState
    @JvmField
    final var comment: RestEntity? = null

    @Extra
    @InstanceState
    @JvmField
    final var entity: RestEntity? = null

    @Extra
    @InstanceState
    @JvmField
    final var users: List<RestNewUser>? = null

    @Extra
    @InstanceState
    @JvmField
    final var showId: Int? = null

    @Extra
    @InstanceState
    @JvmField
    final var watchFriendsEpisodeId: Int? = null

    /**
     * The four show flags are checked in the order addedBy, likedBy, watchedBy, favoritedBy, and
     * only the first true one takes effect, and only when showId is set.
     */
    @Extra
    @InstanceState
    @JvmField
    final var addedBy: Boolean = false

    @Extra
    @InstanceState
    @JvmField
    final var likedBy: Boolean = false

    @Extra
    @InstanceState
    @JvmField
    final var watchedBy: Boolean = false

    @Extra
    @InstanceState
    @JvmField
    final var favoritedBy: Boolean = false

    /**
     * Can be overwritten by init when one of the show flags applies, and is kept as instance state
     * across recreation.
     */
    @StringRes
    @Extra
    @InstanceState
    @JvmField
    final var subtitleRes: Int? = null

    @Bean
    lateinit var adapter: KUsersAdapter

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * Kept as a field so the scroll listener can read the last visible position and the item
     * count.
     */
    private var lm: LinearLayoutManager? = null

    @AfterInject
    fun init() {
        // Stays null when no branch assigns it, for example in the watchedBy or favoritedBy cases,
        // or for a comment whose entity is neither an episode nor a movie.
        var screenName: String? = null
        val comment = comment
        val entity = entity
        // A comment together with an entity takes priority over the watched-by-friends and show
        // cases.
        if (comment != null && entity != null) {
            if (entity is RestNewEpisode) {
                screenName = "/likers/comment/episode/%d".formatEnglish(entity.id)
            } else if (entity is RestMovie) {
                screenName = "/likers/comment/movie/%s".formatEnglish(entity.uuid)
            }
        } else {
            val id = watchFriendsEpisodeId
            // Both users and the episode id are needed; if either is missing, the code falls
            // through to the show-based cases.
            if (users != null && id != null) {
                screenName = "/watched_by_friends/episode/%d".formatEnglish(id)
                app.sendFA(this, screenName!!)
                trackingHelper.track(
                    "watched_by-screen_opened",
                    trackingHelper.buildAPIData(
                        AppObjects.EPISODE,
                        watchFriendsEpisodeId.toString()
                    )
                )
            } else {
                // Inside apply, this is the Int showId, which is why the activity is named
                // explicitly as this@KUsersActivity below.
                showId?.apply {
                    if (addedBy) {
                        subtitleRes = R.string.AddedByFriends
                        showId?.let {
                            screenName = "/added_by_friends/show/%d".formatEnglish(it)
                            app.sendFA(this@KUsersActivity, screenName!!)
                            trackingHelper.track(
                                "added_by-screen_opened",
                                eventParam.deepCopy(), RestNewTvShow(it)
                            )
                        }
                    } else if (likedBy) {
                        subtitleRes = R.string.LikedBy
                        // These adapter flags are set here, before load copies the remaining
                        // extras into the adapter and requests page 0.
                        adapter.loadLikers = true
                        screenName = "/liked_by_friends/show/%d".formatEnglish(showId)
                    } else if (watchedBy) {
                        subtitleRes = R.string.WatchedBy
                        adapter.loadWatchers = true
                    } else if (favoritedBy) {
                        subtitleRes = R.string.FavoritedBy
                        adapter.loadFavoriters = true
                    }
                }
            }
        }
        // Writes the base class property; the local variable above shadows it.
        this.screenName = screenName
    }

    private fun initToolbarSubtitle() {
        // Hides the subtitle view when there is no subtitle resource; otherwise sets its text and
        // shows it.
        findViewById<BaseTextView_>(R.id.toolbarSubtitle).visibility = if (subtitleRes == null)
            View.GONE
        else {
            setToolbarSubTitle(resources.getString(subtitleRes!!))
            View.VISIBLE
        }
    }

    @AfterViews
    fun initToolbar() {
        if (!title.isNullOrEmpty()) {
            displayToolbarTitle(title!!)
        } else if (titleRes != null) {
            displayToolbarTitle(resources.getString(titleRes!!))
        } else if (showId != null) {
            // Runs on a background thread, so the title appears later through updateShowTitle.
            loadShowTitle(showId!!)
        }
        initToolbarSubtitle()
    }

    @AfterViews
    fun initViews() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        lm = LinearLayoutManagerAccurateOffset(this)
        recyclerView.layoutManager = lm
        val decoration = ItemDecorations.vertical(this)
            .first(R.drawable.item_decoration_vertical_divider)
            .type(
                3,
                R.drawable.item_decoration_vertical_divider
            )
            .create()
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The scroll offset drives the app bar's appearance through updateAppBar.
                val offset = recyclerView.computeVerticalScrollOffset()
                updateAppBar(offset)
                val fvp = lm?.findLastVisibleItemPosition() ?: 0
                val total = lm?.itemCount ?: 0
                // Load the next page once the list is scrolled close to its end
                if (adapter.hasMore) {
                    // With 20 items, a last visible position of 14 meets 14 >= 20 - 6 and requests
                    // the next page.
                    if (fvp >= total - 6) {
                        adapter.loadNextPage()
                    }
                }
            }
        })
    }

    @Background
    open fun loadShowTitle(showId: Int) {
        try {
            // The max age is 1000 * 60 * 60 * 24 ms = 86,400,000 ms, which is one day; the header
            // is set just before the show request.
            val cache = msUtils.buildMaxCache(app.userId.toInt(), 1000 * 60 * 60 * 24L)
            msUtils.setMaxCacheHeader(cache)
            val response = app.restClient.getShow(showId, RestNewTvShow.buildFieldsForTitle())
            // Any other status, or any exception, leaves the toolbar title unchanged.
            if (response.statusCode == HttpStatus.OK) {
                updateShowTitle(response.body)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @UiThread
    open fun updateShowTitle(show: RestNewTvShow) {
        // Does nothing when the show has no name; the subtitle is applied again after the title is
        // shown.
        show.name?.apply {
            displayToolbarTitle(this)
            initToolbarSubtitle()
        }
    }

    override fun load() {
        if (adapter.isLoaded)
            // For an adapter that already holds data, a loaded event covering positions 0 to
            // itemCount is built, so the screen leaves its loading state without fetching again.
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.itemCount))
        else {
            adapter.comment = comment
            adapter.entity = entity
            adapter.users = users
            adapter.showId = showId
            adapter.watchFriendsEpisodeId = watchFriendsEpisodeId
            adapter.load(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        // Events from other adapters on the shared bus are ignored.
        if (event.adapter != adapter)
            return
        val page = event.page
        // Only the first page shows the full loading state; later pages load without it.
        if (page == 0)
            loading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        if (event.adapter != adapter)
            return
        loaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        if (event.adapter != adapter)
            return
        // Leaves the loading state first, then reports the adapter's exception.
        loaded()
        networkError(event.exception)
    }

    override fun onDestroy() {
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        adapter.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, and this is what starts the initial load.
        load()
    }
}
