/*
 * Binds a feed entry that is an audio article into a card. It picks the image from the article's
 * first episode, or from its source logo, or from a placeholder. It then fills the title and
 * subtitle and sets a click that logs an analytics event and opens the article screen. All work
 * happens in bind, after the base bind has run and the entry is stored on the view. The click
 * listener keeps the adapter and position from that bind.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import android.view.View
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.activity.ArticleActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestArticle
import com.lantatia.tvshowtime.model.RestEntityObject
import com.lantatia.tvshowtime.model.RestImageFanart
import com.lantatia.tvshowtime.widget.TZTextView
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_feed_podcast)
class KFeedPodcastItemView(context: Context) : KFeedItemView(context) {
    override fun bind(adapter: KBaseAdapter<RestEntityObject, *>, position: Int,
                      entry: KBaseAdapter.Entry<RestEntityObject>?) {
        super.bind(adapter, position, entry)
        // A null entry or null data leaves the view as the base bind left it. Data that is not
        // audio, or an article whose audio is null, is skipped too.
        entry?.let { nnEntry ->
            this.entry = nnEntry
            nnEntry.data?.let { nnData ->
                if (nnData.isAudio) {
                    val article = nnData as RestArticle
                    article.audio?.let {
                        // With at least one episode, only the first one drives the image and
                        // subtitle. Its screen image loads, and if that load fails Glide falls
                        // back to the show's original-size fanart.
                        if (!article.episodes.isEmpty()) {
                            val episode = article.episodes[0]
                            GlideApp
                                    .with(context)
                                    .load(episode.screen)
                                    .error(
                                            Glide
                                                    .with(context)
                                                    .load(episode.show.getFanart(RestImageFanart.SIZE.ORIGINAL))
                                    )
                                    .fitCenter()
                                    .into(findViewById<AppCompatImageView>(R.id.image))
                            // The subtitle is shown only in this branch; both other branches hide
                            // it.
                            findViewById<TZTextView>(R.id.podcastSubTitle)
                                    .text =
                                    resources.getString(R.string.AboutX, episode.getShortNumberWithAbsoluteNumber(context))

                            findViewById<TZTextView>(R.id.podcastSubTitle).visibility = View.VISIBLE
                        } else {
                            // A null source makes the logo URL null, which counts as blank, so it
                            // also gets the placeholder.
                            if (article.source?.logoUrl.isNullOrBlank()) {
                                // A pending load for an earlier item would overwrite the placeholder.
                                GlideApp.with(context).clear(findViewById<AppCompatImageView>(R.id.image))
                                findViewById<AppCompatImageView>(R.id.image).setImageResource(R.drawable.no_screenshot)
                                findViewById<TZTextView>(R.id.podcastSubTitle).visibility = View.GONE
                            } else {
                                GlideApp
                                        .with(context)
                                        .load(article.source?.logoUrl)
                                        .fitCenter()
                                        .dontAnimate()
                                        .into(findViewById<AppCompatImageView>(R.id.image))
                                findViewById<TZTextView>(R.id.podcastSubTitle).visibility = View.GONE
                            }
                        }
                        // Set in every audio case; a null source passes null as the title.
                        findViewById<TZTextView>(R.id.podcastTitle).text = article.source?.name

                        // Replaces any earlier listener. The event is sent before the article
                        // screen starts, with the row fixed at 0 and the column taken from the
                        // bound position, so position 2 reports location_column 2.
                        setOnClickListener {
                            val additionalProperties = JsonObject().apply {
                                addProperty("location_row", 0)
                                addProperty("location_column", position)
                                addProperty("location_screen_name", "/for_you")
                                addProperty("location_section", adapter.section)
                                addProperty("location_section_name", adapter.sectionName)
                            }
                            app.sendEvent(AppObjects.ARTICLE, article.id, "podcast_selected", additionalProperties)

                            ArticleActivity_.intent(context)
                                    .articleId(article.id)
                                    .autoStart(true)
                                    .start()
                        }
                    }
                }
            }
        }
    }
}
