/*
 * Binds one user-video entry into a card. It first clears the previous image and hides the
 * overlay, then, for a non-null entry, loads the video's GIF or small thumbnail with rounded
 * corners. Once the image is ready it shows the overlay with either the author's name or the show
 * hashtag, a new-video badge and a like count. A click opens VideoReactionActivity_ with a copy of
 * the entry's videos and a position that is shifted when an add button is present. userId and
 * hasAddButton are read when the load finishes or the card is clicked, not when bind runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.VideoReactionActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.UserVideosAdapter;
import com.lantatia.tvshowtime.model.RestUserVideo;

import java.util.LinkedList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_user_video)
public class UserVideoItemView extends TZItemView<UserVideosAdapter.Entry> {

    @ViewById
    CardView cardView;
    @ViewById
    View layout;
    @ViewById
    ImageView userVideo;
    @ViewById
    View userVideoOverlay;
    @ViewById
    View userVideoInfo;
    @ViewById
    TextView userName;
    @ViewById
    View newVideo;
    @ViewById
    TextView videoText;
    @ViewById
    View loading;

    /**
     * When it is non-null and equals the video author's id, the name line shows the show hashtag
     * instead of the author's name.
     */
    private Integer userId;

    /**
     * When true, a click passes position - 1, so adapter position 3 opens video index 2.
     */
    private boolean hasAddButton = false;

    public UserVideoItemView(Context context) {
        super(context);
    }

    public UserVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserVideoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setHasAddButton(boolean hasAddButton) {
        this.hasAddButton = hasAddButton;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, final int position, final UserVideosAdapter.Entry data) {
        super.bind(adapter, position, data);
        // A recycled view may still have a load in progress; clearing it and resetting the image
        // and overlay keeps an earlier entry's picture and text from showing while the new one
        // loads.
        GlideApp.with(getContext()).clear(userVideo);
        userVideo.setImageResource(0);
        userVideoOverlay.setVisibility(View.GONE);
        userVideoInfo.setVisibility(View.GONE);
        // An empty slot gets a flat, disabled card, and no image is loaded for it.
        if (data == null) {
            cardView.setCardElevation(0);
            setEnabled(false);
            return;
        }
        final RestUserVideo video = data.getData();
        if (video == null) {
            cardView.setCardElevation(0);
            setEnabled(false);
            return;
        }
        cardView.setCardElevation(getResources().getDimension(R.dimen.episode_card_elevation));
        setEnabled(true);
        // The spinner is hidden only in onResourceReady, once the image has arrived.
        loading.setVisibility(View.VISIBLE);
        // The GIF is preferred; without one the small thumbnail's URL is used, so
        // getSmallThumbnail must be non-null in that case.
        final String uUrl = video.getGif() != null ? video.getGif() : video.getSmallThumbnail().getUrl();
        int radius = getResources().getDimensionPixelSize(R.dimen.episode_card_radius);
        GlideApp.with(getContext())
                .load(Uri.parse(uUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(new RoundedCorners(radius))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its own failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loading.setVisibility(View.GONE);
                        userVideoOverlay.setVisibility(View.VISIBLE);
                        userVideoInfo.setVisibility(View.VISIBLE);
                        // The user's own video is labelled with the show's hashtag, because the
                        // name would only repeat the user.
                        if (userId != null && userId == video.getUser().getId()) {
                            userName.setText(video.getEpisode().getShow().toHashTag());
                        } else {
                            userName.setText(video.getUser().getName());
                        }
                        newVideo.setVisibility(video.isNew() ? View.VISIBLE : View.GONE);
                        // Counts below 2 use the singular string, so 1 gives NbLikesSingular and 5
                        // gives NbLikesPlural, each formatted with the count.
                        if (video.getNbLikes() < 2) {
                            videoText.setText(getResources().getString(R.string.NbLikesSingular, video.getNbLikes()));
                        } else {
                            videoText.setText(getResources().getString(R.string.NbLikesPlural, video.getNbLikes()));
                        }
                        // Returning false lets Glide put the drawable into userVideo itself.
                        return false;
                    }
                }).into(userVideo);
        // The listener is replaced on every bind, so it captures this position and entry; the
        // LinkedList is a copy of the entry's videos for the activity.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                VideoReactionActivity_.intent(getContext())
                        .position(hasAddButton ? position-1 : position)
                        .videos(new LinkedList<RestUserVideo>(data.getVideos())).start();
            }
        });
    }

}
