/*
 * Shows one article's card, its likes line and its comments, and lets the user post, delete and
 * mention in replies, with pull to refresh reloading everything. Background methods make the
 * network calls and pass results to UiThread methods, which skip their work while the fragment is
 * not resumed. A refresh clears article and loaded so that load fetches again, and refreshArticle
 * then rebinds the card, the likes and the first comment page. The fragment stays on the Otto bus
 * from init to onDestroy, so a ReplyEvent can fill the comment field with a mention that goes out
 * with the next post.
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

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.ReplyEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestLike;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostObjectComment;
import com.lantatia.tvshowtime.view.ArticleItemView;
import com.lantatia.tvshowtime.view.ReplyItemView;
import com.lantatia.tvshowtime.view.ReplyItemView_;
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
 * Detail screen of one article: the article card, who liked it, its comments and a field to
 * comment, with mentions picked through ReplyEvent.
 */
@EFragment(R.layout.fragment_article)
@OptionsMenu(R.menu.article)
public class ArticleFragment extends TZEventsFragment implements SwipeRefreshLayout.OnRefreshListener, TZArrayAdapter.OnLoadListener {

	/**
	 * The server id of the article. It is overwritten from the parcel in init when an article is
	 * passed.
	 */
	@FragmentArg
	@InstanceState
	String articleId;
	@FragmentArg
	@InstanceState
	Parcelable articleParcel;
	/**
	 * When true, the screen scrolls to the bottom once the first comment page has been added.
	 */
	@FragmentArg
	@InstanceState
	Boolean scrollToReplies = false;
	/**
	 * Handed to the article card on every bind in initViews.
	 */
	@FragmentArg
	@InstanceState
	Boolean autoStart = false;
	/**
	 * When true, the comment field takes focus and the keyboard opens once the article is bound.
	 */
	@FragmentArg
	@InstanceState
	Boolean reply = false;
	@OptionsMenuItem
	MenuItem menuShare;
	@ViewById
	SwipeRefreshLayout ptrLayout;
	@ViewById
	ScrollView scrollView;
	@ViewById
	ArticleItemView articleItemView;
	@ViewById
	TextView likedText, viewPrevious, noArticle;
	@ViewById
	LinearLayout repliesList;
	@ViewById
	View postComment;
	@ViewById
	EditText postCommentText;
	@ViewById
	TintableImageView btSend;
	@SystemService
	InputMethodManager imm;
	@Bean
	OttoBus bus;
	@Bean
	TZIntent tzIntent;

	/**
	 * Null until it is unwrapped from articleParcel or fetched, and set back to null by a pull to
	 * refresh.
	 */
	private RestArticle article;
	/**
	 * Set when loading ends while resumed, and cleared by onRefresh. load relies on it to skip the
	 * fetch.
	 */
	private boolean loaded = false;
	/**
	 * The number of comments not yet shown, counted down in loadReplies to decide whether "view
	 * previous" stays visible.
	 */
	private int repliesToLoad = 0;
	/**
	 * Set by onReplyEvent and read by postReply.
	 */
	private RestUser mentionedUser;

	@OptionsItem
	void menuShare() {
		// Sharing does nothing until the article is loaded. The params tag the share with the page
		// it came from.
		if (article == null)
			return;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("View", "ArticleDetailPage");
		tzIntent.shareArticle(activity, params, article, null);
	}

	@AfterInject
	void init() {
		if (article == null && articleParcel != null) {
			article = Parcels.unwrap(articleParcel);
			articleId = article.getId();
		}
		// Registered for ReplyEvent here and unregistered in onDestroy.
		bus.register(this);
		setScreenName("/detail/article/%s", articleId);
	}

	@AfterViews
	void initViews() {
		if (!isMainActivity())
			setInsets(layout);
		if (article != null) {
			noArticle.setVisibility(View.GONE);
			ptrLayout.setVisibility(View.VISIBLE);
			// A pull on the layout calls onRefresh.
			ptrLayout.setOnRefreshListener(this);
			articleItemView.setFragment(this);
			articleItemView.setAutoStart(autoStart);
			articleItemView.bind(null, 0, article, true, "ArticleDetailPage");
			loadLikes();
			// Starts at the article's comment count and drops by each page's size in loadReplies.
			repliesToLoad = article.getNbComments();
			repliesList.removeAllViews();
			fetchReplies(0);
			postComment.setVisibility(View.VISIBLE);
			// The button starts disabled. The watcher enables it once the trimmed text has at
			// least one character, so " x" enables it and "  " does not.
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
			if (reply) {
				postCommentText.requestFocus();
				// Posted so the keyboard request runs after focus has moved to the field.
				postCommentText.post(new Runnable() {
					public void run() {
						imm.showSoftInput(postCommentText, InputMethodManager.SHOW_IMPLICIT);
					}
				});
			}
		}
	}

	@Override
	public void initToolbar() {
		setTitle(article != null ? article.getTitle() : null);
		updateToolbarTransparency(false);
	}

	private boolean isPostable() {
		return postCommentText.getText().toString().trim().length() >= 1;
	}

	@UiThread
	void loadLikes() {
		// Shows the loading text, then fetches in the background. Nothing is done while paused or
		// without an id.
		if (!isResumed() || articleId == null)
			return;
		likedText.setText(R.string.LoadingLikes);
		fetchLikes();
	}

	@Background
	void fetchLikes() {
		if (articleId == null)
			return;
		// Taken once, so the likes land on the article this request was made for, even if a
		// refresh replaces or clears the field meanwhile.
		RestArticle current = article;
		try {
			// Only the first 12 likes are fetched, so the who-liked list holds at most those
			// users.
			List<RestLike> likes = app.getRestClient().getArticleLikes(articleId, app.getUserId(), 0, 12);
			if (likes != null && current != null)
				current.setLikes(likes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The likes line leaves its loading text even when the request fails. With the article
		// cleared by a refresh, refreshArticle loads the likes again.
		if (current != null)
			initLikes(current);
	}

	@UiThread
	void initLikes(final RestArticle article) {
		if (!isResumed())
			return;
		likedText.setVisibility(article.getNbLikes() > 0 ? View.VISIBLE : View.GONE);
		likedText.setText(TZUtils.likesToString(getActivity(), app.getUserId(), article));
		TZUtils.linkify(getActivity(), likedText);
		likedText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UsersFragment usersFragment = UsersFragment_.builder()
						.users(new ArrayList<>(TZUtils.likesToUsers(article.getLikes())))
						.title(getString(R.string.WhoLiked))
						.build();
				activity.loadFragment(usersFragment, true);
			}
		});
	}

	@Background
	void fetchReplies(int page) {
		try {
			// Pages hold 10 comments; the next page is asked for by "view previous".
			List<RestComment> replies = app.getRestClient().getArticleComments(articleId, app.getUserId(), page, 10);
			// A null result counts as an empty page. page + 1 is what the "view previous" click
			// will request.
			loadReplies(replies != null ? replies : new ArrayList<RestComment>(), page + 1);
		} catch (Exception e) {
			activity.networkError("Failed to load article comments", e);
		}
	}

	/**
	 * Each page is inserted above the rows already shown; page is the next server page to request.
	 */
	@UiThread
	void loadReplies(List<RestComment> replies, final int page) {
		// A page that arrives after a refresh has cleared the article is dropped.
		if (!isResumed() || article == null)
			return;
		// Every row goes to index 0, so a page's rows end up in reverse of the list order, above
		// rows from earlier pages.
		for (RestComment reply : replies)
			addReply(reply, 0);
		repliesToLoad -= replies.size();
		// For example, with 15 comments: page 0 brings 10 and leaves 5, so the link asks for page
		// 1. Page 1 brings 5 and leaves 0, which hides the link. An empty page hides it even while
		// the count is above 0.
		if (repliesToLoad > 0 && !replies.isEmpty()) {
			viewPrevious.setText(R.string.ViewPreviousComments);
			viewPrevious.setVisibility(View.VISIBLE);
			viewPrevious.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isResumed())
						return;
					viewPrevious.setText(R.string.LoadingMoreComments);
					fetchReplies(page);
				}
			});
		} else {
			viewPrevious.setVisibility(View.GONE);
		}
		// page is 1 only right after page 0, so loading older comments does not jump to the
		// bottom. The scroll is posted to run after layout.
		if (scrollToReplies && page == 1) {
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(View.FOCUS_DOWN);
				}
			});
		}
	}

	private void addReply(final RestComment reply, int index) {
		final ReplyItemView itemView = ReplyItemView_.build(activity);
		// The listener opens the delete confirmation for this reply and passes the row, so a
		// successful delete can remove exactly that view.
		itemView.bindArticle(article, reply, true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteReply(reply, itemView);
			}
		});
		// An index of -1 appends at the bottom, as for a just-posted comment. 0 puts the row on
		// top.
		if (index >= 0)
			repliesList.addView(itemView, index);
		else
			repliesList.addView(itemView);
		repliesList.setVisibility(View.VISIBLE);
	}

	private void deleteReply(final RestComment reply, final View itemView) {
		// Only the positive button deletes. Cancel just dismisses the dialog.
		new MaterialDialog.Builder(getContext())
				.title(R.string.DeleteYourReply)
				.positiveText(R.string.Delete)
				.neutralText(R.string.Cancel)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
						delete(reply, itemView);
					}
				})
				.show();
	}

	@Background
	void delete(RestComment reply, View itemView) {
		try {
			ResponseEntity<RestResponse> responseJson = app.getRestClient().deleteObjectComment(app.getUserId(), reply.getId());
			// The row is removed only when the status is 200 and the body reports OK. An exception
			// shows the failure toast.
			if (responseJson != null && responseJson.getStatusCode() == HttpStatus.OK && responseJson.getBody().isOK())
				deleted(reply, itemView);
		} catch (Exception e) {
			e.printStackTrace();
			deleteFailed();
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void deleted(RestComment reply, View itemView) {
		TZUtils.showToast(getContext(), R.string.CommentDeleted);
		// Removes the row and lowers the article's comment count to match.
		repliesList.removeView(itemView);
		article.decrComments();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void deleteFailed() {
		TZUtils.showToast(getContext(), R.string.CommentDeletionFailed);
	}

	@Click
	void btSend() {
		if (isPostable()) {
			// The trimmed text is sent. Blank text puts an error on the field instead.
			postReply(postCommentText.getText().toString().trim());
		} else {
			postCommentText.setError(getString(R.string.CommmentToSmall));
		}
	}

	@Background
	void postReply(String comment) {
		// Queued on the UI thread: it shows loading and disables the button while the request
		// runs, so the same text is not sent twice.
		sending();
		try {
			// Carries the user picked through ReplyEvent, if any, along with the text.
			JsonObject extendedMessage = TZUtils.toExtendedMessage(mentionedUser, comment);
			PostObjectComment param = new PostObjectComment(articleId, AppObjects.ARTICLE.toString(),
					AppObjects.COMMENT.toString(), comment, extendedMessage);
			ResponseEntity<RestComment> responseJson = app.getRestClient().commentObject(app.getUserId(), param);
			// Only a 200 status counts as posted. Any other status, or an exception, shows the
			// failure toast and re-enables the button.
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
		postCommentText.setText(null);
		postCommentText.setError(null);
		// The mention applies to one sent comment only.
		mentionedUser = null;
		// The returned comment is given the current user. The article's count is then raised, and
		// the row is added at the bottom and scrolled into view.
		comment.assignToUser(app.getUser());
		article.incrComments();
		addReply(comment, -1);
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	@Background
	void fetchArticle() {
		if (articleId == null)
			return;
		// Shows the loading state unless the pull-to-refresh spinner is already showing.
		onLoading(0, 0);
		try {
			ResponseEntity<RestArticle> resp = app.getRestClient().getArticleData(articleId, app.getUserId(), 0, 0);
			if (resp.getStatusCode() == HttpStatus.OK) {
				article = resp.getBody();
				// Keeps the instance-state parcel in step with the fetched article, so a restored
				// fragment needs no fetch.
				articleParcel = Parcels.wrap(article);
				refreshArticle();
			} else if (resp.getStatusCode() == HttpStatus.NOT_FOUND) {
				articleNotFound();
			}
		} catch (Exception e) {
			onError(0, 0, 0, e);
			// The return skips onLoaded, because onError already ends loading.
			return;
		}
		// Reached after a 200, a 404 or any other status, and ends loading in each case.
		onLoaded(0, 0, 0);
	}

	@UiThread
	void articleNotFound() {
		if (!isResumed())
			return;
		noArticle.setText(R.string.ArticleNotFound);
		noArticle.setVisibility(View.VISIBLE);
		ptrLayout.setVisibility(View.GONE);
		postComment.setVisibility(View.GONE);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void refreshArticle() {
		if (!isResumed())
			return;
		scrollView.setVisibility(View.VISIBLE);
		// Rebinds the card, fetches the likes again, clears the comment rows and reloads the first
		// page.
		initViews();
		initToolbar();
		loaded();
	}

	/**
	 * An article passed as an argument is shown without a first fetch.
	 */
	private void load() {
		if (loaded) {
			// A screen already loaded only ends loading and shows its content. Otherwise a fetch
			// happens only when there is no article.
			onLoaded(-1, 0, 0);
			scrollView.setVisibility(View.VISIBLE);
		} else if (article == null) {
			fetchArticle();
		}
	}

	@Override
	public void onRefresh() {
		// Clearing both fields makes load take the fetch branch, so a refresh rebuilds the whole
		// screen from the server.
		loaded = false;
		article = null;
		load();
	}

	@UiThread
	@Override
	public void loaded() {
		if (!isResumed())
			return;
		super.loaded();
		loaded = true;
		// Stops the pull-to-refresh spinner whether or not the load came from a pull.
		ptrLayout.setRefreshing(false);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoading(int position, int total) {
		if (!isResumed())
			return;
		// Only a total of 0, as in fetchArticle, shows the loading state, and not while the
		// spinner is already up.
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
		// Ends loading through onLoaded before reporting the network error.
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

	@Override
	public void onDestroy() {
		// Pairs with the register call in init, so no events reach the fragment after it is
		// destroyed.
		bus.unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onBackPressed() {
		// Hides the keyboard before leaving, so it does not stay over the previous screen.
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onBackPressed();
	}

	@Subscribe
	public void onReplyEvent(ReplyEvent event) {
		RestUser user = event.getUser();
		if (user != null) {
			mentionedUser = user;
			replyComment(user);
		}
	}

	@UiThread
	void replyComment(RestUser user) {
		if (!isResumed())
			return;
		// The text is replaced by the mention, with the cursor placed after it.
		postCommentText.setText(user.toMention(true));
		// Clears any "too small" error left from an earlier blank send.
		postCommentText.setError(null);
		postCommentText.setSelection(postCommentText.getText().length());
		postCommentText.post(new Runnable() {
			public void run() {
				imm.showSoftInput(postCommentText, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		// The posted keyboard request runs after this focus request, so the field already has
		// focus when the keyboard opens.
		postCommentText.requestFocus();
	}
}
