/*
 * Friends tab that fetches suggested friends on a background thread, then sorts them on the UI
 * thread and shows them in a child AddFriendsFragment_ inside fl_container. onResume starts the
 * fetch while loaded is false; otherwise it forwards onResume to any existing child.
 */
package com.lantatia.tvshowtime.fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment(R.layout.fragment_tab_suggested)
public class SuggestedTabFragment extends FriendsTabFragment
{
	private static final String TAG = SuggestedTabFragment.class.getSimpleName();
	
	public SuggestedTabFragment() {
		titleRes = R.string.suggestions;
		icon = R.drawable.showtime_logo_discover_icon;
	}
	
	@Background void fetchSuggestedFriends() {
		loading();
		try {
			// An exception is only printed and no list is shown, but the finally block still calls
			// loaded in every case.
			List<RestUser> users = app.getRestClient().getFriendsSuggestions(app.getUserId());
			updateFriends(users);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loaded();
		}
	}
	
	/**
	 * With REUSE propagation the method runs inline when called on the UI thread and is posted to
	 * it otherwise.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE) void updateFriends(List<RestUser> users) {
		// A result that arrives while the fragment is not resumed is dropped, so no child
		// transaction is committed in that state.
		if(isResumed()) {
	        TZUtils.sortUsers(users);
			fragment = new AddFriendsFragment_().bind(users, null);
			getChildFragmentManager()
				.beginTransaction()
				.replace(R.id.fl_container, fragment)
				.commit();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		app.sendFA(getActivity(), "/invite_friends/suggested");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(!loaded)
			fetchSuggestedFriends();
		else if(fragment != null)
			fragment.onResume();
	}

}
