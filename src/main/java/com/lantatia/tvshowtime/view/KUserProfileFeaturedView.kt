/*
 * Binds the featured profile banner: when the entry has data it loads the rewind_cta drawable
 * center-cropped into the background image and makes that image clickable. A click opens the
 * year-end stats screen and tracks the selection with the year, but only when the entry's
 * customData is an EOYStat at click time.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.helper.ActivityHelper
import com.lantatia.tvshowtime.model.EOYStat
import com.lantatia.tvshowtime.model.RestNewUser
import kotlinx.android.synthetic.main.user_profile_featured_view.view.*
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.user_profile_featured_view)
open class KUserProfileFeaturedView(context: Context) : KUserProfileItemView(context) {

    @Bean
    lateinit var activityHelper: ActivityHelper

    override fun bind(adapter: KBaseAdapter<RestNewUser, *>, position: Int, entry: Entry<RestNewUser>?) {
        super.bind(adapter, position, entry)

        entry?.data?.let {
            GlideApp.with(context)
                .load(ContextCompat.getDrawable(context, R.drawable.rewind_cta))
                .centerCrop()
                .into(featuredBackgroundImage)

            featuredBackgroundImage.setOnClickListener {
                // customData is read when the click happens, not at bind; any other value makes
                // the click do nothing.
                entry.customData.let {
                    if(it is EOYStat){
                        activityHelper.openEOY(context, it)
                        trackingHelper.track("prf-eoy_cta_selected", JsonObject().apply {
                            // The property key is the string form of AppObjects.YEAR.
                            addProperty(AppObjects.YEAR.toString(), it.year)
                        })
                    }
                }
            }
        }
    }
}
