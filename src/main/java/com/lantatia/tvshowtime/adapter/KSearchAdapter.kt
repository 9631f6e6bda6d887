/*
 * Feeds a search list that shows either default content or paged server results for shows, movies
 * or users, and keeps those rows current from bus events. search runs off the main thread and
 * chooses between default content, the empty-user state and a remote query. It hands the result to
 * updateResults on the UI thread, which rebuilds or appends rows and reports the load state. bind
 * must set type, selected ids and listener before rows are built, since onCreateItemView passes
 * them to each entity view. The bus registration made after injection is undone in onDestroy.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.fragment.ISocialFragment
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KSearchFriendsHeaderView_
import com.lantatia.tvshowtime.view.KSearchableEntityItemView_
import com.lantatia.tvshowtime.view.KSearchableHeaderView_
import com.lantatia.tvshowtime.view.KSearchableItemView
import com.lantatia.tvshowtime.view.KSearchableItemView_
import com.lantatia.tvshowtime.view.KSearchableLoadingItemView_
import com.lantatia.tvshowtime.view.KSearchableUserItemView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe

@EBean
open class KSearchAdapter : KBaseAdapter<RestEntity, KSearchableItemView>(), LifecycleObserver {

    var listener: OnSearchListener? = null
    /**
     * Last query handed to search; updateResults compares against it to drop answers to a query
     * that has since been replaced.
     */
    private var query: String? = null
    var type: KSetupEntities.TYPE? = null
    /**
     * Picks a user search over a show-and-movie search, and limits default content to the
     * shows-and-movies page.
     */
    var page: KSearchPagerAdapter.PAGE? = null
    /**
     * Held by reference and passed to every entity row view; onDestroy clears it, which also
     * empties the list the caller gave to bind.
     */
    var initiallySelectedIds = ArrayList<String>()

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    interface OnSearchListener {
        fun onSelected(entity: RestEntity, position: Int)
        fun onClick(entity: RestEntity)
        fun containsSelectedEntity(entity: RestEntity) : Boolean
    }

    /**
     * Null entities make updateResults clear the list, show only the add-friends row and report
     * the load with the new item count.
     */
    private fun onEmptyUserResult() {
        updateResults(query, null, 0, 0, false, 12, true, true)
    }

    fun bind(type: KSetupEntities.TYPE, initiallySelectedIds: ArrayList<String>, searchListener: OnSearchListener) {
        this.type = type
        this.initiallySelectedIds = initiallySelectedIds
        this.listener = searchListener
    }

    @AfterInject
    fun init() {
        bus.register(this)
    }

    /**
     * Forcing makes the current query run again even though it has not changed, starting from the
     * first page.
     */
    fun load() {
        search(query, 0, true)
    }

    @Background
    open fun loadDefault(type: KSetupEntities.TYPE?) {
        notifyDataLoading(0)
        try {
            // Only the generic trending call uses this count; the two movie calls return a pair
            // whose first value is used.
            val max = app.applicationContext.resources.getInteger(R.integer.searchItems)
            val trending = when (type) {
                KSetupEntities.TYPE.MOVIES_WATCHED -> {
                    msUtils.getMostAddedMovies().first
                }
                KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                    msUtils.getTrendingMovies().first
                }
                else -> {
                    msUtils.getTrending(max)
                }
            }
            // Key -1 keeps updateResults from removing the loading row or calling dataUpdated, and
            // the header is added only for a non-empty list; a null result leaves the rows
            // untouched.
            if (trending != null) {
                updateResults(null, trending, -1, 0, trending.isNotEmpty(), -1, false, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(0, e)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        initiallySelectedIds.clear()
        super.onDestroy()
    }

    @Subscribe
    fun onMovieEvent(event: KMovieEvent) {
        val movie = event.movie
        // Every row is scanned, so each row holding a movie with the same uuid is updated in
        // place, not only the first.
        for (i in 0 until itemCount) {
            val entity = getItem(i)
            if (entity != null) {
                val data = entity.data
                if (data != null && data is RestMovie) {
                    if (data.uuid == movie.uuid) {
                        data.update(movie)
                        // The row is only refreshed when a fragment is attached and not resumed
                        if (fragment?.isResumed ?: true)
                            continue

                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    @Subscribe
    fun onShowEvent(event: KNewShowEvent) {
        val show = event.show
        // Same walk as onMovieEvent, matching shows by id instead of uuid.
        for (i in 0 until itemCount) {
            val entity = getItem(i)
            if (entity != null) {
                val data = entity.data
                if (data != null && data is RestNewTvShow) {
                    if (data.id == show.id) {
                        data.update(show)
                        // The row is only refreshed when a fragment is attached and not resumed
                        if (fragment?.isResumed ?: true)
                            continue

                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    @Background(id = "search")
    open fun search(query: String?, offset: Int, forceLoading: Boolean) {
        // A repeat of the current query is skipped unless forced; because query is stored before
        // the empty check, a second empty query is skipped too.
        if (query == this.query && !forceLoading)
            return
        this.query = query
        if (this.query.isNullOrEmpty()) {
            // An empty query shows default content only on the shows-and-movies page with a null
            // or movie type; every other case falls to the empty-user state.
            if ((type == null || type == KSetupEntities.TYPE.MOVIES_WATCHED || type == KSetupEntities.TYPE.MOVIES_TO_WATCH) && page == KSearchPagerAdapter.PAGE.SHOWS_MOVIES)
                loadDefault(type)
            else
                onEmptyUserResult()
            return
        }
        // Only one next-page request runs at a time; a next-page call made while loading fetches
        // nothing, but a fresh search (offset 0) always runs.
        if (isLoading && offset != 0)
            return
        // A fresh search resets paging state before the loading state is raised for this offset.
        if (offset == 0)
            reset()
        notifyDataLoading(offset)
        try {
            if (this.query != null)
                // Each request asks for 12 items from offset, and key 0 makes updateResults remove
                // the loading row and record the page. Passing the query as it was lets
                // updateResults drop the answer if another search replaced it meanwhile.
                updateResults(query, when (type) {
                    KSetupEntities.TYPE.MOVIES_WATCHED, KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                        msUtils.searchMovie(this.query!!, offset, 12)
                    }
                    else -> {
                        if (page == KSearchPagerAdapter.PAGE.USERS)
                            msUtils.searchUser(this.query!!, offset, 12)
                        else
                            msUtils.searchShowMovie(this.query!!, offset, 12)
                    }
                }, 0, offset, false, 12, true, true)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(offset, e, true)
        }
    }

    fun searchNextPage(query: String, key: Int) {
        // Forcing lets the unchanged query run again, continuing from currentOffset; key plays no
        // part.
        search(query, currentOffset, true)
    }

    @UiThread
    open fun updateResults(query: String?, entities: List<Any>?, key: Int, offset: Int, addHeader: Boolean, itemsPerPage: Int, withLoading: Boolean, notify: Boolean) {
        // && binds tighter than ||, so this branch is taken for null entities or for results of a
        // query that is no longer current. Only null or empty results replace the list with the
        // add-friends row; stale non-empty results are dropped without touching the rows.
        if (entities == null || !query.isNullOrEmpty() && query != this.query) {
            if (entities == null || entities.isEmpty()) {
                clear(false)
                add(Entry<RestEntity>(Entry.ITEM_VIEW_TYPE_ADD_FRIENDS), false)
                notifyDataSetChanged()
            }
            if (notify)
                notifyDataLoaded(offset, itemCount)
            return
        }
        // Offset 0 means a first page, so old rows go before the new ones are added.
        if (offset == 0)
            clear()
        // The rows are added at the end, after any header, and announced below as one range.
        dataUpdating(offset)
        if (addHeader)
            add(header)

        var added = 0
        // Items of any other type are skipped and not counted.
        entities.forEach {
            if (it is RestNewTvShow) {
                add(Entry<RestEntity>(it, Entry.ITEM_VIEW_TYPE_SEARCHABLE_SHOW), false)
                added++
            } else if (it is RestNewUser) {
                add(Entry<RestEntity>(it, Entry.ITEM_VIEW_TYPE_SEARCHABLE_USER), false)
                added++
            } else if (it is RestMovie) {
                add(Entry<RestEntity>(it, Entry.ITEM_VIEW_TYPE_SEARCHABLE_MOVIE), false)
                added++
            }
        }
        if (added > 0)
            // Example: 3 rows present and 12 new ones give itemCount 15, so the range starts at 3
            // with length 12.
            notifyItemRangeInserted(itemCount - added, added)
        // Only remote searches pass a key of 0 or more; loadDefault passes -1 and leaves paging
        // state as it is.
        if (key >= 0) {
            remove(loading)
            dataUpdated(offset, added, 12)
        }
        notifyDataLoaded(offset, added)
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KSearchableItemView {
        return when (viewType) {
            Entry.ITEM_VIEW_TYPE_HEADER -> {
                KSearchableHeaderView_.build(context).bind(type)
            }
            Entry.ITEM_VIEW_TYPE_LOADING -> {
                KSearchableLoadingItemView_.build(context)
            }
            // The friends header needs the fragment as an ISocialFragment; other hosts get a plain
            // item view for this type.
            Entry.ITEM_VIEW_TYPE_ADD_FRIENDS -> {
                val fragment = fragment
                if (fragment is ISocialFragment) {
                    KSearchFriendsHeaderView_.build(context).bind(fragment)
                } else {
                    KSearchableItemView_.build(context)
                }
            }
            Entry.ITEM_VIEW_TYPE_SEARCHABLE_SHOW -> {
                // Show and movie rows share one view class, each bound with the type, the selected
                // ids and the listener.
                KSearchableEntityItemView_.build(context).bind(type, initiallySelectedIds, listener)
            }
            Entry.ITEM_VIEW_TYPE_SEARCHABLE_USER -> {
                KSearchableUserItemView_.build(context)
            }
            Entry.ITEM_VIEW_TYPE_SEARCHABLE_MOVIE -> {
                KSearchableEntityItemView_.build(context).bind(type, initiallySelectedIds, listener)
            }
            else -> {
                KSearchableItemView_.build(context)
            }
        }
    }
}
