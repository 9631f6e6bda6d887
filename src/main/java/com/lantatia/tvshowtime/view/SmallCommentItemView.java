/*
 * Shows one comment as a compact row, or hides the whole row when the comment or its author is
 * null. A non-null comment with an author gets a round avatar, a status badge, an author line
 * whose wording depends on whether the comment carries an image, that image when present, a
 * relative date and a like count. Tapping the avatar opens the author's profile and tapping the
 * row opens the comment's episode. The layout and the injected fields are filled in by the
 * SmallCommentItemView_ subclass, so bind only works on an instance that has been built or
 * inflated through it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.net.Uri;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.EpisodeActivity_;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestUser;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_small_comment)
public class SmallCommentItemView extends TZView {

	@ViewById
	View layout;
	@ViewById
	View infos;
	@ViewById
	ImageView userImage;
	@ViewById
	ImageView userBadge;
	@ViewById
	ImageView memeImage;
	@ViewById
	TextView commentAuthor;
	@ViewById
	TextView commentDetails;
	@ViewById
	TextView nbLikes;
	@Bean
	TZIntent tzIntent;
	@Bean
	OttoBus bus;

	public SmallCommentItemView(Context context) {
		super(context);
	}

	public SmallCommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmallCommentItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets every part of the row on each call, so a reused row never keeps data from an earlier
	 * comment. A null comment or author hides the row and returns before any child view is
	 * touched.
	 */
	public void bind(final RestComment comment) {
		if (comment == null) {
			setVisibility(GONE);
			return;
		}
		// Runs for every non-null comment, including one whose author is null and which is then
		// hidden.
		comment.computeLiked(app.getUserId());
		final RestUser user = comment.getUser();
		if (user == null) {
			setVisibility(GONE);
			return;
		}
		// Needed because a reused row may still be GONE from an earlier bind with a null comment
		// or author.
		setVisibility(VISIBLE);

		Glide.with(getContext()).load(user.getSmallImage())
				.placeholder(R.drawable.default_user).fitCenter()
				.transform(new CropCircleTransformation())
				.dontAnimate().into(userImage);
		// Badge priority is VIP first, then power user or premium. A user who is both VIP and
		// premium gets the VIP badge. Any other user has the badge hidden, so a reused row drops a
		// stale badge.
		if (user.isVIP()) {
			userBadge.setImageResource(R.drawable.vip_badge);
			userBadge.setVisibility(VISIBLE);
		} else if (user.isPowerUser() || user.isPremium()) {
			userBadge.setImageResource(R.drawable.power_user_badge);
			userBadge.setVisibility(VISIBLE);
		} else {
			userBadge.setVisibility(GONE);
		}
		String textTpl;
		Spanned name;
		// The presence of an image picks the template. In both branches the name is wrapped in
		// <b>, put into the string resource, and turned into styled text with the saffron color.
		if (comment.getImage() != null) {
			textTpl = getResources().getString(R.string.XCreatedMeme,
					String.format("<b>%s</b>", user.getName()));
			name = TZUtils.toSpanned(getContext(), textTpl,
					R.color.saffron);
			commentAuthor.setText(name);

			Glide.with(getContext()).load(user.getSmallImage())
					.placeholder(R.drawable.default_user).fitCenter()
					.transform(new CropCircleTransformation())
					.dontAnimate().into(userImage);

			RequestManager request = Glide.with(getContext());
			Uri memeUri = Uri.parse(comment.getImage().getCleanUrl());
			RequestBuilder<?> memeRequest;
			// GIFs are requested as animated GIFs, and DiskCacheStrategy.DATA keeps the source
			// bytes on disk. Other images load as a normal centre-cropped bitmap.
			if (comment.getImage().isGif())
				memeRequest = request.asGif().load(memeUri).diskCacheStrategy(DiskCacheStrategy.DATA)
					.centerCrop();
			else
				memeRequest = request.load(memeUri).centerCrop();
			// The listener makes the image's visibility follow the load result: hidden on failure,
			// shown once ready. Returning false in both callbacks lets Glide go on with its
			// default handling of the target.
			memeRequest.dontAnimate()
					.listener(new RequestListener() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model,
								Target target, boolean isFirstResource) {
							memeImage.setVisibility(GONE);
							return false;
						}

						@Override
						public boolean onResourceReady(Object resource,
								Object model, Target target,
								DataSource dataSource,
								boolean isFirstResource) {
							memeImage.setVisibility(VISIBLE);
							return false;
						}
					}).into(memeImage);
		} else {
			textTpl = getResources().getString(R.string.XCreatedComment,
					String.format("<b>%s</b>", user.getName()));
			name = TZUtils.toSpanned(getContext(), textTpl,
					R.color.saffron);
			commentAuthor.setText(name);
			// No image, so the meme view is hidden; otherwise a reused row would keep the previous
			// meme.
			memeImage.setVisibility(GONE);
		}
		// The details line holds only the comment's date, formatted relative to now and drawn in
		// the primary black text color.
		commentDetails.setText(TZUtils.toSpanned(getContext(), TZUtils
				.formatRelativeDate(getContext(), comment.getCommentDate()),
				R.color.primary_text_black));

		nbLikes.setText(String.format("%d", comment.getNbLikes()));
		// The listener captures the final user from this bind, so a tap opens the profile of the
		// user shown at that moment, passing both the id and the parcelled user.
		OnClickListener userClickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				UserActivity_.intent(getContext()).userId(user.getId())
						.userParcel(Parcels.wrap(user))
						.startForResult(9);
			}
		};
		userImage.setOnClickListener(userClickListener);
		// The episode is read from the comment only when tapped. The episode, its show and the
		// comment itself are passed to the episode screen.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EpisodeActivity_
						.intent(getContext())
						.showId(comment.getEpisode().getShow().getId())
						.episodeId(comment.getEpisode().getId())
						.episodeParcel(Parcels.wrap(comment.getEpisode()))
						.commentParcel(Parcels.wrap(comment)).start();
			}
		});
	}
}
