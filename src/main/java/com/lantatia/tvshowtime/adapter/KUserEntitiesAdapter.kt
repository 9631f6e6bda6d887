/*
 * Shows one user's TV shows or movies in a RecyclerView, either as one flat list or grouped under
 * category headers, plus favourite lists from the lists service. The load methods run in the
 * background: they fetch the user or list through msUtils or the REST client, then filter and sort
 * the entities and build the items on the UI thread. The fields type, group, filters, user and
 * userId are shared state, and they decide both which list is rendered and how it is rendered.
 * init registers the adapter on the event bus after injection and onDestroy unregisters it. While
 * registered, bus events update matching items in place or reset the adapter.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.event.AccountEvent
import com.lantatia.tvshowtime.event.KEntitiesCustomListEvent
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KShowImageEvent
import com.lantatia.tvshowtime.event.SetupEvent
import com.lantatia.tvshowtime.event.UserChangedEvent
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilterValue
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestSortableEntity
import com.lantatia.tvshowtime.util.CacheDependency
import com.lantatia.tvshowtime.util.EntityUtils
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KEntitiesEntityItemView
import com.lantatia.tvshowtime.view.KEntitiesEntityItemView_
import com.lantatia.tvshowtime.view.KEntitiesFooterItem
import com.lantatia.tvshowtime.view.KFlexibleItemViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity

@EBean
open class KUserEntitiesAdapter : KFlexibleAdapter<RestEntity>(), LifecycleObserver {

    /**
     * Each constant's toString gives the string used in a show's "progress" filter values, and
     * fromString maps it back. Any unknown or null string gives null, so "stopped_watching"
     * becomes STOPPED while "stopped" becomes null. The ordinal serves as the header id when
     * grouping, so reordering the constants changes those ids.
     */
    enum class SHOW_CATEGORY {
        NOT_STARTED_YET,
        WATCHING,
        UP_TO_DATE,
        FINISHED,
        STOPPED,
        WATCH_LATER;

        override fun toString() : String {
            return when (this) {
                NOT_STARTED_YET -> "not_started_yet"
                WATCHING -> "watching"
                UP_TO_DATE -> "up_to_date"
                FINISHED -> "finished"
                STOPPED -> "stopped_watching"
                WATCH_LATER -> "for_later"
            }
        }

        companion object {
            fun fromString(str : String?) : SHOW_CATEGORY? {
                return when (str) {
                    "not_started_yet" -> NOT_STARTED_YET
                    "watching" -> WATCHING
                    "up_to_date" -> UP_TO_DATE
                    "finished" -> FINISHED
                    "stopped_watching" -> STOPPED
                    "for_later" -> WATCH_LATER
                    else -> null
                }
            }
        }

        fun toShowProgressDisplayName(context: Context) : String {
            return when (this) {
                WATCHING -> context.getString(R.string.WatchingStatus)
                FINISHED -> context.getString(R.string.FinishedStatus)
                UP_TO_DATE -> context.getString(R.string.UpToDateStatus)
                STOPPED -> context.getString(R.string.StoppedStatus)
                NOT_STARTED_YET -> context.getString(R.string.HaventStartedStatus)
                WATCH_LATER -> context.getString(R.string.WatchLaterStatus)
            }
        }
    }
    /**
     * Movie counterpart of SHOW_CATEGORY, matched against the first entry of a movie's filter
     * list. An unknown string gives null, and that movie then goes into no section.
     */
    enum class MOVIE_CATEGORY {
        WATCHED,
        NOT_WATCHED;

        override fun toString() : String {
            return when (this) {
                WATCHED -> "watched"
                NOT_WATCHED -> "not_watched"
            }
        }

        companion object {
            fun fromString(str : String?) : MOVIE_CATEGORY? {
                return when (str) {
                    "watched" -> WATCHED
                    "not_watched" -> NOT_WATCHED
                    else -> null
                }
            }
        }

        fun toMovieStatusDisplayName(context: Context) : String {
            return when (this) {
                WATCHED -> context.getString(R.string.WatchedStatus)
                NOT_WATCHED -> context.getString(R.string.NotWatchedStatus)
            }
        }
    }

    /**
     * Picks which list of the user is rendered, which sections exist and the default sort key. Any
     * other value, including null, renders an empty list.
     */
    var type: KEntitiesFiltersAdapter.FILTER_TYPE? = null
    /**
     * The most recently loaded user, kept so that applyFilters and refreshEntitiesDisplay can
     * re-render without a new request. Its saved sorting also decides the sort direction.
     */
    var user: RestNewUser? = null
    var userId: Int? = null
    /**
     * When true, entities are shown in category sections with headers; when false, they are shown
     * as one flat list.
     */
    var group: Boolean = false
    var customList: RestEntitiesCustomList? = null
    var nbEntitiesPerRow = 0
    /**
     * Counts the entity items added since the last offset-0 load and is passed to
     * notifyDataLoaded. Header and footer items are not counted.
     */
    var nbEntities: Int = 0

    /**
     * Active filters, applied in list order. An empty list means only the default sort is applied.
     */
    var filters: List<RestEntitiesSectionFilter> = ArrayList()
    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * Called after every data-set replacement so that the footer stays the last item, because
     * updateDataSet replaces the items.
     */
    private fun addFooter() {
        val footer : KEntitiesFooterItem = KEntitiesFooterItem("footer")
        addScrollableFooter(footer)
    }

    /**
     * Runs after injection so that bus is available. It is paired with onDestroy, which
     * unregisters.
     */
    @AfterInject
    open fun init() {
        bus.register(this)
    }


    /**
     * The order of additions here is the order in which the sections appear on screen. For any
     * type other than shows or movies no section exists, so grouping produces nothing.
     */
    private fun buildSectionsList(): ArrayList<FlexibleSection<RestEntity>> {
        val sections: ArrayList<FlexibleSection<RestEntity>> = ArrayList()
        when (this.type) {
            KEntitiesFiltersAdapter.FILTER_TYPE.USER_SHOWS -> {
                sections.add(FlexibleSection(SHOW_CATEGORY.WATCHING, ArrayList()))
                sections.add(FlexibleSection(SHOW_CATEGORY.NOT_STARTED_YET, ArrayList()))
                sections.add(FlexibleSection(SHOW_CATEGORY.WATCH_LATER, ArrayList()))
                sections.add(FlexibleSection(SHOW_CATEGORY.UP_TO_DATE, ArrayList()))
                sections.add(FlexibleSection(SHOW_CATEGORY.FINISHED, ArrayList()))
                sections.add(FlexibleSection(SHOW_CATEGORY.STOPPED, ArrayList()))
            }
            KEntitiesFiltersAdapter.FILTER_TYPE.USER_MOVIES -> {
                sections.add(FlexibleSection(MOVIE_CATEGORY.WATCHED, ArrayList()))
                sections.add(FlexibleSection(MOVIE_CATEGORY.NOT_WATCHED, ArrayList()))
            }
            else -> {
            }
        }
        return sections
    }

    /**
     * Keeps only RestSortableEntity instances that match the given values. Any other entity is
     * dropped even if no value would exclude it.
     */
    private fun filterEntitiesByFilterValues(entities : List<RestEntity>, values : List<RestEntitiesSectionFilterValue>) : List<RestEntity> {
        val list: ArrayList<RestEntity> = ArrayList()
        entities.forEach {
            if (it is RestSortableEntity && it.doesMatchProgressFilters(ArrayList(values))) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * An offset of 0 starts over by clearing items and the counter; any other offset keeps
     * counting. For example, 20 entities at offset 0 give nbEntities 20, and then 10 more at
     * offset 20 give 30.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateEntities(entities : List<RestEntity>, offset: Int, notify : Boolean) {
        if (offset == 0) {
            nbEntities = 0
            clear()
        }
        val items = ArrayList<KFlexibleItem<RestEntity>>()
        entities.forEach {
            val item = EntityItem(this.userId, it)
            items.add(item)
            nbEntities++
        }
        // The unchecked cast adapts the list to the library's generic item type. false asks
        // updateDataSet not to animate.
        updateDataSet(items.toList() as List<IFlexible<FlexibleViewHolder>>, false)
        addFooter()
        if (notify) {
            notifyDataLoaded(offset, nbEntities)
        }
    }

    /**
     * Each filter reshapes the result of the previous one. For "sort" filters, the user's saved
     * sorting entry whose sort equals the value id decides the direction, falling back to the
     * value's own order. Only "asc" sorts ascending. Filter ids other than "sort", "progress" and
     * "status" are ignored.
     */
    private fun filterAndUpdateEntities(entities: List<RestEntity>, offset : Int, defaultSort : String) {
        var filteredEntities : List<RestEntity> = entities
        if (filters.isNotEmpty()) {
            filters.forEach { filter ->
                if (filter.id == "sort") {
                    // Only the first value of a sort filter is used; an empty values list throws
                    // here.
                    val value = filter.values[0] as RestEntitiesSectionFilterValue
                    val user = this.user
                    var order : String? = null
                    if (user != null) {
                        order = user.sorting?.firstOrNull { it.sort == value.id }?.order
                    }
                    if (order == null) {
                        order = value.order
                    }
                    filteredEntities = EntityUtils.sortEntities(filteredEntities, value, order == "asc")
                } else if (filter.id == "progress" || filter.id == "status") {
                    filteredEntities = filterEntitiesByFilterValues(filteredEntities, filter.values)
                }
            }
        }
        else {
            // With no filters, entities are sorted by the default key with ascending set to false.
            filteredEntities = EntityUtils.sortEntities(filteredEntities, RestEntitiesSectionFilterValue(defaultSort), false)
        }
        updateEntities(filteredEntities, offset, true)
    }

    /**
     * Re-renders from the stored user without any request.
     */
    open fun applyFilters(filters: List<RestEntitiesSectionFilter>) {
        this.filters = filters
        refreshEntitiesDisplay()
    }

    /**
     * Returns false when nothing is loaded yet, meaning user is null or its list for this type is
     * null, so the caller can start a load instead. For other types an empty list is rendered and
     * true is returned.
     */
    open fun refreshEntitiesDisplay() : Boolean {
        var entities : List<RestEntity>? = null
        val defaultSort = when (type) {
            KEntitiesFiltersAdapter.FILTER_TYPE.USER_SHOWS -> {
                entities = user?.shows
                "last_watched"
            }
            KEntitiesFiltersAdapter.FILTER_TYPE.USER_MOVIES -> {
                entities = user?.movies
                "watched_date"
            }
            else -> {
                entities = ArrayList()
                ""
            }
        }
        if (entities == null) {
            return false
        }
        else if (group) {
            groupEntitiesInCategories(entities, 0, defaultSort)
        }
        else {
            filterAndUpdateEntities(entities, 0, defaultSort)
        }
        return true
    }

    /**
     * Applies the same filter and sort rules as filterAndUpdateEntities to one section's entities.
     * An empty result becomes a fresh ArrayList.
     */
    fun filterAndSortCategory(entitiesInCategory: List<RestEntity>, defaultSort: String) : MutableList<RestEntity> {
        var filteredEntities: List<RestEntity> = entitiesInCategory
        if (filters.isNotEmpty()) {
            filters.forEach { filter ->
                if (filter.id == "sort") {
                    val value = filter.values[0] as RestEntitiesSectionFilterValue
                    val user = this.user
                    var order: String? = null
                    if (user != null) {
                        order = user.sorting?.firstOrNull { it.sort == value.id }?.order
                    }
                    if (order == null) {
                        order = value.order
                    }
                    filteredEntities = EntityUtils.sortEntities(filteredEntities, value, order == "asc")
                } else if (filter.id == "progress" || filter.id == "status") {
                    filteredEntities = filterEntitiesByFilterValues(filteredEntities, filter.values)
                }
            }
        } else {
            filteredEntities = EntityUtils.sortEntities(filteredEntities, RestEntitiesSectionFilterValue(defaultSort), false)
        }
        if (filteredEntities.isEmpty()) {
            return ArrayList()
        }
        else {
            // The cast does not copy. It relies on the list produced above being mutable at
            // runtime.
            return filteredEntities as MutableList<RestEntity>
        }
    }

    /**
     * A show is added to every section named in its progress values, so it can appear under
     * several headers. A movie goes into at most one section, taken from its first filter entry.
     * Each section is then filtered and sorted. Only non-empty sections, and only when group is
     * true, produce a header plus their items. With offset 0 the adapter is cleared first, as in
     * updateEntities.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun groupEntitiesInCategories(entities: List<RestEntity>, offset : Int, defaultSort : String) {
        if (offset == 0) {
            nbEntities = 0
            clear()
        }
        val groupedEntities : ArrayList<FlexibleSection<RestEntity>> = buildSectionsList()

        entities.forEach {
            if (it is RestNewTvShow) {
                // If a section's list is not a MutableList, or no section has that category, the
                // safe cast or lookup yields null and the show is simply not added.
                it.filters.filter { filter -> filter.id == "progress" }.forEach { progress ->
                    progress.values?.forEach category@ { cat ->
                        val category: SHOW_CATEGORY = SHOW_CATEGORY.fromString(cat) ?: return@category
                        (groupedEntities.firstOrNull { section -> section.key == category }?.items as? MutableList<RestEntity>)?.add(it)
                    }
                }
            }
            else if (it is RestMovie) {
                // return@forEach skips only this movie, when it has no filter entry or an unknown
                // status.
                val status = it.filter.getOrNull(0) ?: return@forEach
                val category: MOVIE_CATEGORY = MOVIE_CATEGORY.fromString(status) ?: return@forEach
                (groupedEntities.firstOrNull { section -> section.key == category }?.items as? MutableList<RestEntity>)?.add(it)
            }
        }
        val items: ArrayList<KFlexibleSectionableItem<RestEntity>> = ArrayList()
        // Sections keep the order from buildSectionsList. return@section skips a section whose key
        // is neither enum.
        groupedEntities.forEach section@ { section ->
            section.items = filterAndSortCategory(section.items, defaultSort)
            if (group && section.items.isNotEmpty()) {
                // The header id is the enum ordinal, so UP_TO_DATE gets 2 and NOT_WATCHED gets 1.
                // The label comes from the string resources.
                val header = when (section.key) {
                    is SHOW_CATEGORY -> KFlexibleHeaderItem<RestEntity>((section.key as SHOW_CATEGORY).ordinal, (section.key as SHOW_CATEGORY).toShowProgressDisplayName(context), false, false, true)
                    is MOVIE_CATEGORY -> KFlexibleHeaderItem<RestEntity>((section.key as MOVIE_CATEGORY).ordinal, (section.key as MOVIE_CATEGORY).toMovieStatusDisplayName(context), false, false, true)
                    else -> {
                        return@section
                    }
                }
                // Only shows and movies become items. Other entity kinds in a section are not
                // shown and not counted.
                section.items.forEach {
                    val item : KFlexibleSectionableItem<RestEntity>
                    if (it is RestNewTvShow) {
                        item = ShowEntityItem(this.userId, header, it)
                        items.add(item)
                        nbEntities++

                    }
                    else if (it is RestMovie) {
                        item = MovieEntityItem(this.userId, header, it)
                        items.add(item)
                        nbEntities++
                    }
                }
            }
        }

        updateDataSet(items.toList() as List<IFlexible<FlexibleViewHolder>>, false)
        addFooter()
        notifyDataLoaded(offset, nbEntities)
    }

    /**
     * A null list leaves the current items and customList untouched. Otherwise all items are
     * rebuilt from offset 0 in the list's own order, with no filters or sorting.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateCustomList(customList: RestEntitiesCustomList?) {
        if (customList == null) {
            return
        }
        this.customList = customList
        nbEntities = 0
        clear()
        val items = ArrayList<KFlexibleItem<RestEntity>>()
        customList.objects.forEach {
            val item = EntityItem(this.userId, it)
            items.add(item)
            nbEntities++
        }
        updateDataSet(items.toList() as List<IFlexible<FlexibleViewHolder>>, false)
        addFooter()
        notifyDataLoaded(0, nbEntities)
    }

    /**
     * Returns at once if a load is already running. force sets the max cache age to 0. Otherwise
     * msUtils derives it from the user id and 86,400,000 ms, which is one day. The cache keys tie
     * the response to follow, watch, image and language changes. Any exception is printed and
     * reported through notifyDataError for this offset.
     */
    @Background
    open fun loadUserShows(offset: Int, id: Int, force: Boolean) {
        if (isLoading) {
            return
        }
        try {
            this.userId = id
            notifyDataLoading(offset)
            // Both headers are set on msUtils before getUser is called.
            val maxCache = if (force) 0L else msUtils.buildMaxCache(id, 86400000L)
            msUtils.setMaxCacheHeader(maxCache)
            val embded : String? = RestNewUser.buildFieldsForShows()
            val cacheKeys = msUtils.buildCacheKeys(listOf(CacheDependency.SERIES_FOLLOW, CacheDependency.SERIES_WATCH, CacheDependency.SERIES_IMAGE, CacheDependency.LANG_SETTING))
            msUtils.setCacheKeyHeader(cacheKeys)
            val userEntity: ResponseEntity<RestNewUser> = app.restClient.getUser(id, embded)
            if (userEntity.statusCode == HttpStatus.OK) {
                val user: RestNewUser? = userEntity.body
                if (user != null) {
                    // Entities are rendered only if the logged-in app user may view this user;
                    // otherwise an empty load is reported.
                    if (user.isViewableBy(app.userId.toInt())) {
                        if (group) {
                            groupEntitiesInCategories(user.shows, offset, "last_watched")
                        } else {
                            filterAndUpdateEntities(user.shows, offset, "last_watched")
                        }
                    } else {
                        notifyDataLoaded(offset, 0)
                    }
                }
                // Stored after rendering, even when not viewable. A null body stores null and
                // sends no load notification.
                this.user = user
            } else {
                notifyDataLoaded(offset, 0)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            notifyDataError(offset, ex)
        }
    }

    /** The user's favourite shows, or movies when the type is USER_MOVIES, from the lists service. */
    @Background
    open fun loadFavorites(id: Int, force: Boolean) {
        try {
            this.userId = id
            // The list name depends on type, so type must be set before this call. Any failure,
            // including one inside getSingleCustomList, is reported at offset 0.
            updateCustomList(msUtils.getSingleCustomList(id, if (type == KEntitiesFiltersAdapter.FILTER_TYPE.USER_MOVIES) "favorite-movies" else "favorite-series", true, force))
        } catch (ex: Exception) {
            notifyDataError(0, ex)
        }
    }

    /**
     * Same guard and flow as loadUserShows, but msUtils loads the movies and calls back with
     * either the list or an exception. The first lambda handles success and the second handles
     * failure.
     */
    @Background
    open fun loadUserMovies(offset: Int, id: Int, force: Boolean) {
        if (isLoading) {
            return
        }
        this.userId = id
        notifyDataLoading(offset)
        msUtils.loadAllUserMovies(id, force, {
            // A fresh RestNewUser holding only the id and the movies is stored.
            // refreshEntitiesDisplay can then re-render movies, but that stored user carries no
            // saved sorting.
            val user = RestNewUser(id)
            user.movies = it.toMutableList()
            if (group) {
                groupEntitiesInCategories(it, offset, "watched_date")
            } else {
                filterAndUpdateEntities(it, offset, "watched_date")
            }
            this.user = user
        }, {
            it.printStackTrace()
            notifyDataError(offset, it)
        })
    }

    @Subscribe
    open fun onAccountEvent(event: AccountEvent) {
        // Any account change clears the adapter and the counter.
        reset();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        bus.unregister(this)
    }

    @Subscribe
    open fun onEntitiesCustomListEvent(event: KEntitiesCustomListEvent) {
        event.list?.let { list ->
            customList?.let {
                if (it.id != list.id) {
                    return
                }
                it.name = list.name
            }
        }
    }


    @Subscribe
    open fun onMovieEvent(event: KMovieEvent) {
        val movieEntity = event.movie
        for (position in 0 until itemCount) {
            val item = getItem(position)
            if (item is KFlexibleItem<*>) {
                val data = item.data
                if (data is RestMovie) {
                    if (movieEntity.uuid == data.uuid) {
                        data.update(movieEntity)
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }


    @Subscribe
    open fun onSetupEvent(event: SetupEvent) {
        reset();
    }

    @Subscribe
    open fun onShowEvent(event : KNewShowEvent) {
        val showEntity = event.show
        for (position in 0 until itemCount) {
            val item = getItem(position)
            if (item is KFlexibleItem<*>) {
                val data = item.data
                if (data is RestNewTvShow) {
                    if (showEntity.id == data.id) {
                        data.update(showEntity)
                        notifyItemChanged(position)
                    }
                }
            }
        }

    }

    @Subscribe
    open fun onShowImageEvent(event : KShowImageEvent) {
        val showEntity = event.show
        for (position in 0 until itemCount) {
            val item = getItem(position)
            if (item is KFlexibleItem<*>) {
                val data = item.data
                if (data is RestNewTvShow) {
                    if (showEntity.id == data.id) {
                        data.poster = showEntity.poster
                        data.fanart = showEntity.fanart
                        data.banner = showEntity.banner
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    @Subscribe
    open fun onUserChangedEvent(event : UserChangedEvent) {
        reset();
    }

    /**
     * Also zeroes nbEntities so that the next load counts from the start.
     */
    override fun reset() {
        super.reset()
        nbEntities = 0
    }


    /**
     * Movie item placed under a category header when grouping. Its view is built in code and gets
     * userId, so the shared item view knows whose list it shows.
     */
    class MovieEntityItem(val userId: Int?, header: KFlexibleHeaderItem<RestEntity>, override val data: RestMovie, override val customInt: Int? = null, override val customString: String? = null, override val customData: Any? = null)
        : KFlexibleSectionableItem<RestEntity>(header, data, R.layout.item_entities_entity, customInt, customString, customData) {
        override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): KFlexibleItemViewHolder<RestEntity>? {
            val itemView: KEntitiesEntityItemView = KEntitiesEntityItemView_.build(view?.context)
            itemView.userId = userId
            return KFlexibleItemViewHolder(itemView, adapter)
        }
    }

    /**
     * Show counterpart of MovieEntityItem, with the same layout and view setup.
     */
    class ShowEntityItem(val userId: Int?, header: KFlexibleHeaderItem<RestEntity>, override val data: RestNewTvShow, override val customInt: Int? = null, override val customString: String? = null, override val customData: Any? = null)
        : KFlexibleSectionableItem<RestEntity>(header, data, R.layout.item_entities_entity, customInt, customString, customData) {
        override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): KFlexibleItemViewHolder<RestEntity>? {
            val itemView: KEntitiesEntityItemView = KEntitiesEntityItemView_.build(view?.context)
            itemView.userId = userId
            return KFlexibleItemViewHolder(itemView, adapter)
        }
    }


    /**
     * Item without a header, used for flat lists and custom lists. Its view gets userId in the
     * same way.
     */
    class EntityItem(val userId: Int?, override val data: RestEntity, override val customInt: Int? = null, override val customString: String? = null, override val customData: Any? = null)
        : KFlexibleItem<RestEntity>(data, R.layout.item_entities_entity, customInt, customString, customData) {
        override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): KFlexibleItemViewHolder<RestEntity>? {
            val itemView: KEntitiesEntityItemView = KEntitiesEntityItemView_.build(view?.context)
            itemView.userId = userId
            return KFlexibleItemViewHolder(itemView, adapter)
        }
    }
}
