/*
 * Shows one story in a profile list: story text, an optional comment body, share controls and the
 * picture of the story's first subject user. When that user carries an image URL, bind fills
 * everything at once. Otherwise it shows a placeholder and fetches the user's profile on a
 * background thread. updateUserPic then applies the result on the UI thread. picUserId is set in
 * bind, so a late result can be dropped if the row has since been bound to another user.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestStoryComplement;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.ep_story_item_v)
public class ProfileHistoryItemView extends StoryItemView {
    private static final String TAG = ProfileHistoryItemView.class.getSimpleName();
    @ViewById
    StoryTextView storyTextView;
    @ViewById
    StoryShareView storyShareView;
    @ViewById
    TextView storyCommentView;
    @ViewById
    ImageView storyImage;
    private int picUserId;

    public ProfileHistoryItemView(Context context) {
        super(context);
    }

    @AfterViews
    void initViews() {
        storyImage.setImageResource(R.drawable.in_8);
    }

    public void bind(RestStory story) {
        super.bind(story, null);
        storyTextView.bind(story);
        // A comment is shown only for commented episodes or shows that carry at least one
        // complement, and the first complement's content is rendered as HTML. For commented
        // stories, getComplements must not be null.
        if (("commented-episode".equals(story.getStoryType()) || "commented-show".equals(story.getStoryType()))
                && !story.getComplements().isEmpty() && !"watched-episode".equals(story.getStoryType())) {
            RestStoryComplement complement = story.getComplements().get(0);
            storyCommentView.setText(Html.fromHtml(complement.getContent()));
            storyCommentView.setVisibility(VISIBLE);
        } else
            storyCommentView.setVisibility(GONE);
        storyShareView.bind(story);
        storyShareView.setInternal(true);
        // A story must have at least one subject; the first one is the user whose picture is
        // shown.
        RestUser user = story.getSubjects().get(0);
        // Recorded before any background work, so updateUserPic can compare a result against the
        // user bound most recently.
        picUserId = user.getId();
        // Prefers the small image from the image set, then the single image URL, and fetches the
        // profile only when neither exists.
        if (user.getAllImages() != null)
            Picasso.with(getContext())
                    .load(user.getAllImages().getSmall())
                    .placeholder(R.drawable.in_8)
                    .into(storyImage);
        else if (user.getImage() != null)
            Picasso.with(getContext())
                    .load(user.getImage())
                    .placeholder(R.drawable.in_8)
                    .into(storyImage);
        else {
            // Set here, not from the background, so a late reset cannot blank a newer row; the
            // cancel keeps an earlier row's pending load out of this one.
            Picasso.with(getContext()).cancelRequest(storyImage);
            storyImage.setImageResource(R.drawable.in_8);
            loadUserPic(user.getId());
        }
    }

    /**
     * Runs off the UI thread. bind has already shown the placeholder, and only a 200 OK response
     * replaces it. Failures are only printed, so the placeholder stays.
     */
    @Background
    void loadUserPic(int userId) {
        try {
            ResponseEntity<RestUser> userRes = app.getRestClient()
                    .getProfile(userId, app.getUserId(), LangHelper_.getInstance_(getContext()).getSystemLanguage(false));
            if (userRes.getStatusCode() == HttpStatus.OK) {
                updateUserPic(userRes.getBody());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * REUSE runs the body directly when already on the UI thread and posts it to that thread
     * otherwise. A result for any user other than the one bound last is ignored: a row rebound
     * from user 12 to user 40 drops the late result for 12. A null user skips that check and
     * resets the placeholder.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateUserPic(RestUser user) {
        if (user != null && user.getId() != picUserId) {
            return;
        }
        if (user == null || user.getAllImages() == null) {
            storyImage.setImageResource(R.drawable.in_8);
        } else {
            Picasso.with(getContext())
                    .load(user.getAllImages().getSmall())
                    .placeholder(R.drawable.in_8)
                    .into(storyImage);
        }
    }
}
