/*
 * Shows and drives the chat of one social event. The bind methods set the event, its id, the
 * episode and the invitees before the fragment starts; displayEvent then stores the event, updates
 * the toolbar, input and menu, and attaches the Firebase listener once. Outgoing messages are
 * pushed to Firebase by sendMessage, and every message, including the user's own, reaches the list
 * only through the listener's onChildAdded and posted. One panel serves both the attendee list and
 * the friend picker; the inviting flag and the panel's visibility decide what Done does and which
 * menu items show.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ChatAdapter;
import com.lantatia.tvshowtime.adapter.InviteAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestCaptionableImage;
import com.lantatia.tvshowtime.model.RestChatMessage;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestSocialEvent;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostSocialEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Chat of a social event: the event and its guests come from the server, the messages from the
 * event's Firebase node. Without an event yet, the first message creates it with the invitees (and
 * the episode, when the chat is about one).
 */
@EFragment(R.layout.activity_chat)
@OptionsMenu(R.menu.fragment_chat)
public class ChatFragment extends TZSupportFragment {

	@ViewById(R.id.image)
	ImageView imageView;
	@ViewById(R.id.chatList)
	RecyclerView messages;
	@ViewById(R.id.postComment)
	EditText postCommentText;
	@ViewById
	ImageView btSend;
	@ViewById
	ImageButton btMeme;
	@ViewById(R.id.invitesList)
	RecyclerView invites;
	@ViewById(R.id.postCommentLayout)
	View postComment;
	@ViewById
	View invitesLayout;
	@ViewById
	TextView invitesHeader;

	/**
	 * AndroidAnnotations sets these items only once the options menu exists, so updateMenu returns
	 * early while inviteMenu is still null.
	 */
	@OptionsMenuItem(R.id.invite)
	MenuItem inviteMenu;
	@OptionsMenuItem(R.id.checkall)
	MenuItem checkAllMenu;
	@OptionsMenuItem(R.id.done)
	MenuItem doneMenu;
	@OptionsMenuItem(R.id.leave)
	MenuItem leaveMenu;
	@OptionsMenuItem(R.id.attendees)
	MenuItem attendeesMenu;

	@SystemService
	InputMethodManager imm;
	@Bean
	ChatAdapter adapter;
	@Bean
	InviteAdapter inviteAdapter;

	/**
	 * eventId can be known without the event (bind with an id), in which case event stays null
	 * until fetchEvent returns.
	 */
	private Integer eventId;
	private RestSocialEvent event;
	private RestEpisode episode;
	private List<RestUser> invitees;
	/**
	 * Message waiting for the event to be created; sent once displayEvent gets the new event.
	 */
	private RestChatMessage pending;
	/**
	 * True while the invite list is open for picking friends, false while it shows the attendees.
	 */
	private boolean inviting = false;

	/**
	 * Stays null until displayEvent first runs; sendMessage uses that null to hold a message as
	 * pending instead of pushing it.
	 */
	private Firebase chatRef;
	private ChildEventListener chatListener = new ChildEventListener() {

		@Override
		public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
			// Each child is read as a map of fields keyed by the child's key; only additions are
			// handled, so edited or removed children never change the list.
			posted(new RestChatMessage(snapshot.getKey(), (HashMap<String, Object>) snapshot.getValue()));
		}

		@Override
		public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
		}

		@Override
		public void onChildRemoved(DataSnapshot snapshot) {
		}

		@Override
		public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
		}

		@Override
		public void onCancelled(FirebaseError error) {
			errorOccured(getActivity());
		}
	};

	/**
	 * A null id is ignored, so it never clears an id already set by an earlier bind.
	 */
	public ChatFragment bind(Integer eventId) {
		if (eventId != null)
			this.eventId = eventId;
		return this;
	}

	/**
	 * A null event clears event but keeps eventId and episode; an event without an episode leaves
	 * any episode bound earlier in place.
	 */
	public ChatFragment bind(RestSocialEvent event) {
		this.event = event;
		if (event != null) {
			eventId = event.getId();
			if (event.getEpisode() != null)
				episode = event.getEpisode();
		}
		return this;
	}

	public ChatFragment bind(RestEpisode episode) {
		this.episode = episode;
		return this;
	}

	public ChatFragment bind(List<RestUser> invitees) {
		this.invitees = invitees;
		return this;
	}

	@AfterInject
	void init() {
		// Only the id is known (deep link): the event is fetched, and shown once the views exist.
		if (event == null && eventId != null)
			fetchEvent(false);
	}

	@AfterViews
	void initViews() {
		LinearLayoutManager lm = new LinearLayoutManager(getContext());
		// New messages arrive at the bottom, and the list starts there.
		lm.setStackFromEnd(true);
		messages.setLayoutManager(lm);
		messages.setAdapter(adapter);
		invites.setLayoutManager(new LinearLayoutManager(getContext()));
		invites.setAdapter(inviteAdapter);
		// The panel starts hidden; updateMenu and onBackPressed both read this visibility to tell
		// whether it is open.
		invitesLayout.setVisibility(View.GONE);
		// Memes are only offered for a chat about an episode.
		if (episode != null) {
			btMeme.setVisibility(View.VISIBLE);
			btMeme.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					loadCaptions();
				}
			});
			GlideApp.with(this).load(episode.getScreen()).into(imageView);
		} else {
			btMeme.setVisibility(View.GONE);
		}
		// Covers an event bound before creation and one fetched by init before the views existed,
		// since displayEvent only stored it then.
		if (event != null)
			displayEvent(event, false);
	}

	@Override
	public void initToolbar() {
		// The event's name wins, then the invitees' names, then the generic label; with no event
		// and invitees Ann and Bob the title is "Ann, Bob".
		String title = getString(R.string.Chats);
		String subtitle = null;
		if (event != null && event.getName() != null)
			title = event.getName();
		else if (invitees != null && !invitees.isEmpty())
			title = joinNames(invitees);
		if (episode != null && episode.getShow() != null)
			subtitle = String.format("%s : %s", episode.getShow().getStrippedName(), episode.getShortNumber(getContext()));
		setTitle(title);
		setSubtitle(subtitle);
	}

	/**
	 * Names are separated by ", " with none before the first, so one user gives just that name and
	 * an empty list gives "".
	 */
	private static String joinNames(List<RestUser> users) {
		StringBuilder names = new StringBuilder();
		for (RestUser user : users) {
			if (names.length() > 0)
				names.append(", ");
			names.append(user.getName());
		}
		return names.toString();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		updateMenu();
	}

	/**
	 * While the invite list is open only Done (and Check all when picking friends) show; otherwise
	 * the event actions show once there is an event the user has not left.
	 */
	private void updateMenu() {
		// Open panel takes precedence: with it open, only Done and, when picking friends, Check
		// all show. With it closed and an event the user left, only Attendees shows.
		if (inviteMenu == null)
			return;
		boolean open = invitesLayout != null && invitesLayout.getVisibility() == View.VISIBLE;
		boolean active = event != null && !event.hasLeft();
		doneMenu.setVisible(open);
		checkAllMenu.setVisible(open && inviting);
		inviteMenu.setVisible(!open && active);
		leaveMenu.setVisible(!open && active);
		attendeesMenu.setVisible(!open && event != null);
	}

	/**
	 * Shows the guests read-only: inviting is cleared so Done only closes the panel.
	 */
	@OptionsItem(R.id.attendees)
	void attendeesClicked() {
		if (event == null || event.getGuests() == null)
			return;
		inviting = false;
		inviteAdapter.clear();
		for (RestUser guest : event.getGuests())
			inviteAdapter.add(new TZRecyclerAdapter.Entry<RestUser>(guest));
		inviteAdapter.notifyDataSetChanged();
		invitesHeader.setText(joinNames(event.getGuests()));
		openInvite();
	}

	@OptionsItem(R.id.invite)
	void inviteClicked() {
		fetchFriends();
	}

	@OptionsItem(R.id.leave)
	void leaveClicked() {
		leaveEvent();
	}

	/**
	 * In attendee mode Done just closes. In picking mode it collects the ids of checked entries;
	 * none checked closes the panel, otherwise addFriends closes and redisplays the event after
	 * the server accepts them.
	 */
	@OptionsItem(R.id.done)
	void doneClicked() {
		if (!inviting) {
			closeInvite();
			return;
		}
		List<Integer> friendsIds = new ArrayList<Integer>();
		for (int i = 0; i < inviteAdapter.getItemCount(); i++) {
			TZRecyclerAdapter.Entry<RestUser> entry = inviteAdapter.getItem(i);
			if (entry != null && entry.isActivated())
				friendsIds.add(entry.getData().getId());
		}
		if (friendsIds.isEmpty())
			closeInvite();
		else
			addFriends(friendsIds);
	}

	/**
	 * Only marks entries as checked; nothing is sent until Done.
	 */
	@OptionsItem(R.id.checkall)
	void checkAllClicked() {
		for (int i = 0; i < inviteAdapter.getItemCount(); i++) {
			TZRecyclerAdapter.Entry<RestUser> entry = inviteAdapter.getItem(i);
			if (entry != null)
				entry.setActivated(true);
		}
		inviteAdapter.notifyDataSetChanged();
	}

	/**
	 * Blank or whitespace-only text is ignored; the field is cleared and the keyboard hidden at
	 * once, before the background post has finished.
	 */
	@Click(R.id.btSend)
	void send() {
		String text = postCommentText.getText().toString().trim();
		if (text.isEmpty())
			return;
		postComment(text);
		postCommentText.setText(null);
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Name, avatar and id come from the current user; callers pass either text or an image, with
	 * the other left null.
	 */
	private RestChatMessage newMessage(String text, String image) {
		RestUser user = app.getUser();
		return new RestChatMessage(user.getName(), null, text, app.getUserId(), user.getSmallImage(), image);
	}

	/**
	 * Runs off the UI thread: with an event the message goes straight to Firebase, without one it
	 * first creates the event.
	 */
	@Background
	public void postComment(String commentMessage) {
		if (event != null) {
			sendMessage(newMessage(commentMessage, null));
			return;
		}
		createEvent(commentMessage, null);
	}

	/**
	 * An image message carries only the image's URL, sent the same way as text.
	 */
	@Background
	public void post(RestCaptionableImage image) {
		if (image == null)
			return;
		if (event != null) {
			sendMessage(newMessage(null, image.getImage()));
			return;
		}
		createEvent(null, image.getImage());
	}

	/**
	 * Creates the event with the invitees and the episode; the message that started it is sent
	 * once the event is shown.
	 */
	private void createEvent(String message, String image) {
		// Disables Send and shows loading until displayEvent or a failure calls sending(false), so
		// a second tap cannot create a second event.
		sending(true);
		try {
			List<Integer> userIds = new ArrayList<Integer>();
			if (invitees != null) {
				for (RestUser invitee : invitees)
					userIds.add(invitee.getId());
			}
			// Stays null when there is no episode, so the request carries no related object at
			// all.
			List<HashMap<String, String>> relatedObjects = null;
			if (episode != null) {
				relatedObjects = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> related = new HashMap<String, String>();
				related.put("type", "episode");
				related.put("id", String.valueOf(episode.getId()));
				relatedObjects.add(related);
			}
			ResponseEntity<RestSocialEvent> response = app.getRestClient().createSocialEvent(app.getUserId(),
					new PostSocialEvent(null, "friends-chat", userIds, relatedObjects, message, image));
			if (response.getStatusCode() == HttpStatus.OK) {
				// Set before displayEvent with post true, so the message is pushed once chatRef
				// exists for the new event.
				pending = newMessage(message, image);
				displayEvent(response.getBody(), true);
			} else {
				sending(false);
				errorOccured(getActivity());
			}
		} catch (Exception e) {
			sending(false);
			errorOccured(getActivity());
		}
	}

	@Background
	public void fetchEvent(boolean post) {
		if (eventId == null)
			return;
		loading();
		try {
			ResponseEntity<RestSocialEvent> response = app.getRestClient().getSocialEvent(eventId);
			if (response.getStatusCode() == HttpStatus.OK)
				displayEvent(response.getBody(), post);
		} catch (Exception e) {
			networkError(e, null);
		} finally {
			loaded();
		}
	}

	/**
	 * On success refresh re-fetches the event, whose left state then hides the input and the event
	 * actions.
	 */
	@Background
	public void leaveEvent() {
		if (eventId == null)
			return;
		loading();
		try {
			ResponseEntity<RestSocialEvent> response = app.getRestClient().leaveSocialEvent(eventId, app.getUserId());
			if (response.getStatusCode() == HttpStatus.OK)
				refresh();
		} catch (Exception e) {
			networkError(e, null);
		} finally {
			loaded();
		}
	}

	/**
	 * The friend list is handed to inviteFriends, which switches to the UI thread.
	 */
	@Background
	public void fetchFriends() {
		loading();
		try {
			inviteFriends(app.getRestClient().getFriends(app.getUserId()));
		} catch (Exception e) {
			networkError(e, null);
		} finally {
			loaded();
		}
	}

	/**
	 * Needs eventId, which is set once an event exists; the Invite item only shows when there is
	 * one.
	 */
	@Background
	public void addFriends(List<Integer> friendsIds) {
		if (eventId == null)
			return;
		loading();
		try {
			ResponseEntity<RestSocialEvent> response = app.getRestClient().updateSocialEvent(app.getUserId(), eventId,
					PostSocialEvent.invites(friendsIds));
			if (response.getStatusCode() == HttpStatus.OK) {
				closeInvite();
				displayEvent(response.getBody(), false);
			}
		} catch (Exception e) {
			networkError(e, null);
		} finally {
			loaded();
		}
	}

	/**
	 * REUSE runs the body inline when already on the UI thread, so createEvent's pending message
	 * is handled in order. The event is bound before the view check so it survives until
	 * initViews.
	 */
	@UiThread(propagation = Propagation.REUSE)
	public void displayEvent(RestSocialEvent restSocialEvent, boolean post) {
		if (restSocialEvent == null)
			return;
		bind(restSocialEvent);
		if (postComment == null)
			return;
		initToolbar();
		// A user who left the event can read the chat but not write in it.
		postComment.setVisibility(event.hasLeft() ? View.GONE : View.VISIBLE);
		updateMenu();
		// The listener replays every stored message, then each new one.
		if (chatRef == null) {
			chatRef = new Firebase(getString(R.string.firebase_chat_url)).child(String.valueOf(event.getId()));
			chatRef.addChildEventListener(chatListener);
		}
		// Only createEvent passes true; a pending message is pushed once and then cleared so a
		// later display cannot resend it.
		if (post && pending != null) {
			sendMessage(pending);
			pending = null;
		}
		// Ends the loading started by createEvent; the other callers still pass through here.
		sending(false);
	}

	@UiThread(propagation = Propagation.REUSE)
	public void sendMessage(RestChatMessage message) {
		// Before the Firebase node is attached the message is kept rather than lost; only one
		// message is held at a time.
		if (chatRef == null) {
			pending = message;
			return;
		}
		// push makes a new child with a generated key; the listener's onChildAdded then adds it to
		// the list.
		chatRef.push().setValue(message);
	}

	@UiThread(propagation = Propagation.REUSE)
	public void posted(RestChatMessage message) {
		// The message is added before scrolling, so the last index is at least 0.
		adapter.add(message);
		if (messages != null)
			messages.scrollToPosition(adapter.getItemCount() - 1);
	}

	@UiThread(propagation = Propagation.REUSE)
	public void sending(boolean sending) {
		// Before the views exist there is nothing to enable or disable.
		if (btSend == null)
			return;
		btSend.setEnabled(!sending);
		if (sending)
			loading();
		else
			loaded();
	}

	@UiThread
	public void loadCaptions() {
		if (activity == null || episode == null)
			return;
		// showId is null when the episode has no show; the episode itself is not passed, only its
		// id.
		activity.loadFragment(CaptionableImagesSelectFragment_.builder()
				.showId(episode.getShow() != null ? episode.getShow().getId() : null)
				.episodeId(episode.getId()).build(), true);
	}

	@UiThread
	public void inviteFriends(List<RestUser> users) {
		// The friend list is dropped if the fragment is no longer in the foreground when it
		// arrives.
		if (!isResumed() || users == null)
			return;
		inviting = true;
		inviteAdapter.clear();
		for (RestUser user : users) {
			// Guests already in the event are not offered again.
			if (event != null && event.getGuests() != null && event.getGuests().contains(user))
				continue;
			inviteAdapter.add(new TZRecyclerAdapter.Entry<RestUser>(user));
		}
		inviteAdapter.notifyDataSetChanged();
		invitesHeader.setText(R.string.InviteYourFriends);
		openInvite();
	}

	/**
	 * Hides the input while the panel covers the chat.
	 */
	private void openInvite() {
		invitesLayout.setVisibility(View.VISIBLE);
		postComment.setVisibility(View.GONE);
		updateMenu();
	}

	@UiThread
	public void closeInvite() {
		if (invitesLayout == null)
			return;
		inviting = false;
		invitesLayout.setVisibility(View.GONE);
		// The input comes back unless the user has left the event.
		postComment.setVisibility(event != null && event.hasLeft() ? View.GONE : View.VISIBLE);
		updateMenu();
	}

	@UiThread
	@Override
	public void refresh() {
		super.refresh();
		fetchEvent(false);
	}

	@Override
	public boolean onBackPressed() {
		// Back first closes the invite list.
		if (invitesLayout != null && invitesLayout.getVisibility() == View.VISIBLE) {
			closeInvite();
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		// Detaches the listener so Firebase stops delivering messages to a destroyed fragment.
		if (chatRef != null)
			chatRef.removeEventListener(chatListener);
		super.onDestroy();
	}

}
