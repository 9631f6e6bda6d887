/*
 * Lets the user recommend a show to their followers with a short message. init unwraps the show
 * from its parcel and derives showId and the tracked screen name. initToolbar and initViews then
 * read that show for the title, the hint and the fanart image, so they rely on the parcel having
 * been supplied. The post menu item is enabled by text length and sends the trimmed text through
 * postComment on a background thread. The outcome returns on the UI thread to sharePosted or
 * errorOccured.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_share_show)
@OptionsMenu(R.menu.share_show)
public class ShareShowFragment extends TZSupportFragment {
    @FragmentArg
    @InstanceState
    public Parcelable showParcel;
    @FragmentArg
    @InstanceState
    public Integer showId;
    @SystemService
    public InputMethodManager imm;
    @ViewById
    public TextView postCommentText;
    @OptionsMenuItem
    public MenuItem postMenu;
    @ViewById
    public ImageView image;
    /**
     * Unwrapped from showParcel in init; stays null when no parcel was supplied.
     */
    private RestShow show;

    @AfterInject
    public void init() {
        if (show == null && showParcel != null) {
            show = (RestShow) Parcels.unwrap(showParcel);
            showId = show.getId();
        }
        // showId fills the %d in the screen path, so an id of 42 gives "/recommend/show/42".
        setScreenName("/recommend/show/%d", showId);
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.ShareX, show.getStrippedName()));
        updateToolbarTransparency(false);
    }

    @AfterViews
    public void initViews() {
        postCommentText.setHint(getResources().getString(R.string.TellYourFollowersWhyTheyShouldStartX, show.getStrippedName()));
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
        // When the field gains focus, the keyboard request is posted to the view's queue so it
        // runs after the current focus handling rather than inside it; the requestFocus call below
        // triggers this on first display.
        postCommentText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    postCommentText.post(new Runnable() {
                        @Override
                        public void run() {
                            imm.showSoftInput(postCommentText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
            }
        });
        postCommentText.requestFocus();

        // Loads the show's original-size fanart into the header image; the listener hides the
        // image if loading fails and shows it when a drawable arrives. Both callbacks return
        // false, so Glide still applies its normal handling to the target.
        GlideApp.with(this).load(show.getFanart(RestImageFanart.SIZE.ORIGINAL)).fanart().listener(new RequestListener<android.graphics.drawable.Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                image.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, DataSource dataSource, boolean isFirstResource) {
                image.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(image);
    }

    private void checkPostable() {
        String text = postCommentText.getText().toString().trim();
        // postMenu is null until the options menu has been created; once it exists, the item is
        // enabled from 2 trimmed characters.
        if (postMenu != null)
            postMenu.setEnabled(text.length() > 1);
    }

    @OptionsItem
    public void postMenu() {
        // No length check happens here; the enabled state that checkPostable sets on the menu item
        // is the only gate.
        String text = postCommentText.getText().toString().trim();
        postComment(text);
    }

    @UiThread
    public void sending() {
        if (!isResumed())
            return;
        loading();
        postMenu.setEnabled(false);
    }

    @Background
    public void postComment(String text) {
        // sending() is queued to the UI thread, so the menu item is disabled shortly after the
        // request starts rather than before it.
        sending();
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().shareShow(app.getUserId(), showId, text);
            // Success needs both HTTP 200 and a body reporting OK; a null body throws, and like
            // any other exception it goes to errorOccured without being logged.
            if (res.getStatusCode() == HttpStatus.OK && res.getBody().isOK())
                sharePosted();
            else
                errorOccured();
        } catch (Exception e) {
            errorOccured();
        }
    }

    @UiThread
    public void sharePosted() {
        // Does nothing if the fragment is not resumed, so a late result neither shows the toast
        // nor leaves the screen.
        if (!isResumed())
            return;
        loaded();
        TZUtils.showToast(getActivity(), R.string.RecommendationsSentToYourFollowers);
        imm.hideSoftInputFromWindow(postCommentText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Leaves the screen through the activity's back handling rather than by finishing the
        // activity directly.
        activity.onBackPressed();
    }

    @UiThread
    public void errorOccured() {
        if (!isResumed())
            return;
        TZUtils.showToast(getActivity(), R.string.Error);
        // Re-enables the menu item so the same text can be sent again.
        resetButton();
    }

    @UiThread
    public void resetButton() {
        if (!isResumed())
            return;
        loaded();
        postMenu.setEnabled(true);
    }

}
