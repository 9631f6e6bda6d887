/*
 * Shows the results screen for one quiz hosted by QuizActivity: a collapsing header with the quiz
 * cover, title, show and range, the viewer's score or team rank with a summary and profile
 * pictures, and a tabbed pager of leaderboards. onAttach keeps the host activity, init then reads
 * the quiz from it, unwraps the parcelled leaderboard and builds the pager adapter, and initViews
 * wires the pager and tabs. initLeaderboard fills the header once a leaderboard exists, either
 * right away from initViews or later through updateQuizLeaderboard. initMyResults fills the score
 * block at most once per resume, guarded by a flag that onPause clears. Team quizzes hide the tabs
 * and show two profile pictures instead of one.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.activity.QuizActivity;
import com.lantatia.tvshowtime.adapter.QuizLeaderboardPagerAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.helper.CtaHelper;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestQuizQuestion;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.glide.CircleCropBorder;
import com.lantatia.tvshowtime.widget.AppBarTracking;
import com.lantatia.tvshowtime.widget.TZCountingTextView;

import io.wax911.emojify.parser.EmojiParser;

import java.util.HashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_quiz_leaderboard)
public class QuizLeaderboardFragment extends TZSupportFragment implements AppBarTracking {

    @ViewById
    public ImageView btCloseLeaderboard;
    /**
     * Picks only the icon of the close button, a cross when true and a back arrow otherwise; both
     * icons run the same back action.
     */
    @FragmentArg
    public boolean closeButton = false;

    /**
     * Set in onAttach only when the host is a QuizActivity and cleared in onDetach; init,
     * initLeaderboard and initViews do nothing while it is null.
     */
    private QuizActivity quizActivity;

    /**
     * Restored from saved state or arguments, then overwritten in init with the id of the
     * activity's quiz, so later analytics use that id.
     */
    @InstanceState
    @FragmentArg
    public int quizId;
    /**
     * Passed unchanged to the pager adapter in init.
     */
    @InstanceState
    @FragmentArg
    public int challengerId;
    @ViewById
    public RelativeLayout quizInfo;
    @ViewById
    public View layout;
    @ViewById
    public View loading;
    @ViewById
    public AppBarLayout appbar;
    @ViewById
    public TextView quizTitle;
    @ViewById
    public TextView show;
    @ViewById
    public TextView showRange;
    @ViewById
    public ImageView quizImage;
    @ViewById
    public ImageView profileImage1;
    @ViewById
    public ImageView profileImage2;
    @ViewById
    public TextView quizSummary;
    @ViewById
    public TZCountingTextView userScore;
    @ViewById
    public TabLayout tabs;
    @ViewById
    public ViewPager pager;
    @ViewById
    public View tabsShadow;

    private QuizLeaderboardPagerAdapter adapter;

    /**
     * Unwrapped with Parceler into quizLeaderboard in init; later data from updateQuizLeaderboard
     * replaces the field but not this parcel.
     */
    @InstanceState
    @FragmentArg
    public Parcelable quizLeaderboardParcel;

    private RestQuizLeaderboard quizLeaderboard;
    private RestQuiz quiz;
    private RestEpisode episode;

    /**
     * Makes initMyResults run once per resume, since initLeaderboard can run several times;
     * onPause resets it.
     */
    private boolean myResultsInitialized = false;
    private int nbLoaded = 0;
    /**
     * The offset is the last value reported by the app bar, 0 when fully expanded and negative
     * while collapsing; the max offset is the negated total scroll range, read after layout.
     */
    private int mAppBarOffset, mAppBarMaxOffset;
    /**
     * True when the bar rests at either end of its range, read through isAppBarIdle.
     */
    private boolean mAppBarIdle = false;

    @Bean
    public CtaHelper ctaHelper;
    @Bean
    public TZIntent tzIntent;

    @Click
    public void btCloseLeaderboard() {
        // Leaves the screen through the activity's back handling instead of removing the fragment
        // directly.
        quizActivity.onBackPressed();
    }
    @Click
    public void btShare() {
        // Team quizzes share the leaderboard together with the quiz; other quizzes share only the
        // quiz and need a loaded leaderboard first. Both branches read quiz, which init sets only
        // while attached to a QuizActivity.
        if (quiz.isTeam()) {
            HashMap<String, String> extraMap = new HashMap<>();
            tzIntent.shareQuizLeaderboard(quizActivity, extraMap, quiz, quizLeaderboard, null, TZIntent.QUIZ_SHARE_TYPE.QUIZ_LEADERBOARD);
            app.sendEvent(AppObjects.BUTTON, "share-team-quiz-leaderboard" , "clicked_button", getEventParam());
        }
        else if (quizLeaderboard != null) {
            HashMap<String, String> extraMap = new HashMap<>();
            tzIntent.shareQuiz(quizActivity, extraMap, quiz, null, TZIntent.QUIZ_SHARE_TYPE.QUIZ_LEADERBOARD);
            app.sendEvent(AppObjects.BUTTON, "share-quiz-leaderboard" , "clicked_button", getEventParam());
        }
    }

    @Override
    public JsonObject getEventParam() {
        JsonObject eventParam = super.getEventParam();
        // Takes the id from the activity rather than the quizId field, so it needs the fragment to
        // be attached.
        eventParam.addProperty("quiz_id", quizActivity.getQuizId());
        return eventParam;
    }

    public int getQuizId() {
        return quizId;
    }

    /**
     * Runs after injection, when onAttach has already stored the host activity; without a host or
     * quiz none of quiz, quizLeaderboard or adapter are set.
     */
    @AfterInject public void init() {
        if (quizActivity != null && quizActivity.getQuiz() != null) {
            if (quizActivity.getQuiz().isTeam()) {
                setScreenName("/quiz/%d/leaderboard", quizActivity.getQuizId());
            }
            else {
                setScreenName("/quiz/%d/leaderboard/friends", quizActivity.getQuizId());
            }

            // Yields the leaderboard passed as an argument, if any; when absent the screen waits
            // for updateQuizLeaderboard.
            quizLeaderboard = Parcels.unwrap(quizLeaderboardParcel);

            quiz = quizActivity.getQuiz();
            quizId = quiz.getId();

            episode = quiz.getEpisode();

            // The adapter gets this fragment, the challenger id and the team flag so its pages can
            // match the quiz type.
            adapter = new QuizLeaderboardPagerAdapter(getChildFragmentManager(), getContext(), this, challengerId, quiz.isTeam());
        }
    }
    /**
     * Posted to the UI thread and skipped unless the host is attached and the fragment is resumed,
     * so data arriving while paused is stored but not shown until another call.
     */
    @UiThread
    public void initLeaderboard() {
        if (quizActivity != null && isResumed()) {
            initMyResults();

            String quizImageUrl = quiz.getCoverImageLandscape();
            if (quizImageUrl != null) {
                RequestOptions options = new RequestOptions();
                GlideApp.with(QuizLeaderboardFragment.this)
                        .load(quizImageUrl)
                        .placeholder(R.drawable.ic_no_image)
                        .centerCrop().into(quizImage);
            }

            // Each call adds another listener; every listener recomputes the same values from the
            // current offset.
            appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                    if (!isResumed())
                        return;

                    mAppBarOffset = offset;
                    // Offsets never exceed 0, so the first test means fully expanded and the
                    // second means collapsed to the full scroll range.
                    mAppBarIdle = mAppBarOffset >= 0 || mAppBarOffset <= mAppBarMaxOffset;
                    if (appBarLayout != null) {
                        int height = appBarLayout.getHeight();
                        // Once the bar has scrolled by its whole height the tabs get the header
                        // elevation and a shadow view; at any smaller offset both are removed.
                        if (offset <= -height) {
                            float elevation = getResources().getDimensionPixelSize(R.dimen.header_elevation);
                            ViewCompat.setElevation(tabs, elevation);
                            tabsShadow.setVisibility(View.VISIBLE);
                        }
                        else {
                            ViewCompat.setElevation(tabs, 0f);
                            tabsShadow.setVisibility(View.GONE);
                        }

                        // Shrink and fade the profile pictures over the first half of the collapse
                        float heightHalf = height / 2f;
                        if (offset >= -heightHalf) {
                            // Worked example: with height 400 the half is 200, so offset 0 gives
                            // alpha 1, offset -100 gives 0.5 and offset -200 gives 0. Past half
                            // the height no update is made, so the pictures keep their last scale
                            // and alpha.
                            float alpha = (offset + heightHalf) / heightHalf;
                            profileImage1.setScaleX(alpha);
                            profileImage1.setScaleY(alpha);
                            profileImage1.setAlpha(alpha);

                            // Only team quizzes show a second picture, so only then is it
                            // animated.
                            if (quiz.isTeam()) {
                                profileImage2.setScaleX(alpha);
                                profileImage2.setScaleY(alpha);
                                profileImage2.setAlpha(alpha);
                            }
                        }
                    }
                }
            });
            appbar.post(new Runnable() {
                @Override
                public void run() {
                    if (appbar != null) {
                        // Posted so the scroll range is read after the app bar has been laid out;
                        // before that it would not reflect the measured layout.
                        mAppBarMaxOffset = - appbar.getTotalScrollRange();
                    }
                }
            });

            quizTitle.setText(quiz.getTitle());
            if (episode != null && episode.getShow() != null) {
                show.setText(episode.getShow().getStrippedName());
            }
            showRange.setText(quiz.getRange());
            // The range line is hidden when the quiz has no range, so it takes no space in the
            // header.
            showRange.setVisibility(StringUtils.isNullOrEmpty(quiz.getRange()) ? View.GONE : View.VISIBLE);

            quizInfo.setVisibility(View.VISIBLE);
            // Team quizzes have a single leaderboard page, so no tabs are shown.
            tabs.setVisibility(quiz.isTeam() ? View.GONE : View.VISIBLE);
        }
    }
    @UiThread
    public void initMyResults() {
        // Needs loaded data and a resumed fragment; the flag keeps repeated initLeaderboard calls
        // from restarting the score animation.
        if (myResultsInitialized || quizLeaderboard == null || !isResumed()) {
            return;
        }
        myResultsInitialized = true;

        // Solo quiz with a personal result; a finished run animates the score, an unfinished one
        // shows a fixed text instead.
        if (!quiz.isTeam() && quizLeaderboard.getMyResult() != null) {
            if (quizLeaderboard.getMyResult().isFinished()) {
                // Emoji shortcodes in the string resource are turned into unicode before it is
                // used as the counting format.
                String formatStr = EmojiParser.INSTANCE.parseToUnicode(getResources().getString(R.string.QuizXPointsLeaderboard));
                userScore.setFormat(formatStr);
                userScore.setDecimalFormat(true);
                userScore.animateFromZero(quizLeaderboard.getMyResult().getScore());
            }
            else {
                userScore.setText(getString(R.string.QuizDidNotFinish));
            }

            // A question counts as correct only when its first answer is marked correct; questions
            // with no answers add to the total only. Example: 10 questions with 7 correct first
            // answers give 7 of 10.
            int totalQuestions =  quizLeaderboard.getMyResult().getQuestions().size();
            int answerCorrect = 0;
            for (RestQuizQuestion question : quizLeaderboard.getMyResult().getQuestions()) {
                if (question.getAnswers().size() > 0
                        && question.getAnswers().get(0).isCorrect()) {
                    answerCorrect++;
                }
            }
            quizSummary.setText(getString(R.string.QuizYouAnsweredNbOfNbQuestionsCorrectlyInAnAverageOfNbs, answerCorrect, totalQuestions, quizLeaderboard.getMyResult().getAvgTime()));

            profileImage1.setVisibility(View.VISIBLE);
            // The click listener that opens this user's profile is set only when the user has an
            // image URL.
            final RestUser user = quizLeaderboard.getMyResult().getUser();
            String userImageUrl = user.getImage();
            if (userImageUrl != null) {
                RequestOptions options = new RequestOptions();
                GlideApp.with(QuizLeaderboardFragment.this)
                        .load(userImageUrl).user()
                        .transform(new CircleCropBorder(getResources().getDimensionPixelSize(R.dimen.big_user_border_width), Color.WHITE))
                        .into(profileImage1);
                profileImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KUserActivity_.intent(getContext()).userId(user.getId()).newUser(new RestNewUser(user)).start();
                    }
                });
            }
            // Solo results use one picture, so the second is hidden.
            profileImage2.setVisibility(View.GONE);
        }
        else if (quiz.isTeam() && quizLeaderboard.getMyTeamResult() != null) {
            if (quizLeaderboard.getMyTeamResult().getResult1() != null) {
                int rank = quizLeaderboard.getMyTeamResult().getResult1().getRank();
                // The rank shown is that of the first member's result, followed by the suffix that
                // TZUtils returns for it.
                String ordinal = TZUtils.getOrdinalFor(getContext(), rank);
                userScore.setText( EmojiParser.INSTANCE.parseToUnicode(getString(R.string.QuizRankX, rank + ordinal)) );
            }

            int answerCorrect = 0;
            int totalQuestions = 0;
            // Only true when both team members have a result
            boolean hasResults = false;

            // Totals add up over both members. Example: 5 questions each with 4 and 3 correct
            // first answers give 7 of 10.
            if (quizLeaderboard.getMyTeamResult().getResult1() != null) {
                totalQuestions += quizLeaderboard.getMyTeamResult().getResult1().getQuestions().size();
                for (RestQuizQuestion question : quizLeaderboard.getMyTeamResult().getResult1().getQuestions()) {
                    if (question.getAnswers().size() > 0
                            && question.getAnswers().get(0).isCorrect()) {
                        answerCorrect++;
                    }
                }
                hasResults = true;
            }
            if (quizLeaderboard.getMyTeamResult().getResult2() != null) {
                totalQuestions += quizLeaderboard.getMyTeamResult().getResult2().getQuestions().size();
                for (RestQuizQuestion question : quizLeaderboard.getMyTeamResult().getResult2().getQuestions()) {
                    if (question.getAnswers().size() > 0
                            && question.getAnswers().get(0).isCorrect()) {
                        answerCorrect++;
                    }
                }
            }
            else {
                hasResults = false;
            }

            if (hasResults) {
                // The time shown is the plain mean of both members' average times, for example 4.0
                // and 6.0 give 5.0.
                quizSummary.setText(getString(R.string.QuizYourTeamAnsweredNbOfNbQuestionsCorrectlyInAnAverageOfNbs, answerCorrect, totalQuestions,
                        (quizLeaderboard.getMyTeamResult().getResult1().getAvgTime().floatValue() + quizLeaderboard.getMyTeamResult().getResult2().getAvgTime().floatValue()) / 2f));
            }
            else {
                // Without both results the summary shows how many times the quiz was started.
                quizSummary.setText(getString(R.string.QuizOutOfNbTeams, quizLeaderboard.getQuiz().getNbTimesStarted()));
            }

            profileImage1.setVisibility(View.VISIBLE);
            // The first member may have no result, in which case no picture is loaded and no
            // listener is set.
            final RestUser user1 = quizLeaderboard.getMyTeamResult().getResult1() != null ? quizLeaderboard.getMyTeamResult().getResult1().getUser() : null;
            String userImageUrl1 = user1 != null ? user1.getImage() : null;
            if (userImageUrl1 != null) {
                GlideApp.with(QuizLeaderboardFragment.this)
                        .load(userImageUrl1).user()
                        .transform(new CircleCropBorder(getResources().getDimensionPixelSize(R.dimen.big_user_border_width), Color.WHITE))
                        .into(profileImage1);
                profileImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KUserActivity_.intent(getContext()).userId(user1.getId()).newUser(new RestNewUser(user1)).start();
                    }
                });
            }

            // Shown even when the second member has no result; then no image is loaded into it and
            // no click listener is set.
            profileImage2.setVisibility(View.VISIBLE);
            if (quizLeaderboard.getMyTeamResult() != null && quizLeaderboard.getMyTeamResult().getResult2() != null && quizLeaderboard.getMyTeamResult().getResult2().getUser() != null) {
                final RestUser user2 = quizLeaderboard.getMyTeamResult().getResult2().getUser();
                // Loads the small image of the second member, while the first member uses the full
                // image.
                String userImageUrl2 = user2.getSmallImage();
                if (userImageUrl2 != null) {
                    RequestOptions options = new RequestOptions();
                    GlideApp.with(QuizLeaderboardFragment.this)
                            .load(userImageUrl2).user()
                            .transform(new CircleCropBorder(getResources().getDimensionPixelSize(R.dimen.big_user_border_width), Color.WHITE))
                            .into(profileImage2);
                    profileImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KUserActivity_.intent(getContext()).userId(user2.getId()).newUser(new RestNewUser(user2)).start();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts other than QuizActivity leave the reference null.
        if (context instanceof QuizActivity) {
            quizActivity = (QuizActivity)context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        quizActivity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the next initLeaderboard after resuming rebuild the score block and restart its
        // animation.
        myResultsInitialized = false;
    }

    @Override
    public void initToolbar() {
        // The header of this screen replaces the toolbar, so it is hidden.
        updateToolbarVisibility(View.GONE);
    }

    @AfterViews
    public void initViews() {
        // Without a QuizActivity host the pager and tabs are left unwired.
        if (quizActivity == null)
            return;

        quizActivity.showToolbar(false);

        // Only the icon changes; the click always goes to the activity's back handling.
        if (closeButton) {
            btCloseLeaderboard.setImageResource(R.drawable.ic_clear_white_24dp);
        }
        else {
            btCloseLeaderboard.setImageResource(R.drawable.ic_keyboard_arrow_start_white_24dp);
        }

        pager.setAdapter(adapter);
        // Clearing first keeps repeated runs from stacking page listeners on the same pager.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Team quizzes have no friends or global split, so no page analytics are sent.
                if (quiz.isTeam()) {
                    return;
                }
                // Page 0 is tracked as the friends board and page 1 as the global board; other
                // positions send nothing.
                switch (position) {
                    case 0:
                        app.sendFA(quizActivity, "/quiz/%d/leaderboard/friends", quizId);
                        break;
                    case 1:
                        app.sendFA(quizActivity, "/quiz/%d/leaderboard/global", quizId);
                        break;
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabs.setupWithViewPager(pager);
        // This also removes the listener that setupWithViewPager added, so the new listener moves
        // the pager itself and adds scroll-to-top on reselect.
        tabs.clearOnTabSelectedListeners();
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                adapter.scrollToTop(tab.getPosition());
            }
        });

        // Without data yet the header stays unfilled until updateQuizLeaderboard delivers a
        // leaderboard.
        if (quizLeaderboard != null) {
            initLeaderboard();
        }
    }

    @Override
    public boolean isAppBarExpanded() {
        // True only at offset exactly 0, which is also the value before the app bar reports any
        // offset.
        return mAppBarOffset == 0;
    }
    @Override
    public boolean isAppBarIdle() {
        return mAppBarIdle;
    }

    @UiThread
    public void updateQuizLeaderboard(RestQuizLeaderboard quizLeaderboard) {
        // Stored even when the fragment is not resumed, so a later initLeaderboard call can still
        // use it.
        this.quizLeaderboard = quizLeaderboard;
        initLeaderboard();
    }

}
