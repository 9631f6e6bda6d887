/*
 * Feed card for an article that binds the image, the title and a source line naming the first
 * related show. On click it sends an article_selected analytics event and opens the article's
 * source URL in WebViewActivity. Entries whose data is not an article get only the base binding.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.activity.WebViewActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestArticle
import com.lantatia.tvshowtime.model.RestEntityObject
import kotlinx.android.synthetic.main.item_feed_article.view.*
import org.androidannotations.annotations.EViewGroup
import org.parceler.Parcels

@EViewGroup(R.layout.item_feed_article)
open class KFeedArticleItemView(context: Context) : KFeedItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestEntityObject, *>, position: Int, entry: KBaseAdapter.Entry<RestEntityObject>?) {
        super.bind(adapter, position, entry)
        // The entry is stored in the inherited field before the data checks, so it is kept even
        // for null or non-article data.
        this.entry = entry ?: return
        val data = entry.data ?: return
        if (!data.isArticle) return

        val article = data as RestArticle

        GlideApp.with(context)
            .load(article.image?.url).fanart()
            .into(image)

        articleText.text = article.title

        // Shows take priority over episodes. With neither, the source line is cleared so a
        // recycled view shows no stale text.
        if (!article.shows.isEmpty()) {
            source.text = resources.getString(R.string.ArticleAboutX, article.shows[0].strippedName)
        } else if (!article.episodes.isEmpty()) {
            source.text = resources.getString(R.string.ArticleAboutX, article.episodes[0].show.strippedName)
        } else {
            source.text = ""
        }

        setOnClickListener(View.OnClickListener {
            val data = JsonObject()
            data.addProperty("location_row", 0)
            // The column is the position captured at bind time, and the row is always 0.
            data.addProperty("location_column", position)
            data.addProperty("location_screen_name", "/for_you")
            data.addProperty("location_section", adapter.section)
            data.addProperty("location_section_name", adapter.sectionName)
            app.sendEvent(AppObjects.ARTICLE, article.id, "article_selected", data)
            WebViewActivity_
                .intent(context)
                .url(article.source.url)
                .articleParcel(Parcels.wrap(article))
                .showActionBar(true)
                .start()
        })

    }
}
