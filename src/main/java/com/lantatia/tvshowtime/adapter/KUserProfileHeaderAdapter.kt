/*
 * Pages through the header panels of a user profile as fragments. At construction it builds an
 * ordered `HeaderType` list: INFO always comes first, while BIO, FAVORITE_CHARACTER and
 * SOCIAL_ACCOUNTS are added only if the user is viewable by the signed-in user and has the
 * matching data. `getCount` and `getItem` read that list. `getItemPosition` makes the pager
 * rebuild every page whenever the data set changes.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.TVShowTimeApplication_
import com.lantatia.tvshowtime.fragment.KUserProfileHeaderBioFragment_
import com.lantatia.tvshowtime.fragment.KUserProfileHeaderFavoriteCharacterFragment_
import com.lantatia.tvshowtime.fragment.KUserProfileHeaderInfoFragment_
import com.lantatia.tvshowtime.fragment.KUserProfileHeaderSocialAccountsFragment_
import com.lantatia.tvshowtime.model.RestNewUser

class KUserProfileHeaderAdapter(
    val fm: FragmentManager,
    val context: Context?,
    val user: RestNewUser
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), LifecycleObserver {
    /**
     * The list order is the page order. For example, a viewable user with a bio, no favourite
     * character and two social accounts gives INFO, BIO, SOCIAL_ACCOUNTS and a count of 3.
     */
    val items = ArrayList<HeaderType>()

    init {
        init()
    }

    private fun init() {
        items.clear()
        items.add(HeaderType.INFO)
        val currentUserId = TVShowTimeApplication_.getInstance().userId
        // If the user is not viewable, the list stays at INFO alone, whatever bio or accounts
        // exist.
        if (user.isViewableBy(currentUserId.toInt())) {
            if (!user.bio.isNullOrEmpty()) {
                items.add(HeaderType.BIO)
            }
            if (user.favorite_character != null) {
                items.add(HeaderType.FAVORITE_CHARACTER)
            }
            if (user.getNbSocialAccounts() > 0) {
                items.add(HeaderType.SOCIAL_ACCOUNTS)
            }
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemPosition(`object`: Any): Int {
        // `POSITION_NONE` tells `ViewPager` that every existing page is gone, so after
        // `notifyDataSetChanged` all fragments are recreated through `getItem` instead of being
        // kept in place.
        return POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {
        // An out-of-range position yields a blank `Fragment` instead of throwing.
        return when (items.getOrNull(position)) {
            HeaderType.INFO -> KUserProfileHeaderInfoFragment_.builder().newUser(user).build()
            HeaderType.BIO -> KUserProfileHeaderBioFragment_.builder().newUser(user).build()
            HeaderType.FAVORITE_CHARACTER -> KUserProfileHeaderFavoriteCharacterFragment_.builder().newUser(user).build()
            HeaderType.SOCIAL_ACCOUNTS -> KUserProfileHeaderSocialAccountsFragment_.builder().newUser(user).build()
            else -> Fragment()
        }
    }

    /**
     * Runs only while this adapter is registered as an observer on a lifecycle. After it runs,
     * `getCount` returns 0.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        items.clear()
    }

    enum class HeaderType {
        INFO,
        BIO,
        FAVORITE_CHARACTER,
        SOCIAL_ACCOUNTS
    }
}
