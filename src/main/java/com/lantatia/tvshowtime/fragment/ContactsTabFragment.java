/*
 * Contacts tab of the invite-friends screen. On first resume it reads the device address book off
 * the main thread, then splits the resulting users into those with an account id and those
 * without, skipping anyone already a friend. When at least one contact has an account, a
 * friend-adding list is shown first, and its "next" action swaps in the invite list; otherwise the
 * invite list appears directly. Later resumes reuse the loaded state and only forward onResume to
 * the child fragment already shown.
 */
package com.lantatia.tvshowtime.fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.AddFriendsFragment.OnNextListener;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.TZUtils.IPredicate;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;

@EFragment(R.layout.fragment_contact_tab_layout)
public class ContactsTabFragment extends FriendsTabFragment {

	private static final String TAG = ContactsTabFragment.class.getSimpleName();
	
	public ContactsTabFragment() {
		titleRes = R.string.title_activity_contacts;
		icon = R.drawable.ic_action_person_add;
	}
	
	/**
	 * loading() and loaded() bracket the lookup, and the finally block ends the loading state even
	 * when reading the address book throws.
	 */
	@Background
	void matchFriends() {
		loading();
		try {
			// update contacts
			updateFriends(new ArrayList<>(TZUtils.getAddressBook(getActivity()).values()));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loaded();
		}
	}
	
	@UiThread(propagation=Propagation.REUSE)
	void updateFriends(List<RestUser> teAddressBook) {
		// Results that arrive while the tab is not resumed are dropped without building any child
		// fragment.
		if(isResumed()) {
	        TZUtils.sortUsers(teAddressBook);
			// Example: id 42 with a pending status lands here, id 0 goes to the next collection,
			// and id 42 marked IS_FRIEND lands in neither; negative ids match neither test.
			final Collection<RestUser> contactsOnTheApp = TZUtils.filter(teAddressBook, new IPredicate<RestUser>() {
	            @Override
	            public boolean apply(RestUser input) {
	                return input.getId() > 0 && 
	                		input.getFriendRequestStatus() != RestUser.FriendRequestStatus.IS_FRIEND;
	            }
	        });
			final Collection<RestUser> contactsNotOnTheApp = TZUtils.filter(teAddressBook, new IPredicate<RestUser>() {
	            @Override
	            public boolean apply(RestUser input) {
	                return input.getId() == 0 && 
	                		input.getFriendRequestStatus() != RestUser.FriendRequestStatus.IS_FRIEND;
	            }
	        });
			// The inner transaction in onNext adds to the back stack, so Back returns from the
			// invite list to the friend list; the outer transaction below does not.
			if(contactsOnTheApp.isEmpty()) 
				fragment = new AddContactsFriendsFragment_().bind(contactsNotOnTheApp);
			else
				fragment = new AddFriendsFragment_().bind(contactsOnTheApp, new OnNextListener() {
					@Override
					public void onNext() {
						getChildFragmentManager().beginTransaction()
							.replace(R.id.contentFrame, new AddContactsFriendsFragment_().bind(contactsNotOnTheApp))
							.addToBackStack(null).commit();
					}
				});
			getChildFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commit();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		app.sendFA(getActivity(), "/invite_friends/contacts");
	}

	@Override
	public void onResume() {
		super.onResume();
		// loaded and fragment are inherited fields; once loaded is set, returning to the tab skips
		// the address-book lookup.
		if(!loaded) {
			matchFriends();
		} else {
			if(fragment!=null)
				fragment.onResume();
		}
	}


}
