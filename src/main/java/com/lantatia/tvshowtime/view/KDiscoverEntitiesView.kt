/*
 * Shows one Discover carousel of shows or movies as a horizontal list, with a see-all button that
 * opens the full Discover page for that section. bind(type, isLocalContent) sets the page type and
 * local-content flag. The see-all click reads both, and the adapter bind also uses the flag, so
 * that call has to come first. The adapter bind fills the list and hangs tracking data on the
 * see-all button as its tag. Scroll positions are saved per section in recycle, keyed by the
 * section data's hashCode, and restored on the next bind of equal data.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverEntitiesAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.model.DiscoverSection
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilterValue
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import java.util.HashMap

@EViewGroup(R.layout.discover_entities_view)
open class KDiscoverEntitiesView(context: Context) : KDiscoverSectionItemView(context), KParentRecyclerView.ScrollableChild {

    @Bean
    lateinit var entitiesAdapter: KDiscoverEntitiesAdapter

    private var lm: LinearLayoutManager? = null
    private var type: KDiscoverMorePagerAdapter.PAGE? = null
    private var isLocalContent = false
    /**
     * Keyed by the data's hashCode, so sections with equal data share one saved position; entries
     * are only added or replaced here, never removed.
     */
    private val mLayoutManagerStates = HashMap<Int, Parcelable>()

    /**
     * Any type other than the movies constant, including local content, maps to PAGE.SHOWS.
     */
    fun bind(type: Int, isLocalContent: Boolean = false) {
        this.isLocalContent = isLocalContent
        this.type = when (type) {
            KBaseAdapter.Entry.ITEM_VIEW_TYPE_DISCOVER_SHOWS -> KDiscoverMorePagerAdapter.PAGE.SHOWS
            KBaseAdapter.Entry.ITEM_VIEW_TYPE_DISCOVER_MOVIES -> KDiscoverMorePagerAdapter.PAGE.MOVIES
            else -> KDiscoverMorePagerAdapter.PAGE.SHOWS
        }
    }

    @AfterViews
    fun initViews() {
        lm = LinearLayoutManagerWrapper(context, LinearLayout.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.discoverEntities).layoutManager = lm
        findViewById<RecyclerView>(R.id.discoverEntities).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.discoverEntities).isNestedScrollingEnabled = false
        val itemDecoration = ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .type(3, R.drawable.item_decoration_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .create()
        findViewById<RecyclerView>(R.id.discoverEntities).addItemDecoration(itemDecoration)
    }

    /**
     * The position is saved only when an entry with data was bound and the layout manager returns
     * a state, and it is saved before the adapter is cleared so it still has items to anchor to.
     */
    override fun recycle(adapter: KBaseAdapter<DiscoverSection, *>) {
        super.recycle(adapter)
        mEntry?.data?.let { data ->
            lm?.onSaveInstanceState()?.let {
                mLayoutManagerStates.put(data.hashCode(), it)
            }
        }
        findViewById<RecyclerView>(R.id.discoverEntities)?.adapter = null
    }

    /**
     * Starts KDiscoverMoreActivity_ with the page, the section's filters and the local flag; if
     * nothing was bound yet, a null page and null filters are passed as they are.
     */
    @Click
    fun btSeeAll() {
        val type = type
        val section = mEntry?.data
        KDiscoverMoreActivity_.intent(context).page(type).filters(section?.filters).isLocalContent(isLocalContent).start()
    }

    override fun bind(adapter: KBaseAdapter<DiscoverSection, *>, position: Int, entry: KBaseAdapter.Entry<DiscoverSection>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let {
            // The tag's getters run when the tag is read, so action uses isLocalContent at that
            // moment, while data uses the section captured at this bind.
            findViewById<BaseTextView_>(R.id.btSeeAll).run {
                tag = object : TrackingHelper.TrackingData() {
                    override val action: String
                        get() = if (isLocalContent) "dsc_landing_local_carousel_see_all" else "dsc_landing-see_all_selected"

                    override val data: JsonObject?
                        get() {
                            // eventParam is deep-copied so the filter properties added below do
                            // not change the shared object.
                            val data = eventParam.deepCopy()
                            // each section filter is sent as a comma-separated list of its value ids
                            for (filter in it.filters) {
                                val values = filter.values.map(RestEntitiesSectionFilterValue::id)
                                // Only genres, sort and status are sent, and others are skipped;
                                // e.g. genres with value ids 3 and 7 adds genre "3,7", and a
                                // repeated filter id replaces the earlier property.
                                when (filter.id) {
                                    "genres" -> data.addProperty("genre", values.joinToString(","))
                                    "sort" -> data.addProperty("sort", values.joinToString(","))
                                    "status" -> data.addProperty("status", values.joinToString(","))
                                }
                            }
                            return data
                        }

                    override val entity: RestNewUser
                        get() = RestNewUser(app.userId.toInt())
                }
            }

            findViewById<BaseTextView_>(R.id.discoverEntitiesTitle).text = it.title
            // Show and local-content entries both bind the show list with the local flag, while
            // movies bind without it; any other type leaves the adapter's previous data in place.
            when (entry.type) {
                KBaseAdapter.Entry.ITEM_VIEW_TYPE_DISCOVER_SHOWS, KBaseAdapter.Entry.ITEM_VIEW_TYPE_DISCOVER_LOCAL_CONTENT ->
                    entitiesAdapter.bind(position, it.shows, it.filters, isLocalContent)
                KBaseAdapter.Entry.ITEM_VIEW_TYPE_DISCOVER_MOVIES -> entitiesAdapter.bind(position, it.movies, it.filters)
            }
            findViewById<RecyclerView>(R.id.discoverEntities).swapAdapter(entitiesAdapter, false)
            // Restored only when a state was saved for equal data; otherwise the layout manager
            // keeps whatever position it already had.
            mLayoutManagerStates[it.hashCode()]?.let {
                lm?.onRestoreInstanceState(it)
            }
        }
    }

    /**
     * Always true, so KParentRecyclerView treats this carousel as able to scroll in every case.
     */
    override fun canChildScroll(): Boolean {
        return true
    }
}
