/*
 * Lists a user's followed shows or movies so each one can be tapped to add it to or remove it from
 * a favorites custom list. load stores the chosen kind and starts a coroutine that fetches the
 * matching favorites list and the entities. It marks each entity that already appears in that
 * list, then hands the results to updateEntities on the UI thread, which rebuilds the rows and the
 * favorites map. A tap flips the entity's flag locally first, then a background call updates the
 * stored list, and a FavoriteEvent is posted only on success. customList is shared by loading and
 * saving, so saves do nothing until it is set.
 */
package com.lantatia.tvshowtime.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.lantatia.tvshowtime.event.FavoriteEvent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KSelectFavoriteEntityItemView
import com.lantatia.tvshowtime.view.KSelectFavoriteShowItemView_
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread

@EBean
open class KSelectFavoritesAdapter : KBaseAdapter<RestEntity, KSelectFavoriteEntityItemView>(), LifecycleObserver {

    /**
     * Maps uuid to each entity currently marked favorite; it is emptied together with the rows in
     * clear, so it only mirrors what is shown.
     */
    private val favorites = HashMap<String, RestEntity?>()

    enum class TYPE {
        SHOWS,
        MOVIES
    }

    private var type: TYPE? = null

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    var customList: RestEntitiesCustomList? = null

    @Background
    open fun load(userId: Int, type: TYPE?) {
        // The type is recorded before the isLoading check, so a call made during a load still
        // keeps the newest type but starts no second load.
        this.type = type
        if (isLoading) return
        notifyDataLoading(0)
        GlobalScope.launch {
            when (type) {
                // Shows match when the show id as text equals an entry's uuid, e.g. id 42 matches
                // uuid "42"; movies compare uuids directly.
                TYPE.SHOWS -> loadShows(userId, {
                    val entities = ArrayList<RestEntity>()
                    it.forEach { show ->
                        // An entry is a favorite when it already appears in the user's favorites list
                        val fav = customList?.objects?.find { "${show.id}" == it.uuid }
                        // If customList is still null, nothing is found and every entity is marked
                        // not favorite.
                        show.favorite = fav != null
                        entities.add(RestNewTvShow(show))
                    }
                    updateEntities(entities)
                }, { _, e -> notifyDataError(0, e) })
                TYPE.MOVIES -> loadMovies(userId, {
                    val entities = ArrayList<RestEntity>()
                    it.forEach { mov ->
                        val fav = customList?.objects?.find { mov.uuid == it.uuid }
                        mov.is_favorite = fav != null
                        entities.add(mov)
                    }
                    updateEntities(entities)
                }, { _, e -> notifyDataError(0, e) })
                else -> {
                }
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateEntities(entities: List<RestEntity>) {
        // Sorting happens before the rows are built, so row order follows TZUtils.sortEntities.
        TZUtils.sortEntities(entities)
        clear()
        entities.forEach { show ->
            val entry = Entry(show)
            // Each listener captures its own entity, so a tap toggles that exact object.
            entry.ocl = (View.OnClickListener {
                onItemClicked(show)
            })
            add(entry, false)
            if (show.is_favorite) favorites[show.uuid] = show
        }
        // A single data-set notification follows the loop instead of one per added row.
        notifyDataSetChanged()
        notifyDataLoaded(0, entities.size)
    }

    override fun clear() {
        super.clear()
        favorites.clear()
    }

    open suspend fun loadMovies(userId: Int, success: (List<RestMovie>) -> Unit, failure: (Int?, Exception?) -> Unit) {
        supervisorScope {
            try {
                // Movies wait for the custom list before loadAllUserMovies runs; its error
                // callback reports the userId with no exception.
                val getCustomListRequest = async {
                    // The favorites list belongs to app.userId, while the entities are loaded for
                    // the userId argument.
                    msUtils.getSingleCustomList(app.userId.toInt(), "favorite-movies")
                }
                customList = getCustomListRequest.await()
                msUtils.loadAllUserMovies(userId, false, {
                    success(it)
                }, {
                    it.printStackTrace()
                    failure(userId, null)
                })
            } catch (e: Exception) {
                e.printStackTrace()
                failure(null, e)
            }
        }
    }

    open suspend fun loadShows(userId: Int, success: (List<RestShow>) -> Unit, failure: (Int?, Exception?) -> Unit) {
        supervisorScope {
            try {
                val getCustomListRequest = async {
                    msUtils.getSingleCustomList(app.userId.toInt(), "favorite-series")
                }
                // Both requests run at once; inside supervisorScope a failed await throws into the
                // catch below.
                val showsRequest = async {
                    app.restClient.getFollowedShows(userId, 0, 0)
                }
                customList = getCustomListRequest.await()
                success(showsRequest.await())
            } catch (e: Exception) {
                e.printStackTrace()
                failure(null, e)
            }
        }
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KSelectFavoriteEntityItemView {
        // Movie rows use the same show item view.
        return KSelectFavoriteShowItemView_.build(context)
    }

    private fun onItemClicked(show: RestEntity) {
        // Removal needs both the flag and a map entry; an entity flagged but missing from the map
        // is saved again instead.
        if (show.is_favorite && favorites[show.uuid] != null) {
            show.is_favorite = false
            favorites.remove(show.uuid)
            notifyDataSetChanged()
            removeFromFavorites(show)
        } else {
            show.is_favorite = true
            favorites[show.uuid] = show
            notifyDataSetChanged()
            saveToFavorites(show)
        }
    }

    @Background
    open fun removeFromFavorites(entity: RestEntity) {
        try {
            // With no custom list this returns without posting anything, and the local toggle
            // stays.
            val custom = customList ?: return
            val result = msUtils.removeFromList(custom, entity)
            // A non-null result counts as success; a null result or an exception passes null,
            // which posts no event.
            if (result != null) {
                favoritesSaved(entity)
            } else {
                favoritesSaved(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            favoritesSaved(null)
        }
    }

    @Background
    open fun saveToFavorites(entity: RestEntity) {
        try {
            val custom = customList ?: return
            val result = msUtils.addToList(custom, entity)
            if (result != null) {
                favoritesSaved(entity)
            } else {
                favoritesSaved(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            favoritesSaved(null)
        }
    }

    @UiThread
    open fun favoritesSaved(result: RestEntity?) {
        result?.let {
            bus.post(FavoriteEvent(it))
        }
    }
}
