/*
 * Footer bar under a comment with like, reply and share controls. bind fills it from a
 * RestComment, or hides it when there is none. A tap on likes goes through likeComment on a
 * background thread, which flips the liked flag on the UI thread before the REST call and restores
 * it if the call throws. resetLikes and resetReplies pick labels and icons from the counts and the
 * liked or replied flags, and share hands a screenshot of the given view to TZIntent.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestVideoClip;
import com.lantatia.tvshowtime.rest.PostCommentId;
import com.lantatia.tvshowtime.rest.PostEpisodeVideoClipId;

import java.util.HashMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_comment_social)
public class CommentSocialView extends TZView {
	private static final String TAG = CommentSocialView.class.getSimpleName();

	@ViewById
	View likes;
	@ViewById
	ImageView likesImage;
	@ViewById
	TextView likesText;
	@ViewById
	View replies;
	@ViewById
	ImageView repliesImage;
	@ViewById
	TextView repliesText;
	@ViewById
	View share;
	@SystemService
	InputMethodManager imm;
	@Bean
	TZIntent tzIntent;

	TZSupportActivity activity;

	public CommentSocialView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a TZSupportActivity, or this cast throws when the view is created.
		activity = (TZSupportActivity) context;
	}

	public void bind(final RestComment comment, final String viewContext, final View view) {
		if (comment == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			// Share is offered only for video clips, comments with an image, and reviews.
			if ((comment instanceof RestVideoClip) || comment.getImage() != null || comment.isReview()) {
				share.setVisibility(View.VISIBLE);
				share.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The map and the screenshot are built at tap time, so the capture shows
						// the view as it looks when tapped. The view must be a ViewGroup, or the
						// cast below throws.
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("View", viewContext);
						tzIntent.shareComment(activity, params, comment, TZIntent.captureUri((ViewGroup) view), null);
					}
				});
			} else {
				share.setVisibility(View.GONE);
			}

			resetLikes(comment);
			// The listener captures this comment, so a rebound view acts on the newly bound one.
			likes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					likeComment(comment);
				}
			});

			// A null reply count leaves the replies text as it was. Otherwise the raw number set
			// here is then replaced by the formatted label from resetReplies.
			if (comment.getNbReplies() != null) {
				repliesText.setText(comment.getNbReplies().toString());
				repliesText.setVisibility(View.VISIBLE);
				resetReplies(comment);
			}
		}
	}

	/**
	 * REUSE runs the body at once when already on the UI thread and posts it otherwise.
	 */
	@UiThread(propagation = Propagation.REUSE)
	void resetLikes(RestComment comment) {
		int nbLikes = comment.getNbLikes();
		// Counts below 2 (0 and 1) use one string and larger counts another. For example, 5 likes
		// picks the second format with 5 as its argument.
		if (nbLikes < 2)
			likesText.setText(getContext().getString(2131690372, nbLikes));
		else
			likesText.setText(getContext().getString(2131690371, nbLikes));

		// The liked flag outranks the count, so a liked comment gets the liked icon whatever its
		// number of likes.
		if (comment.isLiked()) {
			likesImage.setImageResource(R.drawable.ic_comment_like_liked);
		} else {
			if (comment.getNbLikes() > 0) {
				likesImage.setImageResource(R.drawable.ic_comment_like_some);
			} else {
				likesImage.setImageResource(R.drawable.ic_comment_like_none);
			}
		}
	}

	@Background
	void likeComment(RestComment comment) {
		// Runs on a background thread. Each request reads the state before updateLike posts its
		// change to the UI thread.
		// RestVideoClip is tested first, so clips always use the video-clip endpoint. Otherwise an
		// episode is checked, then a show, and anything else counts as a story.
		if ((comment instanceof RestVideoClip)) {
			likeEpisodeVideoClip(comment);
		} else if (comment.getEpisode() != null) {
			likeEpisodeComment(comment);
		} else if (comment.getShow() != null) {
			likeShowComment(comment);
		} else {
			likeStoryComment(comment);
		}
	}

	private void likeEpisodeComment(RestComment comment) {
		// unlike records the state before the tap. For a liked comment unlike is true: the UI
		// flips to unliked, the unlike request runs, and if it throws, updateLike puts liked back.
		// The like count is never changed here, so only the flag and icon move.
		boolean unlike = comment.isLiked();
		updateLike(comment, !unlike);
		try {
			if (unlike)
				app.getRestClient().unlikeEpisodeComment(app.getUserId(), comment.getId());
			else
				app.getRestClient().likeEpisodeComment(app.getUserId(), new PostCommentId(comment.getId()));
		} catch (Exception e) {
			e.printStackTrace();
			updateLike(comment, unlike);
		}
	}

	/**
	 * Same flip, request and rollback as likeEpisodeComment, against the show comment calls.
	 */
	private void likeShowComment(RestComment comment) {
		boolean unlike = comment.isLiked();
		updateLike(comment, !unlike);
		try {
			if (unlike)
				app.getRestClient().unlikeShowComment(app.getUserId(), comment.getId());
			else
				app.getRestClient().likeShowComment(app.getUserId(), new PostCommentId(comment.getId()));
		} catch (Exception e) {
			e.printStackTrace();
			updateLike(comment, unlike);
		}
	}

	/**
	 * Same flip, request and rollback as likeEpisodeComment, against the story comment calls.
	 */
	private void likeStoryComment(RestComment comment) {
		boolean unlike = comment.isLiked();
		updateLike(comment, !unlike);
		try {
			if (unlike)
				app.getRestClient().unlikeStoryComment(app.getUserId(), comment.getId());
			else
				app.getRestClient().likeStoryComment(app.getUserId(), new PostCommentId(comment.getId()));
		} catch (Exception e) {
			e.printStackTrace();
			updateLike(comment, unlike);
		}
	}

	/**
	 * Same pattern as the other like methods, except that the like request wraps the id in
	 * PostEpisodeVideoClipId.
	 */
	private void likeEpisodeVideoClip(RestComment comment) {
		boolean unlike = comment.isLiked();
		updateLike(comment, !unlike);
		try {
			if (unlike)
				app.getRestClient().unlikeEpisodeVideoClip(app.getUserId(), comment.getId());
			else
				app.getRestClient().likeEpisodeVideoClip(app.getUserId(), new PostEpisodeVideoClipId(comment.getId()));
		} catch (Exception e) {
			e.printStackTrace();
			updateLike(comment, unlike);
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	void updateLike(RestComment comment, boolean like) {
		// Only the flag changes, and resetLikes then redraws from it and the unchanged count.
		comment.setLiked(like);
		resetLikes(comment);
	}

	@UiThread(propagation = Propagation.REUSE)
	void resetReplies(RestComment comment) {
		// getNbReplies is unboxed here, so callers must pass only comments with a non-null count,
		// as bind does.
		int nbReplies = comment.getNbReplies();
		// Same plural rule as likes: 0 or 1 uses the first string.
		if (nbReplies < 2)
			repliesText.setText(getContext().getString(2131690379, nbReplies));
		else
			repliesText.setText(getContext().getString(2131690378, nbReplies));

		// There are three icon tiers: more than one reply, exactly one, or none. The first two
		// also show whether the user has replied.
		if (comment.getNbReplies() > 1) {
			if (comment.isReplied()) {
				repliesImage.setImageResource(R.drawable.ic_comment_reply_many_replied);
			} else {
				repliesImage.setImageResource(R.drawable.ic_comment_reply_many);
			}
		} else {
			if (comment.getNbReplies() > 0) {
				if (comment.isReplied()) {
					repliesImage.setImageResource(R.drawable.ic_comment_reply_one_replied);
				} else {
					repliesImage.setImageResource(R.drawable.ic_comment_reply_one);
				}
			} else {
				repliesImage.setImageResource(R.drawable.ic_comment_reply_none);
			}
		}
	}
}
