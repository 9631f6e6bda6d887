package com.lantatia.tvshowtime.view;

import android.content.Context;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;

/**
 * Spacer row above the friends list, under the profile header. It carries no data.
 */
@EViewGroup(R.layout.layout_profile_header_padding)
public class ProfileFriendsHeaderPaddingView extends FriendItemView {

	public ProfileFriendsHeaderPaddingView(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> data) {
	}
}
