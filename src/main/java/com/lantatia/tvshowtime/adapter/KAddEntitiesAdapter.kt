/*
 * Loads onboarding movies for the current setup type off the UI thread, then rebuilds a
 * sticky-header grid on the UI thread. In that grid, movies picked from search come first, then
 * the section movies, then a footer. Search events from the event bus add or remove a picked movie
 * and sync its selection flag across every section before the grid is rebuilt. updateAll is the
 * only rebuild path: it clears, numbers each movie with the running nbMovies counter and notifies
 * the grid. The bus registration made in init is undone in onDestroy.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KSetupMoviesActivity
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.event.KSetupSearchEvent
import com.lantatia.tvshowtime.fragment.KAddEntitiesFragment
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestOnboardingMoviesSection
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.view.KAddEntitiesFooterViewHolder
import com.lantatia.tvshowtime.view.KAddEntitiesFooterView_
import com.lantatia.tvshowtime.view.KAddEntitiesHeaderViewHolder
import com.lantatia.tvshowtime.view.KAddEntitiesHeaderView_
import com.lantatia.tvshowtime.view.KAddEntityItemViewHolder
import com.lantatia.tvshowtime.view.KAddEntityItemView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EBean
class KAddEntitiesAdapter() : KStickyHeaderGridAdapter<RestEntity>() {

    /**
     * The header id is the hash of the entity's tag name, so entries with equal tag names share an
     * id. A null entity or tag name gives 0.
     */
    class EntityEntry(data: RestEntity) : KBaseAdapter.Entry<RestEntity>(data), KStickyHeaderGridAdapter.HeaderEntry {
        override val headerId: Long
            get() = if (data?.tagName != null) data!!.tagName.hashCode().toLong() else 0L
    }

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    var type: KSetupEntities.TYPE = KSetupEntities.TYPE.MOVIES_WATCHED

    /**
     * Running count of movie entries added during the current rebuild. It also serves as each
     * movie's overall position, and clear and reset set it back to 0.
     */
    var nbMovies: Int = 0
    /**
     * Movies picked from search, newest first, listed ahead of the section movies by updateAll.
     */
    var searchedMovies: MutableList<RestMovie> = mutableListOf()
    var onboardingMoviesSections: MutableList<RestOnboardingMoviesSection> = mutableListOf()

    /**
     * Matches by uuid rather than by reference, so every copy of the movie across all sections
     * gets the same selection flag.
     */
    private fun setOtherMoviesIsSelected(movie: RestMovie, isSelected: Boolean) {
        for (section in onboardingMoviesSections) {
            for (m in section.movies) {
                if (m.uuid == movie.uuid) {
                    m.is_selected = isSelected
                }
            }
        }
    }

    /**
     * updateAll calls clear before recounting. Without zeroing nbMovies here, positions and row
     * numbers would keep growing with each rebuild.
     */
    override fun clear() {
        super.clear()
        nbMovies = 0
    }

    /**
     * Walks the section movies in order, adding one to headingIndex per section and per third
     * movie, and one to realRow per third movie. It returns realRow as soon as row is below
     * headingIndex. Example: one section of 6 movies and row 2. headingIndex becomes 1; movie 3
     * makes it 2 and realRow 1, and 2 < 2 fails; movie 6 makes it 3 and realRow 2, so 2 is
     * returned. Other types return 0.
     */
    fun findRealRowPosition(row: Int): Int {
        var realRow = 0
        var headingIndex = 0

        return when (type) {
            KSetupEntities.TYPE.MOVIES_WATCHED, KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                for (section in onboardingMoviesSections) {
                    headingIndex++
                    var currentIndex = 0
                    for (movie in section.movies) {
                        currentIndex++

                        if (currentIndex % 3 == 0) {
                            headingIndex++
                            if (currentIndex > 0) {
                                realRow++
                            }
                        }

                        if (row < headingIndex) {
                            return realRow
                        }
                    }
                }

                realRow
            }
            else -> realRow
        }
    }

    /**
     * cpt is the movie's position across search and section movies. Its row is cpt divided by
     * SPAN_SIZE, so position 7 with a span of 3 gives row 2. An accessibility id is set only when
     * the movie has a tag name.
     */
    private fun updateMovieMetadata(movie: RestMovie, cpt: Int) {
        val tagName = movie.tagName
        if (tagName != null) {
            addAccessibilityId(movie, tagName, cpt)
        }
        movie.rowNumber = cpt / KAddEntitiesFragment.SPAN_SIZE
    }

    /**
     * Section movies already in searchedMovies (by equals) are skipped, so a picked movie is never
     * listed twice. The footer is appended after all movies, and page 0 is reported with the final
     * count.
     */
    private fun updateAll() {
        clear()
        for (movie in searchedMovies) {
            updateMovieMetadata(movie, nbMovies)
            add(EntityEntry(movie))
            nbMovies++
        }
        for (section in onboardingMoviesSections) {
            for (movie in section.movies) {
                if (!searchedMovies.contains(movie)) {
                    updateMovieMetadata(movie, nbMovies)
                    add(EntityEntry(movie))
                    nbMovies++
                }
            }
        }
        add(footer)
        notifyDataLoaded(0, nbMovies)
        notifyAllSectionsDataSetChanged()
    }

    /**
     * Tags the movie with the first section's name, or the added-from-search string when no
     * sections are loaded. Selecting inserts it at the front and deselecting removes it. Selection
     * flags are synced before the grid is rebuilt.
     */
    private fun updateMovieFromSearch(movie: RestMovie, isSelected: Boolean, position: Int) {
        movie.tagName = onboardingMoviesSections.getOrNull(0)?.name
                ?: context.resources.getString(R.string.AddedFromSearch)
        if (isSelected) {
            searchedMovies.add(0, movie)
        } else {
            searchedMovies.remove(movie)
        }
        updateEntitySelection(movie, isSelected)
        updateAll()
    }

    /**
     * The id is the camel-cased section name, then "Item", then the one-based position, so
     * position 0 ends in Item1.
     */
    private fun addAccessibilityId(entity: RestEntity, section: String, position: Int) {
        entity.accessibilityId = StringUtils.toCamelCase(section, false, true) + "Item" + (position + 1)
    }

    @AfterInject
    fun init() {
        // Registration after injection lets onSetupSearchEvent receive search events. onDestroy
        // unregisters.
        bus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy(clear: Boolean) {
        bus.unregister(this)
        super.onDestroy(clear)
    }

    /**
     * Returns at once if a load is already running. Each movie type fetches one list and wraps it
     * in a single named section for updateMoviesSections. A null result or any other type just
     * reports the current count, and any exception is reported as an error for page 0.
     */
    @Background
    fun load() {
        if (isLoading) {
            return
        }

        notifyDataLoading(0)
        try {
            when (type) {
                KSetupEntities.TYPE.MOVIES_WATCHED -> {
                    val result = msUtils.getMostAddedMovies().first
                    if (result != null) {
                        val sections = mutableListOf<RestOnboardingMoviesSection>()
                        val section = RestOnboardingMoviesSection("most_added")
                        section.name = context.getString(R.string.SearchHeaderMostAddedMovies)
                        section.movies = ArrayList(result)
                        sections.add(section)
                        updateMoviesSections(sections)
                    } else {
                        notifyDataLoaded(0, nbMovies)
                    }
                }
                KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                    val result = msUtils.getTrendingMovies(null, 12).first
                    if (result != null) {
                        val sections = mutableListOf<RestOnboardingMoviesSection>()
                        val section = RestOnboardingMoviesSection("trending")
                        section.name = context.getString(R.string.SearchHeaderTrending)
                        section.movies = ArrayList(result)
                        sections.add(section)
                        updateMoviesSections(sections)
                    } else {
                        notifyDataLoaded(0, nbMovies)
                    }
                }
                else -> notifyDataLoaded(0, nbMovies)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(0, e)
        }
    }

    /**
     * With REUSE, a call already on the UI thread runs directly. A null list changes nothing.
     * Otherwise a copy of the list replaces the sections, and each movie gets its section's name
     * as tag name before the rebuild.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateMoviesSections(sections: List<RestOnboardingMoviesSection>?) {
        if (sections == null) {
            return
        }
        dataUpdating(0)
        onboardingMoviesSections = ArrayList(sections)
        for (section in sections) {
            for (movie in section.movies) {
                movie.tagName = section.name
            }
        }
        updateAll()
    }

    /**
     * Only movies are handled. Their flag is synced across sections, and the host is notified when
     * the context is a KSetupMoviesActivity. Other entity types are ignored.
     */
    fun updateEntitySelection(entity: RestEntity, isSelected: Boolean) {
        when (entity) {
            is RestMovie -> {
                setOtherMoviesIsSelected(entity, isSelected)
                (context as? KSetupMoviesActivity)?.onMovieSelected(entity, type)
            }
        }
    }

    /**
     * Unlike clear, this also drops the loaded sections; searchedMovies is left as is.
     */
    override fun reset() {
        super.reset()
        nbMovies = 0
        onboardingMoviesSections.clear()
    }

    /**
     * Events for another setup type are ignored. A closed event only refreshes section 0.
     * Otherwise the event's movie is added or removed according to isSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetupSearchEvent(event: KSetupSearchEvent) {
        val eventType = event.type
        if (type != eventType) return

        if (event.isClosed) {
            notifySectionDataSetChanged(0)
        } else {
            when (type) {
                KSetupEntities.TYPE.MOVIES_WATCHED, KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                    val e = event.selectedEntity
                    if (e is RestMovie) {
                        updateMovieFromSearch(e, event.isSelected, event.position)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerType: Int): StickyHeaderGridAdapter.HeaderViewHolder {
        var view = KAddEntitiesHeaderView_.build(context)
        return KAddEntitiesHeaderViewHolder(view)
    }

    /**
     * For movie types, the header is bound with the first entry of its section. Other types leave
     * the header unbound.
     */
    override fun onBindHeaderViewHolder(headerHolder: StickyHeaderGridAdapter.HeaderViewHolder?, section: Int) {
        val h = if (headerHolder is KAddEntitiesHeaderViewHolder) headerHolder else null
        when (type) {
            KSetupEntities.TYPE.MOVIES_WATCHED, KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                val entry = (items[headers[section]])?.get(0)
                h?.view?.bind(this, section, entry, type)
            }
            else -> {}
        }
    }

    /**
     * Data entries get a movie item view, the footer entry a footer view, and any other view type
     * an empty holder.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): StickyHeaderGridAdapter.ItemViewHolder {
        val holder = when (viewType) {
            KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA -> {
                var view = KAddEntityItemView_.build(context)
                KAddEntityItemViewHolder(view)
            }
            KBaseAdapter.Entry.ITEM_VIEW_TYPE_FOOTER -> {
                val view = KAddEntitiesFooterView_.build(context)
                KAddEntitiesFooterViewHolder(view)
            }
            else -> StickyHeaderGridAdapter.ItemViewHolder(null)
        }
        return holder
    }

    /**
     * Holders that are not movie item holders, such as the footer's, become null and are skipped
     * by the safe call.
     */
    override fun onBindItemViewHolder(itemHolder: StickyHeaderGridAdapter.ItemViewHolder?, section: Int, offset: Int) {
        val h = if (itemHolder is KAddEntityItemViewHolder) itemHolder else null
        when (type) {
            KSetupEntities.TYPE.MOVIES_WATCHED, KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                val entry = (items[headers[section]])?.get(offset)
                h?.view?.bind(this, entry, section, offset, type)
            }
            else -> {}
        }
    }
}
