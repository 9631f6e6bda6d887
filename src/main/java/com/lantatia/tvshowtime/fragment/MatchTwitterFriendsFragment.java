/*
 * Twitter variant of the friend-matching screen: it sets its title and screen name, then on every
 * resume either reuses the adapter's data or fetches the user's Twitter friends in the background
 * and hands them to initAddAll.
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
public class MatchTwitterFriendsFragment extends MatchFriendsFragment {


    @Override
    public void initToolbar() {
        setTitle(getString(R.string.TwitterContacts));
    }

    @Override
    @AfterInject
    public void init() {
        super.init();
        setScreenName("/find_friends/twitter");
    }

    @Override
    @AfterViews
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void refresh(){
        super.refresh();
        fetchTwFriends();
    }

    private void load(){
        // Fetches when nothing is loaded yet or a refresh was requested; otherwise it reports the
        // existing item count with key -1.
        if(!adapter.isLoaded() || mRefresh)
            fetchTwFriends();
        else
            onLoaded(-1, 0, adapter.getItemCount());
    }

	@Background
	public void fetchTwFriends() {
        // loading() and the loaded() in finally bracket the request; a failure is only printed, so
        // initAddAll is skipped and the screen keeps its previous content.
        loading();
		List<RestUser> followed;
		try {
			followed = app.getRestClient().getTwitterFriends(app.getUserId());
			initAddAll(followed);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
            loaded();
        }
	}

}
