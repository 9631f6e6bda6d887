/*
 * Drives a single action button whose icon, label, activated state and click action come from an
 * episode, a user or a show. Each bind overload does nothing for null, picks one state from the
 * model's flags, and installs a click listener that reads the same model object again when
 * clicked. Drawable and background resource ids are plain fields set through the setters; a value
 * of zero means no icon, or, for the background, that the show binding picks its own. The view
 * fields are filled after inflation, so binding and the text and background setters work only once
 * the layout exists.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.view.ViewCompat;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.WatchUtil;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.BaseTextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.action_button_view)
public class ActionButtonView extends KBaseView {

    /**
     * Secondary text, shown only for an episode watched more than once.
     */
    @ViewById
    public BaseTextView buttonInfo;
    @ViewById
    public BaseTextView buttonAction;
    @ViewById
    public View buttonLayout;
    /**
     * Icon used for the not-yet-done state; the default of zero draws no icon.
     */
    @DrawableRes
    public int activeDrawableImageResId;
    @DrawableRes
    public int inactiveDrawableImageResId;
    /**
     * Stays zero until setBackgroundResource is called; while zero, the show binding chooses a
     * background for each state.
     */
    @DrawableRes
    public int backgroundResId;
    private int followDrawableImageResId = R.drawable.plus_follow;
    private int forLaterDrawableImageResId = R.drawable.for_later_mini;
    @Bean
    public WatchUtil watchUtil;
    @Bean
    public FollowUtil followUtil;

    public ActionButtonView(Context context) {
        super(context);
    }

    public ActionButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ActionButtonView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Watched episodes get the inactive icon and a deactivated view; unwatched ones get the active
     * icon and become activated.
     */
    public void bind(final RestEpisode episode, final WatchUtil.OnWatchListener watcher) {
        if (episode == null)
            return;
        if (episode.isSeen()) {
            buttonAction.setCompoundDrawablesWithIntrinsicBounds(inactiveDrawableImageResId, 0, 0, 0);
            buttonAction.setText(R.string.EpisodeWatched);
            setActivated(false);
        } else {
            buttonAction.setCompoundDrawablesWithIntrinsicBounds(activeDrawableImageResId, 0, 0, 0);
            buttonAction.setText(R.string.EpisodeNotWatched);
            setActivated(true);
        }
        // Counts of 0 or 1 hide the info text; a count of 3, for example, shows "x3".
        if (episode.getNbTimesWatched() > 1) {
            buttonInfo.setText(String.format("x%d", episode.getNbTimesWatched()));
            buttonInfo.setVisibility(View.VISIBLE);
        } else {
            buttonInfo.setText(null);
            buttonInfo.setVisibility(View.GONE);
        }
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new seen value is read from the episode at click time, so a second click
                // after the model changes asks for the opposite mark.
                watchUtil.mark(supportActivity, null, episode, !episode.isSeen(), watcher, true, "episode-detail");
            }
        });
    }

    public void setActiveDrawableImageResource(@DrawableRes int resId) {
        activeDrawableImageResId = resId;
    }

    public void setInactiveDrawableImageResource(@DrawableRes int resId) {
        inactiveDrawableImageResId = resId;
    }

    public void setFollowDrawableImageResource(@DrawableRes int resId) {
        followDrawableImageResId = resId;
    }

    /**
     * Following users get the inactive look; others get the active look and an activated view.
     */
    public void bind(final RestUser user) {
        if (user == null)
            return;
        if (user.isFollowing()) {
            buttonAction.setCompoundDrawablesWithIntrinsicBounds(inactiveDrawableImageResId, 0, 0, 0);
            buttonAction.setText(R.string.FollowedUser);
            setActivated(false);
        } else {
            buttonAction.setCompoundDrawablesWithIntrinsicBounds(activeDrawableImageResId, 0, 0, 0);
            buttonAction.setText(R.string.FollowUser);
            setActivated(true);
        }
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the model and rebinds, which refreshes the look and installs a
                // fresh listener on the same user.
                user.setFollowing(!user.isFollowing());
                bind(user);
            }
        });
    }

    /**
     * Applies to both labels so the count and the action text keep the same color.
     */
    public void setTextColor(ColorStateList color) {
        buttonAction.setTextColor(color);
        buttonInfo.setTextColor(color);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        backgroundResId = resId;
        buttonLayout.setBackgroundResource(backgroundResId);
    }

    public void setForLaterDrawableImageResource(@DrawableRes int resId) {
        forLaterDrawableImageResId = resId;
    }

    /**
     * States are checked in order archived, followed, for-later, none, so an archived show that is
     * also followed shows as stopped; only the last case leaves the view activated.
     */
    public void bind(final RestShow show, final FollowUtil.OnFollowListener watcher, final String sourcePage, final JsonObject eventParams) {
        if (show == null)
            return;
        if (show.isArchived()) {
            buttonAction.setCompoundDrawablesWithIntrinsicBounds(inactiveDrawableImageResId, 0, 0, 0);
            buttonAction.setText(R.string.StoppedShow);
            if (backgroundResId == 0)
                buttonLayout.setBackgroundResource(R.drawable.button_archive_header_background);
            setActivated(false);
        } else if (show.isFollowed()) {
            buttonAction.setCompoundDrawablesWithIntrinsicBounds(inactiveDrawableImageResId, 0, 0, 0);
            buttonAction.setText(R.string.AddedShow);
            if (backgroundResId == 0)
                buttonLayout.setBackgroundResource(R.drawable.button_follow_header_background);
            setActivated(false);
        } else if (show.isForLater()) {
            buttonAction.setCompoundDrawablesWithIntrinsicBounds(forLaterDrawableImageResId, 0, 0, 0);
            buttonAction.setText(R.string.ForLaterShow);
            if (backgroundResId == 0)
                buttonLayout.setBackgroundResource(R.drawable.button_for_later_header_background);
            setActivated(false);
        } else {
            buttonAction.setCompoundDrawablesWithIntrinsicBounds(followDrawableImageResId, 0, 0, 0);
            buttonAction.setText(R.string.AddShowBtnLbl);
            if (backgroundResId == 0)
                buttonLayout.setBackgroundResource(R.drawable.button_follow_header_background);
            setActivated(true);
        }
        // A pixel size: the activated, not-yet-added button lies flat with zero elevation, and
        // every other state is raised by this amount.
        final int elevationResId = getResources().getDimensionPixelSize(R.dimen.button_elevation);
        ViewCompat.setElevation(buttonLayout, isActivated() ? 0 : elevationResId);
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The show is wrapped in a new RestNewTvShow on each click, so the follow call
                // always sees the show's current state.
                followUtil.smartFollow(getContext(), supportActivity, new RestNewTvShow(show), false, true, watcher, sourcePage, eventParams, false);
            }
        });
    }

}
