/*
 * One season button in an onboarding list for setting watch progress. bind reads the season's cell
 * state and the show's last watched season and episode from the adapter. It then styles the title,
 * the title background and the partial frame for one of three states, and sets a tracking tag and
 * a click handler. A click posts an OnboardingSeasonProgressClickedEvent on the bus and logs a
 * tap. setShow must be called before bind, because bind reads this show's name and the click
 * handler reads its id.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.gson.JsonObject;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.OnBoardingSeasonsProgressAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.OnboardingSeasonProgressClickedEvent;
import com.lantatia.tvshowtime.model.RestSeason;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.AccessibilityUtils;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

@EViewGroup(R.layout.item_onboarding_season_progress)
public class OnBoardingSeasonProgressItemView extends TZItemView<RestSeason> {

    @EventBusGreenRobot
    public EventBus bus;

    @ViewById
    public View seasonTitleBackground;

    @ViewById
    public TextView seasonTitle;

    @ViewById
    public View partialSeasonFrame;

    /**
     * Gives the name for the accessibility description and the id sent with the tap event; watched
     * progress comes from the adapter's show instead.
     */
    private RestShow show = null;

    public OnBoardingSeasonProgressItemView(Context context) {
        super(context);
    }

    public OnBoardingSeasonProgressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnBoardingSeasonProgressItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShow(RestShow show) {
        this.show = show;
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, int index, final RestSeason data) {
        // The base bind runs even for a null season; only the styling and listeners below are
        // skipped.
        super.bind(adapter, index, data);
        if (data == null) {
            return;
        }

        // The adapter must be an OnBoardingSeasonsProgressAdapter, or this cast throws.
        OnBoardingSeasonsProgressAdapter progressAdapter = (OnBoardingSeasonsProgressAdapter) adapter;
        OnBoardingSeasonsProgressAdapter.SeasonCellState state = progressAdapter.getSeasonState(data);

        int lastWatchedSeasonNumber = progressAdapter.getShow().getLastSeasonWatched();
        int lastWatchedEpisodeNumber = progressAdapter.getShow().getLastEpisodeWatched();

        String seasonString = getResources().getString(R.string.SeasonFormat, data.getNumber());
        seasonTitle.setText(seasonString);
        // True when the last watched season is at or past this one and an episode was watched.
        // With last season 2 and episode 5, this gives true for seasons 1 and 2 and false for 3;
        // with episode 0 it is false for every season.
        boolean showPartialSeasonFrame = lastWatchedSeasonNumber >= data.getNumber() && lastWatchedEpisodeNumber > 0;

        seasonTitleBackground.setEnabled(false);
        partialSeasonFrame.setEnabled(showPartialSeasonFrame);

        String showName = StringUtils.toCamelCase(show.getName(), false, true);
        // The description joins the camel-cased show name, "Item" and the formatted season title
        // without spaces.
        AccessibilityUtils.Companion.initViewContentDescriptionForAutomation(this, showName + "Item" + seasonString);

        RelativeLayout.LayoutParams partialSeasonFrameLayoutParams = ((RelativeLayout.LayoutParams) partialSeasonFrame.getLayoutParams());
        RelativeLayout.LayoutParams seasonNumberLayoutParams = ((RelativeLayout.LayoutParams) seasonTitle.getLayoutParams());

        // Views are reused, so each branch sets every property the others change: text color,
        // background visibility and clip, frame drawable and width, and the title's right and end
        // alignment.
        switch (state) {
            case NORMAL:
                seasonTitle.setTextColor(getResources().getColor(R.color.primary_text_white));
                seasonTitleBackground.setVisibility(View.GONE);
                // Clearing the clip is posted like the PARTIAL clip, so it is queued after any
                // clip a previous bind posted and is not overwritten by it.
                seasonTitleBackground.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewCompat.setClipBounds(seasonTitleBackground, null);
                    }
                });

                partialSeasonFrame.setBackgroundResource(R.drawable.rounded_season_button_background);
                partialSeasonFrameLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                partialSeasonFrame.setLayoutParams(partialSeasonFrameLayoutParams);

                // A rule value of 0 removes the right and end alignment that the PARTIAL state
                // adds.
                seasonNumberLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
                seasonNumberLayoutParams.addRule(RelativeLayout.ALIGN_END, 0);
                break;

            case NOT_STARTED:
                seasonTitle.setTextColor(getResources().getColor(R.color.white_tr_20));
                seasonTitleBackground.setVisibility(View.GONE);
                seasonTitleBackground.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewCompat.setClipBounds(seasonTitleBackground, null);
                    }
                });

                partialSeasonFrame.setBackgroundResource(R.drawable.rounded_season_not_started_button_background);
                partialSeasonFrameLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                partialSeasonFrame.setLayoutParams(partialSeasonFrameLayoutParams);

                seasonNumberLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
                seasonNumberLayoutParams.addRule(RelativeLayout.ALIGN_END, 0);
                break;

            case PARTIAL:
                seasonTitle.setTextColor(getResources().getColor(R.color.primary_text_white));
                seasonTitleBackground.setBackgroundResource(R.drawable.rounded_season_not_aired_button_background);
                seasonTitleBackground.setVisibility(View.VISIBLE);

                // Posted so it runs after layout, when the background's edges are current. It
                // keeps the right 20 dp: with right at 300 px and 20 dp equal to 60 px, the rect
                // spans 240 to 300.
                seasonTitleBackground.post(new Runnable() {
                    @Override
                    public void run() {
                        int left = seasonTitleBackground.getRight() - UiUtils.Companion.dpToPx(getContext(), 20);
                        int top = seasonTitleBackground.getTop();
                        int right = seasonTitleBackground.getRight();
                        int bottom = seasonTitleBackground.getBottom();

                        Rect clipBounds = new Rect(left, top, right, bottom);
                        ViewCompat.setClipBounds(seasonTitleBackground, clipBounds);
                    }
                });

                partialSeasonFrame.setBackgroundResource(R.drawable.rounded_season_partial_button_background);
                // Narrows the frame to 62 dp and aligns the title's right and end edges to it, so
                // the title ends at the frame's edge.
                partialSeasonFrameLayoutParams.width = UiUtils.Companion.dpToPx(getContext(), 62);
                partialSeasonFrame.setLayoutParams(partialSeasonFrameLayoutParams);

                seasonNumberLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.partialSeasonFrame);
                seasonNumberLayoutParams.addRule(RelativeLayout.ALIGN_END, R.id.partialSeasonFrame);
                break;
        }

        setTag(new TrackingHelper.TrackingData() {
            @Nullable
            @Override
            public JsonObject getData() {
                final int seasonNumber = data.getNumber();

                // Copied so that adding value leaves the shared event params unchanged; value is
                // the season number, e.g. 3 for season 3.
                JsonObject params = getEventParam().deepCopy();
                params.addProperty("value", seasonNumber);

                return params;
            }

            @Nullable
            @Override
            public String getAction() {
                return "onboarding_show_progress_set";
            }
        });

        setOnClickListener(v -> {
            // Hands the season and adapter to subscribers, then tracks the tap on a copy of the
            // event params with show_id and screen_name set_progress.
            bus.post(new OnboardingSeasonProgressClickedEvent(data, adapter));

            JsonObject params = getEventParam().deepCopy();
            params.addProperty("show_id", show.getId());
            params.addProperty("screen_name", "set_progress");
            trackingHelper.track("onboarding_season_button_tapped", params, null, 0, null, false);
        });
    }
}
