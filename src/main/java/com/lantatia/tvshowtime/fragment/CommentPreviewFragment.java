/*
 * Composes and sends a comment on one episode, with an optional picture attached. Attachments
 * arrive as activity results. A meme or GIF returned by a picker is stored in comment or gif. A
 * picked photo is first uploaded in the background, and the comment the server returns is stored
 * in comment. checkPostable re-evaluates the post menu item whenever the text, the toolbar or the
 * attachment changes. Posting runs in the background and picks the request variant from the
 * attachment held. On success it copies the attachment image onto the returned comment, publishes
 * a CommentEvent on the bus and finishes the activity.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.helper.PictureUtil;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestGif;
import com.lantatia.tvshowtime.model.RestMeme;
import com.lantatia.tvshowtime.rest.PostEpisodeComment;
import com.lantatia.tvshowtime.rest.PostMeme;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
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
 * The older compose screen for a comment on one episode: a text plus an optional meme, GIF or
 * uploaded photo (the uploaded photo's server result is kept in comment). Base of the checked-in
 * CommentPreviewFragment_.
 */
@EFragment(R.layout.fragment_comment_preview)
@OptionsMenu(R.menu.fragment_comment)
public class CommentPreviewFragment extends TZSupportFragment {

	@SystemService
	InputMethodManager imm;
	@Bean
	PictureUtil pictureUtil;
	@Bean
	OttoBus bus;
	@ViewById
	TextView postCommentText;
	@ViewById
	View formatSelector, imageWrapper, btRemove;
	@ViewById
	ImageView image;
	@ViewById(R.id.rlCommentPreviewContainer)
	View layout;
	@OptionsMenuItem
	MenuItem postMenu;
	@FragmentArg
	@InstanceState
	Integer episodeId, showId;
	@FragmentArg
	@InstanceState
	Parcelable episodeParcel;

	private RestEpisode episode;
	private RestComment comment;
	private RestGif gif;

	@AfterInject
	void init() {
		// episode is not kept in instance state, so after recreation it is rebuilt from the saved
		// episodeParcel, and both ids are then overwritten to match the parcel.
		if (episode == null && episodeParcel != null) {
			episode = Parcels.unwrap(episodeParcel);
			episodeId = episode.getId();
			showId = episode.getShow().getId();
		}
		setScreenName("/post_comment/episode");
	}

	@AfterViews
	void initViews() {
		postCommentText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				checkPostable();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		postCommentText.requestFocus();
	}

	@Override
	public void initToolbar() {
		updateToolbarTransparency(false);
		checkPostable();
	}

	/**
	 * Post is enabled for more than one trimmed character or any attachment.
	 */
	private void checkPostable() {
		// The text watcher and initToolbar can run before the menu item or the views are bound, so
		// an early call does nothing and a later call sets the real state.
		if (postCommentText == null || postMenu == null)
			return;
		String text = postCommentText.getText().toString().trim();
		// For example, "a " trims to length 1 and leaves posting disabled without an attachment,
		// while "ok" enables it; any meme, photo or GIF enables it even with empty text.
		postMenu.setEnabled(text.length() > 1 || comment != null || gif != null);
	}

	@OptionsItem
	void postMenu() {
		// No check is repeated here; the menu item's enabled state, set by checkPostable, is the
		// only guard.
		postComment(postCommentText.getText().toString().trim());
	}

	@Click
	void formatSelector() {
		displaySheet();
	}

	@UiThread
	void displaySheet() {
		// The chooser offers the gallery and the camera; the result comes back under code 7.
		startActivityForResult(pictureUtil.takeOrPickIntent(getContext()), TVShowTimeRequestCodes.SELECT_IMAGE);
	}

	@Click
	void btRemove() {
		// Clearing both attachment fields makes postComment fall back to a plain text comment.
		comment = null;
		gif = null;
		image.setImageDrawable(null);
		imageWrapper.setVisibility(View.GONE);
		formatSelector.setVisibility(View.VISIBLE);
		checkPostable();
	}

	@Background
	void postComment(String text) {
		// sending runs on the UI thread and disables the menu item, so further taps are blocked
		// while this post is in flight.
		sending();
		try {
			PostEpisodeComment postComment = new PostEpisodeComment(episodeId, text);
			// A meme or uploaded photo takes precedence over a GIF; a comment without a meme id
			// falls through to the GIF or to the plain text request.
			if (comment != null && comment.getMemeId() != null) {
				postComment = new PostEpisodeComment(episodeId, text, comment.getMemeId());
			} else if (gif != null) {
				postComment = new PostEpisodeComment(episodeId, text, gif);
			}
			ResponseEntity<RestComment> response = app.getRestClient()
					.commentEpisode(app.getUserId(), postComment);
			if (response.getStatusCode() == HttpStatus.OK) {
				// This local shadows the field. The server's comment gets its image from
				// this.comment or from a RestMeme built from the GIF, so subscribers to the event
				// can show the attachment.
				RestComment comment = response.getBody();
				if (this.comment != null)
					comment.setImage(this.comment.getImage());
				else if (this.gif != null)
					comment.setImage(new RestMeme(this.gif));
				commentPosted(comment);
			} else {
				errorOccured();
			}
		} catch (Exception e) {
			// Both an exception and a non-OK status end in errorOccured, which shows a toast and
			// re-enables posting.
			e.printStackTrace();
			errorOccured();
		}
	}

	@UiThread
	void sending() {
		// Work posted to the UI thread can arrive after the fragment has paused; in that case the
		// loading state and the menu item are left untouched.
		if (!isResumed())
			return;
		loading();
		if (postMenu != null)
			postMenu.setEnabled(false);
	}

	@UiThread
	void resetButton() {
		if (!isResumed())
			return;
		loaded();
		checkPostable();
	}

	@UiThread
	void errorOccured() {
		// The toast appears even while paused; only the view reset in resetButton is skipped then.
		TZUtils.showToast(activity, R.string.PostingFailedMessage);
		resetButton();
	}

	@UiThread
	void commentPosted(RestComment comment) {
		if (!isResumed())
			return;
		loaded();
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Before subscribers receive it, the comment is given the current user and the episode
		// held here, and its show is cleared.
		comment.assignToUser(app.getUser());
		comment.setShow(null);
		comment.setEpisode(episode);
		bus.post(new CommentEvent(comment));
		activity.finish();
	}

	private void showImage(Uri uri) {
		imageWrapper.setVisibility(View.VISIBLE);
		formatSelector.setVisibility(View.GONE);
		// fitCenter scales the whole picture into the preview, and checkPostable then counts the
		// attachment.
		GlideApp.with(this).load(uri).fitCenter().into(image);
		checkPostable();
	}

	@OnActivityResult(TVShowTimeRequestCodes.SELECT_MEME)
	void onMemeResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// The meme picker returns a whole comment, so a meme is held in the same field as an
			// uploaded photo and is posted by its meme id.
			comment = Parcels.unwrap(data.getParcelableExtra("extra_meme"));
			showImage(Uri.parse(comment.getImage().getCleanUrl()));
		}
	}

	@OnActivityResult(TVShowTimeRequestCodes.SELECT_GIF)
	void onGifResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			gif = Parcels.unwrap(data.getParcelableExtra("extra_gif"));
			showImage(Uri.parse(gif.getUrl()));
		}
	}

	@OnActivityResult(TVShowTimeRequestCodes.SELECT_IMAGE)
	void onPictureResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			// The picture is converted to a string by PictureUtil and uploaded; nothing is shown
			// until the upload succeeds.
			uploadImage(pictureUtil.getDataFromIntent(getContext(), data));
		}
	}

	/**
	 * Uploads the picture (hex PNG data) as a meme of the episode; the server's comment carries
	 * its image and meme id for postComment.
	 */
	@Background
	void uploadImage(String imageData) {
		loading();
		try {
			PostMeme postMeme = new PostMeme(episodeId, imageData, false, false);
			ResponseEntity<RestComment> response = app.getRestClient()
					.postMeme(app.getUserId(), postMeme);
			if (response.getStatusCode() == HttpStatus.OK) {
				// Replacing comment here means the next post sends the uploaded meme's id.
				comment = response.getBody();
				uploadSuccess();
			} else {
				uploadFailed();
			}
		} catch (Exception e) {
			e.printStackTrace();
			uploadFailed();
		}
	}

	@UiThread
	void uploadSuccess() {
		if (!isResumed())
			return;
		loaded();
		showImage(Uri.parse(comment.getImage().getCleanUrl()));
	}

	@UiThread
	void uploadFailed() {
		// This has no resume check, so loaded and the toast run even while paused.
		loaded();
		TZUtils.showToast(getContext(), R.string.UploadPictureFailedHUDMsg);
	}
}
