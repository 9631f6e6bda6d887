/*
 * Renders a card for a similar show or movie, with a follow button and a clickable poster. The
 * main path is bind(adapter, position, entry): after the base bind, it copies eventParam, adds a
 * 1-based position and the entity's priority flag, and then branches on whether the data is a
 * RestNewTvShow or a RestMovie. The follow button receives that parameter object and this view as
 * its listener, so the results come back through the overridden callbacks. Of those callbacks,
 * only the error and update methods act: errors go to the activity's networkError, and updates
 * redraw the button on the UI thread.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.google.gson.JsonObject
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
import kotlinx.android.synthetic.main.item_similar_entity_card.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

@EViewGroup(R.layout.item_similar_entity_card)
open class KSimilarEntityCardItemView :
        com.lantatia.tvshowtime.view.KEntityCardItemView,
        FollowUtil.OnFollowListener,
        FollowUtil.OnAddListener {

    private var entity: com.lantatia.tvshowtime.model.RestEntity? = null

    constructor(context: Context) : super(context)

    /**
     * Stores the entity and returns this view, so the call can be chained after inflation.
     */
    open fun bind(entity: com.lantatia.tvshowtime.model.RestEntity?): com.lantatia.tvshowtime.view.KSimilarEntityCardItemView {
        this.entity = entity
        return this
    }

    /**
     * If baseActivity is null, the error is dropped without notice.
     */
    override fun error(show: RestNewTvShow, e: java.lang.Exception) {
        baseActivity?.networkError(e)
    }

    /**
     * This is left empty, so a cancelled follow leaves the card as it is, and the same holds for
     * the confirm callbacks below.
     */
    override fun cancel(show: RestNewTvShow) {

    }

    override fun confirmShowFollowed(show: RestNewTvShow) {

    }

    override fun confirmShowArchived(show: RestNewTvShow) {

    }

    override fun confirmShowForLater(show: RestNewTvShow) {}

    override fun cancel(movie: RestMovie) {}

    override fun confirmMovieAdded(movie: RestMovie) {

    }

    override fun error(movie: RestMovie, e: java.lang.Exception) {
        baseActivity?.networkError(e)
    }

    /**
     * The method runs after the layout is inflated, so btFollowShow already exists when the
     * padding is applied.
     */
    @AfterViews
    fun initViews() {
        val padding = this.resources.getDimensionPixelSize(R.dimen.item_spacing8)
        this.btFollowShow.setPadding(padding)
    }

    @UiThread
    override fun updateMovieAdded(movie: RestMovie) {
        btFollowShow.updateFollowButton(movie)
    }

    @UiThread
    override fun updateShowFollowed(show: RestNewTvShow) {
        btFollowShow.updateFollowButton(show)
    }

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let { similarEntity ->
            val param = eventParam.deepCopy()
            // The reported position is 1-based: adapter position 0 is sent as 1.
            param.addProperty("position", position + 1)
            param.addProperty("is_priority", similarEntity.isPriority())
            // An entity that is neither a show nor a movie leaves the button and poster exactly as
            // a previous bind set them.
            when (similarEntity) {
                is RestNewTvShow -> {
                    btFollowShow.setSource("show-detail")
                    btFollowShow.bind(similarEntity, this, param, true)
                    btFollowShow.visibility = View.VISIBLE
                    // Each read of data returns a new deep copy, so a reader can add fields
                    // without changing param, which the follow button also holds.
                    entityPoster.tag = object : TrackingHelper.TrackingData() {
                        override val entity: RestEntity
                            get() = similarEntity
                        override val action: String
                            get() = "shw-similar_shows_selected"
                        override val data: JsonObject
                            get() = param.deepCopy()
                    }
                    entityPoster.setOnClick {
                        // The show screen gets both the id and the loaded object.
                        KShowActivity_.intent(context).showId(similarEntity.id).newShow(similarEntity).start()
                    }
                }
                is RestMovie -> {
                    btFollowShow.setSource("movie-detail")
                    btFollowShow.bind(similarEntity, this, param, true)
                    btFollowShow.visibility = View.VISIBLE
                    entityPoster.tag = object : TrackingHelper.TrackingData() {
                        override val entity: RestEntity
                            get() = similarEntity
                        override val action: String
                            get() = "mv-similar_movies_selected"
                        override val data: JsonObject
                            get() = param.deepCopy()
                    }
                    entityPoster.setOnClick {
                        // Movies are opened by uuid, not by the numeric id that shows use.
                        KMovieActivity_.intent(context).movieId(similarEntity.uuid).movie(similarEntity).start()
                    }
                }
            }
        }
    }
}
