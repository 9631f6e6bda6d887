/*
 * Fills a reused episode-info row with a podcast entry. Glide loads the thumbnail into an image, a
 * BlurringView blurs that image under a purple overlay, and the texts show the podcast's source
 * name, title and relative publish day. bind runs the superclass bind first. It then stops unless
 * the entry carries both episode data and a RestNewPodcast in its custom data. Tapping the row
 * sends two tracking events and, when the source has a Play link, opens it with an ACTION_VIEW
 * intent.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatImageView
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.fivehundredpx.android.blur.BlurringView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewPodcast
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.TZTextView
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.jetbrains.anko.withAlpha

@EViewGroup(R.layout.episode_info_content_view)
open class KEpisodeInfoPodcastView : KEpisodeItemView {

    constructor(context: Context) : super(context) {
    }

    /**
     * Every view state is set again on each call because the row is reused. The users block is
     * hidden and the call-to-action is shown explicitly, so a previous binding cannot carry over.
     */
    override fun bind(adapter: KBaseAdapter<RestNewEpisode, *>, position: Int,
                      entry: KBaseAdapter.Entry<RestNewEpisode>?) {
        super.bind(adapter, position, entry)

        val data = entry?.data
        val podcast = entry?.customData

        // customData is untyped, so the is-check rejects other payloads and smart-casts podcast
        // for the code below.
        if (data == null || podcast == null || podcast !is RestNewPodcast)
            return

        // Image
        Glide.with(context).load(podcast.thumbnail?.url)
                .listener(object : com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    // The blur is drawn from the image view's content, so it is invalidated once
                    // the thumbnail arrives. Returning false lets Glide still set the drawable on
                    // the target.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        findViewById<View>(R.id.blurringView).invalidate()
                        return false
                    }
                })
                .into(findViewById(R.id.image) as ImageView)
        val imageOverlay = findViewById<View>(R.id.imageOverlay)
        // An alpha of 153 out of 255 keeps the purple at about 60 percent opacity.
        imageOverlay.setBackgroundColor(ContextCompat.getColor(context, R.color.vividPurple).withAlpha(153))

        // Blurr Image
        val blurringView = findViewById(R.id.blurringView) as BlurringView
        blurringView.setBlurredView(findViewById(R.id.image))
        blurringView.setOverlayColor(ContextCompat.getColor(context, R.color.vividPurple60pc))

        (findViewById(R.id.contentImage) as AppCompatImageView).setImageResource(R.drawable.ic_headset_icon)
        (findViewById(R.id.contentType) as TZTextView).text = context.getString(R.string.Podcast)

        (findViewById(R.id.title) as TZTextView).text = podcast.source?.name
        (findViewById(R.id.subtitle) as TZTextView).text = podcast.title
        (findViewById(R.id.info) as TZTextView).text = TZUtils.formatRelativeDay(podcast.publish_date)

        findViewById<View>(R.id.users).visibility = View.GONE

        (findViewById(R.id.cta) as AppCompatImageView).setImageResource(R.drawable.ic_play)
        findViewById<View>(R.id.cta).visibility = View.VISIBLE

        // The listener is replaced on each bind and captures this binding's data and podcast. With
        // no Play link, a tap only sends the tracking events.
        setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                trackingHelper.sendApptimizeEvent("epi-podcast_selected")
                trackingHelper.sendLegacyAPIEvent("epi-podcast_selected", TVShowTimeObjects.EPISODE.toString(), data.id.toString())

                val google_play_url = podcast.source?.google_play_url

                if (google_play_url != null) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(google_play_url))
                    context.startActivity(browserIntent)
                }
            }
        })
    }
}
