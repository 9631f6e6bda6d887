/*
 * Shows the comments on one user video, with pull-to-refresh, more pages loaded as the list nears
 * its end, and a text box for posting a reply. RepliesAdapter loads the pages and reports back
 * through onLoading, onLoaded and onError, but only between attach in onResume and detach in
 * onPause. A post runs postReply off the UI thread, then returns to it through sending,
 * updateComment or errorOccured, and each of these does nothing unless the fragment is resumed. A
 * ReplyEvent on the bus fills the box with a mention and keeps that user for the next post, which
 * on success is published as a CommentEvent.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.google.gson.JsonObject;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.adapter.RepliesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.ReplyEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestObject;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostObjectComment;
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
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_user_video_comments)
public class UserVideoCommentsFragment extends TZSupportFragment
		implements SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

	@EventBusGreenRobot
	EventBus bus;
	@ViewById
	SwipeRefreshLayout ptrLayout;
	@ViewById
	SpeedyLinearRecyclerView commentsList;
	@ViewById
	View noComment, postComment;
	@ViewById
	EditText postCommentText;
	@ViewById
	TintableImageView btSend;

	@Bean
	RepliesAdapter adapter;
	/**
	 * These three values come from the fragment arguments and survive a state restore; with a null
	 * videoId, postReply sends nothing.
	 */
	@FragmentArg
	@InstanceState
	Integer authorId;
	@FragmentArg
	@InstanceState
	String videoId;
	/**
	 * Only when this is true does the text box take focus at start and open the keyboard.
	 */
	@FragmentArg
	@InstanceState
	Boolean reply = false;

	private LinearLayoutManager lm;

	@Bean TZIntent tzIntent;

	@SystemService
	InputMethodManager imm;
	/**
	 * Set by onReplyEvent, sent inside the extended message, and cleared only after a successful
	 * post, so a retry after a failure keeps the mention.
	 */
	private RestUser mentionedUser;

	@AfterInject
	void init() {
		setScreenName("/user_video_player/comments");
	}

	@AfterViews
	void initViews() {
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ptrLayout.setOnRefreshListener(this);
		// The scroll listener below uses this manager to read the visible positions.
		lm = (LinearLayoutManager) commentsList.getLayoutManager();
		VerticalItemDecoration itemDecoration = ItemDecorations.vertical(getContext()).type(3, R.drawable.horizontal_divider).create();
		commentsList.addItemDecoration(itemDecoration);
		commentsList.setAdapter(adapter);
		commentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (ptrLayout != null) {
					final boolean refreshing = ptrLayout.isRefreshing();
					if (!refreshing) {
						// Loads the next page once the last visible row is within six of the end:
						// with 40 rows, position 34 triggers it. Nothing loads during a refresh,
						// so a reset and a page load never overlap.
						if (adapter.hasMore() && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6)
							adapter.loadNextPage();
					}
				}
			}
		});
		postComment.setVisibility(View.VISIBLE);
		// Send stays disabled until the box holds a non-space character; the watcher checks again
		// after every edit.
		btSend.setEnabled(false);
		postCommentText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				btSend.setEnabled(isPostable());
			}
		});
		postCommentText.setHint(getString(R.string.ReplyToVideoReactionPlhr));
		if (reply) {
			postCommentText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					if (b) {
						// The keyboard request is posted to the view's queue rather than made
						// inside the focus callback.
						postCommentText.post(new Runnable() {
							public void run() {
								imm.showSoftInput(postCommentText, InputMethodManager.SHOW_IMPLICIT);
							}
						});
					}
				}
			});
			postCommentText.requestFocus();
		}
	}
	
	private boolean isPostable() {
		final String content = postCommentText.getText().toString().trim();
		// The text is trimmed first, so a box with only spaces is not postable.
		return content.length() >= 1;
	}

	@Click
	void btSend() {
		final String message = postCommentText.getText().toString().trim();
		if (isPostable())
			postReply(message);
		else
			postCommentText.setError(getString(R.string.CommmentToSmall));
	}

	/**
	 * Runs on a background thread. A non-OK status or any exception, including one from a null
	 * user id, goes to errorOccured, and only an OK response reaches updateComment.
	 */
	@Background
	void postReply(String message) {
		sending();
		try {
			if (videoId != null) {
				final JsonObject extended = TZUtils.toExtendedMessage(mentionedUser, message);
				final PostObjectComment e = new PostObjectComment(videoId,
						TVShowTimeObjects.USER_VIDEO.toString(), TVShowTimeObjects.COMMENT.toString(), message,
						extended);
				final ResponseEntity<RestComment> actions = app.getRestClient().commentObject(app.getUserId().intValue(), e);
				if (actions.getStatusCode() == HttpStatus.OK)
					updateComment(actions.getBody());
				else
					errorOccured();
			}
		} catch (Exception ex) {
			errorOccured();
		}
	}

	@UiThread
	void sending() {
		// Each UI-thread step can run after the fragment paused or lost its views, so it returns
		// early when not resumed.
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
		btSend.setEnabled(true);
	}

	@UiThread
	void errorOccured() {
		if (!isResumed())
			return;
		TZUtils.showToast(getActivity(), R.string.PostingFailedMessage);
		// Send is enabled again after a failure so the same text can be sent again.
		resetButton();
	}

	@UiThread
	void updateComment(final RestComment comment) {
		if (!isResumed())
			return;
		loaded();
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Clearing the text makes the watcher disable send again after a successful post.
		postCommentText.setText(null);
		postCommentText.setError(null);
		mentionedUser = null;
		// The returned comment is given the current user and the video as its object, with show
		// and episode cleared, before bus listeners receive it.
		comment.assignToUser(app.getUser());
		comment.setShow(null);
		comment.setEpisode(null);
		comment.setObject(new RestObject(videoId, TVShowTimeObjects.USER_VIDEO.toString()));
		bus.post(new CommentEvent(comment));
	}

	@Override
	public void initToolbar() {
		updateToolbarTransparency(true);
		updateToolbarVisibility(View.GONE);
	}

	private void load() {
		// With data already loaded, key -1 reruns onLoaded only to update the empty view without
		// scrolling; otherwise page 0 is fetched.
		if (adapter.isLoaded())
			onLoaded(-1, 0, adapter.getNbComments());
		else
			adapter.loadUserVideoComments(authorId, videoId, 0);
	}

	@UiThread
	void refreshAll() {
		// The reset happens even when not resumed, so the load() in the next onResume fetches
		// fresh data.
		adapter.reset();
		if (!isResumed())
			return;
		commentsList.stopScroll();
		lm.scrollToPosition(0);
		load();
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAll();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@UiThread
	@Override
	public void loaded() {
		if (!isResumed())
			return;
		super.loaded();
		ptrLayout.setRefreshing(false);
	}

	/**
	 * REUSE runs the body at once when already on the UI thread and posts it otherwise.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoading(int key, int page) {
		if (!isResumed())
			return;
		// Only the first page shows the loading view, and not while the pull-to-refresh spinner is
		// already showing.
		if (page == 0 && !ptrLayout.isRefreshing())
			loading();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoaded(int key, int page, int nb) {
		if (!isResumed())
			return;
		loaded();
		if (page == 0) {
			// The cached path in load() passes -1, so returning to the screen keeps the scroll
			// position.
			if (key >= 0)
				lm.scrollToPosition(0);
			noComment.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onError(int key, int page, int nb, Exception error) {
		if (!isResumed())
			return;
		// With nothing shown, the error is treated as a finished load so the empty view is
		// updated; in both cases the network error is reported.
		if (adapter.isEmpty()) {
			onLoaded(key, page, nb);
		} else {
			loaded();
		}
		activity.networkError(error);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Attaching here and detaching in onPause limits adapter callbacks to the resumed period.
		adapter.attach(this);
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
		adapter.detach(this);
		if (commentsList != null)
			commentsList.stopScroll();
	}

	@Override
	public void onStart() {
		super.onStart();
		app.sendFA(activity, "/user_video_player/comments");
	}

	@Override
	public void onDestroy() {
		adapter.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onBackPressed() {
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onBackPressed();
	}

	@Subscribe
	public void onReplyEvent(ReplyEvent event) {
		final RestUser user = event.getUser();
		// Events without a user are ignored; the user is stored on the delivering thread before
		// the UI-thread step runs.
		if (user == null)
			return;
		mentionedUser = user;
		replyComment(user);
	}

	@UiThread
	void replyComment(final RestUser user) {
		if (!isResumed())
			return;
		// Replaces anything already typed with the mention and puts the caret at its end.
		postCommentText.setText(user.toMention(true));
		postCommentText.setError(null);
		postCommentText.setSelection(postCommentText.getText().length());
		postCommentText.post(new Runnable() {
			public void run() {
				imm.showSoftInput(postCommentText, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		postCommentText.requestFocus();
	}

}
