/*
 * Fills a quiz result card from a leaderboard: the quiz title, the player's name, their score or a
 * did-not-finish label, a tally of correct answers, and two cover images loaded through Glide.
 * bind is the only entry point and needs the child views already looked up, which QuizCardView_
 * does during inflation. The caller's RequestListener is attached to both image loads. For the
 * landscape image it is also called directly once the blurred bitmap is shown.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.Blur;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestQuizQuestion;
import com.lantatia.tvshowtime.util.ImageUtils;

import io.wax911.emojify.EmojiUtils;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.quiz_card_view)
public class QuizCardView extends TZView {

  @ViewById
  ImageView quizCardImage;
  @ViewById
  ImageView quizImage;
  @ViewById
  TextView quizTitle;
  @ViewById
  TextView userName;
  @ViewById
  TextView userScore;
  @ViewById
  TextView quizScoreSummary;

  public QuizCardView(Context context) {
    super(context);
  }

  public QuizCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public QuizCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void bind(RestQuizLeaderboard leaderboard,
                   final RequestListener<Drawable> callback) {
    // A null leaderboard returns at once, so every child view keeps whatever it showed before.
    if (leaderboard == null)
      return;

    String start = getResources().getString(R.string.Quiz).toUpperCase();
    quizTitle.setText(start + ": " + leaderboard.getQuiz().getTitle());
    // Without a result for the player, userName is not touched and keeps its earlier text.
    if (leaderboard.getMyResult() != null) {
      userName.setText(getResources().getString(R.string.EpisodeCardImX,
                                                leaderboard
                                                    .getMyResult()
                                                    .getUser()
                                                    .getName()));
    }

    if (leaderboard.getMyResult() != null && leaderboard
        .getMyResult()
        .isFinished()) {
      // DecimalFormat.getInstance uses the default locale, so a score of 12345 shows as "12,345"
      // in an English locale.
      String formattedScore = DecimalFormat
          .getInstance()
          .format(leaderboard.getMyResult().getScore());
      String points = getResources().getString(R.string.QuizXPointsLeaderboard,
                                               formattedScore);
      // emojify turns any emoji aliases in the formatted resource text into emoji characters.
      userScore.setText(EmojiUtils.emojify(points));
    } else {
      userScore.setText(
          getResources().getString(R.string.QuizDidNotFinish));
    }

    int numOfCorrectAnswers = 0;
    // Zero when there is no result. The guard below then skips the loop, so getMyResult is never
    // dereferenced on the null path.
    int numOfQuestions = leaderboard.getMyResult() == null ? 0 : leaderboard
        .getMyResult()
        .getQuestions()
        .size();
    if (numOfQuestions > 0)
    for (RestQuizQuestion question : leaderboard
        .getMyResult()
        .getQuestions()) {
      // A question counts as correct only when its first answer is marked correct, and questions
      // with no answers count as wrong. For example, answers [correct], [] and [wrong] give "1 of
      // 3".
      if (question.getAnswers().size() > 0 && question
          .getAnswers()
          .get(0)
          .isCorrect()) {
        numOfCorrectAnswers += 1;
      }
    }

    String correctPoints = getResources().getString(
        R.string.QuizLeaderboardXOfXQuestionsCorrect,
        String.valueOf(numOfCorrectAnswers),
        String.valueOf(numOfQuestions));
    quizScoreSummary.setText(correctPoints);

    String imageUrl = leaderboard.getQuiz().getCoverImagePortrait();
    // A null URL skips the load, and quizImage keeps its previous drawable.
    if (imageUrl != null) {
      GlideApp
          .with(getContext())
          .load(imageUrl)
          .poster()
          .listener(callback)
          .into(quizImage);
    }

    String fanart = leaderboard.getQuiz().getCoverImageLandscape();
    if (fanart != null) {
      // Loads into a SimpleTarget rather than straight into the ImageView, so the drawable can be
      // blurred before it is shown.
      GlideApp.with(getContext()).load(fanart).fanart().listener(callback).into(new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
          Bitmap bmp = ImageUtils.drawableToBitmap(resource.getCurrent());
          int radius = 20;

          Bitmap blurredBitmap = Blur.fastblur(getContext(), bmp, radius);
          quizCardImage.setImageBitmap(blurredBitmap);
          // Model, target and data source are passed as null and isFirstResource as false. The
          // caller is therefore told about the landscape image once by Glide through
          // listener(callback) and once more here, after the blur is shown.
          callback.onResourceReady(resource, null, null, null, false);
        }
      });
    }
  }

}
