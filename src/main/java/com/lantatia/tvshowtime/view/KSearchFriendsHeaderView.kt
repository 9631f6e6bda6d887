/*
 * Header that holds exactly one child, a newly built KFindFriendsView_ bound to the given
 * fragment.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.fragment.ISocialFragment
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KSearchFriendsHeaderView : KSearchableItemView {

    constructor(context: Context) : super(context)

    fun bind(
        fragment: ISocialFragment
    ): KSearchFriendsHeaderView {
        // Clearing the children first stops repeated binds from stacking several find-friends
        // views.
        removeAllViews()
        addView(
            KFindFriendsView_.build(context)
                .bind(fragment)
        )
        return this
    }
}
