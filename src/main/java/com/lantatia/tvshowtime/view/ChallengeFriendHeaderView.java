/*
 * Section header in the friend-challenge list. Its label is chosen by the entry's custom boolean
 * flag.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_challenge_friend)
public class ChallengeFriendHeaderView extends ChallengeFriendItemView {
	@ViewById
	public TextView	text;

	public ChallengeFriendHeaderView(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry entry) {
		super.bind(adapter, position, entry);
		// true shows the top-results title, false shows the people-you-are-following title.
		text.setText(entry.getCustomBool() ? R.string.ChallengeTopResults : R.string.ChallengePeopleYouAreFollowing);
	}
}
