/*
 * Shows the hosting quiz activity's current question. After a reading delay it reveals four
 * shuffled answers one by one, then runs a countdown bar until the user taps an answer or time
 * runs out. Either way the result is posted in the background, the correct button is highlighted,
 * points are animated, and two seconds later the wrong answers fade out and the activity is asked
 * for the next question. Timer state (duration, position, lastTime) and the flags showAnswers,
 * progressStarted and nextQuestion are shared between UI callbacks. They carry pending work across
 * pause and resume.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.florent37.glidepalette.BitmapPalette;
import com.github.florent37.glidepalette.GlidePalette;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.QuizActivity;
import com.lantatia.tvshowtime.helper.SoundPlayer;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestQuizQuestion;
import com.lantatia.tvshowtime.model.RestQuizQuestionAnswer;
import com.lantatia.tvshowtime.rest.PostQuizAnswer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

/**
 * Fragment with generated injection: views, system service, animations and arguments are filled in
 * by the generated subclass before init and initViews run.
 */
@EFragment(R.layout.fragment_quiz_question)
public class QuizQuestionFragment extends TZSupportFragment {

    /**
     * Milliseconds between countdown ticks, passed to postDelayed in updateProgress, so the bar is
     * redrawn roughly every 10 ms.
     */
    public static int PROGRESS_SAMPLING = 10;

    /**
     * Optional group id kept across state restore; when non-null, the "question x of n" count uses
     * this group's size, and it is passed unchanged (possibly null) to the activity's
     * nextQuestion.
     */
    @FragmentArg
    @InstanceState
    public Integer question_group;

    @ViewById
    public TextView questionNumber;

    @ViewById
    public TextView questionText;

    @ViewById
    public ImageView questionImage;

    @ViewById
    public TextView answer1;

    @ViewById
    public TextView answer2;

    @ViewById
    public TextView answer3;

    @ViewById
    public TextView answer4;

    @ViewById
    public LinearLayout answersLayout;

    @ViewById
    public ProgressBar questionTimer;

    @SystemService
    public Vibrator vibrator;

    /**
     * Each fade-in has its own instance because every one gets its own listener, set inside the
     * previous animation's end callback.
     */
    @AnimationRes(R.anim.answer_fade_in)
    public Animation fadeIn1;

    @AnimationRes(R.anim.answer_fade_in)
    public Animation fadeIn2;

    @AnimationRes(R.anim.answer_fade_in)
    public Animation fadeIn3;

    @AnimationRes(R.anim.answer_fade_in)
    public Animation fadeIn4;

    /**
     * One fade-out instance shared by every wrong button; its end listener asks the activity for
     * the next question.
     */
    @AnimationRes(R.anim.answer_fade_out)
    public Animation fadeOut;

    /**
     * Set in onAttach only when the host is a QuizActivity, and cleared in onDetach, so callbacks
     * that outlive the attachment check it for null.
     */
    private QuizActivity quizActivity;

    /**
     * Answer the user tapped; stays null until a click, and once set it stops the countdown loop
     * and keeps the buttons disabled.
     */
    private RestQuizQuestionAnswer answer;
    /**
     * Button showing the correct answer after shuffling; stays null when no answer is marked
     * correct or the question does not have exactly four answers.
     */
    private TextView btCorrectAnswer;

    private Handler mHandler;

    /**
     * Total time allowed for the question in milliseconds, set from the quiz's per-question limit
     * in seconds.
     */
    private long duration = 0;
    /**
     * Wall-clock time of the last countdown tick; zero until startTimer runs, which keeps the
     * buttons disabled while answers are still appearing.
     */
    private long lastTime = 0;
    /**
     * Remaining milliseconds, counted down by the wall time elapsed between ticks.
     */
    private long position = 0;
    /**
     * Set when the reveal delay expires while paused, so onResume shows all answers at once.
     */
    private boolean showAnswers = false;
    /**
     * True while the countdown loop is running, so onResume restarts it after a pause.
     */
    private boolean progressStarted = false;
    /**
     * Set as soon as moving on is scheduled; it makes onResume advance immediately and stops
     * onPause from closing the quiz.
     */
    private boolean nextQuestion = false;

    /**
     * Runs on the UI thread and does nothing unless the fragment is resumed, so it is safe to call
     * from posted callbacks.
     */
    @UiThread
    public void enableAnswerButtons(boolean enable)
    {
        if (!isResumed())
            return;
        answer1.setEnabled(enable);
        answer2.setEnabled(enable);
        answer3.setEnabled(enable);
        answer4.setEnabled(enable);
    }

    /**
     * Skips everything when no quiz activity is attached yet; otherwise records the screen name
     * from the quiz and question ids and creates the handler used for the reveal delay and
     * countdown ticks.
     */
    @AfterInject
    public void init() {
        if (quizActivity == null)
            return;
        RestQuizQuestion question = quizActivity.getCurrentQuestion();
        if (question != null)
            setScreenName("/quiz/%d/question/%d", quizActivity.getQuizId(), quizActivity.getCurrentQuestion().getId());
        mHandler = new Handler();
    }

    @AfterViews
    public void initViews() {
        final RestQuizQuestion question = quizActivity.getCurrentQuestion();
        if (question == null)
            return;

        // The palette callback arrives after the image loads and overrides the default backgrounds
        // set at the end of this method with the image's dark muted colour. The header gradient
        // runs from transparent at the top so the image shows through.
        GlideApp.with(this).load(question.getImage()).placeholder(R.drawable.ic_no_image).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).listener(GlidePalette.with(question.getImage())
                .skipPaletteCache(true)
                .intoCallBack(new BitmapPalette.CallBack() {

                    @Override
                    public void onPaletteLoaded(Palette palette) {
                        if (!isResumed())
                            return;
                        if (palette != null) {
                            int color = palette.getDarkMutedColor(getResources().getColor(R.color.dark_fragment_background));
                            GradientDrawable gradient = new GradientDrawable(
                                    GradientDrawable.Orientation.TOP_BOTTOM,
                                    new int[] {
                                            getResources().getColor(R.color.transparent),
                                            color,
                                            color,
                                            color
                                    });
                            questionNumber.setBackground(gradient);
                            questionText.setBackgroundColor(color);
                            answersLayout.setBackgroundColor(color);
                        }
                    }
                })).into(questionImage);

        int nbQuestions;
        // A group argument restricts the total to that group; otherwise the whole quiz's question
        // count is shown.
        if (question_group != null)
            nbQuestions = quizActivity.getQuiz().getNbQuestions(question_group);
        else
            nbQuestions = quizActivity.getQuiz().getNbQuestions();
        questionNumber.setText(getResources().getString(R.string.QuizQuestionNbOfNb, question.getPosition(), nbQuestions));
        questionText.setText(question.getText());
        List<RestQuizQuestionAnswer> answers = question.getAnswers();
        // Shuffles the returned list in place so the correct answer lands on a random button.
        Collections.shuffle(answers);

        // Only four-answer questions get buttons, the reveal and the timer; any other count leaves
        // the screen without a countdown.
        if (answers.size() != 4)
            return;

        answer1.setVisibility(View.INVISIBLE);
        answer2.setVisibility(View.INVISIBLE);
        answer3.setVisibility(View.INVISIBLE);
        answer4.setVisibility(View.INVISIBLE);
        // On first display lastTime is still zero, so this disables the buttons until the timer
        // starts.
        enableAnswerButtons(lastTime > 0);

        for (int i = 0; i < answers.size(); i++)
        {
            final RestQuizQuestionAnswer answer = answers.get(i);
            // Maps list positions 0 to 3 onto the four buttons; the null branch is never hit
            // because the list size is four.
            final TextView btAnswer = i == 0 ? answer1 : i == 1 ? answer2 : i == 2 ? answer3 : i == 3 ? answer4 : null;
            if (answer.isCorrect())
                btCorrectAnswer = btAnswer;
            if (btAnswer == null)
                continue;

            btAnswer.setText(answer.getText());
            btAnswer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    answerClick(btAnswer, answer);
                }
            });
        }

        // Reading time before showing answers: one second per three words longer than two characters
        long delay = (long)(1000f * TZUtils.filterList(Arrays.asList(quizActivity.getCurrentQuestion().getText().split(" ")), new TZUtils.IPredicate<String>() {
            @Override
            public boolean apply(String item) {
                return item.length() > 2;
            }
        }).size() / 3f);
        // The reveal waits for the computed reading delay. For "What is the capital of France",
        // four words are longer than two characters, so the delay is 1000 × 4 / 3, truncated to
        // 1333 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the fragment is paused when the delay expires, the fade chain is skipped. The
                // flag makes onResume show every answer, and the countdown starts right away.
                if (!isResumed()) {
                    showAnswers = true;
                    startTimer();
                    return;
                }
                // Chains the fade-ins: each button becomes visible when its animation starts, and
                // each animation's end starts the next one, so the answers appear in order 1 to 4.
                fadeIn1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        answer1.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // If the fragment is no longer resumed mid-chain, the remaining buttons
                        // stay invisible and this chain does not start the timer.
                        if (!isResumed())
                            return;
                        fadeIn2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                answer2.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (!isResumed())
                                    return;
                                fadeIn3.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        answer3.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        if (!isResumed())
                                            return;
                                        fadeIn4.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                answer4.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                // The countdown begins only after the fourth answer
                                                // has appeared.
                                                startTimer();
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {}
                                        });
                                        answer4.startAnimation(fadeIn4);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {}
                                });
                                answer3.startAnimation(fadeIn3);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        answer2.startAnimation(fadeIn2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });

                answer1.startAnimation(fadeIn1);
            }
        }, delay);

        // Both values start at the limit in milliseconds, e.g. a 20-second limit gives 20000.
        position = duration = TimeUnit.SECONDS.toMillis(quizActivity.getQuiz().getTimeLimitPerQuestion());
        // Runs after the first measurement; the listener removes itself so the constraint rewrite
        // happens once.
        answersLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (answersLayout != null)
                    answersLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int nbAnswers = 4;
                int actual = answersLayout.getMeasuredHeight();
                // Height needed for four minimum-height buttons plus seven item spacings. For
                // example, a 48 px minimum and 8 px spacing give 192 + 56 = 248 px.
                int desired = (getResources().getDimensionPixelSize(R.dimen.quiz_answer_button_min_height) * nbAnswers) + (getResources().getDimensionPixelSize(R.dimen.item_spacing) * 7);
                // Not enough room for the answers: detach them from the question text and force their height
                if (actual < desired) {
                    // Anchors the number above the question text, frees the text's top, and gives
                    // the answers a fixed height so the buttons are not squeezed.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) questionNumber.getLayoutParams();
                    params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                    params.bottomToTop = R.id.questionText;
                    questionNumber.setLayoutParams(params);

                    params = (ConstraintLayout.LayoutParams) questionText.getLayoutParams();
                    params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                    questionText.setLayoutParams(params);

                    params = (ConstraintLayout.LayoutParams) answersLayout.getLayoutParams();
                    params.height = desired;
                    params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                    answersLayout.setLayoutParams(params);
                }
            }
        });

        // Default backgrounds applied immediately so the screen is coloured before the image's
        // palette is known.
        int color = getResources().getColor(R.color.dark_fragment_background);
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {
                        getResources().getColor(R.color.transparent),
                        color,
                        color,
                        color
                });
        questionNumber.setBackground(gradient);
        questionText.setBackgroundColor(color);
        answersLayout.setBackgroundColor(color);
    }

    @Override
    public void initToolbar() {
        // The quiz question screen runs without a toolbar.
        updateToolbarVisibility(View.GONE);
    }

    /**
     * Sets lastTime to now so the first tick subtracts almost nothing from position. It also
     * enables the buttons, since lastTime is now positive.
     */
    private void startTimer()
    {
        lastTime = System.currentTimeMillis();
        enableAnswerButtons(lastTime > 0);
        updateProgress();
    }

    /**
     * Runs on the UI thread two seconds after being called so the user sees the result. The flag
     * is set before the resume check, so a paused fragment advances in onResume instead.
     */
    @UiThread(delay = 2000)
    public void loadNextQuestion()
    {
        nextQuestion = true;
        if (!isResumed())
            return;
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (quizActivity != null)
                    quizActivity.nextQuestion(question_group);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        // Only buttons other than the correct one fade out; if no correct button is known, all
        // four fade and the activity is still asked for the next question when the fade ends.
        if (!answer1.equals(btCorrectAnswer)) {
            answer1.startAnimation(fadeOut);
            answer1.setVisibility(View.INVISIBLE);
        }
        if (!answer2.equals(btCorrectAnswer)) {
            answer2.startAnimation(fadeOut);
            answer2.setVisibility(View.INVISIBLE);
        }
        if (!answer3.equals(btCorrectAnswer)) {
            answer3.startAnimation(fadeOut);
            answer3.setVisibility(View.INVISIBLE);
        }
        if (!answer4.equals(btCorrectAnswer)) {
            answer4.startAnimation(fadeOut);
            answer4.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Computes the time spent by charging the time since the last tick. For example, with duration
     * 20000, position 12350 at the last tick and a click 30 ms later, position becomes 12320 and
     * spent is 7680, which is saved as 7.68 s.
     */
    private void answerClick(TextView btAnswer, RestQuizQuestionAnswer answer)
    {
        vibrator.vibrate(10);
        this.answer = answer;
        long now = System.currentTimeMillis();
        position -= (now - lastTime);
        long spent = duration - position;
        // Stops the countdown before scoring so no tick can run out the timer after the answer is
        // taken.
        mHandler.removeCallbacks(updateProgressAction);
        enableAnswerButtons(false);
        int score = quizActivity.computeScore(answer, spent, duration);
        saveAnswer(quizActivity.getCurrentQuestion().getId(), answer, spent, score);
        if (answer.isCorrect())
        {
            SoundPlayer.playSound(getContext(), R.raw.correct);
            questionTimer.setProgressDrawable(getResources().getDrawable(R.drawable.progress_quiz_question_correct));
            btAnswer.setTextColor(getResources().getColor(R.color.primary_text_white));
            btAnswer.setBackgroundResource(R.drawable.button_quiz_answer_background_correct);
        } else {
            SoundPlayer.playSound(getContext(), R.raw.incorrect);
            questionTimer.setProgressDrawable(getResources().getDrawable(R.drawable.progress_quiz_question_wrong));
            btAnswer.setTextColor(getResources().getColor(R.color.primary_text_white));
            btAnswer.setBackgroundResource(R.drawable.button_quiz_answer_background_wrong);
            // On a wrong answer the correct button is also marked so the user can see it.
            if (btCorrectAnswer != null) {
                btCorrectAnswer.setActivated(true);
                btCorrectAnswer.setTextColor(getResources().getColor(R.color.primary_text_white));
                btCorrectAnswer.setBackgroundResource(R.drawable.button_quiz_answer_background_correct);
            }
        }
        quizActivity.animatePoints(btAnswer, score);
        // Moving on is scheduled on both the correct and the wrong path.
        loadNextQuestion();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuizActivity)
            quizActivity = (QuizActivity)context;
    }

    /**
     * Drops any pending countdown tick so it cannot run after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(updateProgressAction);
    }

    /**
     * Order matters: pending answers are revealed first; a pending advance returns before the
     * timer resumes. Otherwise a running countdown resumes, and because lastTime is not reset,
     * time spent paused is charged against the player.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (showAnswers)
            showAnswers();
        if (nextQuestion) {
            if (quizActivity != null) {
                quizActivity.nextQuestion(question_group);
                return;
            }
        }
        if (progressStarted)
            updateProgress();
    }

    /**
     * Leaving the question while it is in play closes the quiz through the activity; once moving
     * on is scheduled, pausing does not close it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (quizActivity != null && !nextQuestion)
            quizActivity.btClose(null);
    }

    @UiThread
    public void showAnswers()
    {
        if (!isResumed())
            return;
        // The flag is cleared only when the reveal actually happens, so a still-paused fragment
        // keeps it for the next resume.
        showAnswers = false;
        answer1.setVisibility(View.VISIBLE);
        answer2.setVisibility(View.VISIBLE);
        answer3.setVisibility(View.VISIBLE);
        answer4.setVisibility(View.VISIBLE);
    }

    /**
     * Each tick subtracts the wall time since the previous tick. While not resumed, position is
     * still updated but no further tick is scheduled; onResume restarts the loop because
     * progressStarted stays true.
     */
    @UiThread
    public void updateProgress() {
        progressStarted = true;
        long now = System.currentTimeMillis();
        position -= (now - lastTime);
        lastTime = now;
        if (!isResumed())
            return;
        questionTimer.setProgress(Long.valueOf(position).intValue());
        questionTimer.setMax(Long.valueOf(duration).intValue());
        mHandler.removeCallbacks(updateProgressAction);
        if (position > 0)
        {
            // Buttons stay enabled only while no answer has been chosen.
            enableAnswerButtons(answer == null);
            mHandler.postDelayed(updateProgressAction, PROGRESS_SAMPLING);
        } else {
            progressStarted = false;
            enableAnswerButtons(false);
            questionTimer.setProgressDrawable(getResources().getDrawable(R.drawable.progress_quiz_question_full));
            if (btCorrectAnswer != null) {
                btCorrectAnswer.setActivated(true);
                btCorrectAnswer.setTextColor(getResources().getColor(R.color.primary_text_white));
                btCorrectAnswer.setBackgroundResource(R.drawable.button_quiz_answer_background_correct);
            }
            quizActivity.animatePoints(btCorrectAnswer, 0);
            if (quizActivity != null && quizActivity.getCurrentQuestion() != null)
                saveAnswer(quizActivity.getCurrentQuestion().getId(), null, duration, 0);
            loadNextQuestion();
        }
    }

    /**
     * Tick task shared by postDelayed and removeCallbacks; it does nothing once an answer exists,
     * which ends the loop.
     */
    private final Runnable updateProgressAction = new Runnable() {

        @Override
        public void run() {
            if (answer == null)
                updateProgress();
        }
    };

    /**
     * Runs on a background thread and converts milliseconds to seconds. A null answer posts the
     * timeout form without an answer id. Any failure is printed and otherwise ignored, so the quiz
     * continues.
     */
    @Background
    public void saveAnswer(int question, RestQuizQuestionAnswer answer, long time, int score)
    {
        try {
            PostQuizAnswer postQuizAnswer;
            if (answer == null)
                postQuizAnswer = new PostQuizAnswer((float)time / 1000f, score);
            else
                postQuizAnswer = new PostQuizAnswer(answer.getId(), (float)time / 1000f, score);
            app.getRestClient().answerQuizQuestion(quizActivity.getQuizId(), question, postQuizAnswer);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Back is consumed and closes the quiz through the activity while one is attached.
     */
    @Override
    public boolean onBackPressed() {
        if (quizActivity != null) {
            quizActivity.btClose(getView());
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks that fire after detaching see no activity.
        quizActivity = null;
    }
}
