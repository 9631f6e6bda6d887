/*
 * Fills an episode content card with an article. This happens only when the entry's data is a
 * RestNewEpisode and its customData is a RestNewArticle. It loads the article image with Glide,
 * darkens the overlay, points blurringView at that image and fills in the content type, show name,
 * article title and relative publish day. When the image arrives, the listener invalidates the
 * blur so it redraws. The tag carries tracking data for the article selection, and a click opens
 * ArticleActivity_ with the article id. Entries of any other shape leave the tag, texts and click
 * handler as they were previously bound.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.ArticleActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewArticle
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick

import kotlinx.android.synthetic.main.episode_info_content_view.view.*

import org.androidannotations.annotations.EViewGroup
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.withAlpha

@EViewGroup(R.layout.episode_info_content_view)
open class KEpisodeInfoArticleView(context: Context) : KEntityItemView(context) {
    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int,
                      entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        // All three safe casts must succeed; otherwise none of the card's state is touched.
        entry?.data?.let { entity ->
            (entity as? RestNewEpisode)?.let { episode ->
                entry?.customData?.let {
                    (it as? RestNewArticle)?.let { article ->
                        Glide.with(context)
                                .load(article?.image?.url)
                                .listener(object : RequestListener<Drawable> {
                                    // Returning false lets Glide carry on with its normal failure
                                    // handling for the target.
                                    override fun onLoadFailed(e: GlideException?, model: Any?,
                                                              target: Target<Drawable>?,
                                                              isFirstResource: Boolean): Boolean = false

                                    override fun onResourceReady(resource: Drawable?, model: Any?,
                                                                 target: Target<Drawable>?,
                                                                 dataSource: DataSource?,
                                                                 isFirstResource: Boolean): Boolean {
                                        // This only schedules a redraw; because false is returned,
                                        // Glide then puts the drawable into image, so the redraw
                                        // blurs the loaded picture.
                                        blurringView.invalidate()
                                        return false
                                    }
                                }).into(image)
                        // An alpha of 77 out of 255 makes the black roughly 30% opaque.
                        imageOverlay.backgroundColor = ContextCompat
                                .getColor(context, R.color.black).withAlpha(77)
                        // The blur is drawn from the contents of image, which is why it has to be
                        // invalidated once the load finishes.
                        blurringView.setBlurredView(image)
                        blurringView.setOverlayColor(ContextCompat
                                .getColor(context, R.color.white_tr_30))
                        contentImage.setImageResource(R.drawable.ic_article_icon)
                        contentType.text = context.getString(R.string.Article)
                        title.text = episode.show?.stripped_name
                        subtitle.text = article.title
                        info.text = TZUtils.formatRelativeDay(article.publish_date)
                        // The users line and the call-to-action are hidden on article cards.
                        users.visibility = View.GONE
                        cta.visibility = View.GONE
                        // Same tracking pattern as the other cells: the action is fixed and the
                        // data is a new deep copy of eventParam on each read.
                        tag = object : TrackingHelper.TrackingData() {
                            override val action: String get() = "epi-article_selected"

                            override val data: JsonObject get() = eventParam.deepCopy()

                            override val entity: RestNewEpisode get() = episode
                        }
                        setOnClick {
                            // The id is converted to a string because that is the type the intent
                            // builder's articleId takes here.
                            ArticleActivity_.intent(context)
                                    .articleId(article.id.toString())
                                    .start()
                        }
                    }
                }
            }
        }
    }
}
