/*
 * Shows the overview text and a rating badge for either a show or an episode, with an icon that
 * sums up how viewers felt. Each bind overload sets the text and calls bindEmotion with only one
 * of show or episode non-null. It also wires the most-felt area to open a dialog of that item's
 * emotions. bindEmotion turns the mean rate into a score out of ten and chooses the icon. Shows
 * get an icon from that score and their genre, episodes from their most-felt emotion id. A zero
 * score hides the badges.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeFormat;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.dialog.EmotionsDialogBuilder_;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.overview_view_fragment)
public class OverviewView extends TZView {
    @ViewById
    View overviewLayout;
    @ViewById
    TextView overviewText;
    @ViewById
    View score;
    @ViewById
    ImageView mostFeltIcon;
    @ViewById
    TextView scoreText;
    @ViewById
    View mostFelt;
    private TZSupportActivity activity;

    public OverviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // activity stays null when the context is not a TZSupportActivity. The empty-overview
        // paths in both bind methods call activity.getString, so they need such a context.
        if (context instanceof TZSupportActivity)
            activity = (TZSupportActivity) context;
    }

    public void bind(final RestShow show) {
        if (TZUtils.isNullOrEmpty(show.getOverview()))
            overviewText.setText(activity.getString(R.string.show_no_overview));
        else
            overviewText.setText(show.getOverview());

        bindEmotion(show.getMostFelt(), show, null);
        // The dialog is built on each click from the show's emotion list, so it reflects the
        // object passed to the latest bind.
        mostFelt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmotionsDialogBuilder_.getInstance_(getContext())
                        .bind(show.getEmotions())
                        .build()
                        .show();
            }
        });

    }

    public void bind(final RestEpisode episode) {
        if (TZUtils.isNullOrEmpty(episode.getOverview()))
            overviewText.setText(activity.getString(R.string.episode_no_overview));
        else
            overviewText.setText(episode.getOverview());

        bindEmotion(episode.getMostFelt(), null, episode);
        mostFelt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmotionsDialogBuilder_.getInstance_(getContext())
                        .bind(episode.getEmotions())
                        .build()
                        .show();
            }
        });
    }

    private void bindEmotion(RestEmotion emotion, final RestShow show, final RestEpisode episode) {
        // The mean rate is doubled into a score out of ten, so a mean rate of 3.5 gives 7.0. A
        // missing mean rate leaves 0, which later hides both the score and the most-felt view.
        float rating = 0;
        if (show != null && show.getMeanRate() != null) {
            rating = show.getMeanRate() * 2;
        } else if (episode != null && episode.getMeanRate() != null) {
            rating = episode.getMeanRate() * 2;
        }
        // For shows, the icon comes from the score rather than the emotion argument: below 2 gives
        // hate, below 6.5 boring, below 7.5 love, and anything higher is decided by genre.
        // Example: 7.0 falls in the love band, while 8.2 goes on to the genre check.
        if (show != null) {
            if (rating < 2) {
                mostFeltIcon.setImageResource(R.drawable.emotion_hate);
            } else if (rating < 6.5) {
                mostFeltIcon.setImageResource(R.drawable.emotion_boring);
            } else if (rating < 7.5) {
                mostFeltIcon.setImageResource(R.drawable.emotion_love);
            } else {
                // Drama is the fallback, so a show with no genre, or one that mentions neither
                // Drama nor Comedy, gets the drama icon. Drama is tested first, so a genre string
                // listing both gets the drama icon.
                String genre = "Drama";
                if (show.getGenre() != null)
                    genre = show.getGenre();
                else if (episode != null && episode.getShow().getGenre() != null)
                    genre = episode.getShow().getGenre();
                if (genre.contains("Drama"))
                    mostFeltIcon.setImageResource(R.drawable.emotion_drama);
                else if (genre.contains("Comedy"))
                    mostFeltIcon.setImageResource(R.drawable.emotion_comedy);
                else
                    mostFeltIcon.setImageResource(R.drawable.emotion_drama);
            }
        } else if (episode != null) {
            // With no most-felt emotion, the whole view is hidden, overview text included, not
            // just the badge.
            if(emotion==null)
                setVisibility(GONE);
            else {
                Integer emotionIcon = null;
                Integer emotionTitle = null;
                // Ids 1 to 7 each map to an icon. Any other id leaves emotionIcon null, and the
                // icon keeps the image it already had.
                switch (emotion.getId()) {
                    case 1:
                        emotionIcon = R.drawable.emotion_love;
                        emotionTitle = R.string.Emotion_Love;
                        break;
                    case 2:
                        emotionIcon = R.drawable.emotion_comedy;
                        emotionTitle = R.string.Emotion_Comedy;
                        break;
                    case 3:
                        emotionIcon = R.drawable.emotion_drama;
                        emotionTitle = R.string.Emotion_Drama;
                        break;
                    case 4:
                        emotionIcon = R.drawable.emotion_scary;
                        emotionTitle = R.string.Emotion_Scary;
                        break;
                    case 5:
                        emotionIcon = R.drawable.emotion_nbri;
                        emotionTitle = R.string.Emotion_AlsoCities;
                        break;
                    case 6:
                        emotionIcon = R.drawable.emotion_boring;
                        emotionTitle = R.string.Emotion_Boring;
                        break;
                    case 7:
                        emotionIcon = R.drawable.emotion_hate;
                        emotionTitle = R.string.Emotion_Hate;
                        break;
                }
                if (emotionIcon != null) {
                    mostFeltIcon.setImageResource(emotionIcon);
                }
            }
        }
        // Runs for both kinds of item after the icon is chosen, so a zero score hides the icon
        // area even when an emotion exists. A non-zero score is formatted with RATE_FORMAT, for
        // example the doubled value 7.0.
        if (rating == 0) {
            mostFelt.setVisibility(GONE);
            score.setVisibility(GONE);
        } else {
            mostFelt.setVisibility(VISIBLE);
            scoreText.setText(String.format(TVShowTimeFormat.RATE_FORMAT, rating));
            score.setVisibility(VISIBLE);
        }
    }

}
