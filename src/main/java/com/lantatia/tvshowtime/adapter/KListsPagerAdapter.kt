/*
 * Supplies a ViewPager2 with one card fragment per custom list. bind replaces the lists and
 * refreshes every page, and ON_DESTROY drops the lists so the item count becomes 0.
 */
package com.lantatia.tvshowtime.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lantatia.tvshowtime.fragment.KListsListCardFragment_
import com.lantatia.tvshowtime.model.RestEntitiesCustomList

class KListsPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity), LifecycleObserver {
    var lists: List<RestEntitiesCustomList>? = null

    fun bind(lists: List<RestEntitiesCustomList>) {
        this.lists = lists
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        // With no lists bound, a null list is handed to the fragment builder.
        val list = lists?.get(position)
        return KListsListCardFragment_.builder().list(list).position(position).build()
    }

    override fun getItemCount(): Int {
        return lists?.size ?: 0
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lists = null
    }
}
