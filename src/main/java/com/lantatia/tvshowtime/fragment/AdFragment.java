/*
 * Shows one ad's card, its likes line and its comments, and posts new comments. It uses the ad
 * passed as a parcel or, when none is given, fetches one by id on resume. Network calls run in
 * @Background methods and hand their results to @UiThread methods, which return early while the
 * fragment is not resumed, so views are not touched after a pause. Comment pages stack upward as
 * older ones load, and a posted comment is appended at the bottom. The loaded flag keeps a later
 * resume from fetching again.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestLike;
import com.lantatia.tvshowtime.rest.PostObjectComment;
import com.lantatia.tvshowtime.view.ProductItemView;
import com.lantatia.tvshowtime.view.ReplyItemView;
import com.lantatia.tvshowtime.view.ReplyItemView_;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.ArrayList;
import java.util.List;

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
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Detail screen of one ad: the ad card, who liked it, its comments and a field to comment.
 */
@EFragment(R.layout.rest_ad_layout)
public class AdFragment extends TZEventsFragment implements TZArrayAdapter.OnLoadListener {

	/**
	 * When set, this is used as the toolbar title in place of the ad's own title.
	 */
	@FragmentArg
	@InstanceState
	String title;
	@FragmentArg
	@InstanceState
	String adId;
	@FragmentArg
	@InstanceState
	Parcelable adParcel;
	/**
	 * When true, the screen scrolls to the bottom once the first comment page has been added.
	 */
	@FragmentArg
	@InstanceState
	Boolean scrollToReplies = false;
	/**
	 * When true, the comment field takes focus and the keyboard opens once the ad is bound.
	 */
	@FragmentArg
	@InstanceState
	Boolean reply = false;
	@ViewById(R.id.replyAdHeaderLiked)
	TextView likedText;
	@ViewById(R.id.TS_TV_EPISODE_DETAIL_COMMENT_EDIT)
	EditText postCommentText;
	@ViewById(R.id.replies)
	LinearLayout repliesList;
	@ViewById
	TextView noComment;
	@ViewById
	View layout;
	@ViewById
	ScrollView scrollView;
	@ViewById(R.id.sendButton)
	TintableImageView btSend;
	@ViewById(R.id.linearLayout3)
	View postComment;
	@ViewById(R.id.TS_TV_EPISODE_DETAIL_COMMENT_PREVIOUS)
	TextView viewPrevious;
	@ViewById(R.id.replyAdHeaderThumb)
	ProductItemView productItemView;
	@SystemService
	InputMethodManager imm;
	@Bean
	TZIntent tzIntent;
	@Bean
	OttoBus bus;

	/**
	 * The ad on screen, unwrapped from adParcel in init or set by fetchAd. initViews binds nothing
	 * while it is null.
	 */
	private RestAd ad;
	/**
	 * Set when loading ends while resumed. load then skips the fetch.
	 */
	private boolean loaded = false;
	/**
	 * The number of comments not yet shown. It is counted down page by page to decide whether
	 * "view previous" stays visible.
	 */
	private int repliesToLoad = 0;

	@AfterInject
	void init() {
		if (ad == null && adParcel != null) {
			ad = Parcels.unwrap(adParcel);
			adId = ad.getId();
		}
		setScreenName("/detail/ad/%s", adId);
	}

	@AfterViews
	void initViews() {
		if (!isMainActivity())
			setInsets(layout);
		if (ad != null) {
			noComment.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			productItemView.setFragment(this);
			productItemView.bind(ad, true, "AdDetailPage", false, "ad");
			loadLikes();
			// Starts at the ad's comment count and drops by each page's size in loadReplies.
			repliesToLoad = ad.getNbComments();
			repliesList.removeAllViews();
			fetchReplies(0);
			postComment.setVisibility(View.VISIBLE);
			// The send button starts disabled. The watcher enables it once the trimmed text has at
			// least one character, so "  a " enables it and "   " does not.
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
				// The keyboard request is posted so that it runs after the focus request has been
				// handled.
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
		setTitle(title != null ? title : (ad != null ? ad.getTitle() : null));
		updateToolbarTransparency(false);
	}

	private boolean isPostable() {
		return postCommentText.getText().toString().trim().length() >= 1;
	}

	@UiThread
	void loadLikes() {
		// Shows the loading text, then starts the background fetch. Nothing is done while paused
		// or without an id.
		if (!isResumed() || adId == null)
			return;
		likedText.setText(R.string.LoadingLikes);
		fetchLikes();
	}

	@Background
	void fetchLikes() {
		if (adId == null)
			return;
		try {
			// Only the first page of 12 likes is fetched, so the who-liked list built from them
			// holds at most those users.
			List<RestLike> likes = app.getRestClient().getAdLikes(adId, app.getUserId(), 0, 12);
			if (likes != null) {
				ad.setLikes(likes);
				initLikes(ad);
			}
		} catch (Exception e) {
			// On failure the likes line is still rebuilt from what the ad already holds, replacing
			// the loading text, before the error is reported.
			initLikes(ad);
			activity.networkError("Failed to load ad likes", e);
		}
	}

	@UiThread
	void initLikes(final RestAd ad) {
		if (!isResumed())
			return;
		likedText.setVisibility(ad.getNbLikes() > 0 ? View.VISIBLE : View.GONE);
		likedText.setText(TZUtils.likesToString(getActivity(), app.getUserId(), ad));
		TZUtils.linkify(getActivity(), likedText);
		likedText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UsersFragment usersFragment = UsersFragment_.builder()
						.users(new ArrayList<>(TZUtils.likesToUsers(ad.getLikes())))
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
			List<RestComment> replies = app.getRestClient().getAdComments(adId, app.getUserId(), page, 10);
			// A null result is treated as an empty page. page + 1 is the page the "view previous"
			// click will request.
			loadReplies(replies != null ? replies : new ArrayList<RestComment>(), page + 1);
		} catch (Exception e) {
			activity.networkError("Failed to load ad comments", e);
		}
	}

	/**
	 * Each page is inserted above the rows already shown; page is the next server page to request.
	 */
	@UiThread
	void loadReplies(List<RestComment> replies, final int page) {
		if (!isResumed() || ad == null)
			return;
		// Every row goes to index 0, so a page's rows end up in reverse of the list order, above
		// rows from earlier pages.
		for (RestComment reply : replies)
			addReply(reply, 0);
		repliesToLoad -= replies.size();
		// For example, with 25 comments: page 0 brings 10 and leaves 15, so the link asks for page
		// 1. Page 1 leaves 5, and page 2 brings 5 and leaves 0, which hides the link. An empty
		// page hides it even if the count is still above 0.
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
		// page is 1 only right after page 0, so paging back to older comments does not jump to the
		// bottom. The scroll is posted to run after the new rows are laid out.
		if (scrollToReplies && page == 1) {
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(View.FOCUS_DOWN);
				}
			});
		}
	}

	private void addReply(RestComment reply, int index) {
		ReplyItemView itemView = ReplyItemView_.build(activity);
		itemView.bindAd(ad, reply);
		// An index of -1 appends at the bottom, as for a just-posted comment. 0 puts the row on
		// top.
		if (index >= 0)
			repliesList.addView(itemView, index);
		else
			repliesList.addView(itemView);
		repliesList.setVisibility(View.VISIBLE);
	}

	@Click(R.id.sendButton)
	void btSend() {
		// The trimmed text is sent. Blank text puts an error on the field instead.
		if (isPostable()) {
			postReply(postCommentText.getText().toString().trim());
		} else {
			postCommentText.setError(getString(R.string.CommmentToSmall));
		}
	}

	@Background
	void postReply(String comment) {
		// sending is queued on the UI thread while the request runs here. It shows loading and
		// disables the button so the same text is not sent twice.
		sending();
		try {
			PostObjectComment param = new PostObjectComment(adId, AppObjects.AD.toString(),
					AppObjects.COMMENT.toString(), comment, null);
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
		// The returned comment is given the current user before display. The ad's comment count is
		// then raised, and the row is added at the bottom and scrolled into view.
		comment.assignToUser(app.getUser());
		ad.incrComments();
		addReply(comment, -1);
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	@Background
	void fetchAd() {
		if (adId == null)
			return;
		// A total of 0 makes onLoading show the loading state.
		onLoading(0, 0);
		try {
			ResponseEntity<RestAd> resp = app.getRestClient().getAdData(adId, app.getUserId(), 0, 0);
			if (resp.getStatusCode() == HttpStatus.OK) {
				ad = resp.getBody();
				// Keeps the instance-state parcel in step with the fetched ad, so a restored
				// fragment has it without another fetch.
				adParcel = Parcels.wrap(ad);
				refreshAd();
			} else if (resp.getStatusCode() == HttpStatus.NOT_FOUND) {
				adNotFound();
			}
		} catch (Exception e) {
			onError(0, 0, 0, e);
			// The return skips onLoaded, because onError already ends the loading state.
			return;
		}
		// Reached after a 200, a 404 or any other status, and ends loading in each case.
		onLoaded(0, 0, 0);
	}

	@UiThread
	void adNotFound() {
		if (!isResumed())
			return;
		noComment.setText(R.string.NotFound);
		noComment.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		postComment.setVisibility(View.GONE);
	}

	/**
	 * REUSE runs the method at once when already on the UI thread, instead of posting it.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	void refreshAd() {
		if (!isResumed())
			return;
		// Rebinds everything with the fetched ad: the card, a new likes fetch, a cleared comment
		// list and the first comment page.
		initViews();
		initToolbar();
		loaded();
	}

	private void load() {
		// A screen already loaded only ends its loading state. Otherwise a fetch happens only when
		// no ad came as an argument.
		if (loaded)
			onLoaded(-1, 0, 0);
		else if (ad == null)
			fetchAd();
	}

	@UiThread
	@Override
	public void loaded() {
		if (!isResumed())
			return;
		super.loaded();
		// Set after the base has ended loading, so the next resume takes the first branch of load.
		loaded = true;
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoading(int position, int total) {
		if (!isResumed())
			return;
		// Only a total of 0, as in fetchAd, shows the loading state.
		if (total == 0)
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
		// Ends the loading state through onLoaded before reporting the network error.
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
	public boolean onBackPressed() {
		// Hides the keyboard before leaving, so it does not stay up over the previous screen.
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onBackPressed();
	}
}
