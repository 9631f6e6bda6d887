/*
 * Fills one row of a user activity feed from a RestActivity, with AndroidAnnotations inflating the
 * layout and injecting the views and FollowUtil. bind picks exactly one branch by activity kind:
 * watch, follow, call-to-action, giveaway, comment or meme. Each branch sets the icon, title, body
 * text, date, CTA button and image frame. The watch, follow, comment and meme branches end in
 * bindShowActivity, which fills the embedded show card, its poster, name, fan count and follow
 * button. Because rows are recycled, a branch that skips a view leaves that view as the previous
 * bind left it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KEntity;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestActivity;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;

import java.text.DecimalFormat;
import java.util.Locale;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_user_activity)
public class UserActivityItemView extends TZItemView<TZRecyclerAdapter.Entry<RestActivity>> {
    
    /**
     * Assigned by AndroidAnnotations once the layout is inflated; they are not available inside
     * the constructors.
     */
    @ViewById
    public ImageView activityAction;

    @ViewById
    public TextView activityActionText;

    @ViewById
    public TextView activityTitle;

    @ViewById
    public TextView activityText;

    @ViewById
    public TextView activityDate;

    @ViewById
    public TextView activityCTA;

    @ViewById
    public ImageView activityImage;

    @ViewById
    public RelativeLayout activityImageFrame;

    @ViewById
    public View activityShow;

    @ViewById
    public ImageView showPoster;

    @ViewById
    public TextView showFollowers;

    @ViewById
    public TextView showName;

    @ViewById
    public AppCompatImageView addShowFollowed;

    /**
     * Injected bean that performs the follow request when the add button on the show card is
     * tapped.
     */
    @Bean
    public FollowUtil followUtil;
    
    public UserActivityItemView(Context context) {
        super(context);
    }
    
    public UserActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserActivityItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Returns early for a null entry or null data. An activity that matches no branch, such as a
     * watch with no episodes, changes no views at all.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestActivity> entry) {
        super.bind(adapter, position, entry);
        if (entry == null) {
            return;
        }
        RestActivity activity = entry.getData();
        if (activity == null) {
            return;
        }
        // Watch activities take the show from the first episode; the size check guards the get(0)
        // below.
        if (activity.isWatch() && activity.getEpisodes().size() > 0) {
            RestEpisode episode = activity.getEpisodes().get(0);
            RestShow show = episode.getShow();
            activityAction.setImageResource(R.drawable.ic_activity_watched);
            activityAction.setVisibility(View.VISIBLE);
            // The icon's enabled state follows isNew, so new and old activities can look
            // different.
            activityAction.setEnabled(activity.isNew());
            activityActionText.setVisibility(View.GONE);
            activityTitle.setVisibility(View.GONE);
            // Server-supplied text wins. Otherwise a sentence is built from app deep-link anchors
            // that toSpanned turns into spans.
            if (!StringUtils.isNullOrEmpty(activity.getText())) {
                activityText.setText(TZUtils.toSpanned(getContext(), activity.getText(), R.color.primary_text_white));
            } else {
                if (activity.getEpisodes().size() == 1) {
                    // Locale.ENGLISH keeps the %d ids in ASCII digits inside the link target,
                    // whatever the device locale.
                    String text = String.format(Locale.ENGLISH, "<a href='tvst://show/%d/episode/%d/detail'>%s</a>", show.getId(), episode.getId(), episode.getShortNumber(getContext()));
                    // Only the single-episode case adds the emotion and voted-actor hashtags.
                    if (episode.getEmotion() != null) {
                        text += String.format(" %s", episode.getEmotion().toHashTag(getContext()));
                    }
                    if (episode.getVotedActor() != null) {
                        text += String.format(" %s", episode.getVotedActor().toHashTag());
                    }
                    activityText.setText(TZUtils.toSpanned(getContext(), getResources().getString(R.string.WatchedShowEpisodeActivityText, show.getStrippedName(), text), R.color.primary_text_white));
                } else if (activity.getEpisodes().size() == 2) {
                    RestEpisode lastEpisode = activity.getEpisodes().get(1);
                    String text = String.format(Locale.ENGLISH, "<a href='tvst://show/%d/episode/%d/detail'>%s</a>", show.getId(), episode.getId(), episode.getShortNumber(getContext()));
                    text += " & ";
                    text += String.format(Locale.ENGLISH, "<a href='tvst://show/%d/episode/%d/detail'>%s</a>", show.getId(), lastEpisode.getId(), lastEpisode.getShortNumber(getContext()));
                    activityText.setText(TZUtils.toSpanned(getContext(), getResources().getString(R.string.WatchedShowEpisodeActivityText, show.getStrippedName(), text), R.color.primary_text_white));
                } else {
                    // Three or more episodes show only the first and last. With five episodes, the
                    // links point to episodes 0 and 4, joined by a separator.
                    RestEpisode lastEpisode = activity.getEpisodes().get(activity.getEpisodes().size()-1);
                    String text = String.format(Locale.ENGLISH, "<a href='tvst://show/%d/episode/%d/detail'>%s</a>", show.getId(), episode.getId(), episode.getShortNumber(getContext()));
                    text += " \u279C ";
                    text += String.format(Locale.ENGLISH, "<a href='tvst://show/%d/episode/%d/detail'>%s</a>", show.getId(), lastEpisode.getId(), lastEpisode.getShortNumber(getContext()));
                    activityText.setText(TZUtils.toSpanned(getContext(), getResources().getString(R.string.WatchedShowEpisodeActivityText, show.getStrippedName(), text), R.color.primary_text_white));
                }
            }
            // Runs after the text is set so links in that text get the activity link colour.
            TZUtils.linkify(getContext(), activityText, R.color.user_activity_link_text);
            activityDate.setText(TZUtils.formatRelativeDate(getContext(), activity.getActivityDate()));
            activityDate.setVisibility(View.VISIBLE);
            activityCTA.setVisibility(View.GONE);
            activityImageFrame.setVisibility(View.GONE);
            bindShowActivity(activity, show);
        } else if (activity.isFollow()) {
            // Follow activities read the show straight from the activity rather than from an
            // episode.
            RestShow show = activity.getShow();
            activityAction.setImageResource(R.drawable.ic_activity_followed);
            activityAction.setVisibility(View.VISIBLE);
            activityAction.setEnabled(activity.isNew());
            activityActionText.setVisibility(View.GONE);
            activityTitle.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(activity.getText())) {
                activityText.setText(TZUtils.toSpanned(getContext(), activity.getText(), R.color.primary_text_white));
            } else {
                activityText.setText(getResources().getString(R.string.AddedShowActivityText, show.getStrippedName()));
            }
            TZUtils.linkify(getContext(), activityText, R.color.user_activity_link_text);
            activityDate.setText(TZUtils.formatRelativeDate(getContext(), activity.getActivityDate()));
            activityDate.setVisibility(View.VISIBLE);
            activityCTA.setVisibility(View.GONE);
            activityImageFrame.setVisibility(View.GONE);
            bindShowActivity(activity, show);
        } else if (activity.isCTA()) {
            // The icon is hidden first and then shown only for warning or sweepstakes CTAs; other
            // CTAs show the action text instead.
            activityAction.setVisibility(View.GONE);
            if (activity.isWarningCTA()) {
                activityAction.setImageResource(R.drawable.ic_exclamation_icon);
                activityAction.setVisibility(View.VISIBLE);
                activityActionText.setVisibility(View.GONE);
            } else if (activity.isSweepstakesCTA()) {
                activityAction.setImageResource(R.drawable.ic_white_giftbox);
                activityAction.setVisibility(View.VISIBLE);
                activityActionText.setVisibility(View.GONE);
            } else {
                activityActionText.setVisibility(View.VISIBLE);
            }
            activityTitle.setText(activity.getTitle());
            // The title colour comes from the server as a string. Any exception while parsing it
            // falls back to the saffron resource colour rather than failing the bind.
            try {
                activityTitle.setTextColor(Color.parseColor(activity.getTitleColor()));
            } catch (Exception e) {
                e.printStackTrace();
                activityTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.saffron));
            }
            activityTitle.setVisibility(View.VISIBLE);
            activityText.setText(TZUtils.toSpanned(getContext(), activity.getText(), R.color.primary_text_white));
            activityDate.setVisibility(View.GONE);
            activityCTA.setText(activity.getCtaTitle());
            // The button opens whatever the activity URL resolves to through TZIntent. The show
            // card and image frame are hidden for CTAs.
            activityCTA.setOnClickListener(TZIntent.urlToOnClick(getContext(), activity.getUrl(), null));
            activityCTA.setVisibility(View.VISIBLE);
            activityShow.setVisibility(View.GONE);
            activityImageFrame.setVisibility(View.GONE);
        } else if (activity.isGiveAway()) {
            activityAction.setImageResource(R.drawable.ic_white_giftbox);
            activityAction.setVisibility(View.VISIBLE);
            activityActionText.setVisibility(View.GONE);
            activityAction.setEnabled(activity.isNew());
            // Without a title, the title view is hidden and only the body text appears.
            if (!StringUtils.isNullOrEmpty(activity.getTitle())) {
                activityTitle.setText(activity.getTitle());
                activityTitle.setTextColor(getResources().getColor(R.color.atlantis));
                activityTitle.setVisibility(View.VISIBLE);
                activityAction.setImageResource(R.drawable.ic_white_giftbox);
            } else {
                activityTitle.setVisibility(View.GONE);
            }
            activityText.setText(TZUtils.toSpanned(getContext(), activity.getText(), R.color.primary_text_white));
            activityText.setLinkTextColor(getResources().getColorStateList(R.color.user_activity_link_text));
            // Uses the day-level formatter rather than the relative date used by the other
            // branches.
            activityDate.setText(TZUtils.formatRelativeDay(activity.getActivityDate()));
            // Date and CTA button are mutually exclusive. An empty CTA title shows the date and
            // hides the button; otherwise the reverse.
            activityDate.setVisibility(StringUtils.isNullOrEmpty(activity.getCtaTitle()) ? View.VISIBLE : View.GONE);
            activityCTA.setVisibility(StringUtils.isNullOrEmpty(activity.getCtaTitle()) ? View.GONE : View.VISIBLE);
            activityCTA.setText(activity.getCtaTitle());
            activityCTA.setOnClickListener(TZIntent.urlToOnClick(getContext(), activity.getUrl(), null));
            activityShow.setVisibility(View.GONE);
            // The image frame appears only when an image is present, loaded with the fanart
            // options.
            if (activity.getImage() != null) {
                activityImageFrame.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(activity.getImage()).fanart().into(activityImage);
            } else {
                activityImageFrame.setVisibility(View.GONE);
            }
        } else if (activity.isComment() && activity.getEpisodes().size() > 0) {
            RestEpisode episode = activity.getEpisodes().get(0);
            RestShow show = episode.getShow();
            activityAction.setImageResource(R.drawable.ic_activity_comment);
            activityAction.setVisibility(View.VISIBLE);
            activityAction.setEnabled(activity.isNew());
            activityActionText.setVisibility(View.GONE);
            activityTitle.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(activity.getText())) {
                activityText.setText(TZUtils.toSpanned(getContext(), activity.getText(), R.color.primary_text_white));
            } else {
                // Empty text is set explicitly so a recycled row does not keep the previous
                // activity's text.
                activityText.setText("");
            }
            TZUtils.linkify(getContext(), activityText, R.color.user_activity_link_text);
            activityDate.setText(TZUtils.formatRelativeDate(getContext(), activity.getActivityDate()));
            activityDate.setVisibility(View.VISIBLE);
            activityCTA.setVisibility(View.GONE);
            activityImageFrame.setVisibility(View.GONE);
            bindShowActivity(activity, show);
        } else if (activity.isMeme() && activity.getEpisodes().size() > 0) {
            RestEpisode episode = activity.getEpisodes().get(0);
            RestShow show = episode.getShow();
            activityAction.setImageResource(R.drawable.ic_activity_meme);
            activityAction.setVisibility(View.VISIBLE);
            activityAction.setEnabled(activity.isNew());
            activityActionText.setVisibility(View.GONE);
            activityTitle.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(activity.getText())) {
                activityText.setText(TZUtils.toSpanned(getContext(), activity.getText(), R.color.primary_text_white));
            } else {
                activityText.setText("");
            }
            TZUtils.linkify(getContext(), activityText, R.color.user_activity_link_text);
            activityDate.setText(TZUtils.formatRelativeDate(getContext(), activity.getActivityDate()));
            activityDate.setVisibility(View.VISIBLE);
            activityCTA.setVisibility(View.GONE);
            activityImageFrame.setVisibility(View.GONE);
            bindShowActivity(activity, show);
        }
    }
    
    /**
     * The whole card opens the show screen, passing the id and a RestNewTvShow built from the same
     * show.
     */
    private void bindShowActivity(final RestActivity activity, final RestShow show) {
        activityShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KShowActivity_.intent(getContext())
                        .showId(show.getId())
                        .newShow(new RestNewTvShow(show))
                        .start();
            }
        });
        activityShow.setVisibility(View.VISIBLE);
        // Inactive activities load an empty model, so the real poster is never fetched and only
        // the series poster styling applies.
        if (activity.isActive()) {
            GlideApp.with(getContext()).load(show.getListPoster(getContext())).poster(KEntity.TYPE.SERIES).into(showPoster);
        } else {
            GlideApp.with(getContext()).load("").poster(KEntity.TYPE.SERIES).into(showPoster);
        }
        updateShowNameAndFollowers(activity, show);
        updateFollowButton(activity, show);
    }
    
    /**
     * Three looks in priority order: followed (white checkmark, clear background), saved for later
     * (grey clock) and not followed (saffron plus). A show that is both followed and for later
     * gets the followed look.
     */
    private void updateFollowButton(final RestActivity activity, final RestShow show) {
        if (show.isFollowed()) {
            addShowFollowed.setImageResource(R.drawable.ic_checkmark_watched);
            ImageViewCompat.setImageTintList(addShowFollowed, ColorStateList.valueOf(getResources().getColor(R.color.primary_text_white)));
            addShowFollowed.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if(show.isForLater()) {
            addShowFollowed.setImageResource(R.drawable.ic_clock);
            ImageViewCompat.setImageTintList(addShowFollowed, ColorStateList.valueOf(getResources().getColor(R.color.secondary_text_white)));
            addShowFollowed.setBackgroundResource(R.drawable.rounded_corners_add_show_background);
        }
        else {
            addShowFollowed.setImageResource(R.drawable.ic_add_white_24dp);
            ImageViewCompat.setImageTintList(addShowFollowed, ColorStateList.valueOf(getResources().getColor(R.color.saffron)));
            addShowFollowed.setBackgroundResource(R.drawable.rounded_corners_add_show_background);
        }
        // Tappable only for an active activity whose show is neither followed nor saved; a
        // disabled button is drawn at half opacity. The listener is attached either way, but a
        // disabled view does not deliver clicks.
        addShowFollowed.setEnabled(activity.isActive() && !show.isFollowed() && !show.isForLater());
        addShowFollowed.setAlpha(addShowFollowed.isEnabled() ? 1.0f : 0.5f);
        addShowFollowed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow is tagged with the "activities" source and this row's event
                // parameter.
                followUtil.smartFollow(getContext(), supportActivity, new RestNewTvShow(show), true, false, null, "activities", getEventParam(), false);
            }
        });
    }

    private void updateShowNameAndFollowers(final RestActivity activity, RestShow show) {
        showName.setText(show.getStrippedName());
        if (activity.isActive()) {
            // The count is grouped using the default locale's number format, so 12345 becomes
            // "12,345" in an English locale.
            showFollowers.setText(getResources().getString(R.string.XFansWithThousandSeparator, DecimalFormat.getInstance().format(show.getNbFollowers())));
        } else {
            // Inactive activities show a fixed masked figure instead of the real count.
            showFollowers.setText(getResources().getString(R.string.XFansWithThousandSeparator, "XXX.XXX"));
        }
    }

}
