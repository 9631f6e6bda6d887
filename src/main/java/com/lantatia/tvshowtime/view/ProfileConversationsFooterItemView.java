/*
 * Footer row of the conversations list that holds a friends list and turns a tap on its
 * start-conversation button into navigation. The list arrives through bind(List), and the
 * entry-based bind leaves the row unchanged. Until a list is bound, taps do nothing.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.UsersFragment_;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_profile_conversations_footer)
public class ProfileConversationsFooterItemView extends ConversationItemView {

	/**
	 * Null until bind(List) is called; the click handler reads it to pick the target screen.
	 */
	private List<RestUser> friends;

	public ProfileConversationsFooterItemView(Context context) {
		super(context);
	}

	public ProfileConversationsFooterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileConversationsFooterItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void bind(List<RestUser> friends) {
		this.friends = friends;
	}

	/**
	 * Row content comes from the layout alone, so adapter entries are ignored.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
			TZRecyclerAdapter.Entry<RestComment> item) {
	}

	@Click
	void btStartConversation() {
		if(friends == null) {
			return;
		}
		// With no friends, open the add-friends screen for a result with request code 3. Otherwise
		// the friends list opens, to pick whom to talk to.
		if(friends.isEmpty()) {
			AddFriendsActivity_.intent(getContext()).ctaContext("ConversationsPage").startForResult(TVShowTimeRequestCodes.FRIENDS_CODE);
		} else {
			// A copy is passed, so later changes to the bound list do not reach the opened
			// fragment.
			activity.loadFragment(UsersFragment_.builder().users(new ArrayList<RestUser>(friends)).build(), true);
		}
	}

}
