/*
 * Renders one user of the feed. bind fills in the avatar, the name and the show of the user's
 * first activity. setActivity picks the icon and border state from that same first activity. When
 * the entry's custom data is a Pair with both halves set, a tap opens a dialog of the user's
 * activities over that list and entry, or posts a UserActivitySelectedEvent when activity is null.
 * Without such a pair, an activated entry opens the user's profile on tap, while an inactive one
 * is drawn at half opacity and posts a selection event.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.dialog.UserActivitiesDialogFragment;
import com.lantatia.tvshowtime.dialog.UserActivitiesDialogFragment_;
import com.lantatia.tvshowtime.event.UserActivitySelectedEvent;
import com.lantatia.tvshowtime.model.RestActivity;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_feed_activity)
public class FeedActivityItemView extends TZItemView<TZRecyclerAdapter.Entry<RestUser>> {

    /**
     * These fields are assigned by id after the layout is inflated, so bind must not run before
     * that.
     */
    @ViewById
    View layout;
    @ViewById
    View shadowImage;
    @ViewById
    ImageView userImage;
    @ViewById
    ImageView activityIcon;
    @ViewById
    TextView userName;
    @ViewById
    TextView showName;
    @ViewById
    View userStatus;

    /**
     * Holds the default EventBus, which the tap handlers use to post selection events.
     */
    @EventBusGreenRobot
    EventBus bus;

    public FeedActivityItemView(Context context) {
		super(context);
	}

    public FeedActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedActivityItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> entry) {
        // The base bind runs before the null checks, so it sees the entry even when the rest of
        // this method returns early.
        super.bind(adapter, position, entry);
        if (entry == null)
            return;
        final RestUser user = entry.getData();
        if (user == null)
            return;
        // The custom data must be an android.util.Pair or null; any other type throws
        // ClassCastException at this cast.
        final Pair pair = (Pair)entry.getCustomData();
        setActivity(user.getActivities());
        // setActivity also sets this background, but it is set again here so it is in place when
        // the user has no activities.
        shadowImage.setBackground(getResources().getDrawable(R.drawable.user_image_border_color_selector));
        userImage.setVisibility(View.VISIBLE);
        GlideApp.with(getContext())
                .load(user.getBigImage())
                .user(getResources().getDimensionPixelSize(R.dimen.user_border_width), 0x00000000).into(userImage);
        userName.setText(user.getName());
        // Only the first activity names the show: its own show if present, otherwise the show of
        // its first episode. If that activity has neither, or the list is empty, showName keeps
        // whatever text it held before.
        if (user.getActivities() != null && !user.getActivities().isEmpty()) {
            if (user.getActivities().get(0).getShow() != null) {
                showName.setText(user.getActivities().get(0).getShow().toHashTag());
            } else if (!user.getActivities().get(0).getEpisodes().isEmpty()) {
                showName.setText(user.getActivities().get(0).getEpisodes().get(0).getShow().toHashTag());
            }
        }
        // Opacity starts at full. Only an inactive entry without a pair lowers it to 0.5, and the
        // value is applied to layout on every bind, so a reused view does not stay faded.
        float alpha = 1;
        if (pair != null && pair.first != null && pair.second != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets pair.first as the RecyclerView and pair.second as the entry,
                    // so the Pair must be built in that order. The position it gets is the one
                    // passed to bind.
                    if (activity != null)
                        UserActivitiesDialogFragment_
                                .builder()
                                .position(position)
                                .build()
                                .bind((RecyclerView) pair.first,
                                        ((TZRecyclerAdapter.Entry<RestEntityObject>) pair.second))
                                .show(activity.getSupportFragmentManager(), UserActivitiesDialogFragment.class
                                        .getSimpleName());
                    else
                        bus.post(new UserActivitySelectedEvent(user, position));
                }
            });
            showName.setVisibility(View.VISIBLE);
            userStatus.setVisibility(View.GONE);
        } else {
            userStatus.setBackgroundResource(R.drawable.user_activity_selected_background);
            // Without a pair, isActivated decides whether a tap opens the profile or only reports
            // a selection.
            if (entry.isActivated()) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile screen gets both the user id and a RestNewUser built from
                        // the same user.
                        KUserActivity_.intent(getContext()).userId(user.getId()).newUser(new RestNewUser(user)).start();
                    }
                });
                showName.setVisibility(View.INVISIBLE);
                userStatus.setVisibility(View.VISIBLE);
            } else {
				layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The three-argument event form with true is used here; the fallback in
                        // the pair branch uses the two-argument form.
                        bus.post(new UserActivitySelectedEvent(user, position, true));
                    }
                });
                alpha = 0.5f;
                showName.setVisibility(View.VISIBLE);
                userStatus.setVisibility(View.GONE);
            }
        }
        layout.setAlpha(alpha);
    }

    /**
     * Only the first activity counts. With a null or empty list nothing changes, so the icon and
     * border keep their earlier state.
     */
    private void setActivity(List<RestActivity> activities) {
        if (activities != null && activities.size() > 0) {
            RestActivity activity = activities.get(0);
            // The border's enabled state is true only for new or giveaway activities, and the
            // selector background set next is drawn from that state.
            shadowImage.setEnabled(activity.isNew() || activity.isGiveAway());
            shadowImage.setBackground(getResources().getDrawable(R.drawable.user_image_border_color_selector));
            // The checks run in order, so an activity that is both a watch and a comment shows the
            // watched icon. A giveaway or any other type hides the icon.
            if (activity.isWatch()) {
                activityIcon.setImageResource(R.drawable.ic_activity_watched);
                activityIcon.setVisibility(View.VISIBLE);
            } else if (activity.isComment()) {
                activityIcon.setImageResource(R.drawable.ic_activity_comment);
                activityIcon.setVisibility(View.VISIBLE);
            } else if (activity.isMeme()) {
                activityIcon.setImageResource(R.drawable.ic_activity_meme);
                activityIcon.setVisibility(View.VISIBLE);
            } else if (activity.isFollow()) {
                activityIcon.setImageResource(R.drawable.ic_activity_followed);
                activityIcon.setVisibility(View.VISIBLE);
            } else if (activity.isGiveAway()) {
				activityIcon.setVisibility(View.GONE);
			} else {
                activityIcon.setVisibility(View.GONE);
            }
        }
    }
}
