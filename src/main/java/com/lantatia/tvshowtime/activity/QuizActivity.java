/*
 * Runs a quiz screen. The quiz is fetched on a background thread, and the screen then shows a
 * landing page, results or a leaderboard depending on whether the quiz has already started and
 * whether it is a team quiz. Starting plays a 3-2-1 countdown and sends a start request. Questions
 * are then taken one by one from the quiz's queue into question fragments until the queue is
 * empty, and a finish request returns the leaderboard. Callbacks on the UI thread return early
 * when the activity is not resumed. The nextQuestion and quizResults flags let onResume replay a
 * step that was skipped that way.
 */
package com.lantatia.tvshowtime.activity;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.QuizPlayedEvent;
import com.lantatia.tvshowtime.fragment.QuizLandingFragment;
import com.lantatia.tvshowtime.fragment.QuizLandingFragment_;
import com.lantatia.tvshowtime.fragment.QuizLeaderboardFragment;
import com.lantatia.tvshowtime.fragment.QuizLeaderboardFragment_;
import com.lantatia.tvshowtime.fragment.QuizQuestionFragment;
import com.lantatia.tvshowtime.fragment.QuizQuestionFragment_;
import com.lantatia.tvshowtime.fragment.QuizResultsFragment;
import com.lantatia.tvshowtime.fragment.QuizResultsFragment_;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestQuizQuestion;
import com.lantatia.tvshowtime.model.RestQuizQuestionAnswer;
import com.lantatia.tvshowtime.model.RestQuizResponse;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.StrokeTextView;
import com.lantatia.tvshowtime.widget.TZCountingTextView;

import io.wax911.emojify.parser.EmojiParser;

import java.text.DecimalFormat;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EActivity(R.layout.activity_quiz)
public class QuizActivity extends TZImmersiveSupportActivity {

    /**
     * When true, and the quiz was supplied through quizLeaderboardParcel, load() shows the
     * leaderboard at once instead of fetching the quiz, except in debug builds.
     */
    @Extra
    @InstanceState
    public Boolean leaderboard = false;

    /**
     * Selects the challenger endpoint in fetchQuiz, but only when inviterId is null. Fragments
     * receive -1 when it is null.
     */
    @Extra
    @InstanceState
    public Integer challengerId = null;

    /**
     * Takes priority over challengerId when fetchQuiz chooses an endpoint. Together with invite,
     * it triggers the team-challenge notice in quizFetched.
     */
    @Extra
    @InstanceState
    public Integer inviterId = null;

    @Extra
    @InstanceState
    public Integer quizId;

    @Extra
    @InstanceState
    public Boolean invite = false;

    /**
     * quizLeaderboardParcel is unwrapped in init to set quiz and quizId. Both parcels are wrapped
     * again after a successful fetch or finish, so the saved state holds the latest data.
     */
    @Extra
    @InstanceState
    public Parcelable quizParcel, quizLeaderboardParcel;

    /**
     * Stays null unless a team start response supplies a group. It is passed unchanged to every
     * question fragment.
     */
    @InstanceState
    public Integer question_group;

    @ViewById
    public View loading;

    @ViewById
    public RelativeLayout quizToolbar;

    @ViewById
    public StrokeTextView countdown;

    @ViewById
    public TZCountingTextView points;

    @Bean
    public TrackingHelper trackingHelper;

    @EventBusGreenRobot
    public EventBus bus;

    @AnimationRes
    public Animation fadeIn, fadeOut;

    private RestQuiz quiz;
    private RestQuizLeaderboard quizLeaderboard;
    /**
     * Non-null only while a question is in progress. btClose uses it to decide whether to ask
     * before exiting, and updateScore only adds to the total while it is set.
     */
    private RestQuizQuestion currentQuestion;
    private int currentScore = 0;
    /**
     * Stops a second exit dialog from opening while one is already showing.
     */
    private boolean modalDisplayed = false;
    /**
     * Set before a delayed nextQuestion call and cleared only when that call runs while resumed.
     * If the activity was paused, onResume calls it again.
     */
    private boolean nextQuestion = false;
    /**
     * Set when the finish arrives while the activity is not resumed, so onResume can then call
     * loadQuizResults.
     */
    private boolean quizResults = false;

    /**
     * Moves a "+score" label from the centre of the tapped view toward the points counter, and
     * adds the score to the total only when the movement ends.
     */
    @UiThread
    public void animatePoints(final TextView view, final int score) {
        if(!isActivityResumed())
            return;

        Rect rectangle = new Rect();
        view.getGlobalVisibleRect(rectangle);

        int[] location = new int[2];
        this.points.getLocationInWindow(location);

        points.startAnimation(fadeIn);
        points.setVisibility(View.VISIBLE);

        // Uses the locale's number format, so 1200 may show as "+1,200".
        countdown.setText("+" + DecimalFormat.getInstance().format(score));
        countdown.setTextSize(40f);
        countdown.setVisibility(View.VISIBLE);
        countdown.setAlpha(1f);
        countdown.setTextColor(getResources().getColor(R.color.primary_text_black));

        // Set initial position
        countdown.setX(rectangle.centerX() - countdown.getMeasuredWidth() / 2);
        countdown.setY(rectangle.centerY() - countdown.getMeasuredHeight() / 2);

        int[] countdownLocation = new int[2];
        countdown.getLocationInWindow(countdownLocation);

        // TranslateAnimation deltas are relative to the label's current position. For example,
        // with the counter at x=40, the view centre at x=200 and a label 100 wide, destX = 40 -
        // 200 + 50 = -110, which moves the label's left edge from 150 to 40.
        int destX = location[0] - rectangle.centerX() + countdown.getMeasuredWidth() / 2;
        int destY = location[1] - rectangle.centerY();

        Animation animation = new TranslateAnimation(0, destX, 0, destY);
        animation.setStartOffset(250);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The fade uses the same 250 ms delay and 500 ms duration as the movement, so the
                // label vanishes as it arrives.
                countdown.animate().alpha(0f).setDuration(500).setStartDelay(250);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateScore(score);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        countdown.startAnimation(animation);
    }

    /**
     * While a question is in progress, exiting needs confirmation. Cancel is the positive button
     * and Exit, the negative one, finishes the activity. With no question in progress, a non-null
     * button finishes at once, and a null argument does nothing.
     */
    @Click
    public void btClose(View bt) {
        // Exit Quiz modal
        if(currentQuestion != null) {
            if(!modalDisplayed) {
                new MaterialDialog.Builder(this)
                        .title(R.string.QuizConfirmExitTitle)
                        .content(R.string.QuizConfirmExitMessage)
                        .positiveText(R.string.Cancel)
                        .negativeText(R.string.Exit)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        }).showListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        modalDisplayed = true;
                    }
                }).dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        modalDisplayed = false;
                    }
                }).show();
            }
        } else if(bt != null) {
            finish();
        }
    }

    /**
     * Gives 0 for a wrong answer or when timeLeft is not positive. Otherwise it gives 500 -
     * sqrt(timeLeft * 90000 / duration), truncated to int. With duration 10000: timeLeft 10000
     * gives 500 - 300 = 200, and timeLeft 2500 gives 500 - 150 = 350. The division is long
     * arithmetic, so a duration of 0 on a counted answer throws.
     */
    public int computeScore(RestQuizQuestionAnswer answer, long timeLeft, long duration) {
        int score = 0;
        if(answer.isCorrect() && timeLeft > 0) {
            score += 300d - Math.sqrt(timeLeft * 90000 / duration) + 200d;
        }
        return score;
    }

    public Integer getChallengerId() {
        return challengerId;
    }

    public RestQuizQuestion getCurrentQuestion() {
        return currentQuestion;
    }

    public Integer getInviterId() {
        return inviterId;
    }

    public RestQuiz getQuiz() {
        return quiz;
    }

    public Integer getQuizId() {
        return quizId;
    }

    /**
     * Runs after the extras are injected. It only unwraps the leaderboard parcel when no
     * leaderboard is held yet, and takes the quiz and quizId from it.
     */
    @AfterInject
    public void init() {
        if(quizLeaderboardParcel != null && quizLeaderboard == null) {
            quizLeaderboard = Parcels.unwrap(quizLeaderboardParcel);
            quiz = quizLeaderboard.getQuiz();
            quizId = quiz.getId();
        }
    }

    @AfterViews
    public void initViews() {
        updateToolbarVisibility(View.GONE);
    }

    /**
     * The leaderboard branch needs quiz to be set already, which at this point only init can do
     * from the leaderboard parcel. Every other case shows the toolbar and fetches the quiz.
     */
    @Override
    public void load() {
        if(quiz != null && leaderboard && !app.isDebug()) {
            loadLeaderBoard(false);
        } else {
            showToolbar(true);
            fetchQuiz();
        }
    }

    /**
     * The fragment's closeButton flag is the opposite of the argument, while loadFragment receives
     * the argument as given. A missing challenger is sent as -1.
     */
    public void loadLeaderBoard(boolean showCloseButton) {
        QuizLeaderboardFragment quizLeaderboardFragment = QuizLeaderboardFragment_.builder()
                .quizLeaderboardParcel(quizLeaderboardParcel)
                .challengerId(challengerId != null ? challengerId : -1)
                .closeButton(!showCloseButton)
                .build();
        loadFragment(quizLeaderboardFragment, showCloseButton);
    }

    public void loadNextQuestion(Integer question_group) {
        QuizQuestionFragment quizQuestionFragment = QuizQuestionFragment_.builder()
                .question_group(question_group)
                .build();
        loadFragment(quizQuestionFragment, false, true);
    }

    public void loadQuizResults() {
        QuizResultsFragment quizResultsFragment = QuizResultsFragment_.builder()
                .quizId(quizId)
                .challengerId(challengerId != null ? challengerId : -1)
                .build();
        loadFragment(quizResultsFragment, false);
    }

    @UiThread
    public void loaded() {
        if(!isActivityResumed())
            return;

        loading.setVisibility(View.GONE);
    }

    @UiThread
    public void loading() {
        if(!isActivityResumed())
            return;

        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the UI thread one second after it is called. An empty queue clears currentQuestion,
     * so later scores stop adding up and Close exits directly, and then finishes the quiz. A null
     * entry in the queue is skipped by calling this method again, which waits one more second.
     */
    @UiThread(delay = 1000)
    public void nextQuestion(Integer question_group) {
        if(!isActivityResumed())
            return;

        nextQuestion = false;

        loaded();

        if(quiz.getQuestionsQueue().isEmpty()) {
            currentQuestion = null;
            finishQuiz();
        } else {
            points.startAnimation(fadeOut);
            points.setVisibility(View.INVISIBLE);
            // Removing the head means each question is shown only once, and the queue length
            // counts the questions left.
            currentQuestion = quiz.getQuestionsQueue().remove(0);
            if(currentQuestion != null) {
                loadNextQuestion(question_group);
            } else {
                nextQuestion(question_group);
            }
        }
    }

    /**
     * Replays a question step or the results that were skipped while the activity was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(nextQuestion) {
            nextQuestion(question_group);
        } else if(quizResults) {
            loadQuizResults();
        }
    }

    /**
     * Shows the server's message when it has one, otherwise the default text. Dismissing the
     * dialog closes the activity.
     */
    @UiThread
    public void quizAlreadyPlayed(String errorMessage) {
        if(!isActivityResumed())
            return;

        loaded();

        new MaterialDialog.Builder(this)
                .title(R.string.Error)
                .content(!StringUtils.isNullOrEmpty(errorMessage) ? errorMessage : getString(R.string.QuizAlreadyPlayedErrorMessage))
                .positiveText(R.string.OK)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                }).show();
    }

    @UiThread
    public void quizError() {
        if(!isActivityResumed())
            return;

        new MaterialDialog.Builder(this)
                .title(R.string.Error)
                .content(R.string.RequestErrorOperationCouldNotBeCompletedMsg)
                .positiveText(R.string.OK)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                }).show();
    }

    /**
     * A quiz that has already started goes straight to the leaderboard (team) or the results
     * (solo), except in debug builds. An unstarted quiz shows the landing fragment, which receives
     * the invite flag.
     */
    @UiThread
    public void quizFetched() {
        if(!isActivityResumed())
            return;

        if(quiz.isStarted() && !app.isDebug()) {
            if(quiz.isTeam()) {
                // The notice only appears when the user came from a team invite. The leaderboard
                // is loaded either way.
                if (invite && inviterId != null)
                    teamChallengeAlreadyTaken();
                loadLeaderBoard(false);
            } else {
                loadQuizResults();
            }
        } else {
            final QuizLandingFragment quizLandingFragment = QuizLandingFragment_.builder()
                    .invite(invite)
                    .build();
            loadFragment(quizLandingFragment, false);
        }

        loaded();
    }

    /**
     * Tracking and the event post run before the resume check, so they happen once even if the
     * activity is paused. The screen change is deferred through quizResults.
     */
    @UiThread
    public void quizFinished() {
        trackingHelper.track("epi-quiz_completed",
                trackingHelper.buildAPIData(AppObjects.QUIZ, String.valueOf(quizId), getEventParam().deepCopy()),
                null, 0, null, false);

        bus.post(new QuizPlayedEvent(quizLeaderboard));

        quizResults = true;
        if(!isActivityResumed())
            return;
        quizResults = false;

        if(quiz.isTeam()) {
            loadLeaderBoard(false);
        } else {
            loadQuizResults();
        }

    }

    @UiThread
    public void quizNotFound() {
        if(!isActivityResumed())
            return;

        loaded();

        new MaterialDialog.Builder(this)
                .title(R.string.Error)
                .content(R.string.QuizNotFound)
                .positiveText(R.string.OK)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                }).show();
    }

    @UiThread
    public void quizNotLoaded() {
        if(!isActivityResumed())
            return;

        loaded();

        new MaterialDialog.Builder(this)
                .title(R.string.Error)
                .content(EmojiParser.INSTANCE.parseToUnicode(getString(R.string.LoadQuizErrorMessage)))
                .positiveText(R.string.OK)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                }).show();
    }

    @UiThread
    public void showToolbar(boolean show) {
        quizToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Tries the endpoints in this order: inviter, then challenger, then the plain quiz. A 200
     * stores the quiz and its parcel, a 404 shows not-found, and any other status shows a load
     * error. An exception hides the loading view and passes networkError a retry that runs this
     * fetch again. The lambda returns Unit.INSTANCE because networkError expects a Kotlin
     * function.
     */
    @Background
    public void fetchQuiz() {
        loading();
        try {
            ResponseEntity<RestQuiz> response = inviterId != null ?
                    app.getRestClient().getQuizWithInviters(quizId, inviterId) :
                    challengerId != null ?
                    app.getRestClient().getQuizWithChallengers(quizId, challengerId) :
                    app.getRestClient().getQuiz(quizId);
            if (response.getStatusCode() == HttpStatus.OK) {
                quiz = response.getBody();
                quizParcel = Parcels.wrap(quiz);
                quizFetched();
            } else if (response.getStatusCode() == HttpStatus.NOT_FOUND) {
                quizNotFound();
            } else {
                quizNotLoaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loaded();
            networkError(e, () -> {
                fetchQuiz();
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The countdown runs asynchronously and ends by starting the questions, so the user attribute
     * is recorded as soon as the countdown begins.
     */
    public void startQuiz(final OnStartListener onStartListener) {
        displayCountDown(3, onStartListener);

        JsonObject eventParam = new JsonObject();
        eventParam.addProperty("quiz_name", quiz.getTitle());
        eventParam.addProperty("show_name", quiz.getShowName(QuizActivity.this));
        app.addBrazeUserAttribute("quizzes_taken",quiz.getTitle());
    }

    /**
     * Resets the current question and score, then asks the server to start the quiz. Debug builds
     * skip the request and use the queue the quiz already has.
     */
    @Background
    public void startShowingQuestions(final OnStartListener onStartListener) {
        loading();

        currentQuestion = null;
        currentScore = 0;

        try {
            if(app.isDebug()) {
                nextQuestion = true;
                nextQuestion(question_group);
            } else {
                ResponseEntity<RestQuizResponse> response;
                // A team start needs a teammate. The group from the response sets question_group
                // and prepares the quiz for that group.
                if(quiz.isTeam() && quiz.getTeammate() != null) {
                    response = app.getRestClient().startTeamQuiz(getQuizId(), quiz.getTeammate().getId());

                    if(quiz.isTeam() && response.getBody().getQuestionGroup() != null) {
                        question_group = response.getBody().getQuestionGroup();
                        quiz.initGroup(question_group);
                    }
                } else {
                    response = app.getRestClient().startQuiz(getQuizId());
                    quiz.init();
                }

                // Only a 200 calls started(). A 400 shows the server's message, and a 404 shows
                // not-found. Any other status only hides the loading view, and neither listener
                // method is called.
                if (response.getStatusCode() == HttpStatus.OK) {
                    onStartListener.started();
                    // The flag is set before the one-second delayed call, so a pause during that
                    // delay is caught up in onResume.
                    nextQuestion = true;
                    nextQuestion(question_group);
                } else if (response.getStatusCode() == HttpStatus.BAD_REQUEST) {
                    quizAlreadyPlayed(response.getBody().getMessage());
                } else if (response.getStatusCode() == HttpStatus.NOT_FOUND) {
                    quizNotFound();
                } else {
                    loaded();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            loaded();
            // The retry runs the whole start again, and startFailed is reported at once without
            // waiting for it.
            networkError(e, () -> {
                startShowingQuestions(onStartListener);
                return Unit.INSTANCE;
            });
            onStartListener.startFailed();
        }
    }

    /**
     * A 200 keeps the leaderboard and its parcel for the event and the saved state, then shows the
     * end screen. A 400 shows an error that closes the activity. Other statuses and exceptions are
     * only logged and leave the screen as it is.
     */
    @Background
    public void finishQuiz() {
        try {
            if (app.isDebug()) {
                quizFinished();
            } else {
                ResponseEntity<RestQuizLeaderboard> response = app.getRestClient().finishQuiz(getQuizId());
                if (response.getStatusCode() == HttpStatus.OK) {
                    quizLeaderboard = response.getBody();
                    quizLeaderboardParcel = Parcels.wrap(quizLeaderboard);
                    quizFinished();
                } else if (response.getStatusCode() == HttpStatus.BAD_REQUEST) {
                    quizError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Informational only. Unlike the error dialogs, it has no resume check and does not close the
     * activity. It names the teammate when one is known, otherwise it uses a generic fallback.
     */
    @UiThread
    public void teamChallengeAlreadyTaken() {
        loaded();

        String msg = getString(R.string.QuizAlreadyTookThisTeamChallengeWithX, quiz.getTeammate() != null ? quiz.getTeammate().getName() : getString(R.string.QuizSomeoneElse));
        new MaterialDialog.Builder(this)
                .title(R.string.QuizAlreadyTookThisChallenge)
                .content(msg)
                .positiveText(R.string.OK).show();
    }

    /**
     * Animates the counter from the current total to the new one, for example 200 + 350 counts
     * from 200 to 550. The total keeps the new value only while a question is in progress.
     */
    @UiThread
    public void updateScore(int score) {
        if(!isActivityResumed())
            return;

        int newScore = currentScore + score;

        points.setFormat(getResources().getString(R.string.QuizXPoints));
        points.setDecimalFormat(true);
        points.animateText(currentScore, newScore);

        if(currentQuestion != null)
            currentScore = newScore;
    }

    /**
     * Shows one number shrinking toward its centre over one second, then calls itself with the
     * next lower number. Starting at 3 shows 3, 2 and 1 over about three seconds. After 1, it
     * hides the label, resets the hidden counter to 0 points and starts the questions.
     */
    public void displayCountDown(final int number, final OnStartListener onStartListener) {
        countdown.setVisibility(View.VISIBLE);
        countdown.setText(DecimalFormat.getInstance().format(number));

        Animation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        countdown.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(number > 1) {
                    displayCountDown(number - 1, onStartListener);
                } else {
                    countdown.setVisibility(View.GONE);
                    points.setText(getResources().getString(R.string.QuizXPoints, String.valueOf(0)));
                    points.setVisibility(View.INVISIBLE);
                    startShowingQuestions(onStartListener);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * started() is called only after a successful start response, and startFailed() only when the
     * start request throws.
     */
    public interface OnStartListener {
        void started();
        void startFailed();
    }
}
