/*
 * Shows one show or episode comment with its likes and replies, and lets the user reply, delete
 * their own replies and report others. Arguments give either parcelled models or bare ids; init
 * resolves them into show, episode and comment plus the ids the REST calls need, fetching a
 * missing show or episode for the toolbar. Work runs through AndroidAnnotations pairs: a
 * @Background method calls the REST client and hands its result to a @UiThread method, which drops
 * it unless the fragment is resumed. The loaded, likesLoaded and repliesLoaded flags decide on
 * resume, restore and pull-to-refresh whether the comment, likes and replies are fetched again.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import com.google.android.material.snackbar.Snackbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.event.ReplyEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.ReportType;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestLike;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.model.RestVideoClip;
import com.lantatia.tvshowtime.rest.PostEpisodeComment;
import com.lantatia.tvshowtime.rest.PostEpisodeVideoClipComment;
import com.lantatia.tvshowtime.rest.PostReportComment;
import com.lantatia.tvshowtime.rest.PostShowComment;
import com.lantatia.tvshowtime.view.CommentItemView;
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

@EFragment(R.layout.fragment_comment)
@OptionsMenu(R.menu.comment)
public class CommentFragment extends TZSupportFragment implements SwipeRefreshLayout.OnRefreshListener, TZArrayAdapter.OnLoadListener {
	/**
	 * Any of the three model parcels may be absent; init fills the matching model and id fields
	 * from whichever are given.
	 */
	@FragmentArg
	@InstanceState
	Parcelable showParcel;
	private RestShow show;
	@FragmentArg
	@InstanceState
	Integer showId;
	@FragmentArg
	@InstanceState
	Parcelable episodeParcel;
	private RestEpisode episode;
	@FragmentArg
	@InstanceState
	Integer episodeId;
	@FragmentArg
	@InstanceState
	Parcelable commentParcel;
	protected RestComment comment;
	@FragmentArg
	@InstanceState
	String commentId;
	@FragmentArg
	@InstanceState
	Boolean scrollToReplies = false;
	@FragmentArg
	@InstanceState
	Boolean reply = false;
	@OptionsMenuItem
	MenuItem menuShare;
	private boolean loaded = false;
	private boolean translate = false;
	@ViewById
	TextView likedText, noComment;
	@ViewById
	TintableImageView btSend;
	@ViewById
	CommentItemView commentItemView;
	@ViewById
	LinearLayout repliesList;
	@ViewById
	TextView viewPrevious;
	@ViewById
	EditText postCommentText;
	@Bean
	TZIntent tzIntent;
	@Bean
	OttoBus bus;
	@ViewById
	View postComment;
	@ViewById
	ScrollView scrollView;
	@ViewById
	SwipeRefreshLayout ptrLayout;
	@SystemService
	InputMethodManager imm;

	/**
	 * Saved with instance state so a restored fragment rebinds the likes and replies already held
	 * on the comment instead of fetching them again.
	 */
	@InstanceState
	boolean likesLoaded = false, repliesLoaded = false;

	/**
	 * User picked through a ReplyEvent; postReply sends it as the mention payload and
	 * updateComment clears it after a successful post.
	 */
	private RestUser mentionedUser;

	@OptionsItem
	void menuShare() {
		if (comment == null)
			return;
		HashMap<String, String> analytics = new HashMap<String, String>();
		analytics.put("View", "CommentDetailPage");
		Uri imageUri = null;
		// A view that has not been laid out has zero size and cannot be captured, so the comment
		// is then shared without an image.
		if (commentItemView != null && commentItemView.getWidth() > 0 && commentItemView.getHeight() > 0) {
			imageUri = TZIntent.captureUri(commentItemView);
		}
		tzIntent.shareComment(activity, analytics, comment, imageUri, null);
	}

	@AfterInject
	void init() {
		// The comment parcel is unwrapped last, so a show or episode it carries replaces one taken
		// from the other parcels; an episode always sets showId from its own show.
		if (show == null && showParcel != null) {
			show = Parcels.unwrap(showParcel);
			showId = show.getId();
		}
		if (episode == null && episodeParcel != null) {
			episode = Parcels.unwrap(episodeParcel);
			episodeId = episode.getId();
			showId = episode.getShow().getId();
		}
		if (comment == null && commentParcel != null) {
			comment = Parcels.unwrap(commentParcel);
			commentId = comment.getId();
			if (comment.getShow() != null) {
				show = comment.getShow();
				showId = show.getId();
			} else if (comment.getEpisode() != null) {
				episode = comment.getEpisode();
				episodeId = episode.getId();
				showId = episode.getShow().getId();
			}
		}
		bus.register(this);
		translate = app.translateComments();
		if (showId != null && episodeId != null)
			setScreenName("/comments/episode/detail");
		else if (showId != null) {
			setScreenName("/comments/show/detail");
		}
		// An episode id selects the episode screen, so the show alone is fetched only when no
		// episode id is known; when both models already came from parcels nothing is fetched.
		if (showId != null && episodeId != null) {
			if (episode == null)
				fetchEpisode();
		} else if (showId != null) {
			if (show == null && episodeId == null)
				fetchShow();
		}
	}

	@AfterViews
	void initViews() {
		if (!isMainActivity())
			setInsets(layout);
		// Without a comment the views stay in their layout state until fetchComment succeeds and
		// refreshComment runs this method again.
		if (comment != null) {
			noComment.setVisibility(View.GONE);
			ptrLayout.setVisibility(View.VISIBLE);
			ptrLayout.setOnRefreshListener(this);
			commentItemView.setFragment(this);
			commentItemView.bind(null, 0, comment, true, false, false, translate, "CommentDetailPage", true, false, true, "comment");
			commentItemView.setFocusable(false);

			// After a restore the likes and replies already stored on the comment are rebound;
			// otherwise they are loaded fresh.
			if (!likesLoaded)
				loadLikes();
			else
				initLikes(comment);

			if (!repliesLoaded)
				loadReplies();
			else {
				// Restored replies are treated as the first page, so the "view previous" link asks
				// for page 1 next.
				repliesToLoad = comment.getNbReplies();
				initReplies(comment.getReplies(), 1);
			}

			postComment.setVisibility(View.VISIBLE);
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
					// The send button follows the text; for example "   " trims to length 0 and
					// keeps it disabled.
					btSend.setEnabled(isPostable());
				}
			});
			postCommentText.setHint(getString(R.string.ReplyVerb));
			// With the reply flag the field takes focus at once, and the keyboard request is
			// posted so it runs after the focus change has been handled.
			if (reply) {
				postCommentText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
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
	}

	@Override
	public void initToolbar() {
		String title = getString(R.string.CommentsSingular);
		String subtitle = null;
		// An episode takes precedence: its show's name becomes the title and "number : name" the
		// subtitle, while a show comment gets no subtitle.
		if (episode != null) {
			title = episode.getShow().getStrippedName();
			subtitle = String.format("%s : %s", episode.getShortNumber(getContext()), episode.getName());
		} else if (show != null) {
			title = show.getStrippedName();
		}
		setTitle(title);
		setSubtitle(subtitle);
		updateToolbarTransparency(false);
	}

	private boolean isPostable() {
		return postCommentText.getText().toString().trim().length() >= 1;
	}

	private int repliesToLoad = 0;

	@UiThread
	void loadReplies() {
		// If the comment carries no reply list (null), loadReplies(List, int) returns before
		// fetching anything.
		if (!isResumed() || commentId == null)
			return;
		repliesToLoad = comment.getNbReplies();
		loadReplies(comment.getReplies(), 0);
	}

	/**
	 * Page 0 clears the list and starts the first fetch; fetchReplies calls back here with page +
	 * 1, so any page from 1 holds fetched replies to show, and an empty one hides the "view
	 * previous" link.
	 */
	@UiThread
	void loadReplies(List<RestComment> replies, int page) {
		if (!isResumed())
			return;
		if (replies == null)
			return;
		if (page == 0) {
			repliesList.removeAllViews();
			fetchReplies(page);
		} else if (replies.isEmpty()) {
			viewPrevious.setVisibility(View.GONE);
		} else {
			if (comment == null)
				return;
			initReplies(replies, page);
		}
	}

	/**
	 * Each reply is inserted at the top, so a batch [A, B, C] appears as C, B, A, and each later
	 * page goes above the earlier ones. repliesToLoad counts down from the comment's reply total:
	 * with 25 replies, pages of 10 leave 15, then 5, then -5, and the link hides once the count is
	 * no longer positive.
	 */
	private void initReplies(List<RestComment> replies, final int page) {
		for (RestComment reply : replies) {
			reply.setShow(comment.getShow());
			reply.setEpisode(comment.getEpisode());
			addReply(reply, 0);
		}
		repliesToLoad -= replies.size();
		if (repliesToLoad > 0) {
			viewPrevious.setText(R.string.ViewPreviousReplies);
			viewPrevious.setVisibility(View.VISIBLE);
			// The listener keeps this call's page number, which is already one past the page just
			// shown, so a click fetches the next page.
			viewPrevious.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isResumed())
						return;
					viewPrevious.setText(R.string.LoadingReplies);
					fetchReplies(page);
				}
			});
		} else {
			viewPrevious.setVisibility(View.GONE);
		}
	}

	/**
	 * An index of 0 or more inserts at that position; a negative index appends at the bottom, as
	 * new posts do.
	 */
	private void addReply(final RestComment reply, int index) {
		final ReplyItemView itemView = ReplyItemView_.build(activity);
		itemView.bindComment(comment, reply, true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete dialog opens only when an episode or show id is known; both branches
				// call the same method.
				if (episodeId != null)
					deleteReply(reply, itemView);
				else if (showId != null)
					deleteReply(reply, itemView);
			}
		});
		// Spoiler replies get no report action.
		if (!reply.isSpoiler()) {
			itemView.bindAlert(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (episodeId != null)
						reportReply(reply);
					else if (showId != null)
						reportReply(reply);
				}
			});
		}
		if (index >= 0)
			repliesList.addView(itemView, index);
		else
			repliesList.addView(itemView);
		repliesList.setVisibility(View.VISIBLE);
	}

	private void reportReply(final RestComment reply) {
		// The sheet's spoiler entry reports a SPOILER and its spam entry an UNAPPROPRIATE, each
		// only after the user confirms in a dialog.
		new BottomSheet.Builder(activity)
				.sheet(R.menu.report_reply)
				.listener(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case R.id.spoiler:
							new MaterialDialog.Builder(getContext())
									.title(R.string.ConfirmSpoilerReport)
									.content(R.string.WhatIsASpoilerOnAnEpisodePage)
									.positiveText(R.string.YesConfirm)
									.neutralText(R.string.Cancel)
									.onPositive(new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
											report(reply, ReportType.SPOILER);
										}
									})
									.show();
							break;
						case R.id.spam:
							new MaterialDialog.Builder(getContext())
									.title(R.string.ConfirmSpamReport)
									.content(R.string.SpamExplanationLbl)
									.positiveText(R.string.YesConfirm)
									.neutralText(R.string.Cancel)
									.onPositive(new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
											report(reply, ReportType.UNAPPROPRIATE);
										}
									})
									.show();
							break;
						}
					}
				}).build().show();
	}

	@Background
	void report(RestComment reply, ReportType type) {
		try {
			ResponseEntity<RestResponse> responseJson = null;
			// The episode id is tested before the show id, so a reply with both is reported
			// through the episode endpoint.
			if (episodeId != null)
				responseJson = app.getRestClient().reportEpisodeComment(app.getUserId(), new PostReportComment(reply.getId(), type));
			else if (showId != null)
				responseJson = app.getRestClient().reportShowComment(app.getUserId(), new PostReportComment(reply.getId(), type));
			// Only a 200 with an OK body confirms the report. Any other answer, or an exception,
			// shows the failure toast.
			if (responseJson != null && responseJson.getStatusCode() == HttpStatus.OK && responseJson.getBody().isOK())
				reported(reply, type);
			else if (responseJson != null)
				reportFailed();
		} catch (Exception e) {
			e.printStackTrace();
			reportFailed();
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void reported(final RestComment reply, ReportType type) {
		// A spoiler report offers an undo that reports the same reply as NOT_SPOILER; when that
		// succeeds no case here matches, so nothing more is shown.
		switch (type) {
		case SPOILER:
			Snackbar
					.make(layout, R.string.CommentReported, Snackbar.LENGTH_LONG)
					.setAction(R.string.Undo, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							report(reply, ReportType.NOT_SPOILER);
						}
					})
					.setActionTextColor(getResources().getColor(R.color.saffron))
					.show();
			break;
		case UNAPPROPRIATE:
			TZUtils.showToast(getContext(), R.string.CommentReported);
			break;
		}

	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void reportFailed() {
		TZUtils.showToast(getContext(), R.string.CommentReportFailed);
	}

	private void deleteReply(final RestComment reply, final View itemView) {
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
			ResponseEntity<RestResponse> responseJson = null;
			// Like report, the episode endpoint is used whenever an episode id is known.
			if (episodeId != null)
				responseJson = app.getRestClient().deleteEpisodeComment(app.getUserId(), reply.getId());
			else if (showId != null)
				responseJson = app.getRestClient().deleteShowComment(app.getUserId(), reply.getId());
			// On success the view is removed and the reply is dropped from the comment through the
			// current user's id.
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
		repliesList.removeView(itemView);
		comment.removeReply(app.getUserId(), reply);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void deleteFailed() {
		TZUtils.showToast(getContext(), R.string.CommentDeletionFailed);
	}

	/**
	 * Appends at the bottom of the list, used for the user's own new reply.
	 */
	private void addReply(RestComment reply) {
		addReply(reply, -1);
	}

	@Background
	void fetchReplies(int page) {
		try {
			List<RestComment> replies = null;
			if (commentId != null && showId != null && episodeId != null)
				replies = app.getRestClient().getEpisodeCommentReplies(showId, episodeId, commentId, app.getUserId(), page, 10);
			else if (commentId != null && showId != null)
				replies = app.getRestClient().getShowCommentReplies(showId, commentId, app.getUserId(), page, 10);
			else
				replies = new ArrayList<RestComment>();
			if (page == 0) {
				repliesLoaded = true;
				comment.setReplies(replies);
			}
			loadReplies(replies, page + 1);
		} catch (Exception e) {
			// A failure reports a network error and leaves the replies list as it was.
			activity.networkError("Failed to load replies", e);
		}
	}

	@Background
	void fetchShow() {
		if (showId != null) {
			try {
				ResponseEntity<RestShow> resp = app.getRestClient().getShowData(showId, app.langHelper.getUserLanguage(), app.getUserId());
				if (resp.getStatusCode() == HttpStatus.OK) {
					show = resp.getBody();
					// The fetched model is also parcelled into the instance-state field, so a
					// restored fragment has it without another request.
					showParcel = Parcels.wrap(show);
					showFetched();
				}
			} catch (Exception e) {
				activity.networkError("Tried to get show: " + showId, e);
			}
		}
	}

	@UiThread
	void showFetched() {
		// A result arriving while paused is not shown; init fetches again only when the model
		// field is still null.
		if (isResumed())
			initToolbar();
	}

	@Background
	public void fetchEpisode() {
		if (showId != null && episodeId != null) {
			try {
				ResponseEntity<RestEpisode> resp = app.getRestClient().getEpisodeData(showId, episodeId, app.langHelper.getUserLanguage(), app.getUserId());
				if (resp.getStatusCode() == HttpStatus.OK) {
					episode = resp.getBody();
					episodeParcel = Parcels.wrap(episode);
					episodeFetched();
				}
			} catch (Exception e) {
				activity.networkError("Tried to get episode: " + episodeId + " of show: " + showId, e);
			}
		}
	}

	@UiThread
	void episodeFetched() {
		if (isResumed())
			initToolbar();
	}

	@Click
	void btSend() {
		// Only trimmed text is posted, so surrounding spaces and newlines never reach the server.
		if (isPostable()) {
			postReply(postCommentText.getText().toString().trim());
		} else {
			postCommentText.setError(getString(R.string.CommmentToSmall));
		}
	}

	@Background
	void postReply(String comment) {
		sending();
		try {
			// A video clip is checked first and its reply goes to the clip endpoint without the
			// mention payload; otherwise an episode or show reply carries the parent comment id
			// and any mentioned user.
			if (this.comment.isVideoClip()) {
				ResponseEntity<RestComment> responseJson = null;
				PostEpisodeVideoClipComment videoClipComment = new PostEpisodeVideoClipComment(this.comment.getId(), false, false, comment);
				responseJson = app.getRestClient().commentEpisodeVideoClip(app.getUserId(), videoClipComment);
				if (responseJson.getStatusCode() == HttpStatus.OK)
					updateComment(responseJson.getBody());
				else
					errorOccured();
			} else if (episode != null) {
				ResponseEntity<RestComment> responseJson = null;
				JsonObject extendedMessage = TZUtils.toExtendedMessage(mentionedUser, comment);
				PostEpisodeComment episodeComment = new PostEpisodeComment(episode.getId(), false, false, comment, this.comment.getId(), extendedMessage);
				responseJson = app.getRestClient().commentEpisode(app.getUserId(), episodeComment);
				if (responseJson.getStatusCode() == HttpStatus.OK)
					updateComment(responseJson.getBody());
				else
					errorOccured();

			} else if (show != null) {
				ResponseEntity<RestComment> responseJson = null;
				JsonObject extendedMessage = TZUtils.toExtendedMessage(mentionedUser, comment);
				PostShowComment showComment = new PostShowComment(showId, false, false, comment, this.comment.getId(), extendedMessage);
				responseJson = app.getRestClient().commentShow(app.getUserId(), showComment);
				if (responseJson.getStatusCode() == HttpStatus.OK)
					updateComment(responseJson.getBody());
				else
					errorOccured();
			} else {
				errorOccured();
			}
		} catch (Exception e) {
			// Any exception, including a null response, ends in the same failure toast and
			// re-enabled button.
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
	void updateComment(RestComment reply) {
		if (!isResumed())
			return;
		loaded();
		// The keyboard is hidden and the field, its error and the pending mention are cleared
		// before the reply is shown.
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		postCommentText.setText(null);
		postCommentText.setError(null);
		mentionedUser = null;
		// The server answer is attached to the current user and the page's show and episode before
		// it is added.
		reply.assignToUser(app.getUser());
		reply.setShow(show);
		reply.setEpisode(episode);
		addReply(reply);
		// Posted so the scroll runs after the new reply has been laid out and reaches the true
		// bottom.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	@Background
	void fetchComment() {
		if (commentId != null) {
			onLoading(0, 0);
			// After a pull-to-refresh the comment is null, so a clip comment then goes through the
			// episode branch.
			if (comment != null && comment.isVideoClip() && showId != null && episodeId != null) {
				try {
					ResponseEntity<RestVideoClip> resp = app.getRestClient().getEpisodeVideoClip(showId, episodeId, commentId, app.getUserId());
					if (resp.getStatusCode() == HttpStatus.OK) {
						// The clip position held by the old object is copied onto the fresh one,
						// which would otherwise replace it.
						int seconds = ((RestVideoClip) comment).getPosition();
						comment = resp.getBody();
						((RestVideoClip) comment).setPosition(seconds);
						refreshComment();
					} else if (resp.getStatusCode() == HttpStatus.NOT_FOUND) {
						commentNotFound();
					} else {
						commentNotLoaded();
					}
				} catch (Exception e) {
					e.printStackTrace();
					commentNotLoaded();
				}
			} else if (showId != null && episodeId != null) {
				try {
					ResponseEntity<RestComment> resp = app.getRestClient().getEpisodeComment(showId, episodeId, commentId, app.getUserId(), 10, 12);
					if (resp.getStatusCode() == HttpStatus.OK) {
						comment = resp.getBody();
						refreshComment();
					} else if (resp.getStatusCode() == HttpStatus.NOT_FOUND) {
						commentNotFound();
					} else {
						commentNotLoaded();
					}
				} catch (Exception e) {
					e.printStackTrace();
					commentNotLoaded();
				}
			} else if (showId != null) {
				try {
					ResponseEntity<RestComment> resp = app.getRestClient().getShowComment(showId, commentId, app.getUserId(), 10, 12);
					if (resp.getStatusCode() == HttpStatus.OK) {
						comment = resp.getBody();
						refreshComment();
					} else if (resp.getStatusCode() == HttpStatus.NOT_FOUND) {
						commentNotFound();
					} else {
						commentNotLoaded();
					}
				} catch (Exception e) {
					e.printStackTrace();
					commentNotLoaded();
				}
			}
			onLoaded(0, 0, 0);
		}
	}

	@UiThread
	void commentNotFound() {
		if (!isResumed())
			return;
		noComment.setText(R.string.CommentNotFound);
		noComment.setVisibility(View.VISIBLE);
		ptrLayout.setVisibility(View.GONE);
		postComment.setVisibility(View.GONE);
	}

	@UiThread
	void commentNotLoaded() {
		if (!isResumed())
			return;
		noComment.setText(R.string.LoadCommentErrorMessage);
		noComment.setVisibility(View.VISIBLE);
		ptrLayout.setVisibility(View.GONE);
		postComment.setVisibility(View.GONE);
	}

	@UiThread
	void loadLikes() {
		if (!isResumed() || commentId == null)
			return;
		likedText.setText(R.string.LoadingLikes);
		fetchLikes();
	}

	@Background
	void fetchLikes() {
		// A failed likes request is only logged, so the likes text keeps its loading message.
		if (commentId == null)
			return;
		if (showId != null && episodeId != null) {
			try {
				List<RestLike> likes = app.getRestClient().getEpisodeCommentLikes(showId, episodeId, commentId, 0, 12);
				if (likes != null) {
					likesLoaded = true;
					comment.setLikes(likes);
					initLikes(comment);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (showId != null) {
			try {
				List<RestLike> likes = app.getRestClient().getShowCommentLikes(showId, commentId, 0, 12);
				if (likes != null) {
					likesLoaded = true;
					comment.setLikes(likes);
					initLikes(comment);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@UiThread
	void initLikes(final RestComment comment) {
		if (!isResumed())
			return;
		// The likes line is hidden when nobody has liked the comment; tapping it opens the list of
		// users who liked it.
		likedText.setVisibility(comment.getNbLikes() > 0 ? View.VISIBLE : View.GONE);
		likedText.setText(TZUtils.likesToString(getActivity(), app.getUserId(), comment));
		TZUtils.linkify(getActivity(), likedText);
		likedText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UsersFragment usersFragment = UsersFragment_.builder().commentParcel(Parcels.wrap(comment)).build();
				activity.loadFragment(usersFragment, true);
			}
		});
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void refreshComment() {
		if (!isResumed())
			return;
		scrollView.setVisibility(View.VISIBLE);
		initViews();
		initToolbar();
		loaded();
	}

	/**
	 * On resume an already loaded page is only shown again; otherwise a fetch starts only when no
	 * comment is held, because one from the arguments is bound by initViews.
	 */
	private void load() {
		if (loaded) {
			onLoaded(-1, 0, 0);
			scrollView.setVisibility(View.VISIBLE);
		} else {
			if (comment == null) {
				fetchComment();
			}
		}
	}

	@Override
	public void onRefresh() {
		// Clearing the comment and every flag makes load fetch the comment, likes and replies
		// again.
		loaded = false;
		likesLoaded = false;
		repliesLoaded = false;
		comment = null;
		load();
	}

	@UiThread
	@Override
	public void loaded() {
		if (!isResumed())
			return;
		super.loaded();
		// The loaded flag set here is what lets load skip a new fetch on the next resume.
		loaded = true;
		ptrLayout.setRefreshing(false);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoading(int position, int total) {
		if (!isResumed())
			return;
		// Only a fresh load with total 0 shows the loading state, and not while the
		// pull-to-refresh spinner already shows progress.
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
		onLoaded(position, toPosition, total);
		activity.networkError(e);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume goes through load, so a fragment whose fetch has not finished starts it
		// again.
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
		loaded();
	}

	@Override
	public void onDestroy() {
		// The bus was registered in init, so it is released here; the flags are reset so a new
		// instance loads likes and replies again.
		bus.unregister(this);
		super.onDestroy();
		likesLoaded = false;
		repliesLoaded = false;
	}

	@Override
	public boolean onBackPressed() {
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onBackPressed();
	}

	@Override
	public boolean onUpPressed() {
		// Up is handled as back through the activity and always reported as consumed.
		if (activity != null)
			activity.onBackPressed();
		return true;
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
		// The mention replaces any typed text; the cursor is moved to its end, and the keyboard
		// request is posted so it runs after focus is taken.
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
