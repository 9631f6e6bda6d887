/*
 * Shows a user's activities as a horizontal, page-snapping list inside a reusable profile row.
 * initViews configures the list once after inflation. bind fills the activities adapter with the
 * row's user and restores the saved scroll state, and recycle saves that state and detaches the
 * adapter. The saved layout-manager state is what carries the scroll position from one binding to
 * the next.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KUserProfileActivitiesAdapter
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import kotlinx.android.synthetic.main.user_profile_activities_view.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.jetbrains.anko.dimen

@EViewGroup(R.layout.user_profile_activities_view)
open class KUserProfileActivitiesView(context: Context) : KUserProfileItemView(context), KParentRecyclerView.ScrollableChild {

    @Bean
    lateinit var activitiesAdapter: KUserProfileActivitiesAdapter
    private var lm: LinearLayoutManager? = null
    /**
     * Filled by recycle and read by the next bind.
     */
    private var mLayoutManagerState: Parcelable? = null

    override fun bind(adapter: KBaseAdapter<RestNewUser, *>, position: Int, entry: KBaseAdapter.Entry<RestNewUser>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let {
            activitiesAdapter.bind(it)
            profileActivities.swapAdapter(activitiesAdapter, false)
            // Restores the position saved in recycle after the adapter is swapped in, so a reused
            // row keeps its scroll position.
            lm?.onRestoreInstanceState(mLayoutManagerState)
        }
    }

    @AfterViews
    fun initViews() {
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        profileActivities.layoutManager = lm
        profileActivities.setHasFixedSize(true)
        // Disabled so the horizontal list does not pass its scrolling on to the enclosing
        // scrolling parent.
        profileActivities.isNestedScrollingEnabled = false
        val lp = profileActivities.layoutParams as ConstraintLayout.LayoutParams
        // Only the bottom margin changes, taken from a dimension resource; the other three margins
        // keep their layout values.
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, dimen(R.dimen.super_big_item_spacing))
        val decoration = ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_horizontal_transparent_spacing)
                .type(3, R.drawable.item_decoration_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_horizontal_transparent_spacing)
                .create()

        profileActivities.addItemDecoration(decoration)

        // Makes the list settle on one item after each fling, like pages.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(profileActivities)
    }

    override fun recycle(adapter: KBaseAdapter<RestNewUser, *>) {
        super.recycle(adapter)
        mLayoutManagerState = lm?.onSaveInstanceState()
        // The adapter is detached while the row waits for reuse; bind attaches it again with
        // swapAdapter.
        profileActivities?.adapter = null
    }

    override fun canChildScroll(): Boolean {
        // Always true, so the parent recycler view treats this row as a child that can scroll.
        return true
    }
}
