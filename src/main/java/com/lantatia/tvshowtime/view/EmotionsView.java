/*
 * Shows six emotion reactions (good, fun, wow, sad, soso, bad), each with an off icon, an on icon,
 * a label and a count. The data comes either from an episode or from a plain list of emotions.
 * Both bind methods reset the widgets and fill counts from the list into emotionsMap; the episode
 * form also sets click handlers that toggle the user's own emotion. A toggle runs in the
 * background: it changes the episode and the widgets first, then asks the REST client to set or
 * delete the emotion, posts an EmotionEvent on the bus when the server answers OK, and passes
 * exceptions to the activity. Registered OnProgressListeners hear doing when a toggle starts and
 * done after icons are redrawn.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.EmotionEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.rest.PostEmotion;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.layout_emotions)
public class EmotionsView extends TZView {

    /**
     * doing fires when a toggle starts; done fires after each updateIcons call whose emotion is
     * not null.
     */
    public interface OnProgressListener {

        void doing();

        void done();

    }

    /**
     * Emotions from the latest list, keyed by emotion id; updateIcons reads the stored timesFelt
     * from here, and reset empties it.
     */
    private SparseArray<RestEmotion> emotionsMap = new SparseArray<>();
    /**
     * A concurrent queue, so listeners can be attached or detached while a background toggle
     * iterates over them.
     */
    private ConcurrentLinkedQueue<OnProgressListener> listeners = new ConcurrentLinkedQueue<>();

    @Bean
    OttoBus bus;

    @ViewById
    View emotionsLayout;

    @ViewById
    View good;
    @ViewById
    ImageView goodImage;
    @ViewById
    ImageView goodImageOn;
    @ViewById
    TextView goodText;
    @ViewById
    TextView goodCount;
    @ViewById
    View fun;
    @ViewById
    ImageView funImage;
    @ViewById
    ImageView funImageOn;
    @ViewById
    TextView funText;
    @ViewById
    TextView funCount;
    @ViewById
    View wow;
    @ViewById
    ImageView wowImage;
    @ViewById
    ImageView wowImageOn;
    @ViewById
    TextView wowText;
    @ViewById
    TextView wowCount;
    @ViewById
    View sad;
    @ViewById
    ImageView sadImage;
    @ViewById
    ImageView sadImageOn;
    @ViewById
    TextView sadText;
    @ViewById
    TextView sadCount;
    @ViewById
    View soso;
    @ViewById
    ImageView sosoImage;
    @ViewById
    ImageView sosoImageOn;
    @ViewById
    TextView sosoText;
    @ViewById
    TextView sosoCount;
    @ViewById
    View bad;
    @ViewById
    ImageView badImage;
    @ViewById
    ImageView badImageOn;
    @ViewById
    TextView badText;
    @ViewById
    TextView badCount;

    public EmotionsView(Context context) {
        super(context);
    }

    public EmotionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts show numbers only if the user already has an emotion (add is then true). updatable
     * true keeps the most-felt highlight off. The user's own emotion is then drawn as on with its
     * stored count unchanged. Each click handler keeps this episode.
     */
    public void bind(final RestEpisode episode) {
        reset();
        updateCounts(episode.getEmotions(), episode.getEmotion() != null, true);
        updateIcons(episode.getEmotion(), true, false);
        good.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                toggleEmotion(RestEmotion.TYPE.GOOD, episode);
            }
        });
        fun.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                toggleEmotion(RestEmotion.TYPE.FUN, episode);
            }
        });
        wow.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                toggleEmotion(RestEmotion.TYPE.WOW, episode);
            }
        });
        sad.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                toggleEmotion(RestEmotion.TYPE.SAD, episode);
            }
        });
        soso.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                toggleEmotion(RestEmotion.TYPE.SOSO, episode);
            }
        });
        bad.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                toggleEmotion(RestEmotion.TYPE.BAD, episode);
            }
        });
    }

    /**
     * Read-only form: every listed count is shown, and with updatable false the most-felt emotion
     * gets its on icon, label and count enabled; no click handlers are set.
     */
    public EmotionsView bind(List<RestEmotion> emotions) {
        reset();
        updateCounts(emotions, true, false);
        return this;
    }

    /**
     * Puts every emotion back to off (plain icon visible, on icon hidden, label and count
     * disabled) and empties the map, so a new bind starts from a blank state.
     */
    private void reset() {
        emotionsMap.clear();
        goodImage.setVisibility(VISIBLE);
        goodImageOn.setVisibility(GONE);
        goodText.setEnabled(false);
        goodCount.setEnabled(false);
        funImage.setVisibility(VISIBLE);
        funImageOn.setVisibility(GONE);
        funText.setEnabled(false);
        funCount.setEnabled(false);
        wowImage.setVisibility(VISIBLE);
        wowImageOn.setVisibility(GONE);
        wowText.setEnabled(false);
        wowCount.setEnabled(false);
        sadImage.setVisibility(VISIBLE);
        sadImageOn.setVisibility(GONE);
        sadText.setEnabled(false);
        sadCount.setEnabled(false);
        sosoImage.setVisibility(VISIBLE);
        sosoImageOn.setVisibility(GONE);
        sosoText.setEnabled(false);
        sosoCount.setEnabled(false);
        badImage.setVisibility(VISIBLE);
        badImageOn.setVisibility(GONE);
        badText.setEnabled(false);
        badCount.setEnabled(false);
    }

    @Background
    void toggleEmotion(RestEmotion.TYPE type, RestEpisode episode) {
        notifyDoing();
        final RestEmotion restEmotion = episode.getEmotion();
        if (restEmotion != null && restEmotion.getType() == type) {
            deleteEmotion(restEmotion, episode);
        } else {
            RestEmotion emotion = new RestEmotion(type);
            setEmotion(emotion, episode);
        }
    }

    @Background
    void setEmotion(RestEmotion emotion, RestEpisode episode) {
        // The previous emotion, if any, is drawn as off first: its count becomes '---' and its
        // label and count are disabled.
        updateIcons(episode.getEmotion(), false, true);
        episode.setEmotion(emotion);
        // add true puts numbers back into the counts; updatable true leaves the enabled state to
        // updateIcons.
        updateCounts(episode.getEmotions(), true, true);
        // With add and updatable both true the shown count is the stored timesFelt plus one, e.g.
        // stored 41 shows 42.
        updateIcons(emotion, true, true);
        // The widgets are already changed at this point; a non-OK answer posts no event, and an
        // exception goes to the activity's network error handler with the FailedToPerformAction
        // text.
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().setEpisodeEmotion(
                    app.getUserId(), new PostEmotion(episode.getId(), emotion.getId()));
            if ((response.getStatusCode() == HttpStatus.OK)
                    && response.getBody().isOK()) {
                emotionChanged(episode, emotion);
            }
        } catch (Exception e) {
            activity.networkError(getContext().getString(R.string.FailedToPerformAction), e);
        }
    }

    @Background
    void deleteEmotion(RestEmotion restEmotion, RestEpisode episode) {
        // The emotion is cleared before the counts are redrawn with add false, so every listed
        // count shows '---'. The removed emotion's icon then turns back to off.
        episode.setEmotion(null);
        updateCounts(episode.getEmotions(), false, true);
        updateIcons(restEmotion, false, true);
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().deleteEpisodeEmotion(
                    app.getUserId(), episode.getId());
            if ((response.getStatusCode() == HttpStatus.OK)
                    && response.getBody().isOK()) {
                emotionChanged(episode, restEmotion);
            }
        } catch (Exception e) {
            activity.networkError(getContext().getString(R.string.FailedToPerformAction), e);
        }
    }

    /**
     * Posts on the UI thread so bus subscribers get the event there; reached only after an OK
     * status and an OK body.
     */
    @UiThread
    void emotionChanged(RestEpisode episode, RestEmotion emotion) {
        bus.post(new EmotionEvent(episode, emotion));
    }

    /**
     * REUSE runs the body directly when already on the UI thread, and otherwise posts it there.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateIcons(RestEmotion emotion, boolean add, boolean updatable) {
        if (emotion == null) {
            return;
        }
        // count stays 0 when the id is absent from emotionsMap, for instance when the bound list
        // was empty or null.
        Integer count = 0;
        int emotionId = emotion.getId();
        if (emotionsMap.indexOfKey(emotionId) >= 0) {
            // The plus one applies only when both add and updatable are true, e.g. timesFelt 9
            // with add true and updatable false stays 9.
            count = updatable && add ? emotionsMap.get(emotionId).getTimesFelt() + 1 : emotionsMap.get(emotionId).getTimesFelt();
        }
        switch (emotion.getType()) {
            case GOOD:
                goodImage.setVisibility(add ? GONE : VISIBLE);
                goodImageOn.setVisibility(add ? VISIBLE : GONE);
                updateText(goodText, add);
                updateCount(goodCount, count, add, true);
                break;
            case FUN:
                funImage.setVisibility(add ? GONE : VISIBLE);
                funImageOn.setVisibility(add ? VISIBLE : GONE);
                updateText(funText, add);
                updateCount(funCount, count, add, true);
                break;
            case WOW:
                wowImage.setVisibility(add ? GONE : VISIBLE);
                wowImageOn.setVisibility(add ? VISIBLE : GONE);
                updateText(wowText, add);
                updateCount(wowCount, count, add, true);
                break;
            case SAD:
                sadImage.setVisibility(add ? GONE : VISIBLE);
                sadImageOn.setVisibility(add ? VISIBLE : GONE);
                updateText(sadText, add);
                updateCount(sadCount, count, add, true);
                break;
            case SOSO:
                sosoImage.setVisibility(add ? GONE : VISIBLE);
                sosoImageOn.setVisibility(add ? VISIBLE : GONE);
                updateText(sosoText, add);
                updateCount(sosoCount, count, add, true);
                break;
            case BAD:
                badImage.setVisibility(add ? GONE : VISIBLE);
                badImageOn.setVisibility(add ? VISIBLE : GONE);
                updateText(badText, add);
                updateCount(badCount, count, add, true);
                break;
            default:
                break;
        }
        // done fires after every redraw that passes the null check, including the one in bind and
        // the switch-off step in setEmotion.
        notifyDone();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateCounts(List<RestEmotion> emotions, boolean add, boolean updatable) {
        Integer maxCount = 0;
        ImageView maxImage = null;
        TextView maxText = null;
        TextView maxCountTV = null;
        // A null list returns before the loop, so the counts and map entries already present stay
        // as they are.
        if (emotions == null)
            return;
        for (RestEmotion emotion : emotions) {
            Integer count = emotion.getTimesFelt();
            emotionsMap.put(emotion.getId(), emotion);
            switch (emotion.getId()) {
                case 1:
                    if (count > maxCount) {
                        maxCount = count;
                        maxImage = goodImageOn;
                        maxText = goodText;
                        maxCountTV = goodCount;
                    }
                    updateCount(goodCount, count, add, false);
                    break;
                case 2:
                    if (count > maxCount) {
                        maxCount = count;
                        maxImage = funImageOn;
                        maxText = funText;
                        maxCountTV = funCount;
                    }
                    updateCount(funCount, count, add, false);
                    break;
                case 3:
                    if (count > maxCount) {
                        maxCount = count;
                        maxImage = wowImageOn;
                        maxText = wowText;
                        maxCountTV = wowCount;
                    }
                    updateCount(wowCount, count, add, false);
                    break;
                case 4:
                    if (count > maxCount) {
                        maxCount = count;
                        maxImage = sadImageOn;
                        maxText = sadText;
                        maxCountTV = sadCount;
                    }
                    updateCount(sadCount, count, add, false);
                    break;
                case 6:
                    if (count > maxCount) {
                        maxCount = count;
                        maxImage = sosoImageOn;
                        maxText = sosoText;
                        maxCountTV = sosoCount;
                    }
                    updateCount(sosoCount, count, add, false);
                    break;
                case 7:
                    if (count > maxCount) {
                        maxCount = count;
                        maxImage = badImageOn;
                        maxText = badText;
                        maxCountTV = badCount;
                    }
                    updateCount(badCount, count, add, false);
                    break;
            }
        }
        // highlight the most felt emotion when not bound for user updates
        if (maxImage != null && !updatable)
            maxImage.setVisibility(VISIBLE);
        if (maxText != null && !updatable)
            maxText.setEnabled(true);
        if (maxCountTV != null && !updatable)
            maxCountTV.setEnabled(true);
    }

    /**
     * Enabled decides whether the label shows as active.
     */
    private void updateText(TextView view, boolean enable) {
        view.setEnabled(enable);
    }

    /**
     * For 1000 or more, the label first goes through TZUtils.replaceIfEllipsized with the
     * thousands from integer division, e.g. 2500 gives 2. setText then writes the full number, or
     * '---' when add is false. Only when updatable does add also set the enabled state.
     */
    private void updateCount(TextView view, Integer count, Boolean add, boolean updatable) {
        if (count >= 1000) {
            int thousands = count / 1000;
            TZUtils.replaceIfEllipsized(view, getResources().getString(R.string.ThousandEmotionsCount, String.format("%d", thousands)));
        }
        view.setText(add ? String.format("%d", count) : "---");
        if (updatable) {
            view.setEnabled(add);
        }
    }

    /**
     * Adding one listener twice makes it hear each call twice; detach removes one occurrence.
     */
    public void attach(OnProgressListener listener) {
        listeners.add(listener);
    }

    public void detach(OnProgressListener listener) {
        listeners.remove(listener);
    }

    /**
     * toggleEmotion calls this from its background task, so listeners receive doing off the UI
     * thread.
     */
    public void notifyDoing() {
        for (Iterator<OnProgressListener> i = listeners.iterator(); i.hasNext(); ) {
            i.next().doing();
        }
    }

    /**
     * Called at the end of updateIcons, which runs on the UI thread.
     */
    public void notifyDone() {
        for (Iterator<OnProgressListener> i = listeners.iterator(); i.hasNext(); ) {
            i.next().done();
        }
    }
}
