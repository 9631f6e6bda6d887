/*
 * Card for the object a story points to, either an episode or a show. bind hides the whole view
 * for null; otherwise it fills poster, title and description and sets click targets. An episode
 * card opens the episode screen and hides the add button. A show card opens the show screen and
 * shows a follow toggle. The toggle passes a RestNewTvShow built from the object to
 * FollowUtil.smartFollow, with this view as OnFollowListener. The callbacks updateShowFollowed and
 * confirmShowFollowed then write the outcome back into the stored object and the icon. The object
 * field is set only in the show branch, so the follow callbacks need a show to have been bound
 * first.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Build;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.EpisodeActivity_;
import com.lantatia.tvshowtime.activity.ShowActivity_;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.FollowUtil.OnFollowListener;
import com.lantatia.tvshowtime.model.IFollowable;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestStoryObject;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_story_object)
public class StoryObjectItemView extends TZView implements OnFollowListener {

    /**
     * Injected helper that runs the follow flow and reports back through this view's
     * OnFollowListener methods.
     */
    @Bean FollowUtil followUtil;

    @ViewById CardView card;
    @ViewById ImageView objectImage;
    @ViewById TextView objectDescription;
    @ViewById TextView objectText;
    @ViewById TintableImageView addShow;

    /**
     * Last bound show. It is set only in the show branch and read by
     * updateShowFollowed(RestNewTvShow).
     */
    private RestStoryObject object;

    public StoryObjectItemView(Context context) {
        super(context);
    }

    public StoryObjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryObjectItemView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StoryObjectItemView bind(final RestStoryObject object) {
        // A null object hides the card but still returns this.
        if (object == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // Corner-overlap prevention is turned on only from Lollipop onward.
            card.setPreventCornerOverlap(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
            addShow.setColorFilter(getResources().getColor(R.color.story_add_show_tint));
            // An object that is neither an episode nor a show makes the card visible but keeps the
            // images, texts and listeners from the previous bind.
            if (object.isEpisode()) {
                // An episode shows its parent show's big poster, with the show placeholder while
                // it loads.
                Glide.with(activity)
                    .load(object.getShow().getAllImages().getPoster().getBig())
                    .placeholder(R.drawable.placeholder_show_poster)
                    .fitCenter()
                .into(objectImage);
                objectText.setText(object.getShow().getName());
                objectText.setVisibility(View.VISIBLE);
                objectDescription.setText(object.getShortNumber(getContext()));
                objectDescription.setVisibility(View.VISIBLE);
                addShow.setVisibility(View.GONE);
                card.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        EpisodeActivity_.intent(getContext())
                                        .showId(object.getShow().getId())
                                        .episodeId(object.getId())
                                        .startForResult(1);
                    }
                });
            } else if (object.isShow()) {
                Glide.with(activity)
                        .load(object.getAllImages().getPoster().getBig())
                        .placeholder(R.drawable.placeholder_show_poster)
                        .fitCenter()
                        .into(objectImage);
                objectText.setText(object.getName());
                objectText.setVisibility(View.VISIBLE);
                objectDescription.setVisibility(View.GONE);
                addShow.setVisibility(View.VISIBLE);
                // Stored before updateShowFollowed so later follow callbacks can update this same
                // object.
                this.object = object;
                updateShowFollowed(object);
                addShow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh RestNewTvShow carries only the id and the follow flag as it is
                        // when tapped, so each tap reflects the latest state written back by the
                        // callbacks.
                        RestNewTvShow show = new RestNewTvShow(object.getId());
                        show.set_followed(object.isFollowed());
                        followUtil.smartFollow(getContext(), activity,
                                               show,
                                               true, false,
                                               StoryObjectItemView.this, null, null, false);
                    }
                });
                card.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ShowActivity_.intent(getContext())
                                        .showId(object.getId())
                                        .startForResult(2);
                    }
                });
            }
        }
        return this;
    }

    @Override
    public void updateShowFollowed(RestNewTvShow show) {
        object.setFollowed(show.is_followed());
        updateShowFollowed(object);
    }

    /**
     * With REUSE propagation, the call runs at once when already on the UI thread and is posted to
     * it otherwise.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateShowFollowed(IFollowable object) {
        if (object.isFollowed())
            addShow.setImageResource(R.drawable.ic_story_show_added);
        else
            addShow.setImageResource(R.drawable.ic_story_show_add);
        // The button stays enabled whatever the state, so the user can follow or unfollow.
        addShow.setEnabled(true);
    }

    public void updateSeasonProgress(IFollowable object) {
    }

    /**
     * The listener callbacks that follow are empty, so the card reacts only to follow updates and
     * to unfollow confirmations.
     */
    @Override
    public void cancel(RestNewTvShow show) {
    }

    @Override
    public void error(RestNewTvShow show, Exception e) {
    }

    @Override
    public void confirmShowForLater(RestNewTvShow show) {
    }

    @Override
    public void confirmShowFollowed(RestNewTvShow show) {
        // A confirmed follow keeps the icon and enabled state set by updateShowFollowed.
        if (!show.is_followed()) {
            // An unfollow puts back the add icon and keeps the button usable for following again.
            addShow.setImageResource(R.drawable.ic_story_show_add);
            addShow.setEnabled(true);
        }
    }

    @Override
    public void confirmShowArchived(RestNewTvShow show) {
    }

}
