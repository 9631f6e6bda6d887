/*
 * Fills a card with one episode: a blurred show fanart, the poster, title and number, plus an
 * optional seen mark, emotion, voted actor, overview and a follow message for the user. bind
 * drives everything. The caller's Glide listener is attached directly to the poster and actor
 * loads, while the fanart result is routed through delaySuccess, which reports it about a second
 * later on a background thread. The view fields are annotated and are filled in by the subclass
 * after inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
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
import com.lantatia.tvshowtime.GlideApp;
import com.mikepenz.iconics.IconicsDrawable;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestImagePoster;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.episode_card_view)
public class EpisodeCardView extends TZView {

    @ViewById
    ImageView fanart;
    @ViewById
    ImageView poster;
    @ViewById
    TextView showTitle;
    @ViewById
    TextView episodeNumber;
    @ViewById
    View checkmark;
    @ViewById
    View emotionWrapper;
    @ViewById
    ImageView emotionImage;
    @ViewById
    TextView emotionText;
    @ViewById
    View actorWrapper;
    @ViewById
    ImageView actorPicture;
    @ViewById
    TextView episodeOverview;
    @ViewById
    TextView description;

    public EpisodeCardView(Context context) {
        super(context);
    }

    public EpisodeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns without touching any view when the episode, context or activity is missing or the
     * activity is not resumed, so the callback is never called in those cases; episode.getShow()
     * is dereferenced with no check.
     */
    public void bind(RestEpisode episode, final RequestListener<Drawable> callback) {
        if(episode == null || getContext() == null || activity == null || !activity.isActivityResumed())
            return;
        // The blur radius is read from an integer resource, so it can be tuned without code
        // changes.
        GlideApp.with(getContext()).load(episode.getShow().getFanart(RestImageFanart.SIZE.VERY_BIG)).fanart()
                .transform(new BlurTransformation(getResources().getInteger(R.integer.card_blur))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                // A failed fanart load is still reported to the callback as ready, with a null
                // drawable and a null data source, so the caller sees completion either way.
                delaySuccess(callback, null, model, target, null, isFirstResource);
                // Returning false leaves Glide's normal handling in place: the drawable is set on
                // the fanart view, or the failure is applied to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                delaySuccess(callback, resource, model, target, dataSource, isFirstResource);
                return false;
            }
        }).into(fanart);
        // Up to three loads in one bind report to the same callback: the fanart by way of
        // delaySuccess, the poster here and the actor picture below.
        GlideApp.with(getContext()).load(episode.getShow().getPoster(RestImagePoster.SIZE.LARGE)).poster().listener(callback).into(poster);
        showTitle.setText(episode.getShow().getStrippedName());
        episodeNumber.setText(episode.getShortNumberWithAbsoluteNumber(getContext()));
        // A seen episode shows the checkmark and an unseen one hides it.
        checkmark.setVisibility(episode.isSeen() ? View.VISIBLE : View.GONE);
        if (episode.getEmotion() != null) {
            emotionImage.setImageDrawable(new IconicsDrawable(getContext()).icon(episode.getEmotion().toIconFont()));
            // The emotion's label is shown in lower case next to its icon.
            emotionText.setText(episode.getEmotion().toString(getContext()).toLowerCase());
            emotionWrapper.setVisibility(View.VISIBLE);
        } else
            emotionWrapper.setVisibility(View.GONE);
        if (episode.getVotedActor() != null) {
            actorWrapper.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(episode.getVotedActor().getImages().getPoster().getBig()).actor().listener(callback)
                    .into(actorPicture);
        } else
            actorWrapper.setVisibility(View.GONE);
        episodeOverview.setText(episode.getOverview());
        // The overview appears only when nothing else fills the card: for example seen=false, no
        // emotion and no voted actor give VISIBLE, while any one of the three present gives GONE.
        episodeOverview.setVisibility(!episode.isSeen() && episode.getEmotion() == null && episode.getVotedActor() == null ? View.VISIBLE
                : View.GONE);
        if (app.getUser().hasTzlAccount()) {
            // Two lines joined by a newline; the second line's string resource is formatted with
            // the user's name.
            String msg = String.format("%s\n%s", getContext().getString(R.string.EpisodeCardFollowMeOnTVShowTime), getContext()
                    .getString(R.string.EpisodeCardImX, app.getUser().getName()));
            description.setText(msg);
            description.setVisibility(View.VISIBLE);
        } else
            description.setVisibility(View.GONE);
    }

    /**
     * Called only from the fanart listener; the subclass override runs it on a background thread
     * after 1000 ms, so callback.onResourceReady fires off the main thread, and a null callback is
     * skipped.
     */
    @Background(delay = 1000)
    void delaySuccess(RequestListener<Drawable> callback, Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                      boolean isFirstResource) {
        if (callback != null)
            callback.onResourceReady(resource, model, target, dataSource, isFirstResource);
    }
}
