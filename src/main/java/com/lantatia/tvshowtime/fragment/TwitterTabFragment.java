/*
 * Tab that shows the user's Twitter friends, or offers a Twitter login when no linked account or
 * access token is present. On resume it starts a background fetch through the REST client. The
 * result is split on the UI thread into two groups, shown in child fragments under
 * friendsFragment. The fragment listens to TwitterUtil between onResume and onPause; a successful
 * login sets the user's Twitter flag and fetches again.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;
import android.widget.Button;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.AddFriendsFragment.OnNextListener;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.helper.TwitterUtil.OnLoginListener;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_twitter_tab_layout)
public class TwitterTabFragment extends FriendsTabFragment implements OnLoginListener {

    private static final String TAG = TwitterTabFragment.class.getSimpleName();

    @ViewById
    View twAccount;

    @ViewById
    Button btTwitterLogin;

    @Bean
    TwitterUtil twUtil;

    public TwitterTabFragment() {
        titleRes = 2131691007;
        icon = R.drawable.ic_twitter_button;
    }

    @AfterViews
    void initViews() {
        // Login is offered when a known user has no linked account, or whenever no access token
        // exists. Setting loaded then stops onResume from fetching friends.
        if ((app.getUser() != null && !app.getUser().hasTwitterAccount())
                || !twUtil.hasAccessToken()) {
            twAccount.setVisibility(View.VISIBLE);
            btTwitterLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TwitterUtil_.getInstance_(TwitterTabFragment.this.getActivity()).connect(
                            getActivity(), "add_friends");
                }
            });
            loaded = true;
        }
    }

    /**
     * Runs off the UI thread. On any exception the stack trace is printed and no list is shown,
     * but loaded() still runs in the finally block.
     */
    @Background
    void fetchTwFriends() {
        loading();
        try {
            List<RestUser> friends = app.getRestClient().getTwitterFriends(app.getUserId());
            updateFriends(friends);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            loaded();
        }
    }

    /**
     * REUSE runs the body directly when the caller is already on the UI thread. Results that
     * arrive after the fragment stopped being resumed are dropped.
     */
    @UiThread(propagation = Propagation.REUSE)
    void updateFriends(List<RestUser> users) {
        if (!isResumed())
            return;
        TZUtils.sortUsers(users);
        // Users with a positive id who are not yet friends form the first group, and users with id
        // 0 who are not yet friends form the second; negative ids fall in neither. For ids 5, 0, 0
        // with no friendships, the groups hold one and two users.
        final Collection<RestUser> tzFriends = TZUtils.filter(users,
                new TZUtils.IPredicate<RestUser>() {

                    @Override
                    public boolean apply(RestUser t) {
                        return t.getId() > 0
                                && t.getFriendRequestStatus() != RestUser.FriendRequestStatus.IS_FRIEND;
                    }
                });
        final Collection<RestUser> tvstFriends = TZUtils.filter(users,
                new TZUtils.IPredicate<RestUser>() {

                    @Override
                    public boolean apply(RestUser t) {
                        return t.getId() == 0
                                && t.getFriendRequestStatus() != RestUser.FriendRequestStatus.IS_FRIEND;
                    }
                });
        // With an empty first group, the second group is shown directly; otherwise the first group
        // is shown, and its onNext moves on to the second.
        if (tzFriends.isEmpty())
            fragment = new AddTwitterFriendsFragment_().bind(tvstFriends);
        else {
            fragment = new AddFriendsFragment_()
                    .bind(tzFriends, new OnNextListener() {

                        @Override
                        public void onNext() {
                            // Adding to the back stack lets back navigation return to the first
                            // list.
                            getChildFragmentManager()
                                    .beginTransaction()
                                    .replace(
                                            R.id.friendsFragment,
                                            new AddTwitterFriendsFragment_()
                                                    .bind(tvstFriends)).addToBackStack(null)
                                    .commit();
                        }
                    });
        }
        getChildFragmentManager().beginTransaction().replace(R.id.friendsFragment, fragment)
                .commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        app.sendFA(getActivity(), "/invite_friends/twitter");
    }

    @Override
    public void onResume() {
        super.onResume();
        twUtil.attach(this);
        // Fetches while loaded is false and the user has a linked account; otherwise an existing
        // child fragment is resumed again.
        if (!loaded && app.getUser() != null && app.getUser().hasTwitterAccount())
            fetchTwFriends();
        else if (fragment != null)
            fragment.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        twUtil.detach(this);
    }

    @Override
    public void onDestroy() {
        twUtil.onDestroy();
        super.onDestroy();
    }

    @UiThread(propagation = Propagation.REUSE)
    @Override
    public void twConnecting() {
        // These callbacks are moved to the UI thread and ignored unless the fragment is resumed.
        if (isResumed())
            loading();
    }

    @UiThread(propagation = Propagation.REUSE)
    @Override
    public void twDisconnecting() {
        if (isResumed())
            loading();
    }

    @UiThread(propagation = Propagation.REUSE)
    @Override
    public void twLoginSuccess(RestUser user) {
        if (isResumed()) {
            loaded();
            // The flag is set before fetching, so later onResume checks see the linked account.
            app.getUser().setTwitterAccount(true);
            fetchTwFriends();
        }
    }

    @UiThread(propagation = Propagation.REUSE)
    @Override
    public void twLogoutSuccess() {
        if (isResumed()) {
            loaded();
            app.getUser().setTwitterAccount(false);
        }
    }

    @UiThread(propagation = Propagation.REUSE)
    @Override
    public void twFailure(String message) {
        if (isResumed()) {
            loaded();
        }
    }

}
