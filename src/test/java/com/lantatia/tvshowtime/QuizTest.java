/*
 * Plays quiz 1 end to end against the test server and checks the score, the leaderboard and an
 * unknown quiz link. A rival account first plays the quiz through direct server calls. The
 * signed-in user then opens the quiz link, starts, declines the spoilers dialog and taps three
 * answers. After each tap the test polls the server's leaderboard until that answer is recorded,
 * so no question is answered before the previous one has reached the server. `run` advances the
 * main looper while polling, and `shown` and `answer` return only views that are actually on
 * screen.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.activity.QuizActivity_;
import com.lantatia.tvshowtime.adapter.QuizLeaderboardAdapter;
import com.lantatia.tvshowtime.model.RestQuizResult;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.QuizLeaderboardItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A quiz from its tvst://quiz link is started, each question answered and the quiz finished; the results show the
 * score the server counted from the answers, and the quiz's leaderboard lists the player with the one who played before;
 * the link of a quiz the server does not have says so and closes.
 */
public class QuizTest extends ProfileHost {

    @Test
    public void aQuizIsPlayedToTheServersScoreAndLeaderboard() throws Exception {
        TVShowTimeApplication app = startApp();
        String[] rival = account("rival");
        // The rival starts, answers question 11 once and finishes, so the leaderboard holds a
        // second result beside the user's.
        call("POST", "/quiz/1/start", rival[0], "");
        call("POST", "/quiz/1/question/11/answer", rival[0], "answer_id=111&time=5.0&score=0");
        call("POST", "/quiz/1/finish", rival[0], "");
        RestUser me = signIn(app, "quizzer");

        Activity quiz = openLink("tvst://quiz/1");
        assertEquals(QuizActivity_.class, quiz.getClass());
        run(() -> shown(quiz, R.id.btStart) != null);
        shown(quiz, R.id.btStart).performClick();
        // Polls until the latest dialog is a showing `MaterialDialog` whose title is the spoilers
        // alert, then declines it.
        run(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()
                .equals(app.getString(R.string.QuizSpoilersAheadAlertTitle)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick(); // the episode is not watched yet

        String[] picks = {"Mara Quill", "A sealed letter", "The third night"}; // right, wrong, right
        for (int i = 0; i < picks.length; i++) {
            String pick = picks[i];
            run(() -> answer(quiz, pick) != null && answer(quiz, pick).isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            answer(quiz, pick).performClick();
            // Copied into an effectively final local for the lambda; on the first pass i is 0, so
            // the test waits for the server to hold 1 answered question.
            int answered = i + 1;
            waitFor(() -> myResult(app).getQuestions().size() == answered);
        }

        // The server marks the result finished only after the last answer, and the results screen
        // is read only after that.
        run(() -> myResult(app).isFinished());
        RestQuizResult result = myResult(app);
        // Two of the three picks are right, so the server must count 2.
        assertEquals(2, result.getNumberOfRightAnswers());
        assertTrue(result.getScore() > 0 && result.getScore() < 1000);
        // Built with the same locale formatting and string resource as the screen, so the
        // `contains` check compares identical text.
        String score = app.getString(R.string.QuizScore, DecimalFormat.getInstance().format(result.getScore()));
        run(() -> EpisodePageTest.shown(quiz).contains(score));

        shown(quiz, R.id.seeLeaderboard).performClick();
        run(() -> row(quiz.getWindow().getDecorView(), QuizLeaderboardItemView.class, "rival") != null
                && row(quiz.getWindow().getDecorView(), QuizLeaderboardItemView.class, me.getName()) != null);
        // The user's row must show the points string for exactly the score the server holds.
        assertTrue(texts(row(quiz.getWindow().getDecorView(), QuizLeaderboardItemView.class, me.getName()))
                .contains(app.getString(R.string.XPointsPluralStr, DecimalFormat.getInstance().format(result.getScore()))));
        // The adapter comes from the `RecyclerView` that holds the rival's row.
        QuizLeaderboardAdapter board = (QuizLeaderboardAdapter) ((RecyclerView) row(quiz.getWindow().getDecorView(), QuizLeaderboardItemView.class, "rival").getParent()).getAdapter();
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(board); // a reload of everyone: the header and both results are told
        board.reset();
        board.loadLeaderboard(0, false, -1);
        // Loading is asynchronous, so the count is compared only once the adapter reports it is
        // loaded and no load is running.
        run(() -> board.isLoaded() && !board.isLoading());
        assertEquals(board.getItemCount(), notified.rows);

        Activity unknown = openLink("tvst://quiz/99"); // the server has no such quiz
        // A quiz id the server lacks yields a dialog whose content is the not-found text;
        // confirming it must finish the activity.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().equals(app.getString(R.string.QuizNotFound)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(unknown::isFinishing);
    }

    /**
     * Asks the server for the leaderboard through the app's REST client and returns the signed-in
     * user's own entry.
     */
    private static RestQuizResult myResult(TVShowTimeApplication app) {
        return app.getRestClient().getLeaderboard(1, 0, 12, 0, -1).getBody().getMyResult();
    }

    /**
     * Returns null unless the view exists and is shown, so polling conditions can test against
     * null.
     */
    private static View shown(Activity quiz, int id) {
        View v = quiz.findViewById(id);
        return v != null && v.isShown() ? v : null;
    }

    /**
     * A shown `TextView` with exactly that answer text, or null while the question is not yet
     * displayed.
     */
    private static TextView answer(Activity quiz, String text) {
        TextView row = row(quiz.getWindow().getDecorView(), TextView.class, text);
        return row != null && row.isShown() ? row : null;
    }

    /** Lets the quiz's clock run (its countdown, delays, timers and animations) until the condition holds. */
    private static void run(BooleanSupplier condition) throws InterruptedException {
        // At most 1200 rounds, each advancing the main looper by 50 ms, so up to 60 s of looper
        // time. A condition that already holds skips all rounds.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            nextFrame();
            Thread.sleep(5);
        }
        // Fails with "timed out" when the condition never held.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
