/*
 * Binds a feed entry that is a video article by loading its thumbnail into the card's
 * videoThumbnail image. Anything else on the card is left to the base bind.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestArticle
import com.lantatia.tvshowtime.model.RestEntityObject
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_feed_video)
class KFeedVideoItemView(context: Context) : KFeedItemView(context) {
    override fun bind(adapter: KBaseAdapter<RestEntityObject, *>, position: Int,
                      entry: KBaseAdapter.Entry<RestEntityObject>?) {
        super.bind(adapter, position, entry)
        entry?.let { nnEntry ->
            this.entry = nnEntry
            nnEntry.data?.let { nnData ->
                if (nnData.isVideo) {
                    val video = nnData as RestArticle
                    // The load happens only when the video flag is set and the video object is
                    // non-null; otherwise this bind does not touch the image.
                    video.video?.let {
                        GlideApp.with(context)
                                .load(it.getThumbnail())
                                .fanart()
                                .transforms(
                                        CenterCrop(),
                                        RoundedCorners(resources.getDimensionPixelSize(R.dimen.cardview_default_radius))
                                )
                                .into(findViewById<AppCompatImageView>(R.id.videoThumbnail))
                    }
                }
            }
        }
    }
}
