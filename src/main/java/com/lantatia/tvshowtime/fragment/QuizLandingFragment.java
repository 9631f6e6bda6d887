/*
 * Runs the landing screen of a quiz inside QuizActivity: cover image, show, friends who played,
 * and a bottom sheet holding the title and description, with a solo start button or team controls
 * below. initViews reads the quiz from the host activity and picks the team-invitation dialog, a
 * first-time explanation dialog, or neither, then sets the team button's state. initViews runs
 * again after an invitation is accepted or declined. For team quizzes a CountDownTimer refreshes
 * the days, hours and minutes left once a minute; when time runs out it shows a "too late" dialog
 * that finishes the activity. Starting goes through btStart, which may warn about spoilers and
 * mark the episode watched through WatchUtil before calling activity.startQuiz. The shared dialog
 * and timer fields are released in onDestroyView.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.QuizActivity;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.QuizInviteEvent;
import com.lantatia.tvshowtime.helper.TZTimeUnit;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.WatchUtil;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestQuizQuestion;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.util.glide.CircleCropBorder;
import com.lantatia.tvshowtime.view.TeamQuizInvitationView;
import com.lantatia.tvshowtime.view.TeamQuizInvitationView_;
import com.lantatia.tvshowtime.view.UsersMedalsView;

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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

/**
 * Registers as the activity's start listener, so startFailed can re-enable the buttons. It is also
 * WatchUtil's listener, so marking an episode watched leads back into starting the quiz.
 */
@EFragment(R.layout.fragment_quiz_landing)
public class QuizLandingFragment extends TZSupportFragment implements QuizActivity.OnStartListener, WatchUtil.OnWatchListener {

    /**
     * Marks the episode seen from the spoiler dialog in btStart and reports back through the
     * OnWatchListener methods below.
     */
    @Bean
    public WatchUtil watchUtil;

    @ViewById
    public Button btTeam;
    @ViewById
    public Button btStart;
    @ViewById
    public TextView btFindOtherTeammate;

    @ViewById
    public View vs;

    @ViewById
    public ImageView quizImage;
    @ViewById
    public TextView show;
    @ViewById
    public TextView showRange;
    @ViewById
    public UsersMedalsView quizPlayers;

    @ViewById
    public TextView quizTitle;
    @ViewById
    public TextView quizDescription;

    @ViewById
    public View teamLayout;
    @ViewById
    public View challengeLayout;
    @ViewById
    public ImageView challenger1Image;
    @ViewById
    public TextView challenger1Name;
    @ViewById
    public ImageView challenger1Waiting;
    @ViewById
    public ImageView challenger2Image;
    @ViewById
    public TextView challenger2Name;

    @ViewById
    public View detailArrow;
    @ViewById
    public View quizDetail;
    @ViewById
    public View bottomSheetLayout;

    @ViewById
    public View quizInfo;

    @ViewById
    public TextView nbHours;
    @ViewById
    public TextView hours;
    @ViewById
    public TextView nbDays;
    @ViewById
    public TextView days;
    @ViewById
    public TextView nbMinutes;
    @ViewById
    public TextView minutes;

    /**
     * Injected event bus that delivers QuizInviteEvent to onQuizInviteEvent.
     */
    @EventBusGreenRobot
    public EventBus bus;

    /**
     * Assigned only in initBehaviour and stays null until then; updatePeekHeight returns early
     * while it is null.
     */
    private BottomSheetBehavior behavior;

    /**
     * Holds the latest dialog shown here: invitation, explanation or "too late".
     * displayTooLateDialog dismisses it before replacing it, and onDestroyView clears it.
     */
    private MaterialDialog dialog;

    /**
     * When true on a team quiz, initViews opens the invite form once and resets it to false.
     * Because the field is saved as instance state, a recreated fragment does not open the form a
     * second time.
     */
    @FragmentArg
    @InstanceState
    public Boolean invite = Boolean.FALSE;

    /**
     * Last fade values from the sheet's slide, saved so recreated views come back with the same
     * opacity; onSlide keeps the two summing to 1.
     */
    @InstanceState
    public float arrowAlpha = 1f;
    @InstanceState
    public float detailAlpha = 0f;

    /**
     * Set in onAttach only when the host is a QuizActivity and cleared in onDetach; init and
     * initViews return early while it is null.
     */
    private QuizActivity activity;

    /**
     * Set by the timer's onFinish. quizOver() returns early when the fragment is not resumed, so
     * onResume checks this flag and calls it again; quizOver() resets the flag once it runs.
     */
    private boolean quizOver = false;

    /**
     * Countdown for team quizzes. Any previous instance is cancelled before a new one is built,
     * and the timer is cancelled and dropped in onDestroyView.
     */
    private CountDownTimer timer;

    @AfterInject
    public void init() {
        if (activity == null)
            return;
        // Screen name for analytics, with the quiz id filling the %d placeholder.
        setScreenName("/quiz/%d/landing", activity.getQuizId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which makes the init methods do nothing.
        if (context instanceof QuizActivity)
            activity = (QuizActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void initToolbar() {
        updateToolbarVisibility(View.GONE);
    }

    /**
     * Posted to the UI thread, so it may run after the fragment has left the resumed state; the
     * isResumed check skips it then.
     */
    @UiThread
    public void initBehaviour(final RestQuiz quiz) {
        if (!isResumed())
            return;

        behavior = BottomSheetBehavior.from(bottomSheetLayout);

        // Restores the saved fade so the arrow and detail match the sheet position they had before
        // recreation.
        detailArrow.setAlpha(arrowAlpha);
        quizDetail.setAlpha(detailAlpha);
        if (behavior != null) {
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    switch (newState) {
                        // For a solo quiz, any drag is pushed straight back to expanded, so the
                        // user cannot collapse the sheet.
                        case BottomSheetBehavior.STATE_DRAGGING: {
                            if (!isResumed())
                                return;
                            // Solo quizzes keep the detail sheet fully expanded
                            if (!quiz.isTeam()) {
                                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                            break;
                        }
                        // An expanded sheet deactivates the arrow, so the next arrow click
                        // collapses it. Team quizzes hide the arrow while expanded.
                        case BottomSheetBehavior.STATE_EXPANDED: {
                            if (!isResumed())
                                return;
                            detailArrow.setActivated(false);
                            if (quiz.isTeam()) {
                                detailArrow.setVisibility(View.INVISIBLE);
                            }
                            break;
                        }
                        case BottomSheetBehavior.STATE_HIDDEN:
                            break;
                        case BottomSheetBehavior.STATE_SETTLING:
                            break;
                        // Collapsed reactivates the arrow, so the next detailArrow click expands
                        // the sheet again.
                        case BottomSheetBehavior.STATE_COLLAPSED: {
                            if (!isResumed())
                                return;
                            detailArrow.setActivated(true);
                            if (quiz.isTeam()) {
                                detailArrow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    if (!isResumed())
                        return;
                    // slideOffset is 0 when collapsed and 1 when expanded. For example, 0.25 gives
                    // the arrow an alpha of 0.75 and the detail 0.25, cross-fading the two.
                    arrowAlpha = 1 - slideOffset;
                    detailAlpha = slideOffset;
                    // The views can be gone when a late slide callback arrives, so the saved
                    // values are updated but not applied.
                    if (detailArrow != null && quizDetail != null) {
                        detailArrow.setAlpha(arrowAlpha);
                        quizDetail.setAlpha(detailAlpha);
                    }
                }
            });
            // Solo quizzes open with the sheet fully expanded; team quizzes start collapsed at the
            // peek height.
            if (!quiz.isTeam()) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            updatePeekHeight();
        }
    }

    /**
     * Runs after view injection, and again from the accept and decline handlers to rebuild the
     * screen from the changed quiz object.
     */
    @AfterViews
    public void initViews() {
        if (activity == null)
            return;
        final RestQuiz quiz = activity.getQuiz();
        GlideApp.with(this)
                .load(quiz.getCoverImagePortrait())
                .placeholder(R.drawable.ic_no_image)
                .centerCrop()
                .into(quizImage);
        // Warms the image cache for every question before play starts.
        preloadImagesForQuestions(quiz);

        show.setText(quiz.getShowName(getContext()));
        showRange.setText(quiz.getRange());
        // The range line is hidden when the quiz has no range text, so it takes no space.
        showRange.setVisibility(StringUtils.isNullOrEmpty(quiz.getRange()) ? View.GONE : View.VISIBLE);
        quizPlayers.bind(quiz.getNbFriends(), quiz.getFriends(), null);
        quizPlayers.setCountColor(R.color.primary_text_white);
        quizPlayers.setVisibility(quiz.getFriends().isEmpty() ? View.GONE : View.VISIBLE);

        GlideApp.with(this)
                .load(app.getUser().getImage())
                .user()
                .transform(new CircleCropBorder(getResources().getDimensionPixelSize(R.dimen.big_user_border_width), Color.WHITE))
                .into(challenger1Image);
        challenger1Name.setText(app.getUser().getName());

        // The challenge row shows only when the activity was opened with a challenger id and the
        // quiz lists challengers. If no challenger matches that id, the row stays visible with
        // only the current user bound.
        if (activity.getChallengerId() == null || quiz.getChallengers().isEmpty()) {
            challengeLayout.setVisibility(View.GONE);
        } else {
            challengeLayout.setVisibility(View.VISIBLE);
            for (RestUser challenger : quiz.getChallengers()) {
                // Ids are compared as ints, so the boxed challenger id is unboxed first.
                if (challenger.getId() == activity.getChallengerId().intValue()) {
                    GlideApp.with(this)
                            .load(challenger.getImage())
                            .user()
                            .transform(new CircleCropBorder(getResources().getDimensionPixelSize(R.dimen.big_user_border_width), Color.WHITE))
                            .into(challenger2Image);
                    challenger2Name.setText(challenger.getName());
                    break;
                }
            }
        }

        quizTitle.setText(quiz.getTitle());
        // A change in the title's or description's laid-out height changes the detail's measured
        // height, so the peek height is recomputed.
        quizTitle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                updatePeekHeight();
            }
        });
        quizDescription.setText(quiz.getDescription());
        quizDescription.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                updatePeekHeight();
            }
        });

        // Invitation branch: a team quiz with pending inviters and no teammate yet.
        if (quiz.isTeam() && !quiz.getInviters().isEmpty() && quiz.getTeammate() == null) {
            TeamQuizInvitationView invitationView = TeamQuizInvitationView_.build(getContext());
            RestUser tmpInviter = null;
            // Prefers the inviter whose id the activity was opened with and falls back to the
            // first inviter. For example, with inviters 4 and 9 and inviterId 9, inviter 9 is
            // used; with inviterId 7, inviter 4 is used.
            if (activity.getInviterId() != null) {
                for (RestUser inviter : quiz.getInviters()) {
                    if (inviter.getId() == activity.getInviterId().intValue()) {
                        tmpInviter = inviter;
                        break;
                    }
                }
                if (tmpInviter == null)
                    tmpInviter = quiz.getInviters().get(0);
            } else {
                tmpInviter = quiz.getInviters().get(0);
            }
            final RestUser inviter = tmpInviter;
            // An invitation from the current user needs no answer, so only the team controls are
            // shown.
            if (inviter.equals(app.getUser())) {
                teamLayout.setVisibility(View.VISIBLE);
                detailArrow.setVisibility(View.VISIBLE);
            } else if (inviter.isIgnored()) {
                quizChallengeNotAvailable();
                teamLayout.setVisibility(View.VISIBLE);
                detailArrow.setVisibility(View.VISIBLE);
            } else {
                // The dialog can't be cancelled and doesn't auto-dismiss, so only Accept or
                // Decline close it. The team controls stay hidden until its dismiss listener shows
                // them again.
                invitationView.bind(inviter, quiz);
                dialog = new MaterialDialog.Builder(getContext())
                        .customView(invitationView, false)
                        .cancelable(false)
                        .autoDismiss(false)
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                teamLayout.setVisibility(View.VISIBLE);
                            }
                        })
                        .show();
                teamLayout.setVisibility(View.GONE);
                detailArrow.setVisibility(View.GONE);
                final Button btAccept = (Button) dialog.findViewById(R.id.btAccept);
                final Button btDecline = (Button) dialog.findViewById(R.id.btDecline);
                // Both buttons are disabled first to block a second tap. The teammate is set and
                // didInvite cleared before initViews reruns, so the rerun takes the teammate
                // branch. The btTeam call then goes straight to btStart.
                btAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btAccept.setEnabled(false);
                        btDecline.setEnabled(false);
                        quiz.setTeammate(inviter);
                        quiz.setDidInvite(false);
                        dialog.dismiss();
                        initViews();
                        btTeam.setEnabled(false);
                        btTeam();
                    }
                });
                // Decline asks for confirmation first. The confirmation's dismiss listener
                // re-enables both invitation buttons whichever way it closes.
                btDecline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btAccept.setEnabled(false);
                        btDecline.setEnabled(false);
                        new MaterialDialog.Builder(getContext())
                                .title(R.string.AreYouSure)
                                .content(R.string.QuizDeclineExplanation)
                                .positiveText(R.string.QuizDeclineInvitation)
                                .neutralText(R.string.Cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The server call runs in the background, while the
                                        // inviter is removed locally at once. The rerun of
                                        // initViews then offers the next inviter, or falls through
                                        // to the other branches when none are left.
                                        declineInvite(inviter);
                                        quiz.getInviters().remove(inviter);
                                        quiz.setTeammate(null);
                                        QuizLandingFragment.this.dialog.dismiss();
                                        initViews();
                                    }
                                })
                                .dismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        btAccept.setEnabled(true);
                                        btDecline.setEnabled(true);
                                    }
                                })
                                .show();
                    }
                });
            }
        } else if (quiz.isTeam() && app.displayTeamQuizExplanation() && !invite && activity.getInviterId() == null) {
            // Team explanation, shown only while the app still flags it as unseen and the user did
            // not arrive through an invite; the saved flag prevents a second showing.
            dialog = new MaterialDialog.Builder(getContext())
                    .customView(R.layout.team_quiz_explanation_view, false)
                    .show();
            final Button btOk = (Button) dialog.findViewById(R.id.btOk);
            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btOk.setEnabled(false);
                    dialog.dismiss();
                }
            });
            app.saveTeamQuizExplanationDisplayed(true);
            teamLayout.setVisibility(View.VISIBLE);
            detailArrow.setVisibility(View.VISIBLE);
        } else if (!quiz.isTeam() && app.displayQuizExplanation()) {
            // Solo explanation, also shown once; saving the flag right away means it won't appear
            // on the next landing.
            dialog = new MaterialDialog.Builder(getContext())
                    .customView(R.layout.quiz_explanation_view, false)
                    .show();
            final Button btOk = (Button) dialog.findViewById(R.id.btOk);
            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btOk.setEnabled(false);
                    dialog.dismiss();
                }
            });
            app.saveQuizExplanationDisplayed(true);
            teamLayout.setVisibility(View.GONE);
            detailArrow.setVisibility(View.GONE);
        } else {
            // No dialog is needed, so only the team quiz shows the team controls and the arrow.
            teamLayout.setVisibility(quiz.isTeam() ? View.VISIBLE : View.GONE);
            detailArrow.setVisibility(quiz.isTeam() ? View.VISIBLE : View.GONE);
        }
        if (quiz.isTeam()) {
            vs.setVisibility(View.GONE);
            // A finished quiz shows zero time left, disables the team button and goes to the "too
            // late" flow.
            if (quiz.isOver()) {
                updateEndTime(0, 0, 0);
                btTeam.setEnabled(false);
                btFindOtherTeammate.setVisibility(View.GONE);
                quizOver();
            } else {
                btTeam.setEnabled(true);
                btTeam.setActivated(true);
                btFindOtherTeammate.setVisibility(View.GONE);
                final long remainingTime = quiz.getRemainingTime();
                // initViews can run several times, so an older timer is cancelled before a new one
                // is built.
                if (timer != null) {
                    timer.cancel();
                }
                // A negative remaining time shows zeros and builds no timer. Up to one minute left
                // shows "1 minute" so the display is never empty before the first tick.
                if (remainingTime < 0) {
                    updateEndTime(0, 0, 0);
                } else if (remainingTime <= 60000) {
                    updateEndTime(0, 0, 1);
                }
                if (remainingTime > 0) {
                    timer = new CountDownTimer(remainingTime, 60000) {
                        @Override
                        public void onTick(long millis) {
                            // Integer division floors to whole minutes; for example, 90,061,000 ms
                            // left becomes 1501 minutes. The months part of the result is folded
                            // into days at 30 days per month.
                            TZTimeUnit timeUnit = TZUtils.computeTimeSpent((int) (millis / 60000));
                            updateEndTime(timeUnit.months * 30 + timeUnit.days, timeUnit.hours, timeUnit.minutes);
                        }

                        @Override
                        public void onFinish() {
                            // The flag is set before quizOver() so that, if the fragment is
                            // paused, onResume retries the dialog.
                            quizOver = true;
                            updateEndTime(0, 0, 0);
                            // The timer can outlive the views, so the button is checked for null
                            // before it is touched.
                            if (btTeam != null)
                                btTeam.setEnabled(false);
                            quizOver();
                        }
                    };
                    timer.start();
                }
            }
            detailArrow.setActivated(true);
            btStart.setVisibility(View.GONE);
            // With a teammate, the current user's avatar is re-anchored to end at the vs view
            // instead of being tied to both sides. The name is pinned under that avatar and the
            // teammate's avatar and name are shown beside it.
            if (quiz.getTeammate() != null) {
                challengeLayout.setVisibility(View.VISIBLE);
                final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) challenger1Image.getLayoutParams();
                final int bigItemSpacing = getResources().getDimensionPixelSize(R.dimen.super_big_item_spacing);
                layoutParams.setMargins(0, 0, bigItemSpacing, 0);
                layoutParams.setMarginEnd(bigItemSpacing);
                layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.endToStart = R.id.vs;
                challenger1Waiting.setVisibility(View.GONE);
                final ConstraintLayout.LayoutParams nameLayoutParams = (ConstraintLayout.LayoutParams) challenger1Name.getLayoutParams();
                nameLayoutParams.startToStart = R.id.challenger1Image;
                nameLayoutParams.endToEnd = R.id.challenger1Image;
                challenger1Name.setText(app.getUser().getName());
                challenger1Name.setAllCaps(true);

                GlideApp.with(this)
                        .load(quiz.getTeammate().getImage())
                        .user()
                        .transform(new CircleCropBorder(getResources().getDimensionPixelSize(R.dimen.big_user_border_width), Color.WHITE))
                        .into(challenger2Image);
                challenger2Image.setVisibility(View.VISIBLE);
                challenger2Name.setText(quiz.getTeammate().getName());
                challenger2Name.setVisibility(View.VISIBLE);
                UiUtils.Companion.setStartCompoundDrawables(getContext(), btTeam, R.drawable.ic_playicon);
                btTeam.setText(R.string.StartQuiz);
            } else if (quiz.didInvite()) {
                UiUtils.Companion.setStartCompoundDrawables(getContext(), btTeam, R.drawable.ic_playicon);
                btTeam.setText(R.string.StartQuiz);
                btTeam.setActivated(false);
                btFindOtherTeammate.setVisibility(View.VISIBLE);
            } else {
                challengeLayout.setVisibility(View.GONE);
                UiUtils.Companion.setStartCompoundDrawables(getContext(), btTeam, R.drawable.ic_findteammate);
                btTeam.setText(R.string.FindATeammate);
            }
        } else {
            btStart.setVisibility(View.VISIBLE);
        }
        // The bottom sheet is set up last, after the content that sets its measured height is in
        // place.
        initBehaviour(quiz);
        // Opening the invite form is a one-shot action triggered by the invite argument.
        if (quiz.isTeam() && invite) {
            invite = false;
            TeamQuizInviteFragment form = TeamQuizInviteFragment_
                    .builder()
                    .quizId(activity.getQuizId())
                    .quizParcel(Parcels.wrap(activity.getQuiz()))
                    .build();
            activity.loadFragment(form, true);
        }
    }

    /**
     * The peek height is the screen height minus the detail's measured height, so the collapsed
     * sheet hides only the detail. For example, a 1920 px screen and a 600 px detail give a peek
     * of 1320 px.
     */
    private void updatePeekHeight() {
        if (behavior == null)
            return;
        final int peekHeight = getScreenHeight() - quizDetail.getMeasuredHeight();
        behavior.setPeekHeight(peekHeight);
    }

    /**
     * Returns early when any label view is gone, which happens when the timer ticks after the
     * views are destroyed. Values of 0 and 1 take the singular label; 2 and above take the plural.
     */
    private void updateEndTime(int days, int hours, int minutes) {
        if (nbDays == null || this.days == null || nbHours == null || this.hours == null || nbMinutes == null || this.minutes == null)
            return;
        nbDays.setText(" " + String.valueOf(days) + " ");
        if (days < 2)
            this.days.setText(" " + getString(R.string.Day) + " ");
        else
            this.days.setText(" " + getString(R.string.Days) + " ");
        nbHours.setText(" " + String.valueOf(hours) + " ");
        if (hours < 2)
            this.hours.setText(" " + getString(R.string.HourAbbrev) + " ");
        else
            this.hours.setText(" " + getString(R.string.HoursAbbrev) + " ");
        nbMinutes.setText(" " + String.valueOf(minutes) + " ");
        if (minutes < 2)
            this.minutes.setText(" " + getString(R.string.MinuteAbbrev) + " ");
        else
            this.minutes.setText(" " + getString(R.string.MinutesAbbrev) + " ");
    }

    /**
     * An event without a user is ignored. Otherwise the shared quiz is flagged as invited, so the
     * next initViews and btTeam show the waiting state.
     */
    @Subscribe
    public void onQuizInviteEvent(QuizInviteEvent event) {
        if (event.getUser() == null)
            return;
        activity.getQuiz().setDidInvite(true);
    }

    /**
     * Runs off the UI thread. Failures are only printed, and the local removal of the inviter
     * stands either way.
     */
    @Background
    public void declineInvite(RestUser user) {
        try {
            app.getRestClient().quizDeclineInvite(activity.getQuizId(), user.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The DATA strategy keeps the downloaded source bytes on disk, so question images load from
     * the cache during play.
     */
    @UiThread
    public void preloadImagesForQuestions(RestQuiz quiz) {
        for (RestQuizQuestion question : quiz.getQuestions()) {
            GlideApp.with(this).load(question.getImage()).diskCacheStrategy(DiskCacheStrategy.DATA).preload();
        }
    }

    @Click
    public void btStart() {
        final RestEpisode episode = activity.getQuiz().getEpisode();
        if (episode != null && !episode.isSeen()) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.QuizSpoilersAheadAlertTitle)
                    .content(getResources().getString(R.string.QuizSpoilersAheadUpToXofYAlertMessage, episode.getShortNumber(getContext()), episode.getShow().getStrippedName()))
                    .positiveText(R.string.IWatchedIt)
                    .neutralText(R.string.Cancel)
                    .negativeText(R.string.ContinueAnyway)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // This branch is reached only when the episode is unseen, so the flag
                            // passed here is true.
                            watchUtil.mark(activity, null, episode, !episode.isSeen(), QuizLandingFragment.this, true, "quiz");
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            btStart.setEnabled(false);
                            btTeam.setEnabled(false);
                            activity.startQuiz(QuizLandingFragment.this);
                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            btStart.setEnabled(true);
                            btTeam.setEnabled(true);
                        }
                    })
                    .show();
        } else {
            // Both buttons are disabled to block a double start; startFailed turns them back on.
            btStart.setEnabled(false);
            btTeam.setEnabled(false);
            activity.startQuiz(this);
        }
    }

    /**
     * Mirrors the three button states set up by initViews: start with a teammate, wait on a
     * pending invite, or open the invite form.
     */
    @Click
    public void btTeam() {
        final RestQuiz quiz = activity.getQuiz();
        if (quiz.getTeammate() != null) {
            btStart();
        } else if (quiz.didInvite()) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.TeamQuizWaitingForAFriendToAcceptInvitationTitle)
                    .content(R.string.TeamQuizWaitingForAFriendToAcceptInvitationDescription)
                    .positiveText(R.string.OK)
                    .neutralText(R.string.FindAnotherTeammate)
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            btFindOtherTeammate();
                        }
                    })
                    .build()
                    .show();
        } else {
            TeamQuizInviteFragment form = TeamQuizInviteFragment_
                    .builder()
                    .quizId(activity.getQuizId())
                    .quizParcel(Parcels.wrap(activity.getQuiz()))
                    .build();
            activity.loadFragment(form, true);
            app.sendEvent(AppObjects.BUTTON, "team-quiz-find-teammate", "clicked_button", getEventParam());
        }
    }

    /**
     * Opens a fresh invite form even while an earlier invite is pending and logs the click with
     * the quiz id.
     */
    @Click
    public void btFindOtherTeammate() {
        TeamQuizInviteFragment form = TeamQuizInviteFragment_
                .builder()
                .quizId(activity.getQuizId())
                .quizParcel(Parcels.wrap(activity.getQuiz()))
                .build();
        activity.loadFragment(form, true);
        app.sendEvent(AppObjects.BUTTON, "team-quiz-find-other-teammate", "clicked_button", getEventParam());

    }

    /**
     * An active arrow means the sheet is collapsed, so a click expands it, and an inactive arrow
     * collapses it. This relies on initBehaviour having set behavior.
     */
    @Click
    public void detailArrow() {
        if (detailArrow.isActivated()) {
            detailArrow.setActivated(false);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            detailArrow.setActivated(true);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @UiThread
    public void quizChallengeNotAvailable() {
        // Shown only while resumed; the non-finishing variant keeps the user on the screen.
        if (!isResumed())
            return;
        displayTooLateDialog(false);
    }

    /**
     * Resets the pending flag before showing the dialog, so onResume does not show it twice.
     */
    @UiThread
    public void quizOver() {
        if (!isResumed())
            return;
        quizOver = false;
        btTeam.setEnabled(false);
        displayTooLateDialog(true);
    }

    /**
     * Replaces whatever dialog is current. With quizOver true, closing the dialog finishes the
     * activity 500 ms later, giving the dialog's closing animation time to play.
     */
    @UiThread
    public void displayTooLateDialog(boolean quizOver) {
        if (dialog != null)
            dialog.dismiss();
        dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.quiz_too_late_view, false)
                .buttonsGravity(GravityEnum.CENTER)
                .build();
        // A transparent window lets the custom layout draw its own background, and the animation
        // style controls how the dialog appears and leaves.
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.QuizScoresDialogAnimations;

        final Button btOk = (Button) dialog.findViewById(R.id.btOk);
        if (quizOver) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    }, 500);
                }
            });
        }
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Catches a timer that finished while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (quizOver)
            quizOver();
    }

    /**
     * Clearing the dismiss listener before dismissing stops view teardown from finishing the
     * activity or touching the team layout.
     */
    @Override
    public void onDestroyView() {
        // initViews builds the timer and the dialog again when the views are recreated.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        getEventParam().deepCopy().addProperty("quiz_id", activity.getQuizId());
    }

    /**
     * Adds the quiz id to the base analytics parameters used with sendEvent on the button clicks.
     */
    @Override
    public JsonObject getEventParam() {
        final JsonObject params = super.getEventParam();
        params.addProperty("quiz_id", activity.getQuizId());
        return params;
    }

    /**
     * Of the watch callbacks, only updateEpisodeWatched acts; the others are intentionally empty
     * here.
     */
    @Override
    public void confirmPreviousEpisodesWatched(RestEpisode episode) {
    }

    @Override
    public void confirmEpisodeWatched(RestEpisode episodes) {
    }

    /**
     * Called by WatchUtil once the episode is marked watched from the spoiler dialog, and it
     * starts the quiz the same way btStart does.
     */
    @Override
    @UiThread
    public void updateEpisodeWatched(@NonNull RestEpisode episode) {
        btStart.setEnabled(false);
        btTeam.setEnabled(false);
        activity.startQuiz(this);
    }

    @Override
    public void updatePreviousEpisodesWatched(@NonNull RestEpisode episode) {
    }

    /**
     * Start success needs no work here; the activity moves on by itself.
     */
    @Override
    public void started() {
    }

    @Override
    public void cancel() {
    }

    /**
     * Re-enables both buttons only while resumed so the user can try again.
     */
    @Override
    @UiThread
    public void startFailed() {
        if (!isResumed())
            return;
        btStart.setEnabled(true);
        btTeam.setEnabled(true);
    }
}
