/*
 * Binds one podcast article card in a feed list. It picks an image source, sets the title and
 * subtitle, and wires a tap that opens the article and reports the selection. The image comes from
 * the first linked episode's screenshot, with the show fanart as fallback. Without episodes it
 * uses the source logo, and failing that a fixed placeholder. Only the episode case shows the
 * subtitle. The click handler uses the adapter and position given to bind for the event location.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ArticleActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_feed_podcast)
public class PodcastSingleItemView extends TZItemView<TZRecyclerAdapter.Entry<RestArticle>> {

    @ViewById
    ImageView image;
    @ViewById
    TextView podcastTitle;
    @ViewById
    TextView podcastSubTitle;

    public PodcastSingleItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestArticle> entry) {
        // The parent bind runs before the null checks, so it runs for empty entries too. With a
        // null entry or null data, the image, texts and click listener keep whatever they were
        // last set to.
        super.bind(adapter, position, entry);
        if (entry == null)
            return;
        final RestArticle podcast = entry.getData();
        if (podcast == null)
            return;
        if (!podcast.getEpisodes().isEmpty()) {
            // Only the first episode is used, for both the image and the subtitle.
            RestEpisode episode = (RestEpisode) podcast.getEpisodes().get(0);
            GlideApp.with(getContext())
                    .load(episode.getScreen())
                    .error(GlideApp.with(getContext())
                            .load(episode.getShow().getFanart(RestImageFanart.SIZE.BIG))
                            .fanart()
                            .transforms(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.feed_item_radius))))
                    .transforms(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.feed_item_radius)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(image);
            podcastSubTitle.setText(getResources().getString(R.string.AboutX, episode.getShortNumberWithAbsoluteNumber(getContext())));
            // Set visible explicitly because the other two branches hide it, and this view may be
            // bound again with a different article.
            podcastSubTitle.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isNullOrEmpty(podcast.getSource().getLogoUrl())) {
            GlideApp.with(getContext())
                    .load(podcast.getSource().getLogoUrl())
                    .fitCenter()
                    .transforms(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.feed_item_radius)))
                    .into(image);
            podcastSubTitle.setVisibility(View.GONE);
        } else {
            // Clearing first cancels any load still pending from an earlier bind, which could
            // otherwise land on top of the placeholder.
            GlideApp.with(getContext()).clear(image);
            image.setImageResource(R.drawable.no_screenshot);
            podcastSubTitle.setVisibility(View.GONE);
        }
        podcastTitle.setText(podcast.getSource().getName());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleActivity_.intent(getContext())
                        .articleId(podcast.getId())
                        .articleParcel(Parcels.wrap(podcast))
                        .autoStart(true)
                        .start();
                // Event location: row is always 0 and column is the position passed to bind. A
                // card bound at position 2 reports location_column 2, together with the adapter's
                // section and section name.
                JsonObject obj = getEventParam();
                obj.addProperty("location_row", 0);
                obj.addProperty("location_column", position);
                obj.addProperty("location_section", adapter.getSection());
                obj.addProperty("location_section_name", adapter.getSectionName());
                app.sendEvent(AppObjects.ARTICLE, podcast.getId(), "podcast_selected",
                        obj);
            }
        });
    }

}
