/*
 * Builds a horizontal row of a user's shows, movies or custom lists, or a single placeholder when
 * there is nothing to show. `bind` stores `userId` and `type` first, because `onCreateItemView`
 * copies them into the views it creates. It then adds exactly one of three things: a loading entry
 * when the list is null, up to 20 entity entries (plus an empty-title entry for the signed-in
 * user's own favourites), or one placeholder for an empty list.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KEmptyEntitiesLoadingView_
import com.lantatia.tvshowtime.view.KEmptyEntitiesTextView_
import com.lantatia.tvshowtime.view.KEmptyEntitiesView_
import com.lantatia.tvshowtime.view.KEntityItemView
import com.lantatia.tvshowtime.view.KEntityItemView_
import com.lantatia.tvshowtime.view.KUserProfileEntityItemView_
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean
open class KUserProfileEntitiesAdapter : KBaseAdapter<RestEntity, KEntityItemView>(), LifecycleObserver {

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * Stays null until the first `bind`, and views created before then receive null.
     */
    var userId: Int? = null
    var type: TYPE? = null

    init {
        isVertical = false
    }

    enum class TYPE {
        SHOWS,
        MOVIES,
        CUSTOM_LISTS
    }

    // View types: 3 entity, 31 empty text, 30 empty view, 5 loading
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEntityItemView {

        return when (viewType) {
            // The type is copied only when a view is built, not each time an entry is bound to an
            // existing view.
            Entry.ITEM_VIEW_TYPE_DATA -> KUserProfileEntityItemView_.build(context).apply { this.type = this@KUserProfileEntitiesAdapter.type }
            Entry.ITEM_VIEW_TYPE_EMPTY_TEXT -> KEmptyEntitiesTextView_.build(context).apply { this.type = this@KUserProfileEntitiesAdapter.type }
            Entry.ITEM_VIEW_TYPE_EMPTY -> KEmptyEntitiesView_.build(context).apply { this.userId = this@KUserProfileEntitiesAdapter.userId; this.type = this@KUserProfileEntitiesAdapter.type }
            Entry.ITEM_VIEW_TYPE_LOADING -> KEmptyEntitiesLoadingView_.build(context)
            else -> KEntityItemView_.build(context)
        }
    }

    fun bind(userId: Int, type: TYPE, entities: List<RestEntity>?, isFavorites: Boolean) {
        this.userId = userId
        this.type = type
        clear(false)

        // Both placeholders are built ahead of time even though at most one is added. `customBool`
        // tells the type-30 view whether this is the favourites row.
        val emptyTitleEntry = Entry<RestEntity>(Entry.ITEM_VIEW_TYPE_EMPTY)
        val emptyEntry = Entry<RestEntity>(Entry.ITEM_VIEW_TYPE_EMPTY_TEXT)
        emptyTitleEntry.customBool = isFavorites

        if (entities == null) {
            // A null list means no data yet, so only the base adapter's loading entry is shown.
            add(loading, false)
        } else {
            if (entities.isNotEmpty()) {
                for ((i, entity) in entities.withIndex()) {
                    // Caps the row at 20 items; with 35 entities only indices 0 to 19 are added.
                    if (i >= 20)
                        break
                    val entry = Entry<RestEntity>(entity).apply {
                        this.customInt = userId
                        this.customBool = isFavorites
                    }
                    add(entry, false)
                }

                // The lambda runs immediately, and because `&&` short-circuits, `app.userId` is
                // only read when `isFavorites` is true.
                if (isFavorites && {
                            val currentUserId = app.userId
                            currentUserId != null && userId == currentUserId
                        }())
                    add(emptyTitleEntry, false)
            } else {
                // For an empty list, the signed-in user's own profile gets the type-30 view, which
                // also receives `userId`, while any other profile gets the text-only type-31 view.
                val currentUserId = app.userId
                if (currentUserId != null && userId == currentUserId)
                    add(emptyTitleEntry, false)
                else
                    add(emptyEntry, false)
            }
        }

        notifyDataSetChanged()
    }
}
