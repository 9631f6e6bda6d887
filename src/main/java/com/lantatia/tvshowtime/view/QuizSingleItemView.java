/*
 * Binds one quiz feed entry into a list item. It picks a cover image through a fallback chain and
 * shows either the player's score or, for an unplayed quiz, a new badge and a team countdown. It
 * sets a title with the range and fits the show name to the view's width. It also wires a delayed
 * title selection, a "quiz_seen" event on entering the viewport, and a click that opens
 * QuizActivity. The quiz field is set on each bind and read later by posted runnables and
 * listeners, so they act on whichever quiz was bound last.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.QuizActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZTimeUnit;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestQuizQuestion;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TZRelativeLayout;
import com.lantatia.tvshowtime.widget.TZTextView;

import io.wax911.emojify.EmojiUtils;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_feed_quiz)
public class QuizSingleItemView extends TZItemView<TZRecyclerAdapter.Entry<RestQuiz>> {

  @ViewById
  TZRelativeLayout quizLayout;
  @ViewById
  ImageView coverImage;
  @ViewById
  View mask;

  @ViewById
  TextView userScore;
  @ViewById
  TextView quizScoreSummary;

  @ViewById
  TextView newBadge;

  @ViewById
  TextView showTitle;
  @ViewById
  TZTextView episodeTitle;
  @ViewById
  TZTextView teamText;
  @ViewById
  TZTextView timeLeft;

  /**
   * The quiz from the most recent bind. updateTitle, the viewport listener and the click listener
   * read it after bind returns.
   */
  private RestQuiz quiz;
  /**
   * Stays -1 until updateTitle first runs, and is written only there.
   */
  int viewWidth = -1;

  public QuizSingleItemView(Context context) {
    super(context);
  }

  @Override
  public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestQuiz> quizEntry) {
    // super.bind runs before the null check, so the base item view sees null entries too.
    super.bind(adapter, position, quizEntry);

    // A null entry returns with every child view left as the previous bind set it.
    if (quizEntry == null)
      return;

    quiz = quizEntry.getData();


    // Fallback chain: the landscape cover first; if that is null or empty and there is an episode,
    // the episode screen; if that is the default image and the episode has a show, the show's big
    // fanart.
    String image = quiz.getCoverImageLandscape();
    if (StringUtils.isNullOrEmpty(image) && quiz.getEpisode() != null) {
      image = quiz.getEpisode().getScreen();
      if (TZUtils.isDefaultImage(image) && quiz.getEpisode().getShow() != null) {
        image = quiz.getEpisode().getShow().getFanart(RestImageFanart.SIZE.BIG);
      }
    }
    GlideApp.with(getContext())
        .load(image)
        .fanart()
        .transforms(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.feed_item_radius)))
        .into(coverImage);

    RestQuizLeaderboard quizLeaderboard = quiz.getLeaderboard();

    // A leaderboard means the quiz has been played: the cover is dimmed to 0.3 and the mask set to
    // 0.5.
    if (quizLeaderboard != null) {
      coverImage.setAlpha(0.3f);
      mask.setAlpha(0.5f);
      // A team score adds both members' results, and either may be null. For example, result1
      // scoring 120 with 3 of 4 correct and result2 scoring 80 with 2 of 5 correct show 200 points
      // and "5 of 9".
      if (quiz.isTeam() && quiz.getLeaderboard().getMyTeamResult() != null) {
        int numOfCorrectAnswers = 0;
        int numOfQuestions = 0;
        int points = 0;

        if (quiz.getLeaderboard().getMyTeamResult().getResult1() != null) {
          points += quiz.getLeaderboard().getMyTeamResult().getResult1().getScore();
          for (RestQuizQuestion question : quiz.getLeaderboard().getMyTeamResult().getResult1().getQuestions()) {
            if (question.getAnswers().size() > 0 && question.getAnswers().get(0).isCorrect()) {
              numOfCorrectAnswers += 1;
            }
          }
          numOfQuestions += quiz.getLeaderboard().getMyTeamResult().getResult1().getQuestions().size();
        }
        if (quiz.getLeaderboard().getMyTeamResult().getResult2() != null) {
          points += quiz.getLeaderboard().getMyTeamResult().getResult2().getScore();
          for (RestQuizQuestion question : quiz.getLeaderboard().getMyTeamResult().getResult2().getQuestions()) {
            if (question.getAnswers().size() > 0 && question.getAnswers().get(0).isCorrect()) {
              numOfCorrectAnswers += 1;
            }
          }
          numOfQuestions += quiz.getLeaderboard().getMyTeamResult().getResult2().getQuestions().size();
        }
        String teamPoints = DecimalFormat.getInstance().format(points);
        String pointsText = getResources().getString(R.string.QuizXPointsLeaderboard, teamPoints);
        userScore.setText(EmojiUtils.emojify(pointsText));

        String correctPoints =
            getResources().getString(R.string.QuizLeaderboardXOfXCorrect, String.valueOf(numOfCorrectAnswers),
                                     String.valueOf(numOfQuestions));
        quizScoreSummary.setText(correctPoints);
        quizScoreSummary.setVisibility(VISIBLE);
      } else if (quiz.getLeaderboard().getMyResult() != null && quiz.getLeaderboard().getMyResult().isFinished()) {
        String formattedScore = DecimalFormat.getInstance().format(quiz.getLeaderboard().getMyResult().getScore());
        String points = getResources().getString(R.string.QuizXPointsLeaderboard, formattedScore);
        userScore.setText(EmojiUtils.emojify(points));

        int numOfCorrectAnswers = 0;
        int numOfQuestions = quiz.getLeaderboard().getMyResult().getQuestions().size();
        for (RestQuizQuestion question : quiz.getLeaderboard().getMyResult().getQuestions()) {
          if (question.getAnswers().size() > 0 && question.getAnswers().get(0).isCorrect()) {
            numOfCorrectAnswers += 1;
          }
        }

        String correctPoints =
            getResources().getString(R.string.QuizLeaderboardXOfXCorrect, String.valueOf(numOfCorrectAnswers),
                                     String.valueOf(numOfQuestions));
        quizScoreSummary.setText(correctPoints);
        quizScoreSummary.setVisibility(VISIBLE);
      } else {
        // Reached when there is neither a team result nor a finished solo result; the summary is
        // hidden completely.
        userScore.setText(R.string.QuizDidNotFinish);
        quizScoreSummary.setVisibility(GONE);
      }

      userScore.setVisibility(VISIBLE);
      // INVISIBLE rather than GONE keeps the badge's space in the layout.
      newBadge.setVisibility(INVISIBLE);
    } else {
      coverImage.setAlpha(1f);
      // Unplayed quizzes show the full cover, with a darker 0.67 mask for new ones.
      mask.setAlpha(quiz.isNew() ? 0.67f : 0.5f);

      userScore.setVisibility(GONE);
      quizScoreSummary.setVisibility(GONE);
      newBadge.setVisibility(quiz.isNew() ? VISIBLE : INVISIBLE);

      if (quiz.isTeam() && !quiz.isOver()) {
        // Remaining time is divided by 60000 before computeTimeSpent; for example, 5400000 becomes
        // 90.
        TZTimeUnit timeUnit = TZUtils.computeTimeSpent(quiz.getRemainingTime() / 60000);
        String timeLeftText =
            getContext().getString(R.string.TimeLeftX, String.format("<em>%s</em>", timeUnit.toRoughString(getContext())
                                                                                           .toUpperCase()));
        // The countdown text is written only for quizzes not yet started. A started quiz keeps the
        // old text, but the visibility rule below hides it anyway.
        if (!quiz.isStarted()) {
          timeLeft.setText(TZUtils.toSpanned(getContext(), timeLeftText, R.color.silverChalice));
        }
      }
    }

    // Runs for every bound quiz, in both branches: the countdown shows only for a team quiz that
    // has not started, is not over and has time left.
    timeLeft.setVisibility(quiz.isTeam() && !quiz.isStarted() && !quiz.isOver() && quiz.getRemainingTime() > 0 ? VISIBLE : INVISIBLE);
    teamText.setVisibility(quiz.isTeam() ? VISIBLE : GONE);

    // For example, a title "Finale" with range "S1" gives "Finale [S1]".
    String title = quiz.getTitle() + " [" + quiz.getRange() + "]";
    episodeTitle.setText(title);
    // Selects the title one second after it enters the viewport and clears the selection when it
    // leaves. A recycled view with a null title is skipped.
    TZTextView.InViewportListener viewportListener = new TZTextView.InViewportListener() {
      @Override
      public void onViewportEnter(TZTextView textView) {
        if (episodeTitle != null) {
          episodeTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
              episodeTitle.setSelected(true);
            }
          }, 1000);
        }
      }

      @Override
      public void onViewportExit(TZTextView textView) {
        if (episodeTitle != null) {
          episodeTitle.setSelected(false);
        }
      }
    };
    episodeTitle.setInViewportListener(viewportListener);
    // Posting defers updateTitle until after layout, so getWidth returns the measured width.
    // Before layout the width is 0, and the short name would always win.
    showTitle.post(new Runnable() {
      @Override
      public void run() {
        updateTitle();
      }
    });

    // Each time the layout enters the viewport, a "quiz_seen" event is sent with the quiz id and
    // the inherited getEventParam value.
    quizLayout.setInViewportListener(new TZRelativeLayout.InViewportListener() {
      @Override
      public void onViewportEnter(TZRelativeLayout view) {
        app.sendEvent(AppObjects.QUIZ, String.valueOf(quiz.getId()), "quiz_seen", getEventParam());
      }

      @Override
      public void onViewportExit(TZRelativeLayout view) {

      }
    });

    // Opens the quiz screen, passing both the id and the whole quiz wrapped with Parcels.
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        QuizActivity_.intent(getContext())
            .quizId(quiz.getId())
            .quizParcel(Parcels.wrap(quiz))
            .start();
      }
    });
  }

  private void updateTitle() {
    // Without an episode and show, the title is cleared so a recycled view does not show the
    // previous quiz's show.
    if (quiz.getEpisode() == null || quiz.getEpisode().getShow() == null) {
      showTitle.setText("");
      return;
    }
    Paint textPaint = showTitle.getPaint();
    String text = quiz.getEpisode().getShow().getStrippedName();
    // Any language other than "en", including a null language, gets the localeToEmoji prefix and a
    // space.
    if (!"en".equals(quiz.getLang())) {
      text = StringUtils.localeToEmoji(quiz.getLang()) + " " + text;
    }
    float textWidth = textPaint.measureText(text);
    viewWidth = getWidth();
    // The full name is used only if it fits inside the width less twice item_spacing. For example,
    // width 1000 and spacing 16 give a limit of 968, and a width of 0 always falls to the short
    // name.
    if (viewWidth > 0 && textWidth < (viewWidth - getResources().getDimension(R.dimen.item_spacing) * 2)) {
      showTitle.setText(text);
    } else {
      // The short name gets the same language prefix as the full name.
      text = quiz.getEpisode().getShow().getShortName();
      if (!"en".equals(quiz.getLang())) {
        text = StringUtils.localeToEmoji(quiz.getLang()) + " " + text;
      }
      showTitle.setText(text);
    }
  }

}
