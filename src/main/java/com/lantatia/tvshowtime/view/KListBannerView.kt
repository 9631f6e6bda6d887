/*
 * Shows a custom list as a clickable banner: bind fills the title and artwork, then sets a tap
 * that tracks the selection and opens the list detail route in a Flutter screen with the current
 * user's id and the list id. Artwork falls back from four posters to the first fanart image to the
 * placeholder banner, with the poster views hidden in the last two cases.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KFlutterActivity_
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.UiUtils

import io.flutter.embedding.android.TransparencyMode

import kotlinx.android.synthetic.main.list_banner_view.view.*

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.list_banner_view)
open class KListBannerView : KBaseView {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    open fun bind(list: RestEntitiesCustomList) {
        bindImages(list)
        bindTitle(list)
        listBannerWrapper.setOnClickListener {
            trackingHelper.track("prf-list_selected", entity = RestNewUser(app.userId.toInt()))
            KFlutterActivity_
                    .intent(context)
                    .route("/lists/detail")
                    .params("userId=${app.userId}&listId=${list.id}")
                    .transparencyMode(TransparencyMode.opaque)
                    .start()
        }
    }

    open fun bindImages(list: RestEntitiesCustomList) {
        // Resetting the fanart first means a reused view does not keep an earlier list's fanart
        // when this list takes the poster or empty branch.
        listBannerFanart.setImageResource(R.drawable.placeholder_banner)
        // Only the first four posters are used; with three posters, for example, this branch is
        // skipped and fanart is tried instead.
        if (list.posters.size >= 4) {
            GlideApp.with(context)
                .load(list.posters[0])
                .error(R.drawable.placeholder_tv_poster)
                .into(listBannerPoster1)
            GlideApp.with(context)
                .load(list.posters[1])
                .error(R.drawable.placeholder_tv_poster)
                .into(listBannerPoster2)
            GlideApp.with(context)
                .load(list.posters[2])
                .error(R.drawable.placeholder_tv_poster)
                .into(listBannerPoster3)
            GlideApp.with(context)
                .load(list.posters[3])
                .error(R.drawable.placeholder_tv_poster)
                .into(listBannerPoster4)
            changePostersVisibility(View.VISIBLE)
        } else if (list.fanart.isNotEmpty()) {
            GlideApp.with(context)
                .load(list.fanart[0])
                .error(R.drawable.placeholder_banner)
                .into(listBannerFanart)
            changePostersVisibility(View.INVISIBLE)
        } else {
            changePostersVisibility(View.INVISIBLE)
        }
    }

    open fun bindTitle(list: RestEntitiesCustomList) {
        listBannerTitle.text = list.name
        if (!list.is_public) {
            UiUtils.setEndCompoundDrawables(context, listBannerTitle, R.drawable.ic_private_list)
        } else {
            // Public lists clear only the end drawable, keeping start, top and bottom, so a
            // private-list icon left from an earlier bind is removed.
            val drawables = listBannerTitle.compoundDrawablesRelative
            listBannerTitle.setCompoundDrawablesRelative(drawables[0], drawables[1], null, drawables[3])
        }
    }

    /**
     * Applies one visibility to all four poster views; INVISIBLE keeps their layout space.
     */
    open fun changePostersVisibility(visibility: Int) {
        listBannerPoster1.visibility = visibility
        listBannerPoster2.visibility = visibility
        listBannerPoster3.visibility = visibility
        listBannerPoster4.visibility = visibility
    }

}
