/*
 * Shows one feed row for a quiz or, when the entity says it is a quiz leaderboard, for the user's
 * result on that quiz. bind() casts the entity to the matching model and stores it in quiz and
 * quizLeaderboard. It also switches which texts are visible, loads the landscape cover with Glide
 * and wires the viewport and click listeners. Both click paths read those two fields at click time
 * to decide what QuizActivity_ opens. For leaderboards the score text is built in computeScore off
 * the UI thread and handed to setScore, which writes it into the view on the UI thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.QuizActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.BaseButton;
import com.lantatia.tvshowtime.widget.BaseTextView;

import io.wax911.emojify.parser.EmojiParser;

import java.text.DecimalFormat;
import java.util.List;
import java.util.MissingFormatArgumentException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_quiz)
public class QuizItemView extends CommentItemView {

    @ViewById
    public ImageView coverImage;
    @ViewById
    public ImageView triviaIcons;
    @ViewById
    public BaseButton btLaunchQuiz;
    @ViewById
    public BaseTextView userText;
    @ViewById
    public BaseTextView title;
    @ViewById
    public BaseTextView userScore;
    @ViewById
    public View quizLayout;
    @ViewById
    public UsersMedalsView friendsImages;
    @ViewById
    public TextView quizBadge;

    /**
     * Set by bind(); in leaderboard mode this holds the leaderboard's own quiz, so the friend
     * strip, cover and viewport event all read from it.
     */
    private RestQuiz quiz;
    /**
     * Non-null only while a leaderboard entry is bound; bind() clears it for a plain quiz so both
     * click handlers fall through to the quiz branch.
     */
    private RestQuizLeaderboard quizLeaderboard;
    private IEventsFragment fragment;

    /**
     * With a leaderboard bound, a debug build opens the quiz itself by id and parcel, while other
     * builds open QuizActivity_ in leaderboard mode with the whole leaderboard parcelled;
     * otherwise the bound quiz is opened, and nothing happens if neither field is set.
     */
    @Click
    public void btLaunchQuiz() {
        if (quizLeaderboard != null) {
            if (app.isDebug())
                QuizActivity_.intent(getContext())
                        .quizId(quizLeaderboard.getQuiz().getId())
                        .quizParcel(Parcels.wrap(quizLeaderboard.getQuiz()))
                        .start();
            else
                QuizActivity_.intent(getContext())
                        .leaderboard(true)
                        .quizLeaderboardParcel(Parcels.wrap(quizLeaderboard))
                        .start();
        } else if (quiz != null) {
            QuizActivity_.intent(getContext())
                    .quizId(quiz.getId())
                    .quizParcel(Parcels.wrap(quiz))
                    .start();
        }
    }

    /**
     * A finished result becomes the QuizXPointsLeaderboard string, with the score formatted by the
     * default locale's DecimalFormat; emoji aliases in that string are then turned into Unicode.
     * An unfinished result gets QuizDidNotFinish instead. For a score of 12345 in an English
     * locale, the argument passed is "12,345".
     */
    @Background
    public void computeScore(RestQuizLeaderboard quizLeaderboard) {
        String score;
        if (quizLeaderboard.getMyResult().isFinished()) {
            String finalScore = getResources().getString(
                    R.string.QuizXPointsLeaderboard,
                    DecimalFormat.getInstance().format(quizLeaderboard.getMyResult().getScore())
            );
            score = EmojiParser.INSTANCE.parseToUnicode(finalScore);
        } else {
            score = getResources().getString(R.string.QuizDidNotFinish);
        }
        setScore(score);
    }

    /**
     * Reached from computeScore's background work, so the text is set on the UI thread, the only
     * thread allowed to touch userScore.
     */
    @UiThread
    public void setScore(String score) {
        userScore.setText(score);
    }

    public QuizItemView(Context context) {
        super(context);
    }

    public QuizItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> data) {
        super.bind(adapter, position, data);
        // super.bind() still runs for a null entry; only the quiz-specific binding is skipped.
        if (data == null)
            return;
        // One flag drives the layout: leaderboard rows show userText and userScore and hide title
        // and triviaIcons, quiz rows do the reverse, and the button label switches between the
        // see-leaderboard and launch strings.
        boolean isLeaderboard = data.getData().isQuizLeaderBoard();
        title.setVisibility(!isLeaderboard ? VISIBLE : GONE);
        userText.setVisibility(isLeaderboard ? VISIBLE : GONE);
        triviaIcons.setVisibility(!isLeaderboard ? VISIBLE : GONE);
        btLaunchQuiz.setText(getResources()
                .getString(isLeaderboard ? R.string.QuizSeeLeaderboard : R.string.LaunchQuiz));
        userScore.setVisibility(isLeaderboard ? VISIBLE : GONE);
        if (!isLeaderboard) {
            quizLeaderboard = null;
            quiz = (RestQuiz) data.getData();
            title.setText(quiz.getTitle());
        } else {
            try {
                quizLeaderboard = (RestQuizLeaderboard) data.getData();
                quiz = quizLeaderboard.getQuiz();
                triviaIcons.setVisibility(GONE);
                // Clears any score left from an earlier bind, because the new one only arrives
                // after computeScore's background work finishes.
                userScore.setText(null);
                computeScore(quizLeaderboard);
                userText.setText(getResources()
                        .getString(R.string.QuizSeeHowYouScoredAgainstOthersInX,
                                String.valueOf(quizLeaderboard.getQuiz().getTitle())));
                userText.setVisibility(VISIBLE);
            } catch (MissingFormatArgumentException e) {
                e.printStackTrace();
            }
        }
        // The count shown comes from getNbFriends, but whether the strip is visible depends only
        // on whether the friends list itself is empty.
        List<RestUser> friends = quiz.getFriends();
        friendsImages.bind(quiz.getNbFriends(), friends, null);
        friendsImages.setCountColor(R.color.primary_text_white);
        friendsImages.setVisibility(!friends.isEmpty() ? VISIBLE : GONE);
        // Takes the landscape cover from quiz, or from the leaderboard's quiz when quiz is null;
        // ic_no_image shows until the image loads.
        String url = quiz == null ? quizLeaderboard.getQuiz().getCoverImageLandscape() : quiz.getCoverImageLandscape();
        GlideApp.with(getContext())
                .load(url)
                .placeholder(R.drawable.ic_no_image)
                .centerCrop()
                .into(coverImage);
        // Each time the button enters the viewport, a displayed_element event is sent for the quiz
        // id read at that moment, so a recycled row reports the quiz it currently shows.
        btLaunchQuiz.setInViewportListener(new BaseButton.InViewportListener() {
            @Override
            public void onViewportEnter(BaseButton view) {
                app.sendEvent(AppObjects.QUIZ, String.valueOf(quiz.getId()),
                        "displayed_element", getEventParam());
            }

            @Override
            public void onViewportExit(BaseButton view) {

            }
        });
        // Makes the same choice as btLaunchQuiz(), except that the non-debug leaderboard path
        // passes the leaderboard parcel without leaderboard(true).
        quizLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quizLeaderboard != null) {
                    if (app.isDebug())
                        QuizActivity_.intent(getContext())
                                .quizId(quizLeaderboard.getQuiz().getId())
                                .quizParcel(Parcels.wrap(quizLeaderboard.getQuiz()))
                                .start();
                    else
                        QuizActivity_.intent(getContext())
                                .quizLeaderboardParcel(Parcels.wrap(quizLeaderboard))
                                .start();
                } else if (quiz != null) {
                    QuizActivity_.intent(getContext())
                            .quizId(quiz.getId())
                            .quizParcel(Parcels.wrap(quiz))
                            .start();
                }
            }
        });
    }

    /**
     * Hides the badge and resets layout's margins to zero except a big_item_spacing bottom margin;
     * layout's params must be FrameLayout.LayoutParams or the cast fails.
     */
    public void hideBadge() {
        quizBadge.setVisibility(View.GONE);
        FrameLayout.LayoutParams paramsPlus = (FrameLayout.LayoutParams) layout.getLayoutParams();
        paramsPlus.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.big_item_spacing));
        layout.setLayoutParams(paramsPlus);
    }

    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
    }
}
