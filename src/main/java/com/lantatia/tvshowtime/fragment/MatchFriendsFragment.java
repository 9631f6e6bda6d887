/*
 * Shared screen logic for matching a user's contacts from another network against app users and
 * following them. A subclass fetches the contacts and passes them to initAddAll, which keeps users
 * with positive ids, chooses between the empty-state panel and the list, offers a follow-all
 * button when any of them is not yet followed, and fills the adapter. Following goes through one
 * batched request in addAllAsfriend; on 200 OK, allFriendsAdded clears the pending-friends count,
 * posts a FriendEvent and leaves the screen. The adapter is attached as the load listener in
 * onResume and detached in onPause, and its callbacks toggle the loading state.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.AddFriendsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFollowUser;
import com.lantatia.tvshowtime.rest.PostFollowUsers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment
public abstract class MatchFriendsFragment extends TZSupportFragment 
	implements TZRecyclerAdapter.OnLoadListener{

	@Bean
	public PrefsHelper prefsHelper;
	@Bean
	public TZIntent tzIntent;
	@Bean
	public AddFriendsAdapter adapter;
	
	public StickyLayoutManager lm;
	
	@ViewById
	public RecyclerView recyclerView;
	@ViewById
	public View addAll;
	@ViewById
	public TextView textView;
    @ViewById
    public Button btFriend;
    @ViewById
    public View pendingRequest;
    @ViewById
    public ImageView btRejectPending;
    @ViewById
    public Button btConfirmPending;

	@ViewById
	public View emptyList;
	@ViewById
	public TextView emptyListText;
	@ViewById
	public Button emptyListButton;

	@EventBusGreenRobot
	public EventBus bus;

	/**
	 * Needs adapter and app to be set already, so it must run after injection.
	 */
	public void init(){
		adapter.bind(app.getUser());
	}
	
	@UiThread
	public void initAddAll(List<RestUser> followed){
		// Results that arrive while the fragment is not resumed are dropped, since the views may
		// already have been released.
		if(!isResumed())
			return;
		if(followed == null)
			return;
		// Only users with an id above zero are kept; for example, ids 5, 0 and 7 leave two.
		Collection<RestUser> bindable = TZUtils.filter(followed, new TZUtils.IPredicate<RestUser>() {
			
			@Override
			public boolean apply(RestUser t) {
				return t.getId() > 0;
			}
		});
		// No contacts at all: the message is shown without the invite button, and nothing else is
		// updated.
		if(followed.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyListText.setText(R.string.YouHaveNoContacts);
			emptyListButton.setVisibility(View.GONE);
            emptyList.setVisibility(View.VISIBLE);
			return;
        } if(bindable.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyListText.setText(R.string.NoFriendFoundExplanation);
			emptyListButton.setVisibility(View.VISIBLE);
            emptyList.setVisibility(View.VISIBLE);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyList.setVisibility(View.GONE);
        }
		// Copied into a new list that the click listener captures.
		final List<RestUser> filteredUsers = new ArrayList<>(bindable);
		boolean hasToFriend = false;
		// The follow-all bar appears if at least one kept user is not followed yet.
		for (RestUser dupUser : bindable) {
			if(!dupUser.isFollowing())
				hasToFriend = true;
		}
		if (hasToFriend) {
            final int nbFriends = bindable.size();
            // One matched user picks the singular string and three pick the plural; zero cannot
            // reach here, because hasToFriend needs at least one user.
            if(nbFriends < 2)
                textView.setText(getString(R.string.NbFriendsOnTVShowTimeSingular, nbFriends));
            else
                textView.setText(getString(R.string.NbFriendsOnTVShowTimePlural, nbFriends));
            btFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends every kept user, including the ones already followed.
                    addAllAsfriend(filteredUsers);
                }
            });
            btFriend.setText(R.string.FollowAllUsers);
            btFriend.setVisibility(View.VISIBLE);
            pendingRequest.setVisibility(View.GONE);
			addAll.setVisibility(View.VISIBLE);
		}
		else {
			addAll.setVisibility(View.GONE);
		}
		adapter.updateUsers(null, filteredUsers, 0, true, false, null);
	}
	
	@Click
	public void emptyListButton(){
		HashMap<String, String> props = new HashMap<>();
		props.put("View", "ProfileFindFriendsPage");
		// Opens the invite flow with the property View set to ProfileFindFriendsPage.
		tzIntent.invite(activity, props, null);
	}
	
    @Background
    public void addAllAsfriend(List<RestUser> users) {
    	// One request covers the whole list, and each user contributes only its id.
    	final List<PostFollowUser> postFollowUsers = new ArrayList<PostFollowUser>();
    	for (RestUser user : users) {
			postFollowUsers.add(new PostFollowUser(user.getId()));
		}
        try {
        	ResponseEntity<RestResponse> response = app.getRestClient().followUsers(app.getUserId(), new PostFollowUsers(postFollowUsers));
        	// Only 200 OK updates the follow time and closes the screen. Other statuses are
        	// ignored, and exceptions are shown to the user as a network error.
        	if(response.getStatusCode() == HttpStatus.OK) {
				prefsHelper.updateUserFollowTime(response);
                allFriendsAdded();
        	}
        } catch (Exception e) {
            // Any exception from sending the request is reported through onError with a zero key
            // and zero counts.
            e.printStackTrace();
            onError(0, 0, 0, e);
        }
    }

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void allFriendsAdded() {
		// Skipped when not resumed, so a follow that finishes after the user has left does not
		// trigger a back press.
		if (!isResumed())
			return;

		// The count is reset before the event is posted.
		app.getUser().setNbFriendsToConfirm(0);
		bus.post(new FriendEvent(null));
		// The back press closes this screen once the batch follow has succeeded.
		getActivity().onBackPressed();
	}

	public void initViews(){
        // The layout manager takes the adapter to draw sticky headers, which are raised with an
        // elevation of 2.
        lm = new StickyLayoutManager(getContext(), adapter);
        lm.elevateHeaders(2);
        recyclerView.setLayoutManager(lm);
        // dividers below the adapter's view types 2 to 5, none after the last item
        VerticalItemDecoration verticalItemDecoration =
                ItemDecorations.vertical(getContext())
                        .type(2, R.drawable.item_decoration_vertical_divider)
                        .type(3, R.drawable.item_decoration_vertical_divider)
                        .type(4, R.drawable.item_decoration_vertical_divider)
                        .type(5, R.drawable.item_decoration_vertical_divider)
                        .last(R.drawable.item_decoration_none)
                        .create();
        recyclerView.addItemDecoration(verticalItemDecoration);
        // Fixed size tells RecyclerView that adapter changes do not resize the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Detaching pairs with attach in onResume, so load callbacks stop while the fragment is
		// paused.
		adapter.detach(this);
		if(recyclerView != null)
			recyclerView.stopScroll();
		// Clears the loading state so that a fetch cut short by pausing does not leave it showing.
		loaded();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		adapter.attach(this);		
	}

	@Override
	public void onDestroy() {
		// Adapter cleanup runs before the fragment's own teardown.
		adapter.onDestroy();
		super.onDestroy();
	}

	@Override
	@UiThread
	public void onLoading(int key, int nb) {
		if(!isResumed())
			return;
		// Only nb equal to 0 calls loading(); any other value, such as 20, leaves the screen as it
		// is.
		if(nb == 0)
			loading();
	}

	@Override
	@UiThread
	public void onLoaded(int key, int nb, int totalItemCount) {
		if(!isResumed())
			return;
		loaded();
	}

	@Override
	@UiThread
	public void onError(int key, int nb, int totalItemCount, Exception exception) {
		if(!isResumed())
			return;
		// An empty adapter goes through onLoaded, which also calls loaded(), so either way
		// loaded() runs before networkError.
		if(adapter.isEmpty())
			onLoaded(key, nb, totalItemCount);
        else
            loaded();
		networkError(exception, null);
	}
}
