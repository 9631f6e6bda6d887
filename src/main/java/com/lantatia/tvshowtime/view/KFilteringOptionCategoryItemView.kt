/*
 * Base row for a filtering option that owns a nested RecyclerView of values, with the layout and
 * layout manager supplied by subclasses. bind writes the label and passes the option, together
 * with the filter list carried in customData, to this view's injected adapter. Attaching to a
 * window installs that adapter on the nested list. Detaching clears it again, so the list holds an
 * adapter only while the row is on screen.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KFilteringOptionAdapter
import com.lantatia.tvshowtime.adapter.KFilteringOptionItemView
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup
open class KFilteringOptionCategoryItemView(context: Context) : KFilteringOptionItemView(context)
{
    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var optionAdapter: KFilteringOptionAdapter

    override
    fun bind(adapter: KBaseAdapter<FilteringOption, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOption>?)
    {
        super.bind(adapter, position, entry)
        entry?.let {
            val data = it.data ?: return
            findViewById<BaseTextView_>(R.id.label).text = data.name
            // The `as?` cast only checks that customData is a List and does not check its
            // elements. Any non-list value skips the adapter bind, so the adapter keeps its
            // previous data.
            val options = it.customData as? List<RestEntitiesSectionFilter>
            options?.let {
                optionAdapter.bind(data, it)
            }
        }
    }

    override
    fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        // Passing false means views that are already in the nested list are not removed and
        // recycled when the adapter is swapped in.
        findViewById<RecyclerView>(R.id.recyclerView).swapAdapter(optionAdapter, false)
    }

    override
    fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        // The adapter is dropped on detach and set again by onAttachedToWindow when the row
        // returns.
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
    }
}
