/*
 * Extends the episode item with a reaction question prompt: bind shows the question when the
 * episode has one and hides the section otherwise. Tapping the button opens the video reaction
 * composer for that episode and sends a reaction_question_selected event.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ComposeVideoReactionActivity;
import com.lantatia.tvshowtime.activity.ComposeVideoReactionActivity_;
import com.lantatia.tvshowtime.adapter.EpisodeAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_episode_reaction_question)
public class EpisodeReactionQuestionView extends EpisodeItemView {

    @ViewById
    View reactionSection;

    @ViewById
    TextView reactionQuestion;

    @ViewById
    TextView btReaction;

    public EpisodeReactionQuestionView(Context context) {
        super(context);
    }

    public EpisodeReactionQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodeReactionQuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, EpisodeAdapter.Entry entry) {
        super.bind(adapter, position, entry);

        if (episode.getReactionQuestion() != null) {
            reactionSection.setVisibility(VISIBLE);
            // The question text is inserted into the ShortQuestionX format string.
            reactionQuestion.setText(getResources().getString(R.string.ShortQuestionX, episode.getReactionQuestionText()));
        } else {
            reactionSection.setVisibility(GONE);
        }
    }

    @Click
    void btReaction() {
        // Ignores taps that arrive before any episode is bound.
        if (episode == null)
            return;

        // The episode is handed over through a shared holder, and the int it returns travels in
        // the intent as sync, along with the show and episode ids.
        int sync = ComposeVideoReactionActivity.Holder.INSTANCE.setEpisode(episode);
        ComposeVideoReactionActivity_.intent(getContext()).showId(episode.getShow().getId()).episodeId(episode.getId()).sync(sync).start();

        // Starts from the shared event parameters and adds the question's id and text before
        // sending the event for this episode id.
        JsonObject param = getEventParam();
        param.addProperty("question_id", episode.getReactionQuestion().getId());
        param.addProperty("question", episode.getReactionQuestion().getText());
        app.sendEvent(AppObjects.EPISODE, String.valueOf(episode.getId()), "reaction_question_selected", param);
    }

}
