/*
 * Shows the current user's quiz rank on a SeekBar that the user cannot drag, with up to four
 * friends' avatars placed along it. The bar runs from the lowest rank, which is the number of quiz
 * starts, up to first place. bind fills the rank labels, sets the bar maximum, loads avatars and
 * starts animateResult for each friend and animateMyUser for the user. Both turn a rank into a
 * distance from the low end as max - (rank - 1). setProgress also tints the bar and hides an end
 * label when the user's rank label would cover it.
 */
package com.lantatia.tvshowtime.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.view.ViewCompat;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestQuizResult;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.widget.BaseTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.quiz_results_progress)
public class QuizResultsProgressView extends QuizResultItemView {

    @ViewById
    public SeekBar quizResultsBar;
    @ViewById
    public BaseTextView firstPlaceRank, lowestRank;
    @ViewById
    public RelativeLayout user1Layout, user2Layout, user3Layout, user4Layout;
    @ViewById
    public ImageView user1, user2, user3, user4;
    @ViewById
    public RelativeLayout userLayout;
    @ViewById
    public ImageView user;
    @ViewById
    public BaseTextView rank;

    /**
     * Friend avatar containers in slot order. bind uses index i for the i-th friend result, so
     * this order must match user1..user4.
     */
    private List<RelativeLayout> userLayouts = new ArrayList<>();

    public QuizResultsProgressView(Context context) {
        super(context);
    }

    public QuizResultsProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizResultsProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only slots that have a friend are made visible here. The image then loads asynchronously
     * into iv.
     */
    private void loadUserImage(RelativeLayout userLayout, String url, ImageView iv) {
        userLayout.setVisibility(View.VISIBLE);
        GlideApp.with(getContext())
                .load(url)
                .user()
                .into(iv);
    }

    /**
     * Moves the user's marker to progress out of max and tints the bar by how far along it is.
     * Does nothing while the bar is not bound.
     */
    private void setProgress(int max, int progress) {
        if (quizResultsBar == null)
            return;
        quizResultsBar.setProgress(progress);
        int progressBarWidth = (quizResultsBar.getWidth() - quizResultsBar.getPaddingLeft() - quizResultsBar.getPaddingRight());

        // Pixel offset of the progress along the track, read back from the bar so it stays within
        // the bar's range. For example, width 600, max 1000 and progress 250 give 250000 / 1000 =
        // 250 / 4 = 150. A zero max leaves the raw product.
        int pos = quizResultsBar.getProgress() * progressBarWidth;
        if (quizResultsBar.getMax() > 0)
            pos = pos / quizResultsBar.getMax();
        // A 0..1 fraction for the color blend. With max 0 it stays the raw progress.
        float value = progress;
        if (max > 0)
            value = value / max;

        // Layer 1 of the progress drawable must be a ScaleDrawable wrapping a GradientDrawable.
        // Any other drawable structure throws ClassCastException.
        GradientDrawable shape =  (GradientDrawable)((ScaleDrawable)((LayerDrawable) quizResultsBar.getProgressDrawable()).getDrawable(1)).getDrawable();
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // Blends from cinnabar at the low end to atlantis at first place. A fraction of 0.25 gives
        // a color a quarter of the way along.
        int color = (int)evaluator.evaluate(value, getResources().getColor(R.color.cinnabar), getResources().getColor(R.color.atlantis));
        shape.setColor(color);

        int thumbWidth = quizResultsBar.getThumb().getIntrinsicWidth();
        int offset = thumbWidth / 3;
        // In RTL the marker position is mirrored against the track width. The overlap checks also
        // pass the two views in swapped order.
        if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
            userLayout.setX(progressBarWidth - pos + offset);
            lowestRank.setVisibility(UiUtils.Companion.isViewOverlapping(rank, lowestRank) ? View.INVISIBLE
                    : View.VISIBLE);
            firstPlaceRank.setVisibility(!UiUtils.Companion.isViewOverlapping(firstPlaceRank, rank) ? View.VISIBLE
                    : View.INVISIBLE);
        } else {
            userLayout.setX(pos + offset);
            lowestRank.setVisibility(UiUtils.Companion.isViewOverlapping(lowestRank, rank) ? View.INVISIBLE
                    : View.VISIBLE);
            firstPlaceRank.setVisibility(!UiUtils.Companion.isViewOverlapping(rank, firstPlaceRank) ? View.VISIBLE
                    : View.INVISIBLE);
        }
    }

    /**
     * Animates the user's marker over 800 ms from the low end to its rank position. Skipped when
     * the activity is not resumed.
     */
    @UiThread
    public void animateMyUser(int lowRank, int myRank) {
        if (!supportActivity.isActivityResumed())
            return;
        if (lowRank != myRank) {
            // For example, lowRank 100 and myRank 1 animate 0..100, the full bar; myRank 40 ends
            // at 61.
            ValueAnimator va = ValueAnimator.ofInt(0, lowRank - (myRank - 1));
            va.setDuration(800);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    setProgress(lowRank, value);
                }
            });
            va.start();
        } else {
            // Equal ranks mean last place, which is position 1, and it is set at once without
            // animation.
            setProgress(lowRank, lowRank - (myRank - 1));
        }
    }

    /**
     * Slides one friend avatar from the low end to its rank over 1000 ms. Unlike setProgress, it
     * adds no thumb offset and leaves the bar's progress and color alone.
     */
    @UiThread
    public void animateResult(RelativeLayout userLayout, int max, int rank) {
        if (!supportActivity.isActivityResumed())
            return;

        int paddingStart = quizResultsBar.getPaddingLeft();
        ValueAnimator va = ValueAnimator.ofInt(0, max - (rank - 1));
        va.setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (quizResultsBar == null)
                    return;
                Integer value = (Integer) animation.getAnimatedValue();
                float pos = (float) value / (float) max;
                // The left padding is subtracted twice, so the right padding is taken to be equal.
                // For example, width 620, padding 10, max 100 and rank 26 give value 75, pos 0.75
                // and x 450.
                float progressBarWidth = (quizResultsBar.getWidth() - paddingStart * 2);
                float x = pos * progressBarWidth;
                if (x < 0)
                    x = 0;
                if (ViewCompat.getLayoutDirection(QuizResultsProgressView.this) == View.LAYOUT_DIRECTION_RTL) {
                    userLayout.setX(progressBarWidth - x);
                } else {
                    userLayout.setX(x);
                }
            }
        });
        va.start();
    }

    /**
     * Runs once the layout's views are bound and collects the four friend slots that bind needs.
     */
    @AfterViews
    public void initViews() {

        userLayouts.clear();
        userLayouts.add(user1Layout);
        userLayouts.add(user2Layout);
        userLayouts.add(user3Layout);
        userLayouts.add(user4Layout);
    }

    /**
     * Returns early when the item is missing or the user has no result, which leaves the view's
     * previous contents. Otherwise it fills the view and starts the animations.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestQuizLeaderboard> item) {
        super.bind(adapter, position, item);
        if (item == null)
            return;
        final RestQuizLeaderboard result = item.getData();
        final int nbTimesStarted = result.getQuiz().getNbTimesStarted();
        if (result.getMyResult() == null)
            return;

        final int rankValue = result.getMyResult().getRank();
        String rankSuffix = TZUtils.getOrdinalFor(getContext(), rankValue);
        // Formats with the locale's digit grouping plus the ordinal suffix. For example, 1234 with
        // "th" gives "1,234th" in English.
        rank.setText(String.format("%s%s", DecimalFormat.getInstance().format(rankValue), rankSuffix));
        String lowestRankSuffix = TZUtils.getOrdinalFor(getContext(), nbTimesStarted);
        lowestRank.setText(String.format("%s%s", DecimalFormat.getInstance().format(nbTimesStarted), lowestRankSuffix));

        // The max must be set before the animations start, so that setProgress clamps and computes
        // pixels against this quiz's range.
        quizResultsBar.setMax(nbTimesStarted);
        // The bar only displays results, so touches are swallowed
        quizResultsBar.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Only the first four friend results are shown; any further entries are ignored.
        List<RestQuizResult> friendResults = result.getFriendsResults();

        GlideApp.with(getContext()).load(app.getUser().getImage()).
                user().into(user);

        if (friendResults.size() > 0) {
            loadUserImage(user1Layout, friendResults.get(0).getUser().getImage(), user1);
            animateResult(userLayouts.get(0), nbTimesStarted, friendResults.get(0).getRank());
        }

        if (friendResults.size() > 1) {
            loadUserImage(user2Layout, friendResults.get(1).getUser().getImage(), user2);
            animateResult(userLayouts.get(1), nbTimesStarted, friendResults.get(1).getRank());
        }
        if (friendResults.size() > 2) {
            loadUserImage(user3Layout, friendResults.get(2).getUser().getImage(), user3);
            animateResult(userLayouts.get(2), nbTimesStarted, friendResults.get(2).getRank());
        }
        if (friendResults.size() > 3) {
            loadUserImage(user4Layout, friendResults.get(3).getUser().getImage(), user4);
            animateResult(userLayouts.get(3), nbTimesStarted, friendResults.get(3).getRank());
        }

        animateMyUser(nbTimesStarted, rankValue);
    }
}
