/*
 * Shows one story and lets the user comment on it. The story either arrives as a parcel argument,
 * which init unwraps so it is drawn with no network call, or onResume finds none and fetchStory
 * loads it by storyId. Both paths end in initContent, which rebuilds every section from the story
 * field. Older comments come in pages through fetchComments and loadComments, with commentsToLoad
 * counting how many are still on the server. Posting runs in the background and appends the
 * returned comment at the bottom. UI-thread callbacks return early once the fragment is no longer
 * resumed or added.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestStoryObject;
import com.lantatia.tvshowtime.rest.PostStoryComment;
import com.lantatia.tvshowtime.view.ActionBarView;
import com.lantatia.tvshowtime.view.ReplyItemView;
import com.lantatia.tvshowtime.view.ReplyItemView_;
import com.lantatia.tvshowtime.view.StoryContentWebView_;
import com.lantatia.tvshowtime.view.StoryImageVideoView_;
import com.lantatia.tvshowtime.view.StoryObjectItemView_;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Detail screen of one story: its image or video, the shows and episodes it is about, its action
 * bar and its comments, with a field to comment.
 */
@EFragment(R.layout.fragment_story)
@OptionsMenu(R.menu.menu_common)
public class StoryFragment extends TZSupportFragment implements SwipeRefreshLayout.OnRefreshListener, TZArrayAdapter.OnLoadListener {

	/**
	 * Kept both as an argument and in saved state; init replaces it with the id of the unwrapped
	 * story when a parcel is given.
	 */
	@FragmentArg
	@InstanceState
	String storyId;
	/**
	 * fetchStory rewraps each fetched story here, so saved state carries the latest copy.
	 */
	@FragmentArg
	@InstanceState
	Parcelable storyParcel;
	@OptionsMenuItem(R.id.action_share)
	MenuItem menuShare;
	@ViewById
	EditText postCommentText;
	@ViewById(R.id.scroll)
	ScrollView scrollView;
	@ViewById(R.id.ptr_layout)
	SwipeRefreshLayout ptrLayout;
	@ViewById
	TintableImageView btSend;
	@ViewById
	LinearLayout more, moreList, comments, commentsList, primaryContent, secondaryContent;
	@ViewById
	TextView viewPrevious;
	@ViewById(R.id.actionbarview)
	ActionBarView actionBarView;
	@SystemService
	InputMethodManager imm;
	@Bean
	TZIntent tzIntent;

	/**
	 * Null until unwrapped or fetched, and reset to null by onRefresh; most methods return early
	 * while it is null.
	 */
	private RestStory story;
	/**
	 * Set by loaded() and cleared by onRefresh; load() reads it to skip a fetch when content is
	 * already showing.
	 */
	private boolean loaded = false;
	/**
	 * Starts at the story's total comment count and drops by the size of each page shown.
	 */
	private int commentsToLoad = 0;

	@OptionsItem(R.id.action_share)
	void menuShare() {
		if (story == null)
			return;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("View", "StoryDetailPage");
		String title = story.computeTitle(getContext());
		// The share text falls back to the title when the story has none.
		tzIntent.share(activity, title, story.getShareText() != null ? story.getShareText() : title,
				story.getArticleUrl(), params, null);
	}

	@AfterInject
	void init() {
		// The parcel is unwrapped only when the field is empty, so a story already there is not
		// replaced.
		if (story == null && storyParcel != null) {
			story = Parcels.unwrap(storyParcel);
			storyId = story.getId();
		}
		setScreenName("/detail/story/%s", storyId);
	}

	@AfterViews
	void initViews() {
		if (!isMainActivity())
			setInsets(layout);
		ptrLayout.setOnRefreshListener(this);
		// Starts disabled because the field is empty; the watcher below enables it as soon as the
		// trimmed text is non-empty.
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
		// With no story yet, the content is drawn later, from fetchStory through refreshStory.
		if (story != null)
			initContent();
	}

	@Override
	public void initToolbar() {
		setTitle(story != null ? story.computeTitle(getContext()) : null);
		updateToolbarTransparency(false);
		// The menu item is null until the options menu is created, so it is checked first.
		if (menuShare != null)
			menuShare.setVisible(story != null && story.isShareable());
	}

	/**
	 * Whitespace counts as empty: "  " trims to length 0 and is not postable.
	 */
	private boolean isPostable() {
		return postCommentText.getText().toString().trim().length() >= 1;
	}

	/**
	 * Rebuilds the whole story from the story field: media first, then the shows and episodes it
	 * names, then the action bar and the first page of comments that came with the story.
	 */
	@UiThread
	void initContent() {
		if (!isAdded() || story == null)
			return;
		scrollView.setVisibility(View.VISIBLE);
		// Each section is cleared before it is rebuilt, so a refresh does not duplicate rows.
		primaryContent.removeAllViews();
		// A video or image takes the primary slot; without one, a web view of the objects is used,
		// and with neither the slot stays empty.
		if (story.hasVideo() || story.hasImage())
			primaryContent.addView(StoryImageVideoView_.build(getContext()).bind(this, story));
		else if (!story.getObjects().isEmpty())
			primaryContent.addView(StoryContentWebView_.build(getContext()).bind(story));
		secondaryContent.removeAllViews();
		for (RestStoryObject object : story.getObjects())
			secondaryContent.addView(StoryObjectItemView_.build(getContext()).bind(object));
		secondaryContent.setVisibility(story.getObjects().isEmpty() ? View.GONE : View.VISIBLE);
		bindActionBar();
		commentsList.removeAllViews();
		// The counter is reset together with the cleared list, so the comments that came with the
		// story are the first page counted.
		commentsToLoad = story.getNbComments();
		// Page 1 is the first page the "view previous" link will request.
		loadComments(story.getComments(), 1);
		initToolbar();
	}

	private void bindActionBar() {
		// The comment button moves the focus to the comment field.
		actionBarView.bind(story, "StoryDetailPage", true, true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				postCommentText.requestFocus();
				imm.showSoftInput(postCommentText, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	/**
	 * Runs off the UI thread; loadComments and onError hand the result back to it.
	 */
	@Background
	void fetchComments(int page) {
		try {
			// Pages hold 10 comments; the next page is asked for by "view previous".
			List<RestComment> comments = app.getRestClient().getStoryComments(storyId, app.getUserId(), page, 10);
			// A null response is treated as an empty page, which hides the link.
			loadComments(comments != null ? comments : new ArrayList<RestComment>(), page + 1);
		} catch (Exception e) {
			onError(0, page, 0, e);
		}
	}

	/**
	 * Each page is inserted above the rows already shown; page is the next server page to request.
	 */
	@UiThread
	void loadComments(List<RestComment> pageComments, final int page) {
		if (!isAdded() || story == null)
			return;
		// Inserting each row at index 0 reverses the page: a list of a, b, c shows as c, b, a
		// above the existing rows.
		for (RestComment comment : pageComments)
			addComment(comment, 0);
		commentsToLoad -= pageComments.size();
		// Example: 25 comments with 10 bundled leaves 15, so the link shows; page 1 brings 10 and
		// leaves 5; page 2 brings 5 and leaves 0, which hides it. An empty page also hides it,
		// even while the count is positive.
		if (commentsToLoad > 0 && !pageComments.isEmpty()) {
			viewPrevious.setText(R.string.ViewPreviousComments);
			viewPrevious.setVisibility(View.VISIBLE);
			viewPrevious.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each listener captures its own page, so a click asks for the page after the
					// one last loaded.
					if (!isResumed())
						return;
					viewPrevious.setText(R.string.LoadingMoreComments);
					fetchComments(page);
				}
			});
		} else {
			viewPrevious.setVisibility(View.GONE);
		}
		comments.setVisibility(commentsList.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	private void addComment(RestComment comment, int index) {
		ReplyItemView itemView = ReplyItemView_.build(activity);
		itemView.bindComment(null, comment, true, null);
		// A negative index appends at the bottom; updateComment uses this for a freshly posted
		// comment.
		if (index >= 0)
			commentsList.addView(itemView, index);
		else
			commentsList.addView(itemView);
	}

	@Click
	void btSend() {
		if (isPostable()) {
			postComment(postCommentText.getText().toString().trim());
		} else {
			postCommentText.setError(getString(R.string.CommmentToSmall));
		}
	}

	@Background
	void postComment(String comment) {
		// Posted to the UI thread, this shows progress and disables the button while the request
		// runs.
		sending();
		try {
			ResponseEntity<RestComment> responseJson = app.getRestClient().commentStory(app.getUserId(),
					new PostStoryComment(storyId, comment));
			// A status other than 200 OK, like an exception, goes to errorOccured, which shows a
			// toast and re-enables the button.
			if (responseJson.getStatusCode() == HttpStatus.OK)
				updateComment(responseJson.getBody());
			else
				errorOccured();
		} catch (Exception e) {
			errorOccured();
		}
	}

	@UiThread
	void sending() {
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
		resetButton();
	}

	@UiThread
	void updateComment(RestComment comment) {
		if (!isResumed())
			return;
		loaded();
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Clearing the text fires the watcher, which disables the send button again.
		postCommentText.setText(null);
		postCommentText.setError(null);
		// The returned comment is tied to the current user before it is stored on the story and
		// shown.
		comment.assignToUser(app.getUser());
		story.addComment(comment);
		addComment(comment, -1);
		comments.setVisibility(View.VISIBLE);
		// Rebinds the action bar to the story, which now holds the new comment.
		bindActionBar();
		// Posted, so the scroll to the bottom runs after the new row has been added to the layout.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	@Background
	void fetchStory() {
		// Without an id there is nothing to fetch, and no loading state is shown.
		if (storyId == null)
			return;
		onLoading(0, 0);
		try {
			ResponseEntity<RestStory> resp = app.getRestClient().getStory(app.getUserId(), storyId,
					app.langHelper.getUserLanguage(), 10);
			// Any other status leaves the story as it was and still ends in onLoaded.
			if (resp.getStatusCode() == HttpStatus.OK) {
				story = resp.getBody();
				storyParcel = Parcels.wrap(story);
				refreshStory();
			}
		} catch (Exception e) {
			onError(0, 0, 0, e);
			// Returning skips the onLoaded below, because onError already calls it.
			return;
		}
		onLoaded(0, 0, 0);
	}

	/**
	 * REUSE runs the method at once when already on the UI thread and posts it otherwise.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	void refreshStory() {
		if (!isResumed())
			return;
		initContent();
		loaded();
	}

	/**
	 * A story passed as an argument is shown without a first fetch.
	 */
	private void load() {
		// onLoaded ignores its arguments here and only ends the loading state.
		if (loaded)
			onLoaded(-1, 0, 0);
		else if (story == null)
			fetchStory();
	}

	@Override
	public void onRefresh() {
		// Clearing both fields sends load() to fetchStory instead of the early onLoaded.
		loaded = false;
		story = null;
		load();
	}

	@UiThread
	@Override
	public void loaded() {
		if (!isResumed())
			return;
		super.loaded();
		loaded = true;
		ptrLayout.setRefreshing(false);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoading(int position, int total) {
		if (!isResumed())
			return;
		// The full loading state is shown only for a first load (total 0), and only when the
		// pull-to-refresh spinner is not already showing.
		if (total == 0 && !ptrLayout.isRefreshing())
			loading();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoaded(int position, int total, int count) {
		if (!isResumed())
			return;
		loaded();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onError(int position, int toPosition, int total, Exception e) {
		if (!isResumed())
			return;
		// Ends the loading state before the activity reports the error.
		onLoaded(position, toPosition, total);
		activity.networkError(e);
	}

	@Override
	public void onResume() {
		super.onResume();
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
		loaded();
	}

	/**
	 * Hides the keyboard before the back press is handled.
	 */
	@Override
	public boolean onBackPressed() {
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onBackPressed();
	}
}
