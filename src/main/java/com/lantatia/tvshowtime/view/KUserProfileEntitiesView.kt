/*
 * A profile row that shows two horizontal carousels for one user: the full shows or movies list
 * and the matching favorites. The entry's customData type picks which pair is shown. bind fills
 * both adapters, swaps them into their RecyclerViews and restores each layout manager's saved
 * scroll state. recycle saves that state and detaches the adapters, so a reused row returns to its
 * old scroll position. initViews creates the layout managers after inflation; until it runs they
 * are null and the restore calls do nothing.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KFlutterActivity_
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KUserProfileEntitiesAdapter
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import io.flutter.embedding.android.TransparencyMode
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dimen

@EViewGroup(R.layout.user_profile_entities_view)
open class KUserProfileEntitiesView(context: Context) :
    KUserProfileItemView(context), KParentRecyclerView.ScrollableChild {
    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Adapter for the full-list carousel; bind passes false as its last argument.
     */
    @Bean
    lateinit var entitiesAdapter: KUserProfileEntitiesAdapter

    /**
     * Adapter for the favorites carousel; bind passes it the reversed favorites and true as its
     * last argument.
     */
    @Bean
    lateinit var favoritesAdapter: KUserProfileEntitiesAdapter

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * Created in initViews; its state is saved in recycle and restored in bind.
     */
    private var entitiesLm: LinearLayoutManager? = null
    private var mEntitiesLayoutManagerState: Parcelable? = null

    private var favoritesLm: LinearLayoutManager? = null
    private var mFavoritesLayoutManagerState: Parcelable? = null

    /**
     * Builds a payload whose getters are evaluated on each read. action is the given event name,
     * data is a copy of eventParam plus the profiled user's id, and entity is the viewing user
     * built from app.userId.
     */
    private fun buildTrackingData(user: RestNewUser, eventName: String) =
        object : TrackingHelper.TrackingData() {
            override val action: String get() {
                return eventName
            }

            override val data: JsonObject get() {
                // Copying keeps the shared eventParam unchanged, so each payload adds only its own
                // profile_user_id.
                val data = eventParam.deepCopy()
                data.addProperty("profile_user_id", user.id)
                return data
            }

            override val entity: RestNewUser get() {
                return RestNewUser(app.userId)
            }
        }

    override fun bind(
        adapter: KBaseAdapter<RestNewUser, *>,
        position: Int,
        entry: KBaseAdapter.Entry<RestNewUser>?
    ) {
        super.bind(adapter, position, entry)

        // With no entry or no data, nothing is rebound and the views keep what they showed before.
        entry?.data?.let { data ->
            val (entities, favorites) = entry.customData?.let {
                if (it == KUserProfileEntitiesAdapter.TYPE.SHOWS) {
                    findViewById<BaseTextView_>(R.id.profileEntitiesTitle).text =
                        resources.getString(R.string.Shows)
                    findViewById<BaseTextView_>(R.id.profileFavoritesTitle).text =
                        resources.getString(R.string.FavoriteShows)
                    return@let Pair(data.shows, data.favorite_shows?.reversed())
                } else if (it == KUserProfileEntitiesAdapter.TYPE.MOVIES) {
                    findViewById<BaseTextView_>(R.id.profileEntitiesTitle).text =
                        resources.getString(R.string.Movies)
                    findViewById<BaseTextView_>(R.id.profileFavoritesTitle).text =
                        resources.getString(R.string.FavoriteMovies)
                    return@let Pair(data.movies, data.favorite_movies?.reversed())
                } else
                    return@let Pair(listOf<RestNewUser.NewUserEntity>(), listOf())
            } ?: Pair(listOf<RestNewUser.NewUserEntity>(), listOf())

            entitiesAdapter.bind(
                data.id,
                entry.customData as KUserProfileEntitiesAdapter.TYPE,
                entities,
                false
            )
            // The saved state is restored only after the new adapter is in place, so the next
            // layout can apply it.
            findViewById<RecyclerView>(R.id.profileEntities).swapAdapter(entitiesAdapter, false)
            entitiesLm?.onRestoreInstanceState(mEntitiesLayoutManagerState)
            // The see-all button appears only when the full list has at least one item.
            findViewById<BaseTextView_>(R.id.btSeeAllEntities).visibility =
                if (entities.isNotEmpty())
                    View.VISIBLE
                else
                    View.GONE
            // The tag carries the tracking payload for this type; any other type clears it to
            // null.
            findViewById<BaseTextView_>(R.id.btSeeAllEntities).tag = when (entry.customData) {
                KUserProfileEntitiesAdapter.TYPE.SHOWS -> {
                    buildTrackingData(data, "prf-shows_see_all_selected")
                }
                KUserProfileEntitiesAdapter.TYPE.MOVIES -> {
                    buildTrackingData(data, "prf-movies_see_all_selected")
                }
                else -> null
            }
            favoritesAdapter.bind(
                data.id,
                entry.customData as KUserProfileEntitiesAdapter.TYPE,
                favorites,
                true
            )
            findViewById<RecyclerView>(R.id.profileFavorites).swapAdapter(favoritesAdapter, false)
            favoritesLm?.onRestoreInstanceState(mFavoritesLayoutManagerState)
            // Own profile with entities always shows the favorites section; otherwise only when favorites exist
            val showFavoritesTitle = if (app.userId != data.id || entities.isEmpty()) {
                // For example, on another user's profile with null favorites this is false and the
                // whole favorites section is hidden. On your own profile with no entities and one
                // favorite it is true.
                !favorites.isNullOrEmpty()
            } else {
                true
            }
            findViewById<BaseTextView_>(R.id.profileFavoritesTitle).visibility =
                if (showFavoritesTitle)
                    View.VISIBLE
                else
                    View.GONE
            // On your own profile with entities but no favorites, the title and the empty carousel
            // show, but the button stays hidden.
            findViewById<BaseTextView_>(R.id.btSeeAllFavorites).visibility =
                if (showFavoritesTitle && favorites?.isNotEmpty() == true)
                    View.VISIBLE
                else
                    View.GONE
            findViewById<BaseTextView_>(R.id.btSeeAllFavorites).tag = when (entry.customData) {
                KUserProfileEntitiesAdapter.TYPE.SHOWS -> {
                    buildTrackingData(data, "prf-favorite_shows_see_all_selected")
                }
                KUserProfileEntitiesAdapter.TYPE.MOVIES -> {
                    buildTrackingData(data, "prf-favorite_movies_see_all_selected")
                }
                else -> null
            }
            // The carousel follows the title's visibility, not whether favorites exist.
            findViewById<RecyclerView>(R.id.profileFavorites).visibility =
                if (showFavoritesTitle)
                    View.VISIBLE
                else
                    View.GONE
        }
    }

    /**
     * Hands the user to KUserActivity.Holder and forwards setUser's return value as the sync
     * extra. It then opens the user screen in all-shows or all-movies mode, depending on the row
     * type. Other types do nothing.
     */
    @Click
    fun btSeeAllEntities() {
        val entry = mEntry
        entry?.data?.let { data ->
            val p = eventParam.deepCopy()
            p.addProperty("profile_user_id", data.id)
            val type = entry.customData
            if (type == KUserProfileEntitiesAdapter.TYPE.SHOWS) {
                KUserActivity.Holder.INSTANCE.setUser(data).also { ctx ->
                    KUserActivity_.intent(context).userId(data.id).sync(ctx).allShows(true).start()
                }
            } else if (type == KUserProfileEntitiesAdapter.TYPE.MOVIES) {
                KUserActivity.Holder.INSTANCE.setUser(data).also { ctx ->
                    KUserActivity_.intent(context).userId(data.id).sync(ctx).allMovies(true).start()
                }
            } else {
            }
        }
    }

    /**
     * Opens the Flutter list-detail route for this user's favorite series or movies list, with an
     * opaque background. Other types do nothing.
     */
    @Click
    fun btSeeAllFavorites() {
        val entry = mEntry
        entry?.data?.let { data ->
            when (entry.customData) {
                KUserProfileEntitiesAdapter.TYPE.SHOWS -> {
                    KFlutterActivity_.intent(context)
                        .route("/lists/detail")
                        .params("userId=${data.id}&listId=favorite-series")
                        .transparencyMode(TransparencyMode.opaque)
                        .start()
                }
                KUserProfileEntitiesAdapter.TYPE.MOVIES -> {
                    KFlutterActivity_.intent(context)
                        .route("/lists/detail")
                        .params("userId=${data.id}&listId=favorite-movies")
                        .transparencyMode(TransparencyMode.opaque)
                        .start()
                }
                else -> {}
            }
        }
    }

    @AfterViews
    fun initViews() {
        // Keeps the left, top and right padding and replaces only the bottom padding with the
        // super_big_item_spacing dimension.
        findViewById<BaseConstraintLayout_>(R.id.profileEntitiesWrapper)
            .setPadding(
                findViewById<BaseConstraintLayout_>(R.id.profileEntitiesWrapper).paddingLeft,
                findViewById<BaseConstraintLayout_>(R.id.profileEntitiesWrapper).paddingTop,
                findViewById<BaseConstraintLayout_>(R.id.profileEntitiesWrapper).paddingRight,
                context.dimen(R.dimen.super_big_item_spacing)
            )
        // Horizontal and not reversed, so the carousel scrolls left to right from the first item.
        entitiesLm = LinearLayoutManagerWrapper(
            context,
            RecyclerView.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.profileEntities).layoutManager = entitiesLm
        findViewById<RecyclerView>(R.id.profileEntities).setHasFixedSize(true)
        // With nested scrolling off, flinging the carousel does not pass nested scroll to an
        // enclosing scrolling parent.
        findViewById<RecyclerView>(R.id.profileEntities).isNestedScrollingEnabled = false
        // The first and last items get the big spacing drawable; items of view type 3 get the
        // normal one.
        findViewById<RecyclerView>(R.id.profileEntities).addItemDecoration(
            ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .type(3, R.drawable.item_decoration_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .create()
        )

        // Same setup as the full-list carousel, so both rows look alike.
        favoritesLm = LinearLayoutManagerWrapper(
            context,
            RecyclerView.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.profileFavorites).layoutManager = favoritesLm
        findViewById<RecyclerView>(R.id.profileFavorites).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.profileFavorites).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.profileFavorites).addItemDecoration(
            ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .type(3, R.drawable.item_decoration_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .create()
        )
    }

    /**
     * Each state is saved before its adapter is detached; saving afterwards would find no laid-out
     * children and lose the scroll position.
     */
    override fun recycle(adapter: KBaseAdapter<RestNewUser, *>) {
        super.recycle(adapter)

        mEntitiesLayoutManagerState = entitiesLm?.onSaveInstanceState()
        findViewById<RecyclerView>(R.id.profileEntities)?.adapter = null

        mFavoritesLayoutManagerState = favoritesLm?.onSaveInstanceState()
        findViewById<RecyclerView>(R.id.profileFavorites)?.adapter = null
    }

    /**
     * Always tells the parent KParentRecyclerView that this row can scroll, because its carousels
     * scroll horizontally.
     */
    override fun canChildScroll(): Boolean {
        return true
    }
}
