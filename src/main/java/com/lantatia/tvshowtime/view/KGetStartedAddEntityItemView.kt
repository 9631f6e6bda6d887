/*
 * A list row for a get-started selection screen that binds either a show or a movie, or, when the
 * entity is null, the footer of a section. The section object comes from the adapter, and its
 * isFinished and isLoadingMore flags decide the footer's state: hidden, a "see more" button, or a
 * disabled loading label. An entity row shows the name and poster, selects or deselects on tap,
 * and reports each change to the adapter with its position. Both bind methods fill the same views,
 * so each branch sets every visibility it relies on.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Toast

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KGetStartedAddEntitiesAdapter
import com.lantatia.tvshowtime.constant.KEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.AccessibilityUtils
import com.lantatia.tvshowtime.util.setOnClick

import kotlinx.android.synthetic.main.item_get_started_add_entity.view.*

import org.androidannotations.annotations.EViewGroup

/**
 * AndroidAnnotations inflates item_get_started_add_entity into this group, so the synthetic view
 * references such as entityLayout and seeMoreLayout point into that layout.
 */
@EViewGroup(R.layout.item_get_started_add_entity)
class KGetStartedAddEntityItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    KBaseView(context, attrs, defStyle) {

    /**
     * section is a normalized index that the adapter resolves. position is handed back to the
     * adapter when the selection changes.
     */
    fun bind(adapter: KGetStartedAddEntitiesAdapter, show: RestShow?, section: Int, position: Int) {
        val sectionIndex = adapter.getSectionByNormalizedIndex(section)
        // An unknown section returns before any view is touched, so a recycled row keeps whatever
        // its last binding showed.
        if (sectionIndex == null) return
        if (show == null) {
            // The footer row takes no row-wide tap; a listener left from an entity binding is
            // cleared.
            setOnClick(onClick = null)
            // A finished section has nothing more to load, so both the entity and the footer are
            // hidden.
            if (sectionIndex.isFinished) {
                entityLayout.visibility = GONE
                seeMoreLayout.visibility = GONE
            } else {
                entityLayout.visibility = GONE
                seeMoreLayout.visibility = VISIBLE
                // The flag lives on the shared section object, so a row rebound while a load is
                // running shows the disabled loading label.
                if (sectionIndex.isLoadingMore) {
                    seeMoreTitle.setText(R.string.LoadingMoreShowsToWatch)
                    seeMoreLayout.isEnabled = false
                    seeMoreLayout.setOnClick(onClick = null)
                } else {
                    seeMoreTitle.setText(R.string.SeeMore)
                    seeMoreLayout.isEnabled = true
                    // Only the show footer attaches this TrackingData tag. The movie footer below
                    // sets no tag.
                    seeMoreLayout.tag = object : TrackingHelper.TrackingData() {
                        override val action: String get() {
                            return "onboarding_show_selection_section_expanded"
                        }
                    }
                    seeMoreLayout.setOnClick {
                        // The flag is set before the adapter call. A second tap that arrives
                        // before the button is disabled, or a rebind during the load, then sees
                        // the loading state.
                        if (!sectionIndex.isLoadingMore) {
                            sectionIndex.isLoadingMore = true
                            seeMoreTitle.setText(R.string.LoadingMoreShowsToWatch)
                            seeMoreLayout.isEnabled = false
                            // The raw section index is passed on together with its resolved
                            // object.
                            adapter.loadMoreShows(section, sectionIndex)
                        }
                    }
                }
            }
        } else {
            // The row is made visible again here. The footer branch never sets the row's own
            // visibility.
            visibility = VISIBLE
            seeMoreLayout.visibility = GONE
            entityLayout.visibility = VISIBLE
            entityName.text = show.name
            entityName.visibility = VISIBLE
            // The name stays visible only until the poster has loaded
            GlideApp.with(context)
                    .load(show.getGridPoster(context))
                    .poster(KEntity.TYPE.SERIES)
                    .fitCenter()
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // Returning false lets Glide still put the drawable into entityPoster
                            // after the name is hidden.
                            entityName.visibility = GONE
                            return false
                        }

                        // On failure the name is left showing in place of the poster.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }).into(entityPoster)
            AccessibilityUtils.initViewContentDescriptionForAutomation(this, show.accessibilityId)
            // The follow button is driven by this wrapper, so the click below toggles both the
            // show and the wrapper to keep them matching.
            val newShow = RestNewTvShow(show)
            btFollowView.visibility = VISIBLE
            btWatchView.visibility = GONE
            btFollowView.bind(newShow, false, true)
            // Deselecting also clears the follow flag. For example, selected true becomes false
            // and followed is set to false, while selecting again leaves followed as it was.
            setOnClick {
                show.toggleSelected()
                if (!show.isSelected) {
                    show.followed = false
                }
                newShow.toggleSelected()
                if (!newShow.is_selected) {
                    newShow.is_followed = false
                }
                btFollowView.updateFollowButton(newShow)
                adapter.updateShowSelection(show, show.isSelected, position)
            }
            // Returning true consumes the long press, so no click follows it.
            setOnLongClickListener {
                Toast.makeText(context, show.strippedName, Toast.LENGTH_SHORT).show()
                true
            }
        }
    }

    /**
     * Mirrors the show bind, except that the poster comes from movie.poster?.url, no tracking tag
     * is set, and the release state picks the button.
     */
    fun bind(adapter: KGetStartedAddEntitiesAdapter, movie: RestMovie?, section: Int, position: Int) {
        val sectionIndex = adapter.getSectionByNormalizedIndex(section)
        if (sectionIndex == null) return
        if (movie == null) {
            setOnClick(onClick = null)
            if (sectionIndex.isFinished) {
                entityLayout.visibility = GONE
                seeMoreLayout.visibility = GONE
            } else {
                entityLayout.visibility = GONE
                seeMoreLayout.visibility = VISIBLE
                if (sectionIndex.isLoadingMore) {
                    seeMoreTitle.setText(R.string.LoadingMoreShowsToWatch)
                    seeMoreLayout.isEnabled = false
                    seeMoreLayout.setOnClick(onClick = null)
                } else {
                    seeMoreTitle.setText(R.string.SeeMore)
                    seeMoreLayout.isEnabled = true
                    seeMoreLayout.setOnClick {
                        if (!sectionIndex.isLoadingMore) {
                            sectionIndex.isLoadingMore = true
                            seeMoreTitle.setText(R.string.LoadingMoreShowsToWatch)
                            seeMoreLayout.isEnabled = false
                            // Movie sections also load more through loadMoreShows.
                            adapter.loadMoreShows(section, sectionIndex)
                        }
                    }
                }
            }
        } else {
            visibility = VISIBLE
            seeMoreLayout.visibility = GONE
            entityLayout.visibility = VISIBLE
            entityName.text = movie.name
            entityName.visibility = VISIBLE
            GlideApp.with(context)
                    .load(movie.poster?.url)
                    .poster(KEntity.TYPE.MOVIE)
                    .fitCenter()
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            entityName.visibility = GONE
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }).into(entityPoster)
            // A released movie gets the watch button, and deselecting it clears is_watched. An
            // unreleased one gets the follow button, and deselecting it clears is_followed.
            if (movie.is_released) {
                btFollowView.visibility = GONE
                btWatchView.visibility = VISIBLE
                btWatchView.bind(movie, true, false, true)
                setOnClick {
                    movie.toggleSelected()
                    if (!movie.is_selected) {
                        movie.is_watched = false
                    }
                    btWatchView.updateWatchStatus(movie)
                    adapter.updateMovieSelection(movie, movie.is_selected, position)
                }
            } else {
                btFollowView.visibility = VISIBLE
                btWatchView.visibility = GONE
                btFollowView.bind(movie, false, true)
                setOnClick {
                    movie.toggleSelected()
                    if (!movie.is_selected) {
                        movie.is_followed = false
                    }
                    btFollowView.updateFollowButton(movie)
                    adapter.updateMovieSelection(movie, movie.is_selected, position)
                }
            }
            setOnLongClickListener {
                // Unlike the show row, the toast shows the plain name.
                Toast.makeText(context, movie.name, Toast.LENGTH_SHORT).show()
                true
            }
        }
    }
}
