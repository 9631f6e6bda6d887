/*
 * Shows a quiz leaderboard and loads it over REST when none was supplied. After injection, init()
 * unwraps any leaderboard passed as a parcel; initViews() sets up the list and then either shows
 * that leaderboard or starts a background load. The load leads to one of three main-thread
 * handlers, and each one sets a pending flag while the fragment is not resumed; onResume replays
 * any flagged handler. A positive challengerId adds a won/lost dialog, and -1 triggers the
 * auto-share prompt. quizActivity is set in onAttach and cleared in onDetach, and init() and
 * initViews() do nothing while it is null.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.QuizActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.adapter.QuizResultsAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.helper.CtaHelper;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.util.glide.CircleCropBorder;
import com.lantatia.tvshowtime.widget.BaseTextView;
import com.lantatia.tvshowtime.widget.ForegroundImageView;

import io.wax911.emojify.parser.EmojiParser;

import java.text.DecimalFormat;
import java.util.HashMap;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_quiz_results)
public class QuizResultsFragment extends TZSupportFragment {

    @ViewById
    public BaseTextView show;

    @ViewById
    public View resultsAbout;

    @ViewById
    public BaseTextView resultsTitle;

    @ViewById
    public RecyclerView recyclerView;

    @ViewById
    public ImageView quizImage;

    @ViewById
    public View quizHeader;

    @Bean
    public QuizResultsAdapter adapter;

    /**
     * Overwritten with the loaded leaderboard's quiz id when a leaderboard parcel is unwrapped in
     * init().
     */
    @FragmentArg
    @InstanceState
    public Integer quizId;

    /**
     * Kept in instance state and rewrapped after each successful load, so a recreated fragment can
     * show the last leaderboard without a request.
     */
    @FragmentArg
    @InstanceState
    public Parcelable quizLeaderboardParcel;

    /**
     * A value above 0 shows the challenge dialog and -1 shows auto-share; any other value shows
     * neither. It is also passed to the leaderboard request.
     */
    @FragmentArg
    @InstanceState
    public int challengerId;

    @Bean
    public TZIntent tzIntent;

    @Bean
    public CtaHelper ctaHelper;

    /**
     * Only the challenge dialog is kept here; the error dialogs are not stored.
     */
    private MaterialDialog dialog;

    private QuizActivity quizActivity;
    /**
     * Not saved directly; it is rebuilt from quizLeaderboardParcel in init().
     */
    private RestQuizLeaderboard quizLeaderboard;
    /**
     * Each flag records a result that arrived while the fragment was not resumed, and onResume
     * replays it.
     */
    private boolean leaderboardPending;
    private boolean notFoundPending;
    private boolean notLoadedPending;
    /**
     * Kept as a field because the scroll listener asks it for the first fully visible position.
     */
    private LinearLayoutManager lm;

    private void displayAfterChallengeWindow() {

        // The dialog compares two scores, so it is skipped unless both results are present.
        if (quizLeaderboard.getMyResult() == null || quizLeaderboard.getChallengerResult() == null) {
            return;
        }

        // Stops a second dialog when quizLeaderboardLoaded runs again, for example after a resume.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Only a strictly higher score wins; 120 against 120 gives hasWon false, and the title
        // reads QuizYouLost.
        boolean hasWon = quizLeaderboard.getChallengerResult().getScore().intValue() < quizLeaderboard.getMyResult().getScore().intValue();

        dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.quiz_post_challenge_view, false)
                .buttonsGravity(GravityEnum.CENTER)
                .build();

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView quizName = (TextView) dialog.findViewById(R.id.quizName);

        ForegroundImageView challenger1Image = (ForegroundImageView) dialog.findViewById(R.id.challenger1Image);
        ForegroundImageView challenger2Image = (ForegroundImageView) dialog.findViewById(R.id.challenger2Image);

        TextView challenger1Name = (TextView) dialog.findViewById(R.id.challenger1Name);
        TextView challenger2Name = (TextView) dialog.findViewById(R.id.challenger2Name);

        TextView challenger1Score = (TextView) dialog.findViewById(R.id.challenger1Score);
        TextView challenger2Score = (TextView) dialog.findViewById(R.id.challenger2Score);

        Button btSeeLeaderboard = (Button) dialog.findViewById(R.id.btSeeLeaderboard);
        LinearLayout share = (LinearLayout) dialog.findViewById(R.id.share);

        title.setText(EmojiParser.INSTANCE.parseToUnicode(getString(hasWon ? R.string.QuizYouWon : R.string.QuizYouLost)));
        quizName.setText(quizLeaderboard.getQuiz().getTitle());

        challenger1Name.setText(app.getUser().getName());
        challenger2Name.setText(quizLeaderboard.getChallengerResult().getUser().getName());
        // DecimalFormat.getInstance() formats for the default locale, so 1234 shows as "1,234" in
        // an English locale.
        challenger1Score.setText(DecimalFormat.getInstance().format(quizLeaderboard.getMyResult().getScore()));
        challenger2Score.setText(DecimalFormat.getInstance().format(quizLeaderboard.getChallengerResult().getScore()));

        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.QuizScoresDialogAnimations;

        // The two border colours are swapped between users, so the winner's avatar gets atlantis
        // and the loser's gets tallPoppy.
        GlideApp.with(this)
                .load(app.getUser().getImage())
                .user()
                .transform(new CircleCropBorder(getResources().getDimensionPixelSize(R.dimen.big_user_border_width), getResources().getColor(hasWon ? R.color.atlantis : R.color.tallPoppy)))
                .into(challenger1Image);

        GlideApp.with(this)
                .load(quizLeaderboard.getChallengerResult().getUser().getImage())
                .user()
                .transform(new CircleCropBorder(getResources().getDimensionPixelSize(R.dimen.big_user_border_width), getResources().getColor(hasWon ? R.color.tallPoppy : R.color.atlantis)))
                .into(challenger2Image);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before sharing, in both click handlers.
                dialog.dismiss();
                // The pixels map passed to shareQuiz is empty.
                HashMap<String, String> pixels = new HashMap<>();
                tzIntent.shareQuiz(quizActivity, pixels, quizLeaderboard.getQuiz(), null, TZIntent.QUIZ_SHARE_TYPE.QUIZ_LEADERBOARD);
            }
        });

        btSeeLeaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                quizActivity.loadLeaderBoard(true);
            }
        });

        dialog.show();

    }

    @Click
    public void btClose() {

        quizActivity.finish();

    }

    @Click
    public void btShare() {

        // Before a leaderboard is loaded there is no quiz to share, so the click does nothing.
        if (quizLeaderboard == null) {
            return;
        }

        HashMap<String, String> pixels = new HashMap<>();
        tzIntent.shareQuiz(quizActivity, pixels, quizLeaderboard.getQuiz(), null, TZIntent.QUIZ_SHARE_TYPE.QUIZ_LEADERBOARD);

        app.sendEvent(AppObjects.BUTTON, "share-quiz-leaderboard", "clicked_button", getEventParam());

    }

    @Override
    public JsonObject getEventParam() {
        JsonObject params = super.getEventParam();
        // quiz_id is left out of the event parameters while quizId is null.
        if (quizId != null) {
            params.addProperty("quiz_id", quizId);
        }
        return params;
    }

    @AfterInject
    public void init() {

        // When the host is not a QuizActivity, the method stops here, so the adapter is never
        // registered.
        if (quizActivity == null) {
            return;
        }

        // The screen name uses the activity's quiz id, not the quizId field.
        setScreenName("/quiz/%d/results", quizActivity.getQuizId());

        // Unwraps only when nothing is loaded yet, so an existing quizLeaderboard is not replaced
        // by the argument parcel.
        if (quizLeaderboardParcel != null && quizLeaderboard == null) {
            quizLeaderboard = Parcels.unwrap(quizLeaderboardParcel);
            quizId = quizLeaderboard.getQuiz().getId();
        }

        adapter.register(this);

    }

    @Override
    public void initToolbar() {
        updateToolbarVisibility(View.GONE);
    }

    @AfterViews
    public void initViews() {

        if (quizActivity == null) {
            return;
        }

        quizActivity.showToolbar(false);

        // In immersive mode, pad the list by the part of the window the fitted layout doesn't cover
        if (quizActivity.isImmersiveActivity()) {
            View decorView = quizActivity.getWindow().getDecorView();
            ViewGroup fitsSystemLayout = quizActivity.getFitLayout();
            if (decorView != null && fitsSystemLayout != null) {
                int bottomOverlap = decorView.getHeight() - fitsSystemLayout.getHeight();
                recyclerView.setPadding(0, 0, 0, bottomOverlap);
            }
        }

        lm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(lm);

        // Dividers are drawn only for adapter item view types 3 and 8.
        VerticalItemDecoration vertical = ItemDecorations.vertical(getContext())
                .type(3, R.drawable.item_decoration_vertical_divider)
                .type(8, R.drawable.item_decoration_vertical_divider)
                .after(false)
                .create();

        recyclerView.addItemDecoration(vertical);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The header is flat only while item 0 is fully visible; any other position raises
                // it to header_elevation. This is checked on every scroll event.
                int firstCompletelyVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();
                if (firstCompletelyVisibleItemPosition == 0) {
                    ViewCompat.setElevation(quizHeader, 0);
                }
                else {
                    int baseElevation = getResources().getDimensionPixelSize(R.dimen.header_elevation);
                    ViewCompat.setElevation(quizHeader, baseElevation);
                }
            }
        });

        // A leaderboard from the parcel is shown directly; a request is made only when none
        // exists.
        if (quizLeaderboard == null) {
            // Asks for page 0 of the overall leaderboard, not the friends-only one.
            loadLeaderboard(0, false);
        }
        else {
            quizLeaderboardLoaded();
        }

    }

    @Background
    public void loadLeaderboard(int which, boolean friends) {

        loading();

        try {

            // Requests 12 entries, sends the friends flag as 1 or 0, and forwards challengerId.
            ResponseEntity<RestQuizLeaderboard> results = app.getRestClient().getLeaderboard(quizId, which, 12, friends ? 1 : 0, challengerId);
            if (results.getStatusCode() == HttpStatus.OK) {
                quizLeaderboard = results.getBody();
                // Rewraps the parcel so the saved instance state matches the latest result.
                quizLeaderboardParcel = Parcels.wrap(quizLeaderboard);
                quizLeaderboardLoaded();
            }
            else if (results.getStatusCode() == HttpStatus.NOT_FOUND) {
                quizLeaderboardNotFound();
            }
            else {
                quizNotLoaded();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            TZSupportActivity activity = quizActivity;
            if (activity != null) {
                // The retry calls this method again with the same page and friends flag; it is
                // offered only while an activity is attached. Unit.INSTANCE is returned to satisfy
                // the Kotlin function type.
                activity.networkError(ex, () -> {
                    loadLeaderboard(which, friends);
                    return Unit.INSTANCE;
                });
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves quizActivity null, so init() and initViews() do nothing.
        if (context instanceof QuizActivity) {
            this.quizActivity = (QuizActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (leaderboardPending) {
            // Each flag is cleared before its handler is replayed, so a result is replayed once.
            leaderboardPending = false;
            quizLeaderboardLoaded();
        }
        if (notFoundPending) {
            notFoundPending = false;
            quizLeaderboardNotFound();
        }
        if (notLoadedPending) {
            notLoadedPending = false;
            quizNotLoaded();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the challenge dialog before the view goes away, so it does not stay open after
        // the view is destroyed.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later calls see no activity instead of a detached one.
        quizActivity = null;
    }

    @UiThread
    public void quizLeaderboardLoaded() {

        // Results that arrive while the fragment is not resumed are shown once it resumes. In that
        // case loaded() is not called until then.
        if (!isResumed()) {
            leaderboardPending = true;
            return;
        }

        loaded();

        // Only a positive challengerId opens the head-to-head dialog, and only -1 starts the
        // auto-share prompt.
        if (challengerId > 0) {
            displayAfterChallengeWindow();
        }
        else if (challengerId == -1) {
            ctaHelper.displayQuizAutoShare(getContext(), quizActivity);
        }

        // The adapter gets the whole leaderboard; the header views are filled from the same object
        // below.
        adapter.bind(quizLeaderboard);

        String landscapeImage = quizLeaderboard.getQuiz().getCoverImageLandscape();
        GlideApp.with(this)
                .load(landscapeImage)
                .placeholder(R.drawable.ic_no_image)
                .centerCrop()
                .into(quizImage);
        resultsTitle.setText(quizLeaderboard.getCustomMessage());
        resultsAbout.setVisibility(View.VISIBLE);

        // Shows an empty string when the quiz has no episode.
        show.setText(quizLeaderboard.getQuiz().getEpisode() == null ? ""
                : quizLeaderboard.getQuiz().getEpisode().getFullNumberWithColonSeperator(getContext()));

    }

    @UiThread
    public void quizLeaderboardNotFound() {

        // Same resumed check as quizLeaderboardLoaded, so no dialog is built on a fragment that is
        // not resumed. The result is shown once it resumes.
        if (!isResumed()) {
            notFoundPending = true;
            return;
        }

        loaded();
        new MaterialDialog.Builder(getContext())
                .title(R.string.Error)
                .content(R.string.QuizNotFound)
                .positiveText(R.string.OK)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onBackPressed();
                    }
                })
                .show();

    }

    @UiThread
    public void quizNotLoaded() {

        // Same deferral as the other handlers: the error dialog waits until the fragment is
        // resumed.
        if (!isResumed()) {
            notLoadedPending = true;
            return;
        }

        loaded();
        new MaterialDialog.Builder(getContext())
                .title(R.string.Error)
                .content(EmojiParser.INSTANCE.parseToUnicode(getString(R.string.LoadQuizErrorMessage)))
                .positiveText(R.string.OK)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onBackPressed();
                    }
                })
                .show();

    }

}
