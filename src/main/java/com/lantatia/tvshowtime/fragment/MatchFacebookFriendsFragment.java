/*
 * Lists the user's Facebook friends fetched through the REST client. It reuses the adapter's data
 * on resume unless mRefresh is set, and fetches again on refresh.
 */
package com.lantatia.tvshowtime.fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_match_friends)
public class MatchFacebookFriendsFragment extends MatchFriendsFragment {

	@AfterViews
	@Override
	public void initViews() {
		super.initViews();
	}
	
	@AfterInject
	@Override
	public void init() {
		super.init();
		setScreenName("/find_friends/facebook");
	}	

	@Override
	public void initToolbar() {
        setTitle(getString(R.string.FacebookContacts));
	}
		
    @Override
	public void onResume() {
		super.onResume();
        load();
	}

	private void load() {
		if (adapter.isLoaded() && !mRefresh) {
			onLoaded(-1, 0, adapter.getItemCount());
		} else {			
			fetchFbFriends();
		}		
	}
	
	@Override
	public void refresh() {
		super.refresh();
		fetchFbFriends();
	}

	@Background
	public void fetchFbFriends() {
		loading();
		// Runs in the background; a failure is only printed, and loaded() runs in every case so
		// the loading state always ends.
		try {
			List<RestUser> users = app.getRestClient().getFacebookFriends(app.getUserId());
			initAddAll(users);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loaded();
		}
	}
}
