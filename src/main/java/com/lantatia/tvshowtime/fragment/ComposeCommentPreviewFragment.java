/*
 * Lets the user write a comment on one episode, optionally with a meme, a GIF or an uploaded
 * photo, and post it. The episode comes in as a parcel argument and is unwrapped in init, which
 * also fills in the episode and show ids. Picker results arrive through activity results and set
 * the comment or gif fields, and loadImage shows the preview. Network calls run on background
 * threads and report back through UI-thread methods that check isResumed first. A successful post
 * is broadcast on the event bus as two events, and then the host activity finishes.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.CaptionableImagesActivity;
import com.lantatia.tvshowtime.activity.CaptionableImagesActivity_;
import com.lantatia.tvshowtime.activity.SelectGifActivity_;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.KCommentEvent;
import com.lantatia.tvshowtime.helper.PictureUtil;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestGif;
import com.lantatia.tvshowtime.model.RestMeme;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.rest.PostEpisodeComment;
import com.lantatia.tvshowtime.rest.PostMeme;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.view.CommentsHeaderView;
import com.lantatia.tvshowtime.widget.TZButton;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_compose_comment_preview)
public class ComposeCommentPreviewFragment extends ComposeFragment {
	
	@Bean
	PictureUtil pictureUtil;
	@Bean
	TrackingHelper trackingHelper;
	@EventBusGreenRobot
	EventBus bus;
	@ViewById
	ScrollView scrollView;
	@ViewById
	TextView postCommentText;
	@ViewById
	TZButton btnPost;
	@ViewById
	View formatSelector, btRemove;
	@ViewById
	ViewGroup createMeme, createGif, imageWrapper, createPhoto;
	@ViewById
	ImageView image;
	/**
	 * Passed as arguments and kept across recreation; init overwrites both with ids taken from the
	 * episode whenever it unwraps episodeParcel.
	 */
	@FragmentArg
	@InstanceState
	Integer showId, episodeId;
    @FragmentArg
    @InstanceState
    Parcelable episodeParcel;
    @FragmentArg
    @InstanceState
    CommentsHeaderView.COMPOSE_TYPE compose_type;
    /**
     * Not saved in instance state; init unwraps it from episodeParcel each time the fragment is
     * created. initViews and the compose buttons use it without a null check, so they depend on
     * episodeParcel being supplied.
     */
    private RestEpisode episode;
	/**
	 * Holds either the chosen meme or the server's reply to a photo upload; its meme id and image
	 * are reused when posting. gif holds a chosen GIF. btRemove clears both.
	 */
	private RestComment comment;
    private RestGif gif;

    @AfterInject
	void init() {
        if(episode == null && episodeParcel != null) {
            episode = Parcels.unwrap(episodeParcel);
            episodeId = episode.getId();
            showId = episode.getShow().getId();
        }
		this.setScreenName("/post_comment/episode");
	}

	@AfterViews
	void initViews() {
        // The hint names the episode using its complete number, as formatted by
        // getShowCompleteNumber.
        postCommentText.setHint(getResources().getString(R.string.AddACommentAboutX, episode.getShowCompleteNumber(getContext())));
		postCommentText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				checkPostable();
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		postCommentText.requestFocus();
		formatSelector.setVisibility(View.VISIBLE);
		initComposeButtons(episode.hasScreencaps());
		// compose_type is cleared once used, so the picker does not open again when the fragment
		// is recreated.
		if(compose_type != null) {
            onComposeButtonClicked(compose_type);
            compose_type = null;
        }
        // Both the text view and the scroll view can scroll, so both trigger the toolbar elevation
        // update.
        postCommentText.getViewTreeObserver().addOnScrollChangedListener(() -> updateElevation());

        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> updateElevation());
        showCloseButton();
	}

    /**
     * Raises the app bar only when the combined scroll is above zero. For example, a text scroll
     * of 0 plus a container scroll of 12 gives 12, so the toolbar gets its elevation; at 0 it is
     * flat. The API check is there because setElevation needs Lollipop.
     */
    private void updateElevation() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && postCommentText != null && scrollView != null) {
            float newElevation = 0;
            if((postCommentText.getScrollY() + scrollView.getScrollY()) > 0) {
                newElevation = getResources().getDimensionPixelSize(R.dimen.toolbar_elevation);
            }
            appBarLayout.setElevation(newElevation);
        }
    }

    /**
     * Meme needs episode screencaps, while GIF and photo depend on the user's permissions from
     * app.getUser().
     */
    private void initComposeButtons(boolean hasScreencaps) {
		createMeme.setVisibility(hasScreencaps ? View.VISIBLE : View.GONE);
		createGif.setVisibility(app.getUser().canAddGif() ? View.VISIBLE
				: View.GONE);
        createPhoto.setVisibility(app.getUser().canUploadPic() ? View.VISIBLE
                : View.GONE);
	}
	
	/**
	 * Enables posting when the trimmed text has at least two characters or an attachment is set.
	 * For example, " a " trims to length 1 and stays disabled unless comment or gif is set, while
	 * "ok" is enabled. The null checks cover calls that arrive before the views are bound or after
	 * they are gone.
	 */
	private void checkPostable() {
		if(postCommentText == null) {
			return;
		}
		String text = postCommentText.getText().toString().trim();
		if(btnPost != null)
			btnPost.setEnabled(text.length() > 1 || comment != null || gif != null);
	}

	@Click
	void btnPost() {
		postComment(postCommentText.getText().toString().trim());
	}
	
	@Click
	void btRemove() {
		comment = null;
		gif = null;
		image.setImageDrawable(null);
		// Gives the text field the full height again, because loadImage shrinks it to wrap content
		// while a preview is shown.
		postCommentText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		imageWrapper.setVisibility(View.GONE);
		formatSelector.setVisibility(View.VISIBLE);
		checkPostable();
	}

	/**
	 * Runs off the UI thread. Only the first of these constructors applies: a meme id wins, then a
	 * GIF, then plain text. So a comment with no meme id and a set gif posts the GIF.
	 */
	@Background
	void postComment(String text) {
        sending();
        try {
            PostEpisodeComment postComment = new PostEpisodeComment(episodeId,
                    text);
            if (comment != null && comment.getMemeId() != null) {
                postComment = new PostEpisodeComment(episodeId, text,
                        comment.getMemeId());
            } else if (gif != null) {
                postComment = new PostEpisodeComment(episodeId, text, gif);
            }
            ResponseEntity<RestComment> response = app.getRestClient()
                    .commentEpisode(app.getUserId(), postComment);
            // The returned comment gets the local image attached so the broadcast copy can show
            // it; the meme's image is preferred, and otherwise the GIF is wrapped as a RestMeme.
            // Any status other than 200, or any exception, ends in errorOccured.
            if (response.getStatusCode() == HttpStatus.OK) {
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
            Crashlytics.logException(e);
            e.printStackTrace();
            errorOccured();
        }
	}

	@UiThread
	void sending() {
		if (!this.isResumed())
			return;
		loading();
		btnPost.setEnabled(false);
	}

	@UiThread
	void resetButton() {
		if (!this.isResumed())
			return;
		loaded();
		btnPost.setEnabled(true);
	}

	/**
	 * The toast is shown even when the fragment is not resumed; resetButton then skips restoring
	 * the button in that case.
	 */
	@UiThread
	void errorOccured() {
		TZUtils.showToast(activity, R.string.PostingFailedMessage);
		resetButton();
	}

	/**
	 * Returns early when not resumed, so no events are posted and the activity is not finished.
	 * Otherwise it gives the comment the current user and the local episode, clears its show, and
	 * posts both a CommentEvent and a KCommentEvent before finishing.
	 */
	@UiThread
	void commentPosted(RestComment comment) {
		if (!this.isResumed())
			return;
		loaded();
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		comment.assignToUser(app.getUser());
        comment.setShow(null);
		comment.setEpisode(episode);
        bus.post(new CommentEvent(comment));
        RestNewComment newComment = new RestNewComment(comment);
		bus.post(new KCommentEvent(newComment, true, false, false, 0, 0, 0));
		activity.finish();
        // The tracking events are sent after finish() is requested; finish only schedules the
        // activity's teardown.
        trackingHelper.sendBrazeEvent("epi-cmp_cmt_posted", null);
        trackingHelper.sendApptimizeEvent("epi-cmp_cmt_posted");
        trackingHelper.sendLegacyAPIEvent("epi-cmp_cmt_posted", TVShowTimeObjects.COMMENT.toString(), comment.getId(), null);
	}

	/**
	 * path is a Uri for memes and GIFs or a Bitmap for uploaded photos. The loading flag tells the
	 * callbacks to call loaded(); uploadSuccess passes false because it has already called
	 * loaded(). Both callbacks return false, so Glide still carries out its normal handling of the
	 * target.
	 */
	private void loadImage(Object path, final boolean loading) {
		imageWrapper.setVisibility(View.VISIBLE);
        GlideApp.with(this).load(path).fitCenter().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (loading) {
                    loaded();
                }
                // On failure the preview is hidden and the format selector comes back, but comment
                // or gif are left as they were, so checkPostable still counts them.
                imageWrapper.setVisibility(View.GONE);
                formatSelector.setVisibility(View.VISIBLE);
                postCommentText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                checkPostable();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (loading) {
                    loaded();
                }
                imageWrapper.setVisibility(View.VISIBLE);
                formatSelector.setVisibility(View.GONE);
                // Wrap-content height leaves room below the text for the image preview.
                postCommentText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                checkPostable();
                return false;
            }
        }).into(image);
	}

	/**
	 * The meme picker returns a parcelled RestComment under "extra_meme". loading() starts the
	 * spinner, which loadImage's callbacks stop.
	 */
	@OnActivityResult(TVShowTimeRequestCodes.SELECT_MEME)
	void onMemeResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			loading();
			comment = Parcels.unwrap(data
					.getParcelableExtra("extra_meme"));
			loadImage(Uri.parse(comment.getImage().getCleanUrl()), true);
		}
	}
	
	@OnActivityResult(TVShowTimeRequestCodes.SELECT_GIF)
	void onGifResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			loading();
			gif = Parcels.unwrap(data
					.getParcelableExtra("extra_gif"));
			// The GIF picker returns a parcelled RestGif under "extra_gif", and its url is loaded
			// as the preview.
			loadImage(Uri.parse(gif.getUrl()), true);
		}
	}
	
	@OnActivityResult(TVShowTimeRequestCodes.SELECT_IMAGE)
	void onPictureResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            uploadImage(data);
        }
	}
	
	/**
	 * Decodes the picked image into a Bitmap, converts it with getHexDataFromBitmap, and posts it
	 * as a meme for this episode. On a 200 reply the returned comment replaces comment, so a later
	 * post uses its meme id.
	 */
	@Background
	void uploadImage(Intent data) {
        loading();
        try {
            Bitmap picture = pictureUtil.getBitmapFromIntent(getContext(), data);
            String base64 = pictureUtil.getHexDataFromBitmap(picture);
            PostMeme postMeme = new PostMeme(episodeId, base64, false,
                    false);
            ResponseEntity<RestComment> response = app.getRestClient()
                    .postMeme(app.getUserId(), postMeme);
            if (response.getStatusCode() == HttpStatus.OK) {
                comment = response.getBody();
                uploadSuccess(data, picture);
            } else {
                uploadFailed();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            uploadFailed();
        }
	}
	
	@UiThread
	void uploadSuccess(Intent data, Bitmap picture) {
		if (!this.isResumed())
			return;
		loaded();
		checkPostable();
        // The preview is as wide as the fragment's layout, and its height follows the image.
        int size = layout.getWidth();
        ViewGroup.LayoutParams params = image.getLayoutParams();
		params.width = size;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		image.setLayoutParams(params);
        loadImage(picture, false);
	}
	
	@UiThread
	void uploadFailed() {
		TZUtils.showToast(getContext(), R.string.UploadPictureFailedHUDMsg);
		loaded();
	}

	/**
	 * Returns true whenever a draft exists, consuming the back press. The dialog's positive button
	 * (labelled Cancel) has no callback and only dismisses, keeping the draft; the negative Delete
	 * button closes the activity and drops it.
	 */
	@Override
	public boolean onBackPressed() {
		if (postCommentText.getText().toString().trim().length() <= 0
				&& comment == null && gif == null) {
			imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			return super.onBackPressed();
		} else {
			new MaterialDialog.Builder(getContext())
					.title(R.string.Warning)
					.content(R.string.YourCommentWillBeLost)
					.positiveText(R.string.Cancel)
					.negativeText(R.string.Delete)
					.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							activity.finish();
						}
					}).show();
		}
		return true;
	}

	@Click
	void createMeme() {
		onComposeButtonClicked(CommentsHeaderView.COMPOSE_TYPE.COMPOSE_TYPE_MEME);
        trackingHelper.sendApptimizeEvent("epi-cmp_cmt_meme_btn_selected");
        // episodeId.toString() needs episodeId to be set, which init ensures whenever an episode
        // parcel was given.
        trackingHelper.sendLegacyAPIEvent("epi-cmp_cmt_meme_btn_selected", TVShowTimeObjects.EPISODE.toString(), episodeId.toString(), null);
    }

	@Click
	void createGif() {
		onComposeButtonClicked(CommentsHeaderView.COMPOSE_TYPE.COMPOSE_TYPE_GIF);
        trackingHelper.sendApptimizeEvent("epi-cmp_cmt_gif_btn_selected");
        trackingHelper.sendLegacyAPIEvent("epi-cmp_cmt_gif_btn_selected", TVShowTimeObjects.EPISODE.toString(), episodeId.toString(), null);
    }
	
	@Click
	void createPhoto() {
		onComposeButtonClicked(CommentsHeaderView.COMPOSE_TYPE.COMPOSE_TYPE_PHOTO);
        trackingHelper.sendApptimizeEvent("epi-cmp_cmt_photo_btn_selected");
        trackingHelper.sendLegacyAPIEvent("epi-cmp_cmt_photo_btn_selected", TVShowTimeObjects.EPISODE.toString(), episodeId.toString(), null);
	}

    /**
     * MEME registers the episode with the shared holder and passes the returned sync value, along
     * with the ids, to the captioning screen. GIF adds a search tag from the episode's emotion
     * when it has one. PHOTO hands picking to pictureUtil, and each result comes back through the
     * matching request code.
     */
    private void onComposeButtonClicked(CommentsHeaderView.COMPOSE_TYPE type) {
        switch (type) {
            case COMPOSE_TYPE_MEME:
                int sync = CaptionableImagesActivity.Holder.INSTANCE
                        .setEpisode(episode);
                CaptionableImagesActivity_.intent(this)
                        .showId(showId)
                        .episodeId(episodeId).sync(sync)
                        .startForResult(TVShowTimeRequestCodes.SELECT_MEME);
                break;
            case COMPOSE_TYPE_GIF:
                SelectGifActivity_.IntentBuilder_ builder = SelectGifActivity_
                        .intent(this);
                if (episode.getEmotion() != null) {
                    builder = builder.tag(episode.getEmotion().toTag());
                }
                builder.startForResult(TVShowTimeRequestCodes.SELECT_GIF);
                break;
            case COMPOSE_TYPE_PHOTO:
                pictureUtil.pickImage(this);
                break;
        }
    }
}
