/*
 * Header row for the find-friends list; bind swaps its content for the view that KFindFriendsView_
 * builds and binds to the given fragment.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.ISocialFragment;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.header_find_friends)
public class FindFriendsHeaderView extends FriendItemView {

    public FindFriendsHeaderView(Context context) {
        super(context);
    }

    public FindFriendsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindFriendsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FindFriendsHeaderView bind(ISocialFragment fragment) {
        // Clears every child, including the layout inflated at build time, so repeated binds still
        // leave a single child; the method returns this.
        removeAllViews();
        addView(KFindFriendsView_.build(getContext()).bind(fragment));
        return this;
    }

}
