/*
 * Shows one emotion choice for an episode as a row and lets the user set or clear the episode's
 * emotion by tapping it. The row's look and click action depend on whether the episode's current
 * emotion equals this row's. The chosen row is drawn activated with a dark icon and clears the
 * rating on tap; the others draw a light icon and set this emotion. A tap updates the episode and
 * the row at once, then setEmotion or deleteEmotion calls the REST client in the background and,
 * on a successful reply, posts a RatingVoteEvent on the UI thread through EventBus.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.mikepenz.iconics.IconicsDrawable;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.RatingVoteEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.rest.PostEmotion;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_emotion)
public class EmotionItemView extends TZItemView<RestEmotion> {
    @ViewById
    TextView emotionText;
    @ViewById
    TextView emotionCount;
    @EventBusGreenRobot
    EventBus bus;
    private RestEpisode episode;
    private RestEmotion emotion;

    /**
     * Must be called before the adapter bind, which reads the episode's current emotion.
     */
    public void bind(RestEpisode episode) {
        this.episode = episode;
    }

    public RestEmotion getEmotion() {
        return emotion;
    }

    public EmotionItemView(Context context) {
        super(context);
    }

    public EmotionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, final RestEmotion emotion) {
        super.bind(adapter, position, emotion);

        // A null item keeps the base binding but leaves the earlier texts and click listener in
        // place.
        if (emotion == null)
            return;

        this.emotion = emotion;
        emotionText.setText(emotion.toString(getContext()));
        // The times-felt count is narrowed to int before suffix formatting.
        emotionCount.setText(TZUtils.formatNumberWithSuffix(emotion.getTimesFelt().intValue()));
        if (episode.getEmotion() != null && episode.getEmotion().equals(emotion)) {
            setActivated(true);
            emotionText.setActivated(true);
            emotionCount.setActivated(true);
            // Icons are 36 dp; emotions with id below 4 get no vertical offset and the rest are
            // shifted 2 dp, so id 5 gets offset 2.
            IconicsDrawable d = new IconicsDrawable(getContext())
                    .icon(emotion.toIconFont())
                    .color(getResources().getColor(R.color.primary_text_black))
                    .respectFontBounds(true)
                    .sizeDp(36)
                    .iconOffsetYDp(emotion.getId() < 4 ? 0 : 2);
            emotionText.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            emotionCount.setVisibility(View.VISIBLE);
            // Resets the adapter, clears the episode's emotion and redraws this row at once. The
            // rating is then removed in the background.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.reset();
                    episode.setEmotion(null);
                    bind(adapter, position, emotion);
                    deleteEmotion(emotion, episode);
                }
            });
        } else {
            setActivated(false);
            emotionText.setActivated(false);
            emotionCount.setActivated(false);
            IconicsDrawable d = new IconicsDrawable(getContext())
                    .icon(emotion.toIconFont())
                    .color(getResources().getColor(R.color.secondary_text_white))
                    .respectFontBounds(true)
                    .sizeDp(36)
                    .iconOffsetYDp(emotion.getId() < 4 ? 0 : 2);
            emotionText.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            // Counts stay hidden until the episode has some emotion, then they are shown on every
            // row.
            if (episode.getEmotion() == null)
                emotionCount.setVisibility(View.GONE);
            else
                emotionCount.setVisibility(View.VISIBLE);
            // Selecting calls vote() on the emotion and points the episode at it before the row is
            // rebound as selected; the server call follows in the background.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.reset();
                    emotion.vote();
                    episode.setEmotion(emotion);
                    bind(adapter, position, emotion);
                    setEmotion(emotion, episode);
                }
            });
        }
    }

    @Background
    void setEmotion(RestEmotion emotion, RestEpisode episode) {
        // Sets the episode's emotion again on the background thread before sending the rating.
        episode.setEmotion(emotion);
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().setEpisodeRating(
                    app.getUserId(), new PostEmotion(episode.getId(), emotion.getId()));
            // Only a 200 response with an OK body posts the event; other responses and exceptions
            // leave the local change in place and post nothing.
            if (res.getStatusCode() == HttpStatus.OK && res.getBody().isOK()) {
                emotionChanged(episode, emotion);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Background
    void deleteEmotion(RestEmotion emotion, RestEpisode episode) {
        // Clears the episode's emotion again before the delete request, which sends only the
        // episode id.
        episode.setEmotion(null);
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().deleteEpisodeRating(
                    app.getUserId(), episode.getId());
            if (res.getStatusCode() == HttpStatus.OK && res.getBody().isOK()) {
                emotionChanged(episode, emotion);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @UiThread
    void emotionChanged(RestEpisode episode, RestEmotion emotion) {
        // The event carries the episode and the emotion; after a delete it is the removed emotion,
        // while the episode's own emotion is already null.
        bus.post(new RatingVoteEvent(episode, emotion));
    }
}
