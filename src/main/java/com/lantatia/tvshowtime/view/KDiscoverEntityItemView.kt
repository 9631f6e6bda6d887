/*
 * Binds one card on the discover landing screen for either a show or a movie. bind runs the base
 * binding first, then writes the card's 1-based column into the entity's extra event parameters.
 * It also registers a viewport listener that tracks a "tile viewed" event, and wires the follow
 * button and the poster click according to the entity type. isLocalContent switches the show
 * tracking names and the follow source. Follow and add results come back through the FollowUtil
 * listener interfaces: errors go to the hosting activity, and update callbacks refresh the button
 * only when the bound entry is the same entity.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KMovieActivity_
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseConstraintLayout
import kotlinx.android.synthetic.main.item_discover_entity.view.*
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

/**
 * AndroidAnnotations generates a subclass of this view with a trailing underscore, which inflates
 * item_discover_entity and injects its views.
 */
@EViewGroup(R.layout.item_discover_entity)
open class KDiscoverEntityItemView(context: Context) : KEntityCardItemView(context),
    FollowUtil.OnFollowListener,
    FollowUtil.OnAddListener {
    /**
     * Read by bind for the follow source and poster tag, and by the viewport listener each time
     * the card enters the viewport, so it must be set before bind.
     */
    var isLocalContent = false

    /**
     * A new listener is set on each bind and captures that bind's entity. Entities that are
     * neither shows nor movies fire no event.
     */
    private fun initDiscoverEntityTileViewedEvent(entity: RestEntity) {
        entityCardLayout.setInViewportListener(object : BaseConstraintLayout.InViewportListener {
            override fun onViewportEnter(view: BaseConstraintLayout?) {
                when {
                    // Shows in the local content carousel use their own event name. Movies use one
                    // name whatever the flag.
                    entity is RestNewTvShow -> if (isLocalContent) trackingHelper.track(
                        "dsc_landing_local_carousel_show_viewed",
                        entity.extraEventParam,
                        entity
                    ) else trackingHelper.track(
                        "dsc_landing-show_tile_viewed",
                        entity.extraEventParam,
                        entity
                    )
                    entity is RestMovie -> trackingHelper.track(
                        "dsc_landing-movie_tile_viewed",
                        entity.extraEventParam,
                        entity
                    )
                }
            }

            override fun onViewportExit(view: BaseConstraintLayout?) {
            }

        })
    }

    override fun bind(
        adapter: KBaseAdapter<RestEntity, *>,
        position: Int,
        entry: KBaseAdapter.Entry<RestEntity>?
    ) {
        // The base binding runs before the type-specific wiring below.
        super.bind(adapter, position, entry)

        // A null entry or null data leaves only the base binding. The column is 1-based, so
        // position 0 is stored as location_column 1.
        entry?.data?.let { entity ->
            entity.extraEventParam?.addProperty("location_column", position + 1)
            initDiscoverEntityTileViewedEvent(entity)
            // Only the first card of the row whose location_row is 2 counts as catch-up. A missing
            // extraEventParam or location_row gives false. Example: position 0 with location_row 2
            // gives true; position 1 gives false.
            val isForCatchUp = position == 0 &&
                    entity.extraEventParam?.get("location_row")?.let { it.asInt == 2 } ?: false
            when (entity) {
                is RestNewTvShow -> {
                    // Local carousel shows report a separate follow source.
                    btFollowShow.setSource(
                        if (isLocalContent)
                            "discover_local_content_carousel"
                        else
                            "discover"
                    )
                    btFollowShow.visibility = View.VISIBLE
                    // The card's own entity is passed as the follow listener target, together with
                    // the catch-up flag computed above.
                    btFollowShow.bind(entity as RestNewTvShow, this, entity.extraEventParam, true, isForCatchUp)
                    if (isLocalContent) {
                        // Only local carousel shows get a tracking action tag on the poster. Other
                        // shows leave the tag as it was.
                        entityPoster.tag = object : TrackingHelper.TrackingData() {
                            override val action: String
                                get() = "dsc_landing_local_carousel_show_chosen"
                        }
                    }
                    entityPoster.setOnClick {
                        // Opens the show screen with both the id and the bound show object, marked
                        // as coming from discover.
                        KShowActivity_.intent(context).showId((entity as RestNewTvShow).id).newShow(entity).isFromDiscover(true).start()
                    }
                }
                is RestMovie -> {
                    // Movies always use the "discover" source, even when isLocalContent is set.
                    btFollowShow.setSource("discover")
                    btFollowShow.visibility = View.VISIBLE
                    btFollowShow.bind(entity as RestMovie, this, entity.extraEventParam, true, isForCatchUp)
                    entityPoster.setOnClick {
                        KMovieActivity_.intent(context).movieId(entity.uuid).movie(entity as RestMovie).isFromDiscover(true).start()
                    }
                }
            }
        }
    }

    override fun confirmShowForLater(show: RestNewTvShow) {
    }

    override fun cancel(show: RestNewTvShow) {
    }

    /**
     * A failed follow is handed to the hosting activity; with no baseActivity nothing happens.
     */
    override fun error(show: RestNewTvShow, e: Exception) {
        baseActivity?.networkError(e)
    }

    override fun confirmShowArchived(show: RestNewTvShow) {
    }

    override fun confirmShowFollowed(show: RestNewTvShow) {
    }

    override fun cancel(movie: RestMovie) {
    }

    override fun confirmMovieAdded(movie: RestMovie) {
    }

    override fun error(movie: RestMovie, e: Exception) {
        baseActivity?.networkError(e)
    }

    /**
     * The callback can concern a movie other than the one on this card, so the button is refreshed
     * only when the uuids match.
     */
    override fun updateMovieAdded(movie: RestMovie) {
        val entity = mEntry?.data as RestMovie
        if (entity.uuid == movie.uuid)
            btFollowShow.updateFollowButton(movie)
    }

    /**
     * REUSE runs the method at once when called on the UI thread and posts it there otherwise.
     * Shows are matched by id.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun updateShowFollowed(show: RestNewTvShow) {
        val entity = mEntry?.data as RestNewTvShow
        if (entity.id == show.id)
            btFollowShow.updateFollowButton(show)
    }
}
