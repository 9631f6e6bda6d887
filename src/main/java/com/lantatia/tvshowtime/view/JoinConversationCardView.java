/*
 * A card inviting the user into an episode's comment thread, built from a
 * JoinConversationCtaEvent. Once views are bound, initViews fills in the episode number, a
 * comment-count line, the avatars of followed commentators and a blurred show poster. A tap on the
 * card or on the avatars dismisses the activity's bottom sheet and sends an analytics event. Only
 * after the sheet reports dismissal are the CTA counters reset and the episode screen opened on
 * its comments.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.KEpisodeActivity_;
import com.lantatia.tvshowtime.event.JoinConversationCtaEvent;
import com.lantatia.tvshowtime.helper.Blur;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.util.ImageUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.join_conversation_card_view)
public class JoinConversationCardView extends TZView {

	public JoinConversationCardView(Context context) {
		super(context);
	}

    public JoinConversationCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JoinConversationCardView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

    private JoinConversationCtaEvent event;
    @ViewById
    TextView episodeTitle;
    @ViewById
    TextView numberOfComments;
    @ViewById
    ImageView showPoster;
    @ViewById
    UsersMedalsView followingCommentators;
    private RestEpisode eEpisode;

    /**
     * Only this constructor sets event and eEpisode. initViews, joinConversation and their callees
     * read both without null checks, so a card must be built this way to display.
     */
    public JoinConversationCardView(Context context, JoinConversationCtaEvent event) {
        super(context);
        this.event = event;
        this.eEpisode = event.getEpisode();
    }

    @AfterViews
    void initViews() {
        // The text views are null-checked, but followingCommentators is used unchecked below, so
        // the layout must contain it.
        if (episodeTitle != null)
            episodeTitle.setText(eEpisode.getFullNumberWithColonSeperator(getContext()));
        if (numberOfComments != null) {
            // Picks one of four strings. With no followed commentators it shows the total
            // comments, singular only for exactly 1; otherwise it shows the followed count. For
            // example, 0 followed and 5 comments gives NbCommentsPlural with 5, while 3 followed
            // gives NbFriendsCommentedPlural with 3.
            if (eEpisode.getNbFollowingCommentators() == 0) {
                if (eEpisode.getNbComments() == 1)
                    numberOfComments.setText(getContext().getString(R.string.NbCommentsSingular, eEpisode.getNbComments()));
                else
                    numberOfComments.setText(getContext().getString(R.string.NbCommentsPlural, eEpisode.getNbComments()));
            } else if (eEpisode.getNbFollowingCommentators() == 1) {
                numberOfComments.setText(getContext().getString(R.string.NbFriendsCommentedSingular, eEpisode.getNbFollowingCommentators()));
            } else
                numberOfComments.setText(getContext().getString(R.string.NbFriendsCommentedPlural, eEpisode.getNbFollowingCommentators()));
        }
        followingCommentators.setCountColor(R.color.primary_text_white);
        // A tap on any avatar takes the same joinConversation path as the card's own button.
        followingCommentators.bind(eEpisode.getNbFollowingCommentators(), eEpisode.getCommentators(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                joinConversation();
            }
        });
        // Visibility follows the commentator list alone: an empty list hides the row whatever
        // count was passed to bind.
        followingCommentators.setVisibility(eEpisode.getCommentators().isEmpty() ? GONE : VISIBLE);
        // Loads the show's list poster through the app's Glide API. The listener below replaces
        // the normal display with a blurred copy.
        GlideApp.with(getContext())
                .load(eEpisode.getShow().getListPoster(getContext()))
                .poster()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure on the target as it
                        // normally would.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The drawable is converted to a bitmap and blurred through Blur.fastblur
                        // with 10, and the result is set by hand. Returning true stops Glide from
                        // also setting the unblurred drawable.
                        if (showPoster != null) {
                        Bitmap posterBitmap = ImageUtils.drawableToBitmap(resource);
                        Bitmap blurryPosterBitmap = Blur.fastblur(getContext(), posterBitmap, 10);
                        showPoster.setImageBitmap(blurryPosterBitmap);
                        return true;
                        }
                        // With no showPoster view, false leaves display to Glide.
                        return false;
                    }
                })
                .into(showPoster);
	}

    /**
     * The dismiss listener is added before dismissSheet is called, so the dismissal that call
     * starts is not missed.
     */
    @Click
    void joinConversation() {
        // Open the episode comments once the bottom sheet is dismissed
        activity.getBottomSheet().addOnSheetDismissedListener(new OnSheetDismissedListener() {
            @Override
            public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                // Removes itself first so later dismissals of the shared bottom sheet do not reset
                // counters or reopen this episode.
                activity.getBottomSheet().removeOnSheetDismissedListener(this);
                //Save number of times CTA dismissed as 0
                app.saveNumberOfTimesCtaDismissed(0);
                //Save CTA last seen and not tapped as 0
                app.saveCtaLastSeenNotTapped(0L);
                // Opens the episode screen by id with comments(true), only after the sheet is
                // gone.
                KEpisodeActivity_.intent(getContext()).episodeId(eEpisode.getId()).comments(true).start();
            }
        });
        // Analytics is sent here at tap time, without waiting for the dismissal callback.
        activity.getBottomSheet().dismissSheet();
        // sendAnalytics
        sendAnalytics(eEpisode, event, "clicked_button");
    }

    /**
     * Sends one event under AppObjects.EPISODE with the episode id as a string and the given
     * action. The payload carries the button name, a friends flag that is true when at least one
     * followed commentator exists, and the event's source.
     */
    public void sendAnalytics(RestEpisode episode, JoinConversationCtaEvent event, String action) {
        JsonObject params = new JsonObject();
        // Button name
        params.addProperty("button_name", "Join conversation button");
        // Indication of whether user has following commentators or not
        params.addProperty("friends", episode.getNbFollowingCommentators() > 0 ? true : false);
        params.addProperty("source", event.getSource());
        app.sendEvent(AppObjects.EPISODE, String.valueOf(episode.getId()), action, params);
    }
}
