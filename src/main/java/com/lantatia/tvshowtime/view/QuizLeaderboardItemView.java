/*
 * Renders one quiz leaderboard row, either for a single player or, when the team flag is set, for
 * a pair of players whose scores are summed. QuizLeaderboardItemView_ binds the views to the
 * fields, then initViews gives both question-result lists horizontal layouts and shared spacing.
 * bind fills the row from a RestQuizTeamResult entry. The header and team flags must be set
 * through their setters before bind, which reads them on every call. On each full pass, bind sets
 * every margin, visibility, adapter content and the activated state, because rows are reused.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.QuizLeaderboardResultsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestQuizQuestion;
import com.lantatia.tvshowtime.model.RestQuizResult;
import com.lantatia.tvshowtime.model.RestQuizTeamResult;
import com.lantatia.tvshowtime.model.RestUser;

import java.text.DecimalFormat;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Names the layout that QuizLeaderboardItemView_ inflates; this class never inflates it itself.
 */
@EViewGroup(R.layout.item_quiz_leaderboard)
public class QuizLeaderboardItemView extends TZItemView<TZRecyclerAdapter.Entry<RestQuizTeamResult>> {

    @ViewById
    public View userLayout;
    @ViewById
    public TextView rank;
    @ViewById
    public TextView userName;
    @ViewById
    public TextView user2Name;
    @ViewById
    public TextView points;
    @ViewById
    public ImageView userImage;
    @ViewById
    public ImageView user2Image;
    @ViewById
    public RecyclerView quizResults;
    @ViewById
    public RecyclerView quiz2Results;
    @ViewById
    public TextView newBadge;
    @ViewById
    public LinearLayout user2Results;
    @ViewById
    public TextView didntTakeQuizYet;
    @ViewById
    public TextView didntTakeQuizYet2;
    @ViewById
    public ImageView trophy;

    /**
     * Injected before inflation. The first adapter feeds quizResults and the second feeds
     * quiz2Results; bind clears and refills both on each call.
     */
    @Bean
    public QuizLeaderboardResultsAdapter resultsAdapter;
    @Bean
    public QuizLeaderboardResultsAdapter results2Adapter;

    /**
     * Both flags default to false, giving a solo, non-header row until the setters say otherwise.
     */
    private boolean isHeader = false;
    private boolean isTeam = false;

    public QuizLeaderboardItemView(Context context) {
        super(context);
    }

    public QuizLeaderboardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizLeaderboardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    public void initViews() {
        // The inner horizontal lists take no part in nested scrolling with the enclosing scrolling
        // parent.
        quizResults.setNestedScrollingEnabled(false);
        quiz2Results.setNestedScrollingEnabled(false);

        // A LayoutManager can be attached to only one RecyclerView, so each list gets its own,
        // while the decoration below is shared.
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager2 =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        quizResults.setLayoutManager(layoutManager);
        quiz2Results.setLayoutManager(layoutManager2);

        // One decoration, built from the spacing drawable registered for type 0, is added to both
        // lists.
        HorizontalItemDecoration quizItemDecoration = ItemDecorations.horizontal(getContext())
                .type(0, R.drawable.item_decoration_quiz_result_horizontal_spacing)
                .create();
        quizResults.addItemDecoration(quizItemDecoration);
        quiz2Results.addItemDecoration(quizItemDecoration);
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setIsTeam(boolean isTeam) {
        this.isTeam = isTeam;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestQuizTeamResult> data) {
        // The base bind runs before any early return, so it sees every call, including ones with
        // null entries.
        super.bind(adapter, position, data);

        // On a null entry, or a missing first result below, the row keeps whatever an earlier bind
        // left in it.
        if (data == null) {
            return;
        }

        RestQuizResult result = data.getData().getResult1();
        // The second result is read only in team mode; in solo mode result2 stays null, and every
        // later team branch checks for that.
        RestQuizResult result2 = isTeam ? data.getData().getResult2() : null;
        if (result == null) {
            return;
        }

        // The cast assumes userLayout has FrameLayout parameters. The top margin is set back to 0
        // on non-header rows so that a reused header row loses its spacing.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) userLayout.getLayoutParams();
        params.setMargins(0, isHeader ? getResources().getDimensionPixelSize(R.dimen.big_item_spacing) : 0, 0, 0);
        userLayout.setLayoutParams(params);

        // Rank 3 gives "3.". INVISIBLE rather than GONE keeps the column's space, and in team mode
        // the rank shows if either partner finished.
        rank.setText(String.format(Locale.getDefault(), "%d.", result.getRank()));
        rank.setVisibility(result.isFinished() || (isTeam && result2 != null && result2.isFinished()) ? View.VISIBLE : View.INVISIBLE);
        // The trophy appears only on a team row at adapter position 1.
        trophy.setVisibility(isTeam && position == 1 ? View.VISIBLE : View.GONE);

        int teamScore;
        // For example, partner scores of 4 and 3 give 7; in solo mode, or with no partner result,
        // only the first score counts.
        if (isTeam && result2 != null) {
            teamScore = result.getScore() + result2.getScore();
        } else {
            teamScore = result.getScore();
        }

        // Only a solo player who didn't finish gets the did-not-finish text; team rows always show
        // the summed points.
        if (!isTeam && !result.isFinished()) {
            points.setText(R.string.QuizDidNotFinish);
        } else {
            // Exactly 1 uses the singular string. 0 and anything above 1 use the plural string,
            // with the number grouped by the default-locale DecimalFormat, e.g. 1234 as "1,234" in
            // an English locale.
            if (teamScore == 1) {
                points.setText(getResources().getString(R.string.NbPointsSingular, teamScore));
            } else {
                points.setText(getResources().getString(R.string.XPointsPluralStr,
                        DecimalFormat.getInstance().format(teamScore)));
            }
        }

        RestUser user = result.getUser();
        GlideApp.with(getContext())
                .load(user.getImage())
                .user()
                .into(userImage);
        userImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // user is captured from this bind, so a click opens the profile of the player
                // shown when the row was last bound.
                KUserActivity_.intent(getContext()).userId(user.getId()).newUser(new RestNewUser(user)).start();
            }
        });

        // The "You" label replaces the name only on the header row, and only when the id equals
        // app.getUserId().
        userName
                .setText((isHeader && result.getUser().getId() == app.getUserId()) ?
                        getResources().getString(R.string.You) : result.getUser().getName());
        newBadge.setVisibility(!isTeam && user.isNew() ? View.VISIBLE : View.GONE);

        // Clearing first stops questions from an earlier bind from piling up on a reused row; the
        // adapter is attached once it has been refilled.
        resultsAdapter.clear();
        for (RestQuizQuestion question : result.getQuestions()) {
            resultsAdapter.add(question, false);
        }
        quizResults.setAdapter(resultsAdapter);

        // The question strip shows only for a started and finished quiz; in team mode the message
        // below takes its place otherwise.
        quizResults.setVisibility(result.isStarted() && result.isFinished() ? View.VISIBLE : View.GONE);

        // Team rows tell a started-but-unfinished quiz apart from one never started. Solo rows
        // always get the not-taken text, but the visibility check below hides it for them.
        if (isTeam) {
            if (result.isStarted() && !result.isFinished()) {
                didntTakeQuizYet.setText(R.string.QuizDidNotFinish);
            } else {
                didntTakeQuizYet.setText(R.string.QuizDidntTakeYet);
            }
        } else {
            didntTakeQuizYet.setText(R.string.QuizDidntTakeYet);
        }
        didntTakeQuizYet.setVisibility(isTeam &&
                (!result.isStarted() || !result.isFinished()) ? View.VISIBLE : View.GONE);

        // The partner block shows on every team row, even without a second result; in that case
        // only the not-taken message appears in it.
        user2Results.setVisibility(isTeam ? View.VISIBLE : View.GONE);
        if (isTeam && result2 != null) {
            final RestUser user2 = result2.getUser();
            GlideApp.with(getContext())
                    .load(user2.getImage())
                    .user()
                    .into(user2Image);
            user2Image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    KUserActivity_.intent(getContext()).userId(user2.getId()).newUser(new RestNewUser(user2)).start();
                }
            });

            user2Name
                    .setText((isHeader && result2.getUser().getId() == app.getUserId()) ?
                            getResources().getString(R.string.You) : result2.getUser().getName());

            results2Adapter.clear();
            for (RestQuizQuestion question : result2.getQuestions()) {
                results2Adapter.add(question, false);
            }
            quiz2Results.setAdapter(results2Adapter);
            quiz2Results.setVisibility(result2.isStarted() && result2.isFinished() ? View.VISIBLE : View.GONE);
            // A finished second result leaves this text unchanged, and the visibility check below
            // hides the view in that case.
            if (!result2.isStarted()) {
                didntTakeQuizYet2.setText(R.string.QuizDidntTakeYet);
            } else if (!result2.isFinished()) {
                didntTakeQuizYet2.setText(R.string.QuizDidNotFinish);
            }
        } else {
            quiz2Results.setVisibility(View.GONE);

            didntTakeQuizYet2.setText(R.string.QuizDidntTakeYet);
        }
        // Shown only in team mode, when the partner result is missing, not started or not
        // finished.
        didntTakeQuizYet2.setVisibility(isTeam && (result2 == null || !result2.isStarted() || !result2.isFinished()) ? View.VISIBLE : View.GONE);

        // Marks the current user's own non-header row; it is cleared explicitly so a reused row
        // doesn't keep the activated state.
        if (!isHeader && user.getId() == app.getUser().getId()) {
            setActivated(true);
        } else {
            setActivated(false);
        }
    }

}
