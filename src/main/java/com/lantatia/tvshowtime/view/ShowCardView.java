/*
 * Fills a card for one show with a blurred fanart background, the poster, the title, the overview,
 * an optional next-episode line and the mean rating. bind does all the work and leaves the card
 * unchanged unless the hosting activity is resumed.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestImagePoster;
import com.lantatia.tvshowtime.model.RestShow;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.show_card_view)
public class ShowCardView extends TZView {

    @ViewById
    ImageView fanart;
    @ViewById
    ImageView poster;
    @ViewById
    TextView showTitle;
    @ViewById
    TextView showOverview;
    @ViewById
    RatingBar rate;
    @ViewById
    TextView nextEpisode;
    @ViewById
    TextView ratingText;

    public ShowCardView(Context context) {
        super(context);
    }

    public ShowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The same listener is attached to both image loads, so it gets callbacks from two requests
     * per bind.
     */
    public void bind(RestShow show, final RequestListener<Drawable> listener) {
        // On this early return the views keep whatever the previous bind showed.
        if(show == null || getContext() == null || activity == null || !activity.isActivityResumed())
            return;
        // Fanart is loaded at the largest size and blurred, with the strength taken from the
        // card_blur integer resource.
        GlideApp.with(getContext())
                .load(show.getFanart(RestImageFanart.SIZE.VERY_BIG))
                .fanart()
                .transform(new BlurTransformation(getResources().getInteger(R.integer.card_blur)))
                .listener(listener)
                .into(fanart);
        GlideApp.with(getContext())
                .load(show.getPoster(RestImagePoster.SIZE.LARGE))
                .poster()
                .listener(listener)
                .into(poster);
        showTitle.setText(show.getStrippedName());
        showOverview.setText(show.getOverview());
        if(show.getNextAired() != null) {
            // The line is the label, a space and the episode's short number; when the air date is
            // known, " | " and that date follow, in the short format of the default locale.
            String info = getResources().getString(R.string.NextEpisodeColon) + String.format(" %s", show.getNextAired().getShortNumberWithAbsoluteNumber(getContext()));
            Date nextAirDate = show.getNextAired().getAirDate();
            if(nextAirDate != null) {
                info += String.format(" | %s", DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(nextAirDate));
            }
            nextEpisode.setText(info);
            nextEpisode.setVisibility(View.VISIBLE);
            // With the next-episode line shown, the overview is capped at 6 lines; without it the
            // overview gets 8.
            showOverview.setMaxLines(6);
        } else {
            nextEpisode.setVisibility(View.GONE);
            showOverview.setMaxLines(8);
        }
        // The mean rate is passed straight to the RatingBar, whose own star count and step decide
        // how it is drawn.
        rate.setRating(show.getMeanRate());
    }
}
