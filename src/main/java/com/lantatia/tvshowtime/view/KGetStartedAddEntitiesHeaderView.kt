/*
 * Renders the header of a setup list as either a clickable search bar or a text label. The
 * adapter-only bind shows the search bar, with its text chosen from adapter.type. The show and
 * movie binds show the item's section or tag name in capitals, or a plain footer message when the
 * item is null. Each display method sets the visibility of both the label and the search layout,
 * so a view rebound in another mode never shows both. A search click posts
 * KSetupSearchRequestedEvent on the injected bus.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KGetStartedAddEntitiesAdapter
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.event.KSetupSearchRequestedEvent
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestOnboardingSection
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.util.setOnClick
import kotlin.jvm.JvmOverloads
import kotlinx.android.synthetic.main.header_get_started_add_entities.view.*
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.header_get_started_add_entities)
open class KGetStartedAddEntitiesHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {

    /**
     * Injected by annotation, and read only inside the search click handler.
     */
    @EventBusGreenRobot
    lateinit var bus: EventBus

    private fun displayFooter() {
        collectionCategory.visibility = View.VISIBLE
        searchLayout.visibility = View.GONE
        // Resets the all-caps flag that displayName turns on, since the same view can be rebound
        // as a footer.
        collectionCategory.isAllCaps = false
        collectionCategory.setText(R.string.youllBeAbleToAddMoreLater)
    }

    private fun displayName(name: String?) {
        collectionCategory.visibility = View.VISIBLE
        searchLayout.visibility = View.GONE
        collectionCategory.isAllCaps = true
        collectionCategory.text = name
    }

    private fun displaySearch(adapter: KGetStartedAddEntitiesAdapter) {
        collectionCategory.visibility = View.GONE
        searchLayout.visibility = View.VISIBLE
        // The listener captures this adapter, so the event carries the type from the latest search
        // bind.
        searchLayout.setOnClick {
            bus.post(KSetupSearchRequestedEvent(adapter.type))
        }
    }

    fun bind(adapter: KGetStartedAddEntitiesAdapter) {
        // The when has no else, so it must cover every TYPE value to compile.
        searchText.text = when (adapter.type) {
            KSetupEntities.TYPE.SHOWS -> resources.getString(R.string.SearchShows)
            KSetupEntities.TYPE.MOVIES_WATCHED, KSetupEntities.TYPE.MOVIES_TO_WATCH -> resources.getString(R.string.SearchMovies)
        }
        displaySearch(adapter)
    }

    fun bind(adapter: KGetStartedAddEntitiesAdapter,
             sectionItem: RestOnboardingSection?,
             show: RestShow?) {
        // Only the nullness of show picks footer or name; adapter and sectionItem are not read.
        if (show == null) {
            displayFooter()
        } else {
            displayName(show.sectionName)
        }
    }

    fun bind(adapter: KGetStartedAddEntitiesAdapter,
             sectionItem: RestOnboardingSection?,
             movie: RestMovie?) {
        if (movie == null) {
            displayFooter()
        } else {
            displayName(movie.tagName)
        }
    }
}
