/*
 * Shows a user's shows and favorite shows as two horizontal rows inside a profile list item.
 * initViews configures both rows once. bind fills the two adapters from the user and restores each
 * row's saved scroll position. recycle saves those positions and detaches the adapters. The saved
 * states belong to the view instance, not to a user, so bind restores whatever recycle last
 * stored. That may be the position from a previously bound user.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KUserProfileShowsAdapter
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import kotlinx.android.synthetic.main.user_profile_shows_view.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.user_profile_shows_view)
open class KUserProfileShowsView(context: Context) : KUserProfileItemView(context) {

    /**
     * One adapter per row; both are filled from the user in bind.
     */
    @Bean
    lateinit var showsAdapter: KUserProfileShowsAdapter
    @Bean
    lateinit var favoriteShowsAdapter: KUserProfileShowsAdapter
    private var showsLm: LinearLayoutManager? = null
    /**
     * Scroll states captured in recycle and re-applied in bind; they stay null until this view has
     * been recycled once.
     */
    private var mShowsLayoutManagerState: Parcelable? = null
    private var mFavoriteShowsLayoutManagerState: Parcelable? = null
    private var favoriteShowsLm: LinearLayoutManager? = null

    @AfterViews
    protected fun initViews() {
        showsLm = LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL, false)
        profileShows.setLayoutManager(showsLm)
        profileShows.setHasFixedSize(true)
        // Nested scrolling is off, so this horizontal row does not dispatch nested scrolls to an
        // enclosing scrolling parent.
        profileShows.setNestedScrollingEnabled(false)
        // The same spacing drawable goes before the first tile, between data tiles and after the
        // last tile, giving even gaps along the row.
        val listDecorator = ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA, R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .create()
        profileShows.addItemDecoration(listDecorator)
        favoriteShowsLm = LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL, false)
        profileFavoriteShows.setLayoutManager(favoriteShowsLm)
        profileFavoriteShows.setHasFixedSize(true)
        profileFavoriteShows.setNestedScrollingEnabled(false)
        val favoriteListDecorator = ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA, R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .create()
        profileFavoriteShows.addItemDecoration(favoriteListDecorator)
    }

    override fun bind(adapter: KBaseAdapter<RestNewUser, *>, position: Int, entry: KBaseAdapter.Entry<RestNewUser>?) {
        super.bind(adapter, position, entry)
        val data = entry?.data ?: return
        showsAdapter.bind(data.shows)
        // The adapter is reattached on every bind because recycle sets it to null. The saved
        // scroll position is applied only after the adapter is back.
        profileShows.swapAdapter(showsAdapter, false)
        showsLm?.onRestoreInstanceState(mShowsLayoutManagerState)
        // The favorites row is hidden only when viewing another user who has no favorites; on the
        // owner's profile it always shows. Example: own profile with null favorites binds an empty
        // list plus one add-favorites entry, so the row holds a single tile.
        if (data.favorite_shows.isNullOrEmpty() && (app.userId != data.id)) {
            profileFavoriteShowsTitle.visibility = View.GONE
            profileFavoriteShows.visibility = View.GONE
        } else {
            favoriteShowsAdapter.bind(data.favorite_shows ?: emptyList())
            if (app.userId == data.id)
                // Added after bind, so the add-favorites tile always comes last in the row.
                favoriteShowsAdapter.add(KBaseAdapter.Entry(KBaseAdapter.Entry.ITEM_VIEW_TYPE_ADD_FAVORITES))
            profileFavoriteShows.swapAdapter(favoriteShowsAdapter, false)
            favoriteShowsLm?.onRestoreInstanceState(mFavoriteShowsLayoutManagerState)
            profileFavoriteShowsTitle.visibility = View.VISIBLE
            profileFavoriteShows.visibility = View.VISIBLE
        }
    }

    override fun recycle(adapter: KBaseAdapter<RestNewUser, *>) {
        super.recycle(adapter)
        // Each row's scroll state is saved before its adapter is removed. Detaching the adapter
        // frees the row's views until the next bind.
        mShowsLayoutManagerState = showsLm?.onSaveInstanceState()
        profileShows?.setAdapter(null)
        mFavoriteShowsLayoutManagerState = favoriteShowsLm?.onSaveInstanceState()
        profileFavoriteShows?.setAdapter(null)
    }

    @Click
    fun btSeeAll() {
        // Opens the full shows list for the bound user, passing the user object along; does
        // nothing when no entry data is bound.
        val data = mEntry?.data ?: return
        KUserActivity_.intent(context).userId(data.id).newUser(data).allShows(true).start()
    }
}
