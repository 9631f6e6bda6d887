/*
 * Renders one tile in a profile shows row. When the entry carries no show data, the tile becomes
 * an add-to-list placeholder. Clicking a real tile opens that show's screen with the show already
 * attached. Clicking the placeholder opens the app user's custom-list editor.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KUserProfileShowsAdapter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.UiUtils

import kotlinx.android.synthetic.main.item_user_profile_show.view.*

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_user_profile_show)
open class KUserProfileShowItemView(context: Context) : KShowCardItemView(context) {
    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        val data = entry?.data
        // Both branches set the placeholder's visibility because a recycled view keeps whatever
        // state its previous entry left.
        if (data == null) {
            emptyShowPlaceHolder.visibility = View.VISIBLE
            UiUtils.setTopCompoundDrawables(context, addToListBtn, R.drawable.ic_add_big)
            setOnClickListener {
                // The cast requires data-less entries to come from a KUserProfileShowsAdapter; any
                // other adapter throws ClassCastException on click.
                KUserActivity_.intent(context).userId(app.userId).editCustomList((adapter as KUserProfileShowsAdapter).customList).start()
            }
        } else {
            emptyShowPlaceHolder.visibility = View.GONE
            // The click opens the show by its id and also passes the bound show object.
            setOnClickListener { KShowActivity_.intent(context).showId(data.id).newShow(data).start() }
        }
    }
}
