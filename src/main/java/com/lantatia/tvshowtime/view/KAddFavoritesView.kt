/*
 * Show item view that keeps the base show binding and makes the whole item open the user screen
 * with all-time favorites selected.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.UserActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewTvShow

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.add_favorites_view)
open class KAddFavoritesView(context: Context) : KShowItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        // Set again on each bind, and it replaces any earlier listener, so a recycled view never
        // keeps a stale handler.
        setOnClickListener { UserActivity_.intent(context).allTimeFavorites(true).start() }
    }

}
