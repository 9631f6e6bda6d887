/*
 * Shows one custom list as a banner card. The list and its position are passed in as fragment
 * arguments and kept in saved instance state, so they survive recreation without being passed in
 * again.
 */
package com.lantatia.tvshowtime.fragment

import androidx.recyclerview.widget.RecyclerView

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.view.KListBannerView_

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_lists_list_card)
open class KListsListCardFragment : KBaseFragment() {
    @JvmField
    @FragmentArg
    @InstanceState
    final var list: RestEntitiesCustomList? = null

    @JvmField
    @FragmentArg
    @InstanceState
    final var position: Int = RecyclerView.NO_POSITION

    @Bean
    lateinit var trackingHelper: TrackingHelper

    @AfterViews
    fun initViews() {
        // With no list, the banner is left unbound.
        list?.let { data ->
            requireView().findViewById<KListBannerView_>(R.id.listBanner).bind(data)
        }
    }
}
