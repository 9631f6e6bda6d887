/*
 * Facebook tab of the invite-friends screen. If the user has no linked Facebook account or there
 * is no access token, it shows the login view and stops. Otherwise it fetches Facebook friends
 * from the REST client in the background and splits them, as the contacts tab does, into users on
 * the app and users to invite. Login results flow from callbackManager to statusCallback, which
 * reports back through the fb* listener methods while this fragment is attached between onResume
 * and onPause.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.AddFriendsFragment.OnNextListener;
import com.lantatia.tvshowtime.helper.FbSessionStatusCallback;
import com.lantatia.tvshowtime.helper.FbSessionStatusCallback.OnLoginListener;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.TZUtils.IPredicate;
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

/**
 * Facebook friends tab. Login results come back through callbackManager, which onActivityResult
 * feeds.
 */
@EFragment(R.layout.fragment_facebook_tab_layout)
public class FacebookTabFragment extends FriendsTabFragment implements
		OnLoginListener {

	private static final String TAG = FacebookTabFragment.class
			.getSimpleName();
	@Bean
	FbSessionStatusCallback statusCallback;
	private CallbackManager callbackManager;

	@ViewById
	View fbAccount;

	@ViewById
	LoginButton btFacebookLogin;

	public FacebookTabFragment() {
		titleRes = R.string.title_activity_facebook;
		icon = R.drawable.ic_action_facebook;
	}

	@AfterViews
	void initViews() {
		// && binds tighter than ||, so a known user without Facebook or any missing token shows
		// the login view; a null user with a token does neither. Setting loaded keeps onResume
		// from fetching friends.
		if (app.getUser() != null && !app.getUser().hasFacebookAccount()
				|| AccessToken.getCurrentAccessToken() == null) {
			fbAccount.setVisibility(View.VISIBLE);
			if (btFacebookLogin != null)
				btFacebookLogin.setFragment(this);
			loaded = true;
		}
	}

	@Background
	void fetchFbFriends() {
		// The finally block ends the loading state even if the REST call throws.
		loading();
		try {
			updateFriends(app.getRestClient().getFacebookFriends(
					app.getUserId()));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loaded();
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	void updateFriends(List<RestUser> fbAddressBook) {
		if (isResumed()) {
			// Unlike the contacts tab, the list is not sorted first; the filter rules are the
			// same, so id 0 means not on the app and IS_FRIEND users are left out of both
			// collections.
			final Collection<RestUser> fbOnTheApp = TZUtils.filter(
					fbAddressBook, new IPredicate<RestUser>() {
						@Override
						public boolean apply(RestUser input) {
							return input.getId() > 0
									&& input.getFriendRequestStatus() != RestUser.FriendRequestStatus.IS_FRIEND;
						}
					});
			final Collection<RestUser> fbNotOnTheApp = TZUtils.filter(
					fbAddressBook, new IPredicate<RestUser>() {
						@Override
						public boolean apply(RestUser input) {
							return input.getId() == 0
									&& input.getFriendRequestStatus() != RestUser.FriendRequestStatus.IS_FRIEND;
						}
					});
			if (fbOnTheApp.isEmpty())
				fragment = new AddFacebookFriendsFragment_().bind(
						fbNotOnTheApp);
			else
				fragment = new AddFriendsFragment_().bind(fbOnTheApp,
						new OnNextListener() {
							@Override
							public void onNext() {
								getChildFragmentManager()
										.beginTransaction()
										.replace(
												R.id.contentFrame,
												new AddFacebookFriendsFragment_()
														.bind(fbNotOnTheApp)).addToBackStack(null)
										.commit();
							}
						});
			getChildFragmentManager().beginTransaction()
					.replace(R.id.contentFrame, fragment).commit();
			// When called from fetchFbFriends, loaded() runs here and again in that method's
			// finally block.
			loaded();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// callbackManager is created here, and onActivityResult uses it, so this must run before it.
		callbackManager = CallbackManager.Factory.create();
		// Without this registration, results fed to callbackManager in onActivityResult would not
		// reach statusCallback.
		LoginManager.getInstance().registerCallback(callbackManager, statusCallback);
	}

	@Override
	public void onStart() {
		super.onStart();
		app.sendFA(getActivity(), "/invite_friends/facebook");
	}

	@Override
	public void onResume() {
		super.onResume();
		statusCallback.attach(this);
		// Expects app.getUser() to be non-null here; the fetch runs only on a first load for a
		// user already linked to Facebook.
		if (!loaded && app.getUser().hasFacebookAccount()) {
			fetchFbFriends();
		} else {
			if (fragment != null)
				fragment.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Detaching pairs with the attach in onResume, so login events are not delivered to a
		// paused fragment.
		statusCallback.detach(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		statusCallback.stopTracking();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each fb* callback below acts only while the fragment is resumed; events arriving at other
	 * times are ignored.
	 */
	@UiThread(propagation = Propagation.REUSE)
	@Override
	public void fbConnecting() {
		if (isResumed()) {
			loaded();
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	@Override
	public void fbDisconnecting() {
		if (isResumed())
			loading();
	}

	@UiThread(propagation = Propagation.REUSE)
	@Override
	public void fbLoginSuccess(RestUser currentUser) {
		if (isResumed()) {
			loaded();
			// Marking the account lets a later onResume pass its hasFacebookAccount check, while
			// fetchFbFriends loads the list right away.
			app.getUser().setFacebookAccount(true);
			fetchFbFriends();
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	@Override
	public void fbLogoutSuccess() {
		if (isResumed()) {
			loaded();
			// Clearing the flag stops onResume from fetching friends for an account that is no
			// longer linked.
			app.getUser().setFacebookAccount(false);
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	@Override
	public void fbFailure(String message) {
		if (isResumed())
			loaded();
	}

}
