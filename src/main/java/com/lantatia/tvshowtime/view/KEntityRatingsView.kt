/*
 * A cell that shows a horizontal ratings list for a movie or an episode. After injection, it
 * registers the ratings adapter with the activity lifecycle. After inflation, it installs a
 * horizontal, non-reversed layout manager. On bind, the entity type picks the title. A loading
 * indicator stays up until ratings_plus is present. The entity is then handed to the ratings
 * adapter, which is swapped into the list. Recycling clears the adapter.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KRatingsAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import kotlinx.android.synthetic.main.entity_ratings_view.view.*
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_ratings_view)
open class KEntityRatingsView(context: Context) : KEntityLayoutManagerItemView(context) {

    @Bean
    lateinit var ratingsAdapter: KRatingsAdapter

    @AfterInject
    fun init() {
        baseActivity?.lifecycle?.addObserver(ratingsAdapter)
    }

    @AfterViews
    fun initViews() {
        // The manager is stored in lm first, so the inherited field and the list share the same
        // instance.
        lm = LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = lm
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)
        recyclerView?.adapter = null
    }

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let {
            // Other RestEntity types skip the title, the visibility changes and the adapter bind.
            // The adapter is still swapped in below with whatever it held before.
            when (it) {
                is RestMovie -> {
                    title.text = resources.getString(R.string.HowWasItMovie)
                    val loaded = it.ratings_plus != null
                    // INVISIBLE, not GONE, keeps the list's space in the layout while the loading
                    // view shows.
                    recyclerView.visibility = if (loaded) View.VISIBLE else View.INVISIBLE
                    loading.visibility = if (loaded) View.GONE else View.VISIBLE
                    ratingsAdapter.bind(it)
                }
                is RestNewEpisode -> {
                    title.text = resources.getString(R.string.HowWasItEpisode)
                    val loaded = it.ratings_plus != null
                    recyclerView.visibility = if (loaded) View.VISIBLE else View.INVISIBLE
                    loading.visibility = if (loaded) View.GONE else View.VISIBLE
                    ratingsAdapter.bind(it)
                }
            }
            recyclerView.swapAdapter(ratingsAdapter, false)
        }
    }
}
