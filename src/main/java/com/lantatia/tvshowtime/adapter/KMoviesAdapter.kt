/*
 * Pages a user's movie watch list or upcoming movies into a flexible list, 12 at a time.
 * loadMovies runs in the background: it fetches a page with the stored pageLastKey, keeps only
 * follows whose meta is a RestMovie, and sorts upcoming movies by release date. It then passes
 * them to updateMovies on the UI thread, which appends new items and adds the footer once hasMore
 * is false. loadNextPage repeats the last load type at the current offset. Account, setup and
 * user-change events reset the list, and movie events refresh the watch state of matching rows.
 */
package com.lantatia.tvshowtime.adapter

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.event.AccountEvent
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.event.SetupEvent
import com.lantatia.tvshowtime.event.UserChangedEvent
import com.lantatia.tvshowtime.helper.CollectionHelper
import com.lantatia.tvshowtime.model.DataFollow
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KFlexibleItemViewHolder
import com.lantatia.tvshowtime.view.KMoviesFooterItem
import com.lantatia.tvshowtime.view.KMoviesItemView_
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Locale
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe

@EBean
open class KMoviesAdapter : KFlexibleLastKeyAdapter<RestMovie>(), LifecycleObserver {

    @Bean
    lateinit var collectionHelper: CollectionHelper

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * Set by each loadMovies call; while null, loadNextPage does nothing.
     */
    var type: KMoviesAdapter.TYPE? = null
    /**
     * Created once and added as a scrollable footer once there are no more pages.
     */
    val footerItem = KMoviesFooterItem("footer")
    /**
     * Counts movies actually added since the last reset; duplicates are not counted.
     */
    var nbMovies = 0

    /**
     * The view handed to createViewHolder is used only for its context; the holder wraps a freshly
     * built KMoviesItemView_.
     */
    class MovieItem(override val data: RestMovie) : KFlexibleAdapter.KFlexibleItem<RestMovie>(data, R.layout.item_entities_entity) {
        override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): KFlexibleItemViewHolder<RestMovie> {
            val header = KMoviesItemView_.build(view?.context)
            return KFlexibleItemViewHolder(header, adapter)
        }
    }

    /**
     * Always returns false, so insertMoviesAfter returns false and notifyDataLoaded is told true.
     */
    private fun dataUpdated(offset: Int, cpt: Int): Boolean {
        dataUpdated(offset, cpt, 12)
        if (!hasMore)
            addScrollableFooter(footerItem)
        return false
    }

    private fun insertMoviesAfter(movies: List<RestMovie>, type: KMoviesAdapter.TYPE, offset: Int): Boolean {
        var cpt = 0
        dataUpdating(offset, true)
        for (curr in movies) {
            val itemView = MovieItem(curr)
            // Items already present by contains are skipped, so cpt counts only new rows: 12
            // fetched with 2 already shown gives cpt 10.
            if (!contains(itemView as IFlexible<FlexibleViewHolder>)) {
                addItem(itemView as IFlexible<FlexibleViewHolder>)
                ++nbMovies
                ++cpt
            }
        }

        val updated = dataUpdated(offset, cpt)
        notifyDataLoaded(offset, cpt, !updated)
        return updated
    }

    @AfterInject
    fun init() {
        bus.register(this)
    }

    @Background
    fun loadMovies(type: KMoviesAdapter.TYPE, offset: Int, force: Boolean) {
        // A load in progress blocks any call that is not forced. When services are not loaded the
        // call returns before notifyDataLoading, so no loading or error state is shown.
        if (isLoading && !force)
            return
        if (!msUtils.isServicesLoaded())
            return

        this.type = type
        notifyDataLoading(offset, true)

        try {
            val restResponse = when (type) {
                KMoviesAdapter.TYPE.WATCH_LIST -> {
                    msUtils.getMoviesWatchlist(app.userId.toInt(), 12, pageLastKey)
                }
                KMoviesAdapter.TYPE.UPCOMING -> {
                    msUtils.getMoviesUpcoming(app.userId.toInt(), 12, pageLastKey)
                }
            }


            val movies = mutableListOf<RestMovie>()
            // Follows whose meta is not a RestMovie are dropped without notice, so a page may
            // yield fewer than 12 movies.
            restResponse.first?.objects?.let {
                items ->
                    (items as Iterable<DataFollow>).forEach {
                        (it.meta as? RestMovie)?.let { movie ->
                            movie.category = type.toString()
                            movies.add(movie)
                        }
                    }
            }
            // Stored before the UI update, so the next call continues after this page.
            pageLastKey = restResponse.second

            if (type == KMoviesAdapter.TYPE.UPCOMING) {
                collectionHelper.partitionSortUpcomingMoviesByReleaseDate(movies)
            }

            // updateMovies runs on the UI thread, directly when already there because of REUSE, so
            // items are never added from the background thread.
            updateMovies(movies, type, offset)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure stops further paging until a reset and reports the error at this offset.
            hasMore = false
            notifyDataError(offset, e)
        }
    }

    fun loadNextPage() {
        type?.let {
            loadMovies(it, currentOffset, false)
        }
    }

    @Subscribe
    fun onAccountEvent(event: AccountEvent) {
        reset()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        bus.unregister(this)
    }

    @Subscribe
    fun onMovieEvent(event: KMovieEvent) {
        val movie = event.movie
        // Scans every item; rows that are not a KFlexibleItem holding a RestMovie, such as the
        // footer, are skipped.
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item is KFlexibleAdapter.KFlexibleItem<*> && item.data is RestMovie) {
                val entity = item.data as RestMovie
                if (movie.uuid == entity.uuid) {
                    // Compared before updateWatchStatus overwrites the flag; the row is redrawn
                    // only when watched flips, though the status is copied either way.
                    val watchedStateChanged = entity.is_watched != movie.is_watched
                    entity.updateWatchStatus(movie)
                    if (watchedStateChanged)
                        notifyItemChanged(i)
                }
            }
        }
    }

    @Subscribe
    fun onSetupEvent(event: SetupEvent) {
        reset()
    }

    @Subscribe
    fun onUserChangedEvent(event: UserChangedEvent) {
        reset()
    }

    override fun reset() {
        super.reset()
        // The parent reset runs first, then the count starts again at zero.
        nbMovies = 0
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateMovies(movies: List<RestMovie>, type: KMoviesAdapter.TYPE, offset: Int) {
        insertMoviesAfter(movies, type, offset)
    }

    enum class TYPE {
        WATCH_LIST,
        UPCOMING;

        /**
         * Locale.US keeps the lowercasing the same on every device locale: WATCH_LIST becomes
         * "watch_list".
         */
        override fun toString(): String {
            return super.toString().toLowerCase(Locale.US)
        }
    }
}
