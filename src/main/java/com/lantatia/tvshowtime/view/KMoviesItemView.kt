/*
 * Shows one movie as a list row, and reacts when that movie is marked watched. bind fills the name
 * and poster, shows a countdown to the air date, stores tracking data in the view tag, and sets up
 * clicks. updateMovieWatchStatus holds the countdown logic and is shared by bind and by the
 * watched callback. That callback also refreshes the row and posts a KEntityWatchedEvent on the
 * bus.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KFlexibleAdapter
import com.lantatia.tvshowtime.constant.KMoviesWatchListSection
import com.lantatia.tvshowtime.event.KEntityWatchedEvent
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.tracking.TrackingHelper
import kotlinx.android.synthetic.main.item_entities_entity.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

@EViewGroup(R.layout.item_entities_entity)
open class KMoviesItemView(context: Context) : KFlexibleItemView<RestMovie>(context), WatchUtil.OnMovieWatchListener {

    @Bean
    lateinit var watchUtil: WatchUtil
    @Bean
    lateinit var langHelper: LangHelper

    override fun error(movie: RestMovie, e: Exception) {
        // The safe call means the error is dropped when no baseActivity is attached.
        baseActivity?.networkError(e)
    }

    @AfterViews
    fun initViews() {

        btWatchView.setSource("movie-watch-list")
    }

    /**
     * AndroidAnnotations runs this on the main thread, so the view updates below are safe from any
     * calling thread.
     */
    @UiThread
    override fun updateMovieWatched(movie: RestMovie) {

        updateMovieWatchStatus(movie)
        // The event is posted after the row is refreshed, so subscribers learn that this movie
        // changed state.
        bus.post(KEntityWatchedEvent(movie))
    }

    override fun unwatch(movie: RestMovie) {

    }

    override fun rewatch(movie: RestMovie) {

    }

    override fun confirmMovieWatched(movie: RestMovie) {

    }

    override fun cancel() {

    }

    override fun cancelMovie(movie: RestMovie) {

    }

    private fun updateMovieWatchStatus(movie: RestMovie) {

        btWatchView.visibility = View.GONE
        btWatchView.bind(movie, this, null, true)

        // ret is true only when the movie has an air date for the system country and that date is
        // at least one day away. Example: a date 3 days ahead gives days = 3, shows "3", and makes
        // the countdown visible. A date today or in the past gives days <= 0 and hides it.
        var ret = false
        val airDate = movie.getAirDate(langHelper.systemCountry)
        if (airDate != null) {

            val days = TZUtils.getNumberOfDaysTillOtherDate(airDate)
            if (days > 0) {

                daysRemaining.text = String.format("%d", days)
                ret = true
            }
        }

        daysRemaining.visibility = if (ret) View.VISIBLE else View.GONE
        this.days.visibility = if (ret) View.VISIBLE else View.GONE
        // The upcoming banner needs both an unreleased movie and a positive countdown.
        upcomingLayout.visibility = if (!movie.is_released && ret) View.VISIBLE else View.GONE
    }

    override fun bind(adapter: KFlexibleAdapter<RestMovie>, position: Int, item: KFlexibleAdapter.KFlexibleItem<RestMovie>, payloads: List<Any>?) {
        super.bind(adapter, position, item, payloads)

        val movie = item.data
        entityName.text = movie.name
        // The name stays visible as fallback text until a poster arrives, and also when the load
        // fails.
        entityName.visibility = View.VISIBLE
        entityPoster.contentDescription = movie.name
        GlideApp.with(context)
                .load(movie.poster?.cleanUrl)
                .poster(movie.entityType)
                .dontTransform()
                .listener(object : RequestListener<Drawable> {

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

                        entityName.visibility = View.GONE
                        // Returning false lets Glide place the drawable into entityPoster itself.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {

                        return false
                    }
                })
                .into(entityPoster)

        updateMovieWatchStatus(movie)
        tag = object : TrackingHelper.TrackingData() {

            override val action: String get() {

                return "my_mv-movie_selected"
            }

            override val entity: RestMovie get() {

                return movie
            }

            override val data: JsonObject? get() {

                // eventParam is deep-copied so adding tab_name does not change the shared
                // parameters. The property is left out when the movie maps to no section.
                val properties = eventParam.deepCopy()
                val catName = KMoviesWatchListSection.categoryToSection(movie)
                if (catName != null) {

                    properties.addProperty("tab_name", catName.toString())
                }

                return properties
            }

        }
        initClick(movie)
        initLongCLick(movie)
    }
}
