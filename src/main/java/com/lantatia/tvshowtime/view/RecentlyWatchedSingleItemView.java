/*
 * Card for one recently watched episode inside the horizontal list. bind loads the show poster,
 * episode label, reaction count and following commentators. It also makes the whole card open the
 * episode's comments while logging a selection event. The card listens for IdleScrollEvent. When
 * the posted position equals its bound position, it animates the total-reactions row out and a
 * new-memes or new-comments row in; otherwise it resets to the plain reactions row. The position
 * and episode fields set in bind are the state that the event handler and the animation listeners
 * read later.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.JsonObject;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.KEpisodeActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.IdleScrollEvent;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestImagePoster;
import com.lantatia.tvshowtime.model.RestNewEpisode;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.item_feed_recently_watched_episode)
public class RecentlyWatchedSingleItemView extends TZItemView<TZRecyclerAdapter.Entry<RestEpisode>> {
    @AnimationRes(R.anim.new_reaction_in)
    Animation pushFadeUpIn;
    @AnimationRes(R.anim.new_reaction_out)
    Animation pushFadeUpOut;
    @ViewById
    ImageView image;
    @ViewById
    RelativeLayout episodeInfo;
    @ViewById
    TextView showName;
    @ViewById
    ImageView newReactionsDot;
    @ViewById
    TextView nbReactions;
    @ViewById
    View newReactions;
    @ViewById
    ImageView newReactionsImage;
    @ViewById
    TextView nbNewReactions;
    @ViewById
    UsersMedalsView followingCommentators;
    @EventBusGreenRobot
    EventBus bus;
    @ViewById
    View reactions;
    /**
     * Position from the latest bind, compared with the event's first completely visible position.
     */
    private int position;
    /**
     * Episode from the latest bind, read again by the click listener, the event handler and the
     * fade-in end callback.
     */
    private RestEpisode episode;

    public RecentlyWatchedSingleItemView(Context context) {
        super(context);
    }

    /**
     * Every bind overwrites episode and position, so a card reused for another entry answers
     * events for its new position.
     */
    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, TZRecyclerAdapter.Entry<RestEpisode> data) {
        super.bind(adapter, position, data);
        // A null entry leaves every child and both fields as they were.
        if (data == null)
            return;
        episode = data.getData();
        this.position = position;
        // Original-size poster, center-cropped first and then given rounded corners of
        // feed_item_radius pixels.
        GlideApp.with(getContext())
                .load(episode.getShow().getPoster(RestImagePoster.SIZE.ORIGINAL))
                .poster()
                .transforms(new CenterCrop(),
                        new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.feed_item_radius)))
                .into(image);
        showName.setText(episode.getShortNumberWithAbsoluteNumber(getContext()));
        // Dot only when there is at least one new comment; new memes alone do not show it.
        newReactionsDot.setVisibility(episode.getNbNewComments() > 0 ? View.VISIBLE : View.GONE);
        // Plural string only above one: 0 and 1 use XReactionsSingular, 2 uses XReactionsPlural.
        // The count goes through the default locale's number format, so 1234 can read 1,234.
        nbReactions.setText(getContext().getString(episode.getNbComments() > 1 ? R.string.XReactionsPlural : R.string.XReactionsSingular,
                DecimalFormat.getInstance().format(episode.getNbComments())));

        // Shared by the card and the commentator medals; the logged row is always 0 and the column
        // is the position passed to this bind, while episode is read from the field at click time.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadEpisodeComments(episode);
                JsonObject eventParam = getEventParam();
                eventParam.addProperty("location_row", 0);
                eventParam.addProperty("location_column", position);
                eventParam.addProperty("location_section", adapter.getSection());
                eventParam.addProperty("location_section_name", adapter.getSectionName());
                app.sendEvent(AppObjects.EPISODE, String.valueOf(episode.getId()), "episode_selected", eventParam);
            }
        };
        followingCommentators.setCountColor(R.color.primary_text_white);
        followingCommentators.bind(episode.getNbFollowingCommentators(), episode.getCommentators(), clickListener);
        // Medals are hidden when the commentator list is empty, even if the following-commentator
        // count is nonzero.
        followingCommentators.setVisibility(!episode.getCommentators().isEmpty() ? View.VISIBLE : View.GONE);
        setOnClickListener(clickListener);
    }

    private void loadEpisodeComments(RestEpisode episode) {
        KEpisodeActivity_.intent(getContext())
                .episodeId(episode.getId())
                .newEpisode(new RestNewEpisode(episode))
                .comments(true)
                .start();
    }

    /**
     * Only the card whose bound position matches the event reacts. New memes win over new
     * comments: an episode with 2 new memes and 5 new comments shows NbNewMemesPlural with 2.
     */
    @Subscribe
    public void onIdleScrollEvent(IdleScrollEvent event) {
        if (event.getFirstCompletelyVisiblePosition() == position) {

            if (episode.getNbNewMemes() > 0) {
                newReactionsImage.setImageResource(R.drawable.ic_foryou_newmemes_icon);
                nbNewReactions.setText(getContext()
                        .getString(episode.getNbNewMemes() > 1 ?
                                        R.string.NbNewMemesPlural : R.string.NbNewMemesSingular,
                                episode.getNbNewMemes()));
                animateNew();
            } else if (episode.getNbNewComments() > 0) {
                newReactionsImage.setImageResource(R.drawable.ic_foryou_newcomments_icon);
                nbNewReactions.setText(getContext()
                        .getString(episode.getNbNewComments() > 1 ?
                                        R.string.NbNewCommentsPlural : R.string.NbNewCommentsSingular,
                                episode.getNbNewComments()));
                animateNew();
            } else {
                // No new items: cancel any running animation and show the plain reactions row
                // again.
                reactions.clearAnimation();
                reactions.setVisibility(View.VISIBLE);
                newReactions.clearAnimation();
                newReactions.setVisibility(View.GONE);
            }
        } else {
            // Cards at other positions are reset the same way, stopping animations left from an
            // earlier event.
            reactions.clearAnimation();
            reactions.setVisibility(View.VISIBLE);
            newReactions.clearAnimation();
            newReactions.setVisibility(View.GONE);
        }
    }

    /**
     * Starts both animations at once: the reactions row fades up and is hidden when done, while
     * the new-reactions row appears at start and stays visible.
     */
    private void animateNew() {
        // setAnimationListener replaces any listener from an earlier call, so repeated events do
        // not stack callbacks.
        pushFadeUpOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                reactions.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                reactions.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }
        });
        // clearAnimation first, so an animation still running from a previous event stops before
        // this one starts.
        reactions.clearAnimation();
        reactions.startAnimation(pushFadeUpOut);

        pushFadeUpIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                newReactions.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                newReactions.setVisibility(View.VISIBLE);
                // Only after the fade-in completes is the episode told to reset through resetNew.
                episode.resetNew();
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }
        });
        newReactions.clearAnimation();
        newReactions.startAnimation(pushFadeUpIn);
    }

}
