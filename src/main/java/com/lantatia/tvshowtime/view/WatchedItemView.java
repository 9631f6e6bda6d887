/*
 * Fills one row of a watched-episodes list from a RestEpisode: the poster, the show name, the
 * episode number, the emotion label and a day/month date header. The header, separator and knob
 * show only when the episode's seen date falls on a different calendar day from the previous
 * episode's, so rows from one day sit under a single header. Clicking the cell opens the episode
 * screen for a result. All the work is in bind(RestEpisode); the view fields must already be
 * filled when it is called, and the Binder overrides have empty bodies.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.EpisodeActivity_;
import com.lantatia.tvshowtime.adapter.StoriesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_watched)
public class WatchedItemView extends TZView implements TZViewHolder.Binder<StoriesAdapter.Entry> {

    @ViewById
    View watchedCell;
    @ViewById
    ImageView watchedPoster;
    @ViewById
    View watchedInfo;
    @ViewById
    TextView watchedTitle;
    @ViewById
    TextView watchedNumber;
    @ViewById
    TextView watchedEmotion;
    @ViewById
    ImageView watchedKnob;
    @ViewById
    View watchedSection;
    @ViewById
    View watchedSeparator;
    @ViewById
    View separator;
    @ViewById
    TextView watchedDay;
    @ViewById
    TextView watchedMonth;

    public WatchedItemView(Context context) {
        super(context);
    }

    public void bind(final RestEpisode episode) {
        watchedSection.setVisibility(View.VISIBLE);

        if(episode.getNextEpisode() != null
                && episode.getSeenDate() != null
                && episode.getNextEpisode().getSeenDate() != null) {
            Calendar cal = Calendar.getInstance();
            Calendar olderDate = Calendar.getInstance();
            cal.setTime(episode.getSeenDate());
            olderDate.setTime(episode.getNextEpisode().getSeenDate());
        }

        // The instant is set in a GMT calendar and then switched to the device zone, so the day
        // and month below come out in local time; for example, 23:30 GMT on the 5th shows as day
        // 06 in a zone two hours ahead.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTime(episode.getSeenDate());
        cal.setTimeZone(TimeZone.getDefault());

        // The %02d format pads single-digit days, so the 3rd shows as 03.
        watchedDay.setText(String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)));
        // Short month name in the device locale, for example Mar in English.
        watchedMonth.setText(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));

        // Loads the show's big poster into the row, showing the placeholder drawable until the
        // image arrives.
        Glide.with(activity)
                .load(episode.getShow().getAllImages().getPoster().getBig())
                .placeholder(R.drawable.placeholder_show_poster)
                .fitCenter()
                .into(watchedPoster);

        watchedTitle.setText(episode.getShow().getName());
        watchedNumber.setText(episode.getShortNumber(getContext()));
        // Asks for a new layout pass so the text views re-measure for the new title and number.
        watchedTitle.requestLayout();
        watchedNumber.requestLayout();

        watchedCell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the episode screen for this show and episode id with request code 1, so
                // the result returns to the hosting activity.
                EpisodeActivity_.intent(getContext()).showId(episode.getShow().getId()).episodeId(episode.getId()).startForResult(1);
            }
        });

        watchedInfo.requestLayout();

        // Date header is shown only when this episode was seen on a different day than the previous one
        boolean diffDay = episode.getPreviousEpisode() == null;
        // The days differ when either the year or the day of year differs, both read in the
        // default zone; for example, Dec 31 and Jan 1 differ in year. When a previous episode
        // exists but has no seen date, diffDay stays false and no header shows.
        if (episode.getPreviousEpisode() != null
                && episode.getPreviousEpisode().getSeenDate() != null) {
            Calendar seenCal = Calendar.getInstance();
            Calendar olderCal = Calendar.getInstance();
            seenCal.setTime(episode.getSeenDate());
            olderCal.setTime(episode.getPreviousEpisode().getSeenDate());
            diffDay = seenCal.get(Calendar.YEAR) != olderCal.get(Calendar.YEAR)
                    || seenCal.get(Calendar.DAY_OF_YEAR) != olderCal.get(Calendar.DAY_OF_YEAR);
        }
        if (diffDay) {
            separator.setVisibility(View.VISIBLE);
            watchedDay.setVisibility(View.VISIBLE);
            watchedMonth.setVisibility(View.VISIBLE);
            watchedKnob.setVisibility(View.VISIBLE);
        } else {
            // The separator is GONE and takes no space, while day, month and knob are INVISIBLE
            // and keep their space, so the row content lines up with rows that do show a header.
            separator.setVisibility(View.GONE);
            watchedDay.setVisibility(View.INVISIBLE);
            watchedMonth.setVisibility(View.INVISIBLE);
            watchedKnob.setVisibility(View.INVISIBLE);
        }

        // With no emotion recorded, a placeholder string is shown.
        if (episode.getEmotion() == null)
            watchedEmotion.setText(R.string.NoEmotionYet);
        else
            watchedEmotion.setText(episode.getEmotion().toString(getContext()));
    }


    /**
     * Rows bound through an adapter entry receive no data here.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, StoriesAdapter.Entry entry) {
    }

    @Override
    public void recycle(TZRecyclerAdapter adapter) {
    }
}
