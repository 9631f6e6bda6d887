/*
 * Lets the user write a comment on a show and post it. The show arrives either as a parcel, which
 * init unwraps to fill showId and showName, or as those two arguments directly. Each text change
 * reruns checkPostable, which toggles the tip section and the post button. Tapping the button
 * checks the length and hands the text to postComment, which calls the REST client off the main
 * thread. The result comes back on the UI thread through commentPosted or errorOccured, and
 * success posts a CommentEvent on the bus and finishes the activity.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.rest.PostShowComment;
import com.lantatia.tvshowtime.widget.BaseButton;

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
import org.androidannotations.annotations.res.AnimationRes;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_compose_comment)
public class ComposeCommentFragment extends ComposeFragment {

    @ViewById
    public View tipSection;

    @ViewById
    public BaseButton btnPost;
    @Bean
    public PrefsHelper prefsHelper;
    @FragmentArg
    @InstanceState
    public Integer showId;
    @FragmentArg
    @InstanceState
    public String showName;
    @FragmentArg
    @InstanceState
    public Parcelable showParcel;
    @EventBusGreenRobot
    public EventBus bus;
    @ViewById
    public TextView postCommentText;
    @AnimationRes
    public Animation fadeIn;
    @AnimationRes
    public Animation fadeOut;
    /**
     * Full show model, set only when a parcel was supplied; otherwise it stays null and
     * commentPosted keeps the id-only show built in postComment.
     */
    private RestShow show;

    @AfterInject
    public void init() {
        // Unwraps only when a parcel was given and show is not yet set; unwrapping overwrites
        // showId and showName, so later code can use those two fields whichever argument form was
        // supplied.
        if (show == null && showParcel != null) {
            show = (RestShow) Parcels.unwrap(showParcel);
            showId = show.getId();
            showName = show.getStrippedName();
        }
        setScreenName("/post_comment/show");
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.PostComment));
    }

    @AfterViews
    public void initViews() {
        postCommentText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                checkPostable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });
        postCommentText.requestFocus();
        // Re-evaluates the app bar shadow through updateElevation whenever the text field scrolls.
        postCommentText.getViewTreeObserver().addOnScrollChangedListener(() -> updateElevation());

        showCloseButton();
    }

    private void checkPostable() {
        String text = postCommentText.getText().toString().trim();
        // The tip hides once the trimmed text exceeds 10 characters and comes back only when the
        // text is empty again, so from 1 to 10 characters it keeps its current state; the
        // visibility checks stop the fade animations replaying on every keystroke.
        if (text.length() > 10 && tipSection.getVisibility() == View.VISIBLE) {
            tipSection.startAnimation(fadeOut);
            tipSection.setVisibility(View.GONE);
        } else if (text.length() == 0 && tipSection.getVisibility() == View.GONE) {
            tipSection.startAnimation(fadeIn);
            tipSection.setVisibility(View.VISIBLE);
        }
        // btnPost may be null before views are bound. The button is enabled from 2 trimmed
        // characters, while btnPost() requires 50, so a 20-character comment enables the button
        // but tapping it shows the too-short dialog.
        if (btnPost != null)
            btnPost.setEnabled(text.length() > 1);
    }

    private void updateElevation() {
        if (postCommentText != null) {
            final float elevation;
            // Elevation is the toolbar_elevation dimension as soon as scrollY is above 0, and 0
            // once the text is back at its top.
            if (postCommentText.getScrollY() > 0) {
                elevation = getResources().getDimensionPixelSize(R.dimen.toolbar_elevation);
            } else {
                elevation = 0f;
            }

            appBarLayout.setElevation(elevation);
        }
    }

    @Click
    public void btnPost() {
        String text = postCommentText.getText().toString().trim();
        // Needs at least 50 trimmed characters; shorter text only shows an explanation dialog
        // naming the show, and nothing is sent.
        if (text.length() >= 50) {
            postComment(text);
        } else {
            new MaterialDialog.Builder(activity)
                    .title(R.string.CommentTooShort)
                    .content(getString(R.string.ShowCommentTooShortExplanation,
                            showName))
                    .positiveText(R.string.OK)
                    .show();
        }
    }

    @UiThread
    public void posting() {
        if (!isResumed())
            return;

        loading();
        btnPost.setEnabled(false);
    }

    @Background
    public void postComment(String text) {
        // posting() is queued to the UI thread, so the loading state and the disabled button may
        // appear slightly after the request has started.
        posting();
        try {
            PostShowComment comment = new PostShowComment(showId, text);
            ResponseEntity<RestComment> res = app.getRestClient().commentShow(app.getUserId(), comment);
            // Only HTTP 200 counts as success; any other status, or an exception such as a null
            // body failing at setShow, goes to errorOccured.
            if (res.getStatusCode() == HttpStatus.OK) {
                prefsHelper.updateSeriesCommentTime(res);
                RestComment commentResult = res.getBody();
                // This id-only show is replaced by the show field in commentPosted, when that is set.
                commentResult.setShow(new RestShow(showId));
                commentPosted(commentResult);
            } else
                errorOccured();
        } catch (Exception e) {
            e.printStackTrace();
            errorOccured();
        }
    }

    @UiThread
    public void commentPosted(RestComment commentResult) {
        // When the fragment is no longer resumed the result is dropped: no event is posted and the
        // activity is not finished.
        if (!isResumed())
            return;

        loaded();
        imm.hideSoftInputFromWindow(postCommentText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        commentResult.assignToUser(app.getUser());
        // Swaps the id-only show for the full model when one was parceled in, and clears any
        // episode so the comment is attached to the show alone.
        if (show != null)
            commentResult.setShow(show);
        commentResult.setEpisode(null);
        // Bus listeners receive the completed comment, carrying the current user and show, before
        // the activity is told to finish.
        bus.post(new CommentEvent(commentResult));
        activity.finish();
    }

    @UiThread
    public void errorOccured() {
        if (!isResumed())
            return;

        // Shows a failure toast, then re-enables posting so the user can retry with the same text.
        TZUtils.showToast(activity, R.string.PostingFailedMessage);
        resetButton();
    }

    @UiThread
    public void resetButton() {
        if (!isResumed())
            return;

        loaded();
        btnPost.setEnabled(true);
    }

    @Override
    public boolean onBackPressed() {
        String text = postCommentText.getText().toString().trim();
        // Any non-blank text triggers a confirmation: Cancel only dismisses the dialog, while
        // Delete hides the keyboard and finishes the activity, discarding the text.
        if (text.length() > 0) {
            new MaterialDialog.Builder(activity)
                    .title(R.string.Warning)
                    .content(R.string.YourCommentWillBeLost)
                    .positiveText(R.string.Cancel)
                    .negativeText(R.string.Delete)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            activity.finish();
                        }
                    })
                    .show();
            // Returns true and leaves the outcome to the dialog; with empty text the keyboard is
            // hidden and the base class handles the back press instead.
            return true;
        } else {
            imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return super.onBackPressed();
        }
    }

}
