/*
 * Shows a private conversation with one user and posts replies to it. MessagesAdapter loads the
 * messages in pages, with the newest at position 0. The adapter is registered in init, attached on
 * resume and detached on pause, and it reports through OnLoadListener. Each first-page load marks
 * the messages read, both locally and on the server. A reply is sent in the background as a
 * profile comment that answers comment when one is set. The returned comment is inserted at the
 * top and announced with a MessageEvent, and a ConversationEvent for this user, or for no user,
 * triggers a refresh.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.MessagesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ConversationEvent;
import com.lantatia.tvshowtime.event.MessageEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostProfileComment;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Private conversation with one user: the messages exchanged, newest first from the bottom, and a
 * box to reply. Replies are posted on the user's profile, in reply to the conversation's comment.
 */
@EFragment(R.layout.fragment_messages)
public class MessagesFragment extends TZSupportFragment implements SwipeRefreshLayout.OnRefreshListener,
		TZRecyclerAdapter.OnLoadListener {

	@FragmentArg
	@InstanceState
	Integer userId;
	@FragmentArg
	@InstanceState
	String userName;
	/**
	 * Only decides whether the reply box takes focus at start; null counts as false.
	 */
	@FragmentArg
	@InstanceState
	Boolean reply = true;
	@FragmentArg
	@InstanceState
	Parcelable commentParcel;

	@ViewById
	SwipeRefreshLayout ptrLayout;
	@ViewById
	SpeedyLinearRecyclerView messages;
	@ViewById
	EditText postCommentText;
	@ViewById
	TintableImageView btSend;

	@SystemService
	InputMethodManager imm;
	@Bean
	MessagesAdapter adapter;
	@EventBusGreenRobot
	EventBus bus;

	/**
	 * The conversation's comment that replies answer; it comes from the arguments or from the
	 * first page loaded.
	 */
	private RestComment comment;
	private RestUser user;
	private LinearLayoutManager lm;

	@AfterInject
	void init() {
		// The private field is not saved, so after recreation it comes back from the saved
		// commentParcel.
		if (comment == null && commentParcel != null)
			comment = Parcels.unwrap(commentParcel);
		adapter.register(this);
		if (userId != null) {
			adapter.bind(userId);
			// Without a name the toolbar waits for the user's profile.
			if (userName == null)
				fetchUser(userId);
		}
	}

	@AfterViews
	void initViews() {
		ptrLayout.setOnRefreshListener(this);
		// The layout manager is taken from the list view rather than created here.
		lm = (LinearLayoutManager) messages.getLayoutManager();
		// The newest message is item 0, drawn at the bottom like a chat.
		lm.setReverseLayout(true);
		messages.setAdapter(adapter);
		messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// For example, with 30 messages loaded, older ones are requested once the last
				// visible position reaches 24; nothing is requested while a pull-to-refresh runs.
				super.onScrolled(recyclerView, dx, dy);
				// Older messages are requested once the oldest rows come within 6 of view.
				if (ptrLayout != null && !ptrLayout.isRefreshing() && adapter.hasMore()
						&& lm.findLastVisibleItemPosition() >= (lm.getItemCount() - 6)) {
					adapter.loadNextPage(false);
				}
			}
		});
		// Send starts disabled because the box is empty, and the watcher then makes it follow
		// isPostable.
		btSend.setEnabled(false);
		postCommentText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				btSend.setEnabled(isPostable());
			}
		});
		postCommentText.setHint(getString(R.string.ReplyVerb));
		if (reply != null && reply)
			postCommentText.requestFocus();
	}

	@Override
	public void initToolbar() {
		String title = userName;
		// userName takes precedence; the fetched profile's name is used only when no name was
		// given, so the title stays null until a name exists.
		if (title == null && user != null)
			title = user.getName();
		setTitle(title);
		updateToolbarTransparency(false);
	}

	public void setComment(RestComment comment) {
		this.comment = comment;
		// The parcel is updated too, so the comment survives recreation through instance state.
		commentParcel = Parcels.wrap(comment);
	}

	private boolean isPostable() {
		// One non-space character is enough to send.
		return postCommentText.getText().toString().trim().length() >= 1;
	}

	private void load() {
		// Loaded data replays a page-0 completion with key -1, so nothing scrolls.
		if (adapter.isLoaded() && !mRefresh)
			onLoaded(-1, 0, adapter.getItemCount());
		else
			adapter.load(0, true);
	}

	@Background
	public void fetchUser(int userId) {
		try {
			ResponseEntity<RestUser> response = app.getRestClient().getSimpleProfile(userId);
			// A non-OK status is ignored and the title stays as it was.
			if (response.getStatusCode() == HttpStatus.OK) {
				user = response.getBody();
				userFetched();
			}
		} catch (Exception e) {
			// networkError is given no retry action here.
			networkError(e, null);
		}
	}

	@UiThread
	void userFetched() {
		if (!isResumed())
			return;
		// A name from the arguments is kept; otherwise the fetched name is stored in userName,
		// which is kept in instance state.
		if (userName == null && user != null)
			userName = user.getName();
		initToolbar();
	}

	/**
	 * Send is normally enabled only when the text is postable, but the check is repeated here and
	 * an error is shown on the box otherwise.
	 */
	@Click
	void btSend() {
		if (isPostable())
			postReply(postCommentText.getText().toString().trim());
		else
			postCommentText.setError(getString(R.string.CommmentToSmall));
	}

	@Background
	void postReply(String reply) {
		posting();
		try {
			// With a conversation comment the reply answers it by id; without one, a plain profile
			// comment is posted to the user.
			PostProfileComment post = comment != null ? new PostProfileComment(userId, reply, comment.getId())
					: new PostProfileComment(userId, reply);
			ResponseEntity<RestComment> response = app.getRestClient().commentProfile(app.getUserId(), post);
			if (response.getStatusCode() == HttpStatus.OK)
				updateComment(response.getBody());
			else
				errorOccured();
		} catch (Exception e) {
			// Any failure goes to errorOccured, which shows a toast and re-enables send when the
			// text is still postable.
			errorOccured();
		}
	}

	@UiThread
	void posting() {
		if (!isResumed())
			return;
		loading();
		btSend.setEnabled(false);
	}

	@UiThread
	void resetButton() {
		if (!isResumed())
			return;
		loaded();
		btSend.setEnabled(isPostable());
	}

	@UiThread
	void errorOccured() {
		if (!isResumed())
			return;
		TZUtils.showToast(getActivity(), R.string.PostingFailedMessage);
		resetButton();
	}

	@UiThread
	void updateComment(RestComment newComment) {
		if (!isResumed())
			return;
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Clearing the box fires the watcher, which disables send until new text is typed.
		postCommentText.setText(null);
		postCommentText.setError(null);
		resetButton();
		if (newComment != null) {
			newComment.assignToUser(app.getUser());
			// Index 0 is drawn at the bottom by the reversed layout, and scrollMessages then
			// brings it into view.
			adapter.add(0, new TZRecyclerAdapter.Entry<RestComment>(newComment));
			// Tells the conversation list that this conversation changed.
			bus.post(new MessageEvent(newComment));
		}
		scrollMessages();
	}

	@UiThread
	void refreshAll(boolean onScrollStopped) {
		// The adapter is reset even while paused; onResume then reloads it.
		adapter.reset();
		if (!isResumed())
			return;
		if (onScrollStopped)
			messages.stopScroll();
		adapter.load(0, true);
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAll(true);
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@UiThread
	@Override
	public void loading() {
		if (!isResumed())
			return;
		super.loading();
	}

	@UiThread
	@Override
	public void loaded() {
		if (!isResumed())
			return;
		super.loaded();
		ptrLayout.setRefreshing(false);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoading(int key, int page) {
		if (!isResumed())
			return;
		// Only the first page shows the full loading state.
		if (page == 0 && !ptrLayout.isRefreshing())
			loading();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoaded(int key, int page, int nb) {
		if (!isResumed())
			return;
		loaded();
		refreshed();
		if (page == 0) {
			// Everything shown is read now, here and on the server.
			adapter.readAll();
			markRead();
			// A key of -1, from load's replay, skips the scroll, and so does a list that is still
			// moving.
			if (key >= 0 && messages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
				scrollMessages();
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onError(int key, int page, int nb, Exception e) {
		if (!isResumed())
			return;
		loaded();
		// The error is reported without a retry action, and rows already shown are kept.
		networkError(e, null);
	}

	@UiThread
	void scrollMessages() {
		if (messages != null)
			messages.scrollToPosition(0);
	}

	@Background
	void markRead() {
		// Without a conversation comment there is nothing to mark on the server.
		if (comment == null)
			return;
		try {
			ResponseEntity<RestResponse> response = app.getRestClient().markProfileCommentRead(app.getUserId(), comment.getId());
			// The local read flag is set only after the server accepts; failures are printed and
			// otherwise ignored.
			if (response.getStatusCode() == HttpStatus.OK)
				comment.setRead(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.attach(this);
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Detaching pairs with the attach in onResume.
		adapter.detach(this);
		if (messages != null)
			messages.stopScroll();
		if (ptrLayout != null)
			ptrLayout.setRefreshing(false);
	}

	@Override
	public void onDestroy() {
		// Releases the adapter that was registered in init.
		adapter.onDestroy();
		super.onDestroy();
	}

	/**
	 * A conversation event for this user, or for no user in particular, reloads the messages.
	 */
	@Subscribe
	public void onConversationEvent(ConversationEvent event) {
		// An event with a null user id concerns every conversation, so it refreshes this one too.
		if (event.getUserId() == null || event.getUserId().equals(userId))
			refresh();
	}

}
