/*
 * One answer row in a poll. While the poll is open and the user has not voted, the row shows the
 * choice text and accepts clicks. Otherwise it shows the choice's share of the votes as a
 * percentage and a bar. bind stores the poll and choice, fills the texts and enables clicks. A
 * click disables the row and calls votePoll, which sends the vote, records it on the poll and
 * posts a PollEvent on the UI thread. Each row on the bus then redraws with animation if that
 * event's poll equals its own and its fragment is resumed and visible.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.PollEvent;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.model.RestPollChoice;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.widget.AnimatingProgressBar;
import com.lantatia.tvshowtime.widget.BaseTextView;

import java.text.NumberFormat;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.poll_choice_view)
public class PollChoiceView extends KBaseView {

    /**
     * Both the bar's max and its progress are multiplied by this, giving finer integer steps than
     * whole votes: 3 of 10 votes becomes 3000 of 10000.
     */
    public static final int ANIM_FACTOR = 1000;

    @Bean
    public TrackingHelper trackingHelper;
    @ViewById
    public TextView choiceText;
    @ViewById
    public View votedLayout;
    @ViewById
    public TextView votePercent;
    @ViewById
    public TextView votePercentGhost;
    @ViewById
    public AnimatingProgressBar voteProgressBar;
    @ViewById
    public BaseTextView voteText;
    @ViewById
    public ImageView choiceCheck;
    @EventBusGreenRobot
    public EventBus bus;
    private RestPoll poll;
    private RestPollChoice choice;
    private TZSupportFragment fragment;

    public PollChoiceView(Context context) {
        super(context);
    }

    public PollChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PollChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void updateProgress(final RestPoll poll, final RestPollChoice choice, boolean animate) {
        // Results replace the plain choice text once the poll is over or the user has voted.
        boolean isProgress = poll.isOver() || poll.hasVoted();
        choiceText.setVisibility(isProgress ? View.GONE : View.VISIBLE);
        votedLayout.setVisibility(isProgress ? View.VISIBLE : View.GONE);
        if (isProgress) {
            // With zero votes, 0% is shown without reading the choice's own percentage.
            if (poll.getNbVotes() > 0) {
                NumberFormat perc = NumberFormat.getPercentInstance();
                votePercent.setText(perc.format(choice.getPercentage()));
            } else {
                NumberFormat perc = NumberFormat.getPercentInstance();
                votePercent.setText(perc.format(0.0));
            }
            // Finds the highest vote count among all choices. Every choice that ties it is styled
            // as a winner, so if nobody has voted, each choice counts as one.
            int maxVotes = 0;
            for (RestPollChoice pollChoice : poll.getChoices()) {
                if (pollChoice.getNbVotes() > maxVotes) {
                    maxVotes = pollChoice.getNbVotes();
                }
            }
            boolean isWinner = choice.getNbVotes() == maxVotes;
            // The winning choice uses a heavier font face and a separate progress drawable.
            voteText.setFont(isWinner ? "ProximaNova-Sbold" : "ProximaNova-Reg");
            voteProgressBar.setAnimate(animate);
            voteProgressBar.setProgressDrawable(getResources().getDrawable(isWinner ? R.drawable.progress_most_vote : R.drawable.progress_vote));
            voteProgressBar.setMax(poll.getNbVotes() * ANIM_FACTOR);
            voteProgressBar.setProgress(choice.getNbVotes() * ANIM_FACTOR);
            // A choice counts as the user's either through its own voted flag or by matching the
            // result id stored on the poll.
            boolean isChoiceVoted = choice.isVoted() || (poll.getMyResults() != null && choice.getId() == poll.getMyResults().getPollChoiceId());
            choiceCheck.setVisibility(isChoiceVoted ?
                                      VISIBLE :
                                      GONE);
        }
    }

    public void bind(final RestPoll poll, final RestPollChoice choice) {
        this.poll = poll;
        this.choice = choice;
        choiceText.setText(choice.getText());
        voteText.setText(choice.getText());
        NumberFormat perc = NumberFormat.getPercentInstance();
        // Formats zero with at least two integer digits, so the ghost label holds a fixed
        // two-digit percentage that the code never changes afterwards.
        perc.setMinimumIntegerDigits(2);
        votePercentGhost.setText(perc.format(0.0));
        // The first draw is not animated; only updates driven by PollEvent animate the bar.
        updateProgress(poll, choice, false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request starts, so a second tap cannot send another vote
                // while the first one is running.
                setEnabled(false);
                votePoll(poll, choice);
            }
        });
        // Clicks are enabled only while the poll is open and the user has not voted.
        setEnabled(!poll.isOver() && !poll.hasVoted());
    }

    @Subscribe
    public void onPollEvent(final PollEvent event) {
        RestPoll restPoll = event.getPoll();
        // Events that carry no poll, or that arrive before bind, are ignored.
        if (restPoll == null || poll == null || choice == null) {
            return;
        }
        // Only rows inside a resumed, user-visible fragment react. If setFragment was never
        // called, every event is dropped.
        if (fragment == null || !fragment.isResumed() || !fragment.getUserVisibleHint()) {
            return;
        }
        // Ignores events for other polls, and events where no result has been recorded for the
        // user.
        if (!restPoll.equals(poll) || restPoll.getMyResults() == null) {
            return;
        }
        setEnabled(false);
        if (restPoll.getMyResults().getPollChoiceId() == choice.getId()) {
            updateProgress(restPoll, choice, true);
        } else {
            updateProgress(restPoll, choice, true);
        }
    }

    public void setFragment(TZSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Background
    public void votePoll(RestPoll poll, RestPollChoice choice) {
        try {
            // The server call comes first: the local poll is marked as voted and the event posted
            // only if that call returns without throwing. Any exception goes to networkError
            // instead.
            app.getRestClient().votePoll(poll.getId(), choice.getId());
            poll.vote(choice);
            voteEvent(poll);
        } catch(Exception e) {
            e.printStackTrace();
            networkError(e);
        }
    }

    @UiThread
    public void voteEvent(RestPoll poll) {
        bus.post(new PollEvent(poll));
    }
}
