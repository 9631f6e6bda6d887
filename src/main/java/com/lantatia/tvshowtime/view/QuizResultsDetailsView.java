/*
 * Shows the current user's result for a quiz: right and wrong answer counts, average answer time,
 * and either the score or a "did not finish" message. Every value comes from one result object,
 * which is the team's first result for team quizzes and the user's own result otherwise. A click
 * on seeLeaderboard wraps the whole leaderboard with Parceler and opens the leaderboard fragment.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.QuizLeaderboardFragment;
import com.lantatia.tvshowtime.fragment.QuizLeaderboardFragment_;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.widget.BaseTextView;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.quiz_results_details)
public class QuizResultsDetailsView extends QuizResultItemView {

    @ViewById
    public BaseTextView score;

    @ViewById
    public BaseTextView numberOfRightAnswers;

    @ViewById
    public BaseTextView numberOfWrongAnswers;

    @ViewById
    public BaseTextView averageTimeInSeconds;

    @ViewById
    public View seeLeaderboard;

    public QuizResultsDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QuizResultsDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizResultsDetailsView(Context context) {
        super(context);
    }

    /**
     * Only a null entry stops the binding; a non-null entry is expected to carry leaderboard data
     * with a quiz and the matching result.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestQuizLeaderboard> entry) {
        super.bind(adapter, position, entry);
        if (entry == null)
            return;
        final RestQuizLeaderboard quizLeaderboard = entry.getData();
        // For a team quiz the figures come from getMyTeamResult().getResult1(); otherwise they
        // come from getMyResult(). Every line below repeats this same choice.
        numberOfRightAnswers.setText(String.valueOf((quizLeaderboard.getQuiz().isTeam() ? quizLeaderboard.getMyTeamResult().getResult1() : quizLeaderboard.getMyResult()).getNumberOfRightAnswers()));
        numberOfWrongAnswers.setText(String.valueOf((quizLeaderboard.getQuiz().isTeam() ? quizLeaderboard.getMyTeamResult().getResult1() : quizLeaderboard.getMyResult()).getNumberOfWrongAnswers()));
        averageTimeInSeconds.setText(getResources().getString(R.string.QuizAnswerDurationFormatNbs, (quizLeaderboard.getQuiz().isTeam() ? quizLeaderboard.getMyTeamResult().getResult1() : quizLeaderboard.getMyResult()).getAvgTime()));
        // An unfinished result shows QuizDidNotFinish in place of a score, while the counts and
        // average time above are still shown.
        if ((quizLeaderboard.getQuiz().isTeam() ? quizLeaderboard.getMyTeamResult().getResult1() : quizLeaderboard.getMyResult()).isFinished()) {
            // The number formatter follows the default locale; a score of 12345 becomes "12,345"
            // in an English locale before being put into the QuizScore string.
            score.setText(getResources().getString(R.string.QuizScore, DecimalFormat.getInstance().format((quizLeaderboard.getQuiz().isTeam() ? quizLeaderboard.getMyTeamResult().getResult1() : quizLeaderboard.getMyResult()).getScore())));
        } else {
            score.setText(R.string.QuizDidNotFinish);
        }
        seeLeaderboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The leaderboard captured at bind time is wrapped into a Parcelable and passed as
                // the fragment argument.
                QuizLeaderboardFragment fragment = QuizLeaderboardFragment_.builder()
                        .quizLeaderboardParcel(Parcels.wrap(quizLeaderboard))
                        .build();
                supportActivity.loadFragment(fragment, true);
            }
        });
    }
}
