/*
 * Shows one episode as a grid cell with its show's poster, name and watch progress. bind wraps the
 * episode's show in a RestNewTvShow and fills the name, poster, progress bar and click handlers
 * from it. The name is made visible first and hidden once the poster image is ready, so it stands
 * in for the poster while loading or when loading fails. type is set apart from the data through
 * the chainable bind(type) overload.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KFlexibleAdapter
import com.lantatia.tvshowtime.adapter.KShowsAdapter
import com.lantatia.tvshowtime.model.RestEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_entities_entity)
open class KShowsEpisodeGridItemView(context: Context) : KFlexibleItemView<RestEpisode>(context) {
    var type: KShowsAdapter.TYPE? = null

    /**
     * Returns the view itself so the call can be chained.
     */
    fun bind(type: KShowsAdapter.TYPE): KShowsEpisodeGridItemView {
        this.type = type
        return this
    }

    override fun bind(adapter: KFlexibleAdapter<RestEpisode>, position: Int, item: KFlexibleAdapter.KFlexibleItem<RestEpisode>, payloads: List<Any>?) {
        super.bind(adapter, position, item, payloads)

        val episode = item.data
        val show = RestNewTvShow(episode.show)

        // Made visible on every bind because a previous poster load on this reused view may have
        // hidden it.
        with(findViewById<BaseTextView_>(R.id.entityName)) {
            setText(show.name)
            visibility = View.VISIBLE
        }

        initPoster(show)
        initProgress(episode)
        initClick(show)
        initLongCLick(show)
    }

    private fun initProgress(episode: RestEpisode) {
        // Without a show the method returns before touching the bar or the container's visibility,
        // so both keep whatever the view last held.
        val show = episode.show ?: return
        with(findViewById<View>(R.id.entityProgress).findViewById<MaterialProgressBar>(R.id.entityProgressBar)) {
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_show_watching)
            // The fill is seen over aired episodes, e.g. 10 aired and 4 seen fills 40% of the bar.
            max = show.airedEpisodes.toInt()
            progress = show.seenEpisodes.toInt()
        }

        with(findViewById<View>(R.id.entityProgress)) {
            // A seen episode hides the whole progress container.
            visibility = if (episode.isSeen) View.GONE else View.VISIBLE
        }
    }

    private fun initPoster(show: RestNewTvShow) {
        GlideApp.with(context)
                .load(show.poster?.cleanUrl)
                .poster(show.entityType)
                .dontTransform()
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        // Returning false lets Glide apply its default failure handling; the name
                        // stays visible.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // The poster replaces the text name once it has loaded; returning false
                        // still lets Glide put the image into the view.
                        findViewById<BaseTextView_>(R.id.entityName).visibility = View.GONE
                        return false
                    }
                })
                .into(findViewById<ForegroundImageView_>(R.id.entityPoster))
    }
}
