/*
 * Renders one friend row in a quiz challenge list and lets the user challenge that friend or
 * invite them to a team. bind(quiz, leaderboard) sets the quiz first; the adapter bind then fills
 * the avatar, badge, name, status text and a button whose label and enabled state follow the
 * friend's challenge record. A button press runs challengeFriend on a background thread, and on an
 * OK response friendChallenged runs on the main thread, updates the local model and asks the
 * adapter to rebind the row so the button shows the new state.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.QuizInviteEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestQuizChallenge;
import com.lantatia.tvshowtime.model.RestQuizInvite;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;

@EViewGroup(R.layout.item_challenge_friend)
public class ChallengeFriendItemView extends
        TZItemView<TZRecyclerAdapter.Entry<RestUser>> {
    @ViewById
    public ImageView friendImage;
    @ViewById
    public ImageView friendBadge;
    @ViewById
    public TextView friendName;
    @ViewById
    public TextView friendStatus;
    @ViewById
    public Button btChallenge;
    @EventBusGreenRobot
    public EventBus bus;
    @Bean
    public TZIntent tzIntent;
    /**
     * Read by bind and by both request methods; it must be set through bind(quiz, leaderboard)
     * before a row whose user has a challenge record is bound, because isTeam is called on it
     * without a null check.
     */
    public RestQuiz quiz;
    public RestQuizLeaderboard leaderboard;

    public ChallengeFriendItemView(Context context) {
        super(context);
    }

    public ChallengeFriendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChallengeFriendItemView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns this so it can be chained before the adapter bind call.
     */
    public ChallengeFriendItemView bind(RestQuiz quiz, RestQuizLeaderboard leaderboard) {
        this.quiz = quiz;
        this.leaderboard = leaderboard;
        return this;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position,
            final TZRecyclerAdapter.Entry<RestUser> data) {
        // Base binding runs for every entry, including non-data ones; the rest needs a user and
        // stops early without one.
        super.bind(adapter, position, data);
        if (data == null || !data.isData()) {
            return;
        }
        final RestUser user = data.getData();
        if (user == null) {
            return;
        }
        GlideApp.with(getContext())
                .load(user.getSmallImage())
                .user()
                .into(friendImage);

        // VIP wins over premium when both flags are set; with neither flag the badge takes no
        // space.
        if (user.isVIP()) {
            friendBadge.setImageResource(R.drawable.ic_vip_badge);
            friendBadge.setVisibility(View.VISIBLE);
        } else if (user.isPremium()) {
            friendBadge.setImageResource(R.drawable.ic_vif_badge);
            friendBadge.setVisibility(View.VISIBLE);
        } else {
            friendBadge.setVisibility(View.GONE);
        }

        // A real name equal to the mail address counts as absent, so the user name is shown
        // instead, as it is for a null or empty real name.
        if (!StringUtils.isNullOrEmpty(user.getRealName())) {
            if (user.getRealName().equals(user.getMail()))
                friendName.setText(user.getName());
            else
                friendName.setText(user.getRealName());
        } else
            friendName.setText(user.getName());
        RestQuizChallenge challenge = user.getQuizChallenge();
        if (challenge != null) {
            RestQuiz userQuiz = user.getQuizChallenge().getQuiz();
            // A team quiz with a quiz on the friend's record drives the button from that quiz;
            // every other case falls through to the episode-progress branch.
            if (this.quiz.isTeam() && userQuiz != null) {
                friendStatus.setVisibility(View.GONE);
                btChallenge.setVisibility(View.VISIBLE);
                // Checked in order: a result or a started quiz, then an existing teammate, then
                // the invite state, so a friend who already took the quiz shows that even when an
                // invite exists.
                if (userQuiz.getResult() != null
                        || userQuiz.isStarted()) {
                    btChallenge.setEnabled(false);
                    btChallenge.setText(R.string.QuizAlreadyTook);
                    btChallenge.setBackground(null);
                } else if (userQuiz.getTeammate() != null) {
                    btChallenge.setEnabled(false);
                    btChallenge.setText(R.string.AlreadyTeamedUp);
                    btChallenge.setBackground(null);
                } else {
                    if (userQuiz.getInvite() != null) {
                        if (userQuiz.getInvite().isAccepted()) {
                            btChallenge.setEnabled(false);
                            btChallenge.setText(R.string.QuizInviteAccepted);
                        } else if (userQuiz.getInvite().isDeclined()) {
                            btChallenge.setEnabled(false);
                            btChallenge.setText(R.string.QuizInviteDeclined);
                        } else if (userQuiz.getInvite().isFromMe()) {
                            btChallenge.setEnabled(false);
                            btChallenge.setText(R.string.QuizInviteSent);
                        } else {
                            // Only an invite received from this friend that is neither accepted
                            // nor declined leaves the button enabled, labelled to view the invite.
                            btChallenge.setEnabled(true);
                            btChallenge.setText(R.string.QuizSeeInvite);
                        }
                        btChallenge.setBackgroundResource(R.drawable.challenge_button_background);
                    } else {
                        btChallenge.setEnabled(true);
                        btChallenge.setText(R.string.QuizInviteToTeam);
                        btChallenge.setBackgroundResource(R.drawable.challenge_button_background);
                    }
                }
            } else {
                // This branch dereferences the challenge episode and its show without checks, so
                // both must be present.
                RestEpisode episode = challenge.getEpisode();
                RestShow show = episode.getShow();
                RestEpisode smallEpisode = show.getLastSeen();

                // No last-seen episode means the friend has not started the show or does not
                // follow it; otherwise, if the challenge episode is unseen, the text names where
                // they are, with season 1 episode 1 getting the only-watched wording; once it is
                // seen the status is hidden.
                if (smallEpisode == null) {
                    friendStatus.setVisibility(View.VISIBLE);
                    if (show.isFollowed())
                        friendStatus.setText(getResources()
                                .getString(R.string.QuizDidNotStartX, show.getStrippedName()));
                    else
                        friendStatus.setText(getResources()
                                .getString(
                                        R.string.QuizDoesNotFollowX, show.getStrippedName()));
                } else if (!episode.isSeen()) {
                    friendStatus.setVisibility(View.VISIBLE);
                    if (smallEpisode.getSeasonNumber() == 1
                            && smallEpisode.getNumber() == 1)
                        friendStatus.setText(getResources()
                                .getString(R.string.QuizOnlyWatchedX, smallEpisode.getShortNumberWithAbsoluteNumber(getContext())));
                    else
                        friendStatus.setText(getResources()
                                .getString(R.string.QuizCurrentlyAtX, smallEpisode.getShortNumberWithAbsoluteNumber(getContext())));
                } else {
                    friendStatus.setVisibility(View.GONE);
                }
                btChallenge.setVisibility(View.VISIBLE);

                boolean alreadyTaken = challenge.isAlreadyTaken();
                boolean alreadySent = challenge.isAlreadySent();

                // Taken beats sent: a taken challenge is disabled with no background, otherwise
                // the button is enabled only while no challenge has been sent.
                if (alreadyTaken) {
                    btChallenge.setEnabled(false);
                    btChallenge.setText(R.string.QuizAlreadyTook);
                    btChallenge.setBackground(null);
                } else {
                    btChallenge.setEnabled(!alreadySent);
                    btChallenge.setText(!alreadySent ? R.string.QuizChallengeVerb : R.string.QuizInviteSent);
                    btChallenge.setBackgroundResource(R.drawable.challenge_button_background);
                }
            }
        } else {
            // No challenge record means no button; enabling it here resets state a recycled row
            // may carry.
            friendStatus.setVisibility(View.GONE);
            btChallenge.setEnabled(true);
            btChallenge.setVisibility(View.GONE);
        }

        // The current user never gets a challenge button on their own row, whatever the record
        // says.
        if (user.equals(app.getUser()))
            btChallenge.setVisibility(View.GONE);

        btChallenge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open invite from this friend in a team quiz is accepted by making them the
                // only inviter and going back two screens; any other press sends a request.
                if (quiz.isTeam() && user.getQuizChallenge() != null && user.getQuizChallenge().getQuiz() != null
                        && user.getQuizChallenge().getQuiz().getInvite() != null && !user.getQuizChallenge().getQuiz().getInvite().isFromMe()) {
                    quiz.setInviters(new ArrayList<>(Collections.singletonList(user)));
                    supportActivity.onBackPressed();
                    supportActivity.onBackPressed();
                } else
                    challengeFriend(position, data, user, adapter);
            }
        });

        // Tapping the row outside the button opens the friend's profile.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                KUserActivity_.intent(getContext())
                        .userId(user.getId())
                        .newUser(new RestNewUser(user))
                        .start();
            }
        });
    }

    /**
     * Runs off the main thread through the subclass; a team quiz sends an invite, any other quiz a
     * challenge, each with the quiz id and the user id.
     */
    @Background
    public void challengeFriend(final int position,
            final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user,
            final TZRecyclerAdapter adapter) {
        try {
            if ((this.quiz.isTeam() ?
                    app.getRestClient().quizInvite(this.quiz.getId(), user.getId()) :
                    app.getRestClient().quizChallenge(this.quiz.getId(), user.getId())).getStatusCode() == HttpStatus.OK) {
                friendChallenged(position, data, user, adapter);
            } else {
                // Any status other than OK passes a null user, which makes friendChallenged do
                // nothing, so the row keeps its old state.
                friendChallenged(position, data, null, adapter);
            }
        } catch (Exception e) {
            // Network errors are only printed; the row is left unchanged.
            e.printStackTrace();
        }
    }

    /**
     * With REUSE the body runs directly when already on the main thread instead of being queued.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void friendChallenged(int position,
            TZRecyclerAdapter.Entry<RestUser> data, RestUser user,
            TZRecyclerAdapter adapter) {
        if (user != null) {
            // Team path: creates an invite if none exists, marks it as sent by me so bind takes
            // its invite-sent branch, and posts QuizInviteEvent for other listeners.
            if (this.quiz.isTeam() && user.getQuizChallenge() != null && user.getQuizChallenge().getQuiz() != null) {
                if (user.getQuizChallenge().getQuiz().getInvite() == null)
                    user.getQuizChallenge().getQuiz().setInvite(new RestQuizInvite());
                user.getQuizChallenge().getQuiz().getInvite().setFromMe(true);
                bus.post(new QuizInviteEvent(user));
            } else if (user.getQuizChallenge() != null)
                user.getQuizChallenge().setAlreadySent();
            // Rebinding the row makes bind read the model changed above, so the button reflects
            // the sent state without a reload.
            adapter.notifyItemChanged(position);
        }
    }
}
