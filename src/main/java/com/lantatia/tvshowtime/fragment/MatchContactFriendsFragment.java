/*
 * Lists address-book contacts that match user accounts, reusing the friend-matching screen from
 * MatchFriendsFragment. On resume it reuses the adapter's data unless mRefresh is set; otherwise,
 * and on refresh, it asks for READ_CONTACTS through Dexter. A grant reads the address book keyed
 * by mail and passes it to syncFriends on a background thread, which searches the server by those
 * mails and fills the add-all list. A denial shows a snackbar with a settings button and reports
 * an empty load.
 */
package com.lantatia.tvshowtime.fragment;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.SnackbarOnDeniedPermissionListener;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostMails;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_match_friends)
public class MatchContactFriendsFragment extends MatchFriendsFragment {

	@AfterViews
	@Override
	public void initViews() {
		super.initViews();
	}
	
	@AfterInject
	@Override
	public void init() {
		super.init();
		setScreenName("/find_friends/contacts");
	}

	@Override
	public void initToolbar() {
        setTitle(getString(R.string.Contacts));
	}
		
    @Override
	public void onResume() {
		super.onResume();
        load();
	}
    
    private void load() {
		// Replays a loaded callback with the current item count instead of asking for the
		// permission again.
		if (adapter.isLoaded() && !mRefresh) {
			onLoaded(-1, 0, adapter.getItemCount());
		} else {			
			matchFriends();
		}		
	}	
	
	@Override
	public void refresh() {
		super.refresh();
		matchFriends();
	}

	private void matchFriends() {
		Dexter.withContext(activity)
		.withPermission(Manifest.permission.READ_CONTACTS)
		.withListener(new BasePermissionListener() {
			
			@Override
			public void onPermissionDenied(PermissionDeniedResponse response) {
				SnackbarOnDeniedPermissionListener.Builder
			        .with(layout, R.string.YouDeniedAccessToContactsAndroid)
			        .withOpenSettingsButton(R.string.Settings)
			        .withButtonTextColor(R.color.primary_inversed_text_color)
			        .build().onPermissionDenied(response);
				// Reports zero items so the adapter stops waiting for data after a denial.
				adapter.notifyDataLoaded(0, 0, 0);
			}
			
			@Override
			public void onPermissionGranted(PermissionGrantedResponse response) {
				HashMap<String, RestUser> contacts = TZUtils.getAddressBook(getActivity());
				// The empty view shows only when the address book yielded no entries.
				emptyList.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
				emptyListButton.setVisibility(View.GONE);
				syncFriends(contacts);
			}
		}).check();		
	 }
	
	@Background
	public void syncFriends(HashMap<String, RestUser> contacts) {
		loading();
		try {
			List<String> mails = new ArrayList<String>();
			// The map keys are mails, and null or empty keys are skipped, so a map with one real
			// mail and one empty key sends a single mail.
			for (String mail : contacts.keySet()) {
				if (!StringUtils.isNullOrEmpty(mail))
					mails.add(mail);
			}
			if (!mails.isEmpty()) {
				PostMails search = new PostMails(mails);
				List<RestUser> users = app.getRestClient().searchMails(app.getUserId(), search);
				if (users != null) {
					for (RestUser restUser : users) {
						// A matched user gets the local contact's name as its real name, looked up
						// by the mail the server returned.
						if (contacts.containsKey(restUser.getMail())) {
							restUser.setRealName(contacts.get(restUser.getMail()).getName());
						}
					}
				}
				initAddAll(users);				
			} else {
				adapter.notifyDataLoaded(0, 0, 0);
				loaded();
			} 				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			adapter.notifyDataLoaded(0, 0, 0);
			loaded();
		}
	}    
    
}
