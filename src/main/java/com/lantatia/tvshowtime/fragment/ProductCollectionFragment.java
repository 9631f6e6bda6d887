/*
 * Shows one product collection with its likes and comments, and posts new comments. The collection
 * comes from collectionParcel, unwrapped in init. When only collectionId is known, fetchCollection
 * gets it on resume and then reruns initViews. Network calls run in @Background methods and hand
 * results to @UiThread methods, each of which returns early unless the fragment is resumed.
 * Comments arrive ten per page and are stacked above those already shown, while a posted comment
 * is appended at the bottom. Once the loaded flag is set, later resumes skip the fetch.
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
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestLike;
import com.lantatia.tvshowtime.model.RestProductCollection;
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
 * Detail screen of one product collection: the collection card, who liked it, its comments and a
 * field to comment.
 */
@EFragment(R.layout.fragment_product_collection)
public class ProductCollectionFragment extends TZEventsFragment implements TZArrayAdapter.OnLoadListener {

	/**
	 * Replaced by the collection's own id when collectionParcel is given.
	 */
	@FragmentArg
	@InstanceState
	String collectionId;
	@FragmentArg
	@InstanceState
	Parcelable collectionParcel;
	/**
	 * When true, the view scrolls to the bottom once the first page of comments is added.
	 */
	@FragmentArg
	@InstanceState
	Boolean scrollToReplies = false;
	/**
	 * When true, the comment field takes focus and the soft keyboard is requested.
	 */
	@FragmentArg
	@InstanceState
	Boolean reply = false;
	@ViewById(R.id.tv_products_likes)
	TextView likedText;
	@ViewById(R.id.products_write_comment)
	View postComment;
	@ViewById(R.id.scrollview)
	ScrollView scrollView;
	@ViewById(R.id.comment_replies_list)
	LinearLayout repliesList;
	@ViewById(R.id.message)
	EditText postCommentText;
	@ViewById
	ProductItemView productItemView;
	@ViewById(R.id.no_comment)
	TextView noComment;
	@ViewById(R.id.bt_send)
	TintableImageView btSend;
	@ViewById(R.id.tv_view_previous)
	TextView viewPrevious;
	@ViewById(R.id.products_comment_layout)
	View layout;
	@SystemService
	InputMethodManager imm;
	@Bean
	OttoBus bus;
	@Bean
	TZIntent tzIntent;

	private RestProductCollection collection;
	/**
	 * Set by loaded() while resumed. Once true, load() no longer fetches the collection.
	 */
	private boolean loaded = false;
	/**
	 * Comments still on the server beyond those shown. It starts from the collection's comment
	 * count and drops by each page's size.
	 */
	private int repliesToLoad = 0;

	@AfterInject
	void init() {
		// collection is null only on the first pass, so the parcel is unwrapped once and its id
		// overrides the collectionId argument.
		if (collection == null && collectionParcel != null) {
			collection = Parcels.unwrap(collectionParcel);
			collectionId = collection.getId();
		}
		setScreenName("/detail/product-collection/%s", collectionId);
	}

	@AfterViews
	void initViews() {
		if (!isMainActivity())
			setInsets(layout);
		// Without a collection nothing is bound; fetchCollection calls initViews again once the
		// collection arrives.
		if (collection != null) {
			noComment.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			productItemView.setFragment(this);
			productItemView.bind(collection, true, "ProductCollectionDetailPage", false, "product-collection");
			loadLikes();
			repliesToLoad = collection.getNbComments();
			repliesList.removeAllViews();
			// The list is cleared first because initViews can run again, and page 0 is then
			// fetched anew.
			fetchReplies(0);
			postComment.setVisibility(View.VISIBLE);
			// Send starts disabled; the watcher below enables it once the trimmed text is not
			// empty.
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
				// Posted so that the keyboard is requested in a later UI step, after requestFocus.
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
		setTitle(collection != null ? collection.getName() : null);
		updateToolbarTransparency(false);
	}

	private boolean isPostable() {
		// Whitespace only, such as three spaces, trims to length 0 and is not postable.
		return postCommentText.getText().toString().trim().length() >= 1;
	}

	@UiThread
	void loadLikes() {
		// Shows a loading text on the UI thread, then starts the background fetch.
		if (!isResumed() || collectionId == null)
			return;
		likedText.setText(R.string.LoadingLikes);
		fetchLikes();
	}

	@Background
	void fetchLikes() {
		if (collectionId == null)
			return;
		try {
			List<RestLike> likes = app.getRestClient().getProductCollectionLikes(collectionId, app.getUserId(), 0, 12);
			if (likes != null) {
				collection.setLikes(likes);
				initLikes(collection);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// This runs on a background thread, so the view is hidden through post.
			likedText.post(new Runnable() {
				@Override
				public void run() {
					likedText.setVisibility(View.GONE);
				}
			});
			activity.networkError("Failed to load collection likes", e);
		}
	}

	@UiThread
	void initLikes(final RestProductCollection collection) {
		if (!isResumed())
			return;
		// The text is hidden when there are no likes. Clicking it opens the list of users who
		// liked.
		likedText.setVisibility(collection.getNbLikes() > 0 ? View.VISIBLE : View.GONE);
		likedText.setText(TZUtils.likesToString(getActivity(), app.getUserId(), collection));
		TZUtils.linkify(getActivity(), likedText);
		likedText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is built from the likes of the collection passed in when the listener
				// was set.
				UsersFragment usersFragment = UsersFragment_.builder()
						.users(new ArrayList<>(TZUtils.likesToUsers(collection.getLikes())))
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
			List<RestComment> replies = app.getRestClient().getProductCollectionComments(collectionId, app.getUserId(), page, 10);
			// A null result counts as an empty page. page + 1 is the page that "view previous"
			// will request next.
			loadReplies(replies != null ? replies : new ArrayList<RestComment>(), page + 1);
		} catch (Exception e) {
			activity.networkError("Failed to load collection comments", e);
		}
	}

	/**
	 * Each page is inserted above the rows already shown; page is the next server page to request.
	 */
	@UiThread
	void loadReplies(List<RestComment> replies, final int page) {
		if (!isResumed() || collection == null)
			return;
		// Each row goes to index 0, so a page [a, b, c] ends up c, b, a from the top, above the
		// rows of earlier pages.
		for (RestComment reply : replies)
			addReply(reply, 0);
		// Example: 25 comments leave 15 after page 0 and 5 after page 1, and page 2 brings the
		// count to 0, which hides the link. An empty page also hides it.
		repliesToLoad -= replies.size();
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
		// page is 1 only after the first page, so this scroll happens once and not on later pages.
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
		// A collection comment has no show or episode, so its like button does nothing here.
		itemView.bindComment(null, reply, true, null);
		// Index 0 puts a row on top for loaded pages; -1 appends it at the bottom for a newly
		// posted comment.
		if (index >= 0)
			repliesList.addView(itemView, index);
		else
			repliesList.addView(itemView);
		repliesList.setVisibility(View.VISIBLE);
	}

	@Click(R.id.bt_send)
	void btSend() {
		if (isPostable()) {
			postReply(postCommentText.getText().toString().trim());
		} else {
			postCommentText.setError(getString(R.string.CommmentToSmall));
		}
	}

	@Background
	void postReply(String message) {
		// sending switches to the UI thread to show loading and disable send while the request
		// runs.
		sending();
		try {
			PostObjectComment param = new PostObjectComment(collectionId, AppObjects.PRODUCT_COLLECTION.toString(),
					AppObjects.COMMENT.toString(), message, null);
			ResponseEntity<RestComment> responseJson = app.getRestClient().commentObject(app.getUserId(), param);
			// Any status other than OK, or an exception, shows the failure toast and re-enables
			// send.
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
		// Clearing the text also fires the watcher, which disables send again.
		postCommentText.setText(null);
		postCommentText.setError(null);
		// The comment is assigned to the current user so the new row shows them, and the
		// collection's comment count grows by one.
		comment.assignToUser(app.getUser());
		collection.incrComments();
		// The comment is appended at the bottom, then the view scrolls down so it can be seen.
		addReply(comment, -1);
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	@Background
	void fetchCollection() {
		if (collectionId == null)
			return;
		// Total 0 makes onLoading show the loading state.
		onLoading(0, 0);
		try {
			ResponseEntity<RestProductCollection> resp = app.getRestClient().getProductCollection(collectionId, app.getUserId(), 0, 0);
			if (resp.getStatusCode() == HttpStatus.OK) {
				collection = resp.getBody();
				// Rewrapped so that the saved instance state holds the fetched collection.
				collectionParcel = Parcels.wrap(collection);
				refreshCollection();
			} else if (resp.getStatusCode() == HttpStatus.NOT_FOUND) {
				// Not found switches to the not-found text; any other status leaves the views as
				// they were.
				collectionNotFound();
			}
		} catch (Exception e) {
			// An exception ends loading through onError and skips the onLoaded below.
			onError(0, 0, 0, e);
			return;
		}
		// Reached after OK, after not found and after any other status.
		onLoaded(0, 0, 0);
	}

	@UiThread
	void collectionNotFound() {
		if (!isResumed())
			return;
		noComment.setText(R.string.NotFound);
		noComment.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		postComment.setVisibility(View.GONE);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void refreshCollection() {
		if (!isResumed())
			return;
		// initViews reruns now that collection is set, and the title is then taken from it.
		initViews();
		initToolbar();
		loaded();
	}

	private void load() {
		// With loaded set, only the indicator is cleared. Otherwise a fetch happens only when no
		// collection is held yet.
		if (loaded)
			onLoaded(-1, 0, 0);
		else if (collection == null)
			fetchCollection();
	}

	@UiThread
	@Override
	public void loaded() {
		if (!isResumed())
			return;
		super.loaded();
		loaded = true;
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoading(int position, int total) {
		if (!isResumed())
			return;
		// Only total 0, which fetchCollection passes, shows the loading state.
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
		// Loading is ended before the error is shown.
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
		// The keyboard is hidden before back is handled.
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onBackPressed();
	}
}
