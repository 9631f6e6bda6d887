/*
 * Feed row for one article. Binding shows the article's image, or clears it, and its title, then a
 * source line about the first linked show or else the first linked episode's show. A tap opens the
 * article's source URL in WebViewActivity and sends an "article_selected" event.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.WebViewActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestArticle;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_feed_article)
public class ArticleSingleItemView extends TZItemView<TZRecyclerAdapter.Entry<RestArticle>> {
    @ViewById
    ImageView image;
    @ViewById
    TextView articleText;
    @ViewById
    TextView source;

    public ArticleSingleItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, TZRecyclerAdapter.Entry<RestArticle> entry) {
        super.bind(adapter, position, entry);
        // A null entry or null article leaves the row showing whatever the previous bind put
        // there.
        if (entry == null) {
            return;
        }

        final RestArticle article = entry.getData();
        if (article == null)
            return;

        // Clearing the image when there is none stops a recycled row from keeping the previous
        // article's picture. The image is center-cropped and its corners rounded by
        // feed_item_radius.
        if (article.getImage() != null)
            GlideApp.with(getContext()).load(article.getImage().getUrl()).transforms(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.feed_item_radius))).into(image);
        else
            GlideApp.with(getContext()).clear(image);
        articleText.setText(article.getTitle());
        // Example: with shows [A] and episodes [e of B], the text names A; with no shows it names
        // B; with neither it is empty. Both lists must be non-null here.
        if (!article.getShows().isEmpty())
            source.setText(getResources().getString(R.string.ArticleAboutX, article.getShows().get(0).getStrippedName()));
        else if (!article.getEpisodes().isEmpty())
            source.setText(getResources().getString(R.string.ArticleAboutX, article.getEpisodes().get(0).getShow().getStrippedName()));
        else
            source.setText("");

        // A fresh listener per bind captures this article and position. The position becomes
        // location_column with location_row fixed at 0, alongside the adapter's section and
        // section name.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity_.intent(getContext()).url(article.getSource().getUrl()).articleParcel(Parcels.wrap(article)).showActionBar(true).start();
                JsonObject eventParams = getEventParam();
                eventParams.addProperty("location_row", 0);
                eventParams.addProperty("location_column", position);
                eventParams.addProperty("location_section", adapter.getSection());
                eventParams.addProperty("location_section_name", adapter.getSectionName());
                app.sendEvent(AppObjects.ARTICLE, article.getId(), "article_selected", eventParams);
            }
        });
    }

}
