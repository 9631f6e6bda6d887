/*
 * Binds a comment or a story to a row of social controls: an info area, a like counter, a share
 * button and a replies or comments counter. Either bind overload hides the whole view when given
 * null. Otherwise it shows the view, wires click listeners and fills text and icons through the
 * reset methods. Like taps go to a background method that flips the liked flag on screen at once,
 * calls the REST client, and flips it back if the call throws. Reset and update methods run on the
 * UI thread, so the background like methods can call them directly.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.rest.PostCommentId;
import com.lantatia.tvshowtime.rest.PostEpisodeVideoClipId;
import com.lantatia.tvshowtime.rest.PostStoryId;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_social)
public class SocialView extends TZView {

    /**
     * Injected helper that builds share intents; its static captureUri turns a laid-out view into
     * an image Uri.
     */
    @Bean
    TZIntent tzIntent;

    @ViewById
    View info;
    @ViewById
    TextView likesText;
    @ViewById
    TextView aboutText;
    @ViewById
    View counts;
    @ViewById
    View share;
    @ViewById
    ImageView likesImage;
    @ViewById
    TextView likesTitle;
    @ViewById
    View likes;
    @ViewById
    TextView repliesText;
    @ViewById
    ImageView repliesImage;
    @ViewById
    TextView repliesTitle;
    @ViewById
    View replies;
    @ViewById
    View actionBar;
    @SystemService
    InputMethodManager imm;

    public SocialView(Context context) {
        super(context);
    }

    public SocialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fills the row from a comment. shareView is the view to snapshot for sharing and may be null.
     * onLikes both enables the likes text and picks the subcomments title for replies. A null
     * onReplies leaves the replies area disabled.
     */
    public void bind(final RestComment comment,
                     final String viewContext,
                     final ViewGroup shareView,
                     final boolean showInfo,
                     View.OnClickListener onLikes,
                     View.OnClickListener onReplies) {
        // A null comment hides the whole row and returns early, so listeners from the previous
        // bind stay attached.
        if (comment == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        info.setVisibility(showInfo ? VISIBLE : GONE);

        // With a null listener the likes text is disabled, and setOnClickListener(null) removes
        // any earlier listener.
        likesText.setEnabled(onLikes != null);
        likesText.setOnClickListener(onLikes);

        share.setVisibility(VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> tags = new HashMap<>();
                tags.put("View", viewContext);
                Uri uri = null;
                // Capture only a view that has been laid out with a nonzero width and height;
                // otherwise uri stays null and the share carries no image.
                if (shareView != null && shareView.getWidth() > 0 && shareView.getHeight() > 0) {
                    uri = TZIntent.captureUri(shareView);
                }
                // Both callback paths send the same analytics event. The destination is the chosen
                // target, or Cancel when the chooser is dismissed.
                tzIntent.shareComment(activity, tags, comment, uri, new TZIntent.IntentCallback() {
                    @Override
                    public boolean choosed(String which, String className, Intent intent) {
                        JsonObject params = new JsonObject();
                        params.addProperty("destination", which);
                        app.sendABEvent(getContext(), "Shared comment", params);
                        return false;
                    }

                    @Override
                    public void dismissed() {
                        JsonObject params = new JsonObject();
                        params.addProperty("destination", "Cancel");
                        app.sendABEvent(getContext(), "Shared comment", params);
                    }
                });
            }
        });

        // Taps run likeComment on a background thread; the icon and text are later redrawn by
        // updateLike on the UI thread.
        resetLikes(comment);
        likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeComment(comment);
            }
        });
        likes.setVisibility(VISIBLE);

        replies.setVisibility(VISIBLE);
        // A non-null likes listener shows the subcomments label; otherwise the comments label is
        // shown.
        repliesTitle.setText(onLikes != null ? R.string.subcomments : R.string.comments);
        // This raw number is replaced by the pluralised text from resetReplies at the end of bind.
        repliesText.setText(String.format("%d", comment.getNbReplies()));
        repliesText.setVisibility(VISIBLE);
        // A null onReplies only disables the area; a listener from an earlier bind is not removed.
        if (onReplies == null) {
            replies.setEnabled(false);
        } else {
            replies.setEnabled(true);
            replies.setOnClickListener(onReplies);
        }
        resetReplies(comment);
    }

    /**
     * Fills the row from a story. showReplies and showInfo are Boolean objects unboxed in the
     * tests, so null for either throws NullPointerException once the story is non-null.
     */
    public void bind(final RestStory story,
                     final String viewContext,
                     final Boolean showReplies,
                     final Boolean showInfo,
                     View.OnClickListener onLikes,
                     View.OnClickListener onReplies) {
        if (story == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        info.setVisibility(showInfo ? VISIBLE : GONE);

        likesText.setEnabled(onLikes != null);
        likesText.setOnClickListener(onLikes);

        // Only shareable stories keep the share button. The text falls back to the computed title
        // when the story has no share text, and no captured image is passed.
        if (story.isShareable()) {
            share.setVisibility(VISIBLE);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> tags = new HashMap<>();
                    tags.put("View", viewContext);
                    String title = story.computeTitle(getContext());
                    tzIntent.share(activity, title, story.getShareText() != null ? story.getShareText() : title,
                            story.getArticleUrl(), tags, null);
                }
            });
        } else {
            share.setVisibility(GONE);
        }

        // Works out the liked flag for the current user before resetLikes reads isLiked.
        story.computeLiked(app.getUserId());
        resetLikes(story);
        likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeStory(story);
            }
        });
        likes.setVisibility(VISIBLE);

        // The comment count is computed and shown only when showReplies is true. Otherwise the
        // area is hidden, but its enabled state and listener are still set below.
        if (showReplies) {
            story.computeCommented(app.getUserId());
            repliesTitle.setText(R.string.comments);
            repliesText.setText(String.format("%d", story.getNbComments()));
            repliesText.setVisibility(VISIBLE);
            resetComments(story);
            replies.setVisibility(VISIBLE);
        } else {
            replies.setVisibility(GONE);
        }
        if (onReplies == null) {
            replies.setEnabled(false);
        } else {
            replies.setEnabled(true);
            replies.setOnClickListener(onReplies);
        }
    }

    /**
     * Story overload without a likes listener, so the likes text ends up disabled with no click
     * listener.
     */
    public void bind(final RestStory story,
                     final String viewContext,
                     final Boolean showReplies,
                     final Boolean showInfo,
                     View.OnClickListener onReplies) {
        bind(story, viewContext, showReplies, showInfo, null, onReplies);
    }

    /**
     * Text is picked by count: 0 uses zero_like, 1 uses one_like with the raw number, and 2 or
     * more uses like with the locale-grouped number, so 12345 becomes 12,345 in an English locale.
     * A negative count lands in the one_like branch. The icon is the on drawable only when the
     * comment is liked. REUSE runs the body at once on the UI thread and posts it from any other
     * thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void resetLikes(RestComment comment) {
        int nbLikes = comment.getNbLikes();
        if (nbLikes == 0) {
            likesText.setText(getContext().getString(R.string.zero_like));
        } else if (nbLikes < 2) {
            likesText.setText(getContext().getString(R.string.one_like, nbLikes));
        } else {
            likesText
                    .setText(getContext().getString(R.string.like, DecimalFormat.getInstance().format(nbLikes)));
        }
        if (comment.isLiked()) {
            likesImage.setImageResource(R.drawable.toggle_bottom_like_on);
        } else if (comment.getNbLikes() > 0) {
            likesImage.setImageResource(R.drawable.like_edge);
        } else {
            likesImage.setImageResource(R.drawable.like_edge);
        }
    }

    /**
     * Runs on a background thread because the REST calls block. Video clips are checked first, so
     * a clip that also has an episode uses the clip endpoints. A comment with neither episode nor
     * show goes to the story comment endpoints.
     */
    @Background
    void likeComment(RestComment comment) {
        // Each helper toggles locally first, then syncs with the server
        if (comment.isVideoClip()) {
            likeEpisodeVideoClip(comment);
        } else if (comment.getEpisode() != null) {
            likeEpisodeComment(comment);
        } else if (comment.getShow() != null) {
            likeShowComment(comment);
        } else {
            likeStoryComment(comment);
        }
    }

    /**
     * The liked value read before the toggle chooses the call: a liked comment is unliked by id,
     * otherwise it is liked with a PostCommentId body. Any exception restores the old flag and
     * redraws.
     */
    private void likeEpisodeComment(RestComment comment) {
        boolean liked = comment.isLiked();
        // Called from the background thread, so the redraw is posted to the UI thread rather than
        // run here.
        updateLike(comment, !liked);
        try {
            if (liked) {
                app.getRestClient().unlikeEpisodeComment(app.getUserId(),
                        comment.getId());
            } else {
                app.getRestClient().likeEpisodeComment(app.getUserId(),
                        new PostCommentId(comment.getId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateLike(comment, liked);
        }
    }

    /**
     * Same toggle and rollback as likeEpisodeComment, against the show comment endpoints.
     */
    private void likeShowComment(RestComment comment) {
        boolean liked = comment.isLiked();
        updateLike(comment, !liked);
        try {
            if (liked) {
                app.getRestClient().unlikeShowComment(app.getUserId(), comment.getId());
            } else {
                app.getRestClient().likeShowComment(app.getUserId(),
                        new PostCommentId(comment.getId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateLike(comment, liked);
        }
    }

    /**
     * Same toggle and rollback as likeEpisodeComment, against the story comment endpoints.
     */
    private void likeStoryComment(RestComment comment) {
        boolean liked = comment.isLiked();
        updateLike(comment, !liked);
        try {
            if (liked) {
                app.getRestClient().unlikeStoryComment(app.getUserId(),
                        comment.getId());
            } else {
                app.getRestClient().likeStoryComment(app.getUserId(),
                        new PostCommentId(comment.getId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateLike(comment, liked);
        }
    }

    /**
     * Same toggle and rollback, against the video clip endpoints, with a PostEpisodeVideoClipId
     * body for the like.
     */
    private void likeEpisodeVideoClip(RestComment comment) {
        boolean liked = comment.isLiked();
        updateLike(comment, !liked);
        try {
            if (liked) {
                app.getRestClient().unlikeEpisodeVideoClip(app.getUserId(),
                        comment.getId());
            } else {
                app.getRestClient().likeEpisodeVideoClip(app.getUserId(),
                        new PostEpisodeVideoClipId(comment.getId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateLike(comment, liked);
        }
    }

    /**
     * Sets the flag and redraws; this method itself does not change the like count.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateLike(RestComment comment, boolean liked) {
        comment.setLiked(liked);
        resetLikes(comment);
    }

    /**
     * Same text rules as the comment version, for example 1 gives one_like and 3 gives like with
     * 3. The icon depends only on isLiked.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void resetLikes(RestStory story) {
        int nbLikes = story.getNbLikes();
        if (nbLikes == 0) {
            likesText.setText(getContext().getString(R.string.zero_like));
        } else if (nbLikes < 2) {
            likesText.setText(getContext().getString(R.string.one_like, nbLikes));
        } else {
            likesText
                    .setText(getContext().getString(R.string.like, DecimalFormat.getInstance().format(nbLikes)));
        }
        if (story.isLiked()) {
            likesImage.setImageResource(R.drawable.toggle_bottom_like_on);
        } else {
            likesImage.setImageResource(R.drawable.like_edge);
        }
    }

    /**
     * Background toggle for a story. It flips the liked state on screen, then calls unlikeStory or
     * likeStory depending on the state before the flip, and restores that state if the call
     * throws.
     */
    @Background
    void likeStory(RestStory story) {
        boolean liked = story.isLiked();
        updateLike(story, !liked);
        try {
            if (liked) {
                app.getRestClient().unlikeStory(app.getUserId(), story.getId());
            } else {
                app.getRestClient().likeStory(app.getUserId(),
                        new PostStoryId(story.getId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateLike(story, liked);
        }
    }

    /**
     * Passes the current user along with the flag to the story's setter before redrawing.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateLike(RestStory story, boolean liked) {
        story.setLiked(app.getUser(), liked);
        resetLikes(story);
    }

    /**
     * Text follows the same zero, one and many rules as likes, using the reply strings. The icon
     * is comment_on only when there is at least one reply and the comment is replied. Both count
     * branches give the same result, and zero always shows comment_edge.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void resetReplies(RestComment comment) {
        int nbReplies = comment.getNbReplies();
        if (nbReplies == 0) {
            repliesText.setText(getContext().getString(R.string.zero_reply));
        } else if (nbReplies < 2) {
            repliesText.setText(getContext().getString(R.string.one_reply, nbReplies));
        } else {
            repliesText.setText(getContext().getString(R.string.reply, DecimalFormat.getInstance()
                    .format(nbReplies)));
        }
        if (comment.getNbReplies() > 1) {
            if (comment.isReplied()) {
                repliesImage.setImageResource(R.drawable.comment_on);
            } else {
                repliesImage.setImageResource(R.drawable.comment_edge);
            }
        } else if (comment.getNbReplies() > 0) {
            if (comment.isReplied()) {
                repliesImage.setImageResource(R.drawable.comment_on);
            } else {
                repliesImage.setImageResource(R.drawable.comment_edge);
            }
        } else {
            repliesImage.setImageResource(R.drawable.comment_edge);
        }
    }

    /**
     * Story counterpart of resetReplies, using the comment strings and isCommented, which bind
     * sets through computeCommented just before this call.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void resetComments(RestStory story) {
        int nbComments = story.getNbComments();
        if (nbComments == 0) {
            repliesText.setText(getContext().getString(R.string.zero_comment));
        } else if (nbComments < 2) {
            repliesText.setText(getContext().getString(R.string.one_comment, nbComments));
        } else {
            repliesText
                    .setText(getContext().getString(R.string.comment, DecimalFormat.getInstance()
                            .format(nbComments)));
        }
        if (story.getNbComments() > 1) {
            if (story.isCommented()) {
                repliesImage.setImageResource(R.drawable.comment_on);
            } else {
                repliesImage.setImageResource(R.drawable.comment_edge);
            }
        } else if (story.getNbComments() > 0) {
            if (story.isCommented()) {
                repliesImage.setImageResource(R.drawable.comment_on);
            } else {
                repliesImage.setImageResource(R.drawable.comment_edge);
            }
        } else {
            repliesImage.setImageResource(R.drawable.comment_edge);
        }
    }
}
