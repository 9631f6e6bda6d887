/*
 * Feeds a ViewPager with one sign-up step page per entry of KSignUpPagerEnum, in declaration
 * order. instantiateItem builds and binds a SignupItemView_ and returns that same view as the page
 * key, which isViewFromObject compares and destroyItem removes.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.SignupItemView_

class KSignUpPagerAdapter
(
        val context: Context
) : PagerAdapter() {
    // Each entry holds the image, title and description resources for one page. Adding an entry
    // adds a page, since getCount and instantiateItem both read values().
    enum class KSignUpPagerEnum(
            @DrawableRes val imageResId: Int,
            val defaultTitleResId: Int,
            val defaultDescriptionResId: Int
    ) {
        CONNECT_SOCIAL(R.drawable.sign_up_step_1_image,
                R.string.ConnectSocialTitle,
                R.string.ConnectSocialText),
        IMPROVE_RECOS(R.drawable.sign_up_step_2_image,
                R.string.ConnectSocialTitle,
                R.string.ImproveRecosText),
        ACCESS_DESKTOP(R.drawable.sign_up_step_3_image,
                R.string.ConnectSocialTitle,
                R.string.AccessDesktopText),
        SHARE_ACTIVITY(R.drawable.sign_up_step_4_image,
                R.string.ShareActivityTitle,
                R.string.ShareActivityText),
        SAVE_DATA(R.drawable.sign_up_step_5_image,
                R.string.ConnectSocialTitle,
                R.string.SaveDataText);
    }

    override public fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // Position indexes values() directly, so it must stay below getCount, which is five with
        // the current entries.
        val ksupe = KSignUpPagerEnum.values()[position]
        val view = SignupItemView_.build(collection.context)
        view.bind(ksupe.imageResId, ksupe.defaultTitleResId, ksupe.defaultDescriptionResId)

        // Pages fill the pager's width and take only the height their content needs.
        collection.addView(view, ViewPager.LayoutParams.MATCH_PARENT,
                        ViewPager.LayoutParams.WRAP_CONTENT)
        return view
    }

    override public fun destroyItem(collection: ViewGroup, position: Int, view: Any): Unit {
        collection.removeView(view as View)
    }

    override public fun getCount(): Int {
        return KSignUpPagerEnum.values().size
    }

    override public fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
