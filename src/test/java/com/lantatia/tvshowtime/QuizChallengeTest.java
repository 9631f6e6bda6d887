package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.lantatia.tvshowtime.activity.QuizActivity_;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.adapter.QuizzesListAdapter;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ChallengeFriendItemView;
import com.lantatia.tvshowtime.view.QuizItemView;
import com.lantatia.tvshowtime.view.QuizResultSendItemView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

/**
 * A quiz the user played opens on its results, whose TV Time row lists the friends to challenge; challenging one
 * reaches the server, which shows the user among that friend's challengers. The user's quizzes list the quiz with the
 * server's score.
 */
public class QuizChallengeTest extends ProfileHost {

    @Test
    public void aFriendIsChallengedFromTheResults() throws Exception {
        TVShowTimeApplication app = startApp();
        String[] buddy = account("buddy");
        RestUser me = signIn(app, "challenger");
        call("POST", "/user/" + me.getId() + "/follow", app.getAccessToken(), "user_id=" + buddy[1]);
        call("POST", "/quiz/1/start", app.getAccessToken(), "");
        call("POST", "/quiz/1/question/11/answer", app.getAccessToken(), "answer_id=111&time=3.0&score=0");
        call("POST", "/quiz/1/finish", app.getAccessToken(), "");

        Activity quiz = openLink("tvst://quiz/1");
        View screen = quiz.getWindow().getDecorView();
        String viaTvTime = app.getString(R.string.ChallengeTVTimeTitle);
        waitFor(() -> EpisodePageTest.shown(quiz).contains(viaTvTime));
        row(screen, QuizResultSendItemView.class, viaTvTime).performClick();

        waitFor(() -> EpisodePageTest.shown(quiz).contains("buddy") && row(screen, ChallengeFriendItemView.class, "buddy") != null);
        ChallengeFriendItemView friend = row(screen, ChallengeFriendItemView.class, "buddy");
        assertEquals(app.getString(R.string.QuizChallengeVerb), friend.btChallenge.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the last tap's debounce is over
        friend.btChallenge.performClick();
        waitFor(() -> challengers(buddy).contains("\"challenger\""));
        waitFor(() -> EpisodePageTest.shown(quiz) != null
                && row(screen, ChallengeFriendItemView.class, "buddy").btChallenge.getText().toString().equals(app.getString(R.string.QuizInviteSent)));

        Activity quizzes = Robolectric.buildActivity(UserActivity_.class, UserActivity_.intent(app).quizzes(true).userId(me.getId()).get())
                .setup().get();
        String played = app.getString(R.string.QuizSeeHowYouScoredAgainstOthersInX, "Harbor Lights: the wreck");
        String score = app.getString(R.string.QuizXPointsLeaderboard, "383"); // 500 less the square root of 90000 times 3 s of 20
        waitFor(() -> EpisodePageTest.shown(quizzes).contains(played)
                && row(quizzes.getWindow().getDecorView(), QuizItemView.class, played) != null
                && EpisodePageTest.texts(row(quizzes.getWindow().getDecorView(), QuizItemView.class, played)).contains(score));
        call("POST", "/quiz/2/invite/" + me.getId(), buddy[0], ""); // a second quiz, played in a team with buddy: a reload tells both rows
        call("POST", "/quiz/2/start", app.getAccessToken(), "teammate_id=" + buddy[1]);
        call("POST", "/quiz/2/finish", app.getAccessToken(), "");
        QuizzesListAdapter quizRows = (QuizzesListAdapter) ((RecyclerView) DiscoverTest.find(quizzes.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof QuizzesListAdapter)).getAdapter();
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(quizRows);
        quizRows.reset();
        quizRows.loadQuizzesLeaderboards(0);
        waitFor(() -> quizRows.isLoaded() && !quizRows.isLoading());
        assertEquals(List.of(2, 2), List.of(quizRows.getItemCount(), notified.rows));
        quizRows.reset(); // the newest first, chosen while the best first load: quiz 2 was played after quiz 1
        quizRows.loadQuizzesLeaderboards(0);
        for (int i = 0; i < 600 && !quizRows.isLoading(); i++) Thread.sleep(50);
        quizRows.setSort(KSort.TYPE.NEWEST);
        waitFor(() -> quizRows.isLoaded() && !quizRows.isLoading());
        assertEquals(List.of(2, 1), List.of(quiz(quizRows, 0), quiz(quizRows, 1)));

        // a link to the results against a challenger opens the quiz on its leaderboard with that challenger
        Activity result = openLink("tvst://quiz/1/result/" + buddy[1]);
        assertEquals(Integer.valueOf(buddy[1]), result.getIntent().getSerializableExtra(QuizActivity_.CHALLENGER_ID_EXTRA));
        assertEquals(Boolean.TRUE, result.getIntent().getSerializableExtra(QuizActivity_.LEADERBOARD_EXTRA));
    }

    private static int quiz(QuizzesListAdapter rows, int position) {
        return ((RestQuizLeaderboard) rows.getItem(position).getData()).getQuiz().getId();
    }

    /** The users the server shows as having challenged that account on the quiz. */
    private static String challengers(String[] account) {
        try {
            JsonElement quiz = call("GET", "/quiz/1", account[0], null);
            return quiz.getAsJsonObject().get("challengers").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
