/*
 * Shows a show's per-season graphs in a swipeable pager, with a page indicator and a season title
 * above it. When the list adapter binds an entry holding a RestNewTvShow, bind builds a new
 * KShowTrendPagerAdapter on the host fragment's child fragment manager, sets it on the pager and
 * restores the saved page. The listener added in initViews keeps currentItem and the title in step
 * with swipes and logs each one. recycle detaches the pager adapter, and the next bind sets a
 * fresh one.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import androidx.viewpager.widget.ViewPager

import com.booking.rtlviewpager.RtlViewPager
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KShowTrendPagerAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.BaseTextView_

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.InstanceState

@EViewGroup(R.layout.show_trend_view)
open class KShowTrendView(context: Context) : KEntityItemView(context) {
    /**
     * Assigned only inside bind's fragment branch; as a lateinit it throws if the pager setup or
     * the page listener reads it before that first assignment.
     */
    lateinit var adapter: KShowTrendPagerAdapter

    /**
     * Index of the selected season page, kept across instance-state saves; bind copies it onto the
     * pager and the page listener updates it.
     */
    @JvmField
    @InstanceState
    final var currentItem: Int = 0

    /**
     * Makes the indicator attach to the pager once per view instance, because bind runs again on
     * every rebind.
     */
    @JvmField
    @InstanceState
    final var attached: Boolean = false

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)

        // An entry without data stops after the base binding; data of any other type leaves the
        // pager untouched.
        val item = entry?.data ?: return
        if (item is RestNewTvShow) bind(adapter, item)
    }

    private fun bind(adapter: KBaseAdapter<RestEntity, *>, show: RestNewTvShow) {
        adapter.fragment?.let {
            with(it.childFragmentManager) {
                // A new pager adapter on each bind, owned by the host fragment's child fragment
                // manager so its pages belong to that fragment.
                this@KShowTrendView.adapter = KShowTrendPagerAdapter(this, context)
            }
            this.adapter.bind(show)
        }

        with(findViewById<RtlViewPager>(R.id.graphsPager)) {
            setAdapter(this@KShowTrendView.adapter)
        }

        if (!this.adapter.airedSeasons.isNullOrEmpty()) {
            // Clamps an index saved from a longer season list, e.g. currentItem 5 with 3 aired
            // seasons becomes 0, so the title shows the first season.
            if (currentItem >= (this.adapter.airedSeasons?.size ?: 0)) currentItem = 0
            // If the season at that index has no number, bind stops here, leaving the title,
            // indicator and pager position as they were.
            val season = this.adapter.airedSeasons?.get(currentItem)?.number ?: return
            val seasonTitle = resources.getString(R.string.SeasonX, season)
            findViewById<BaseTextView_>(R.id.seasonTitle)?.text = seasonTitle

            if (!attached) {
                with(findViewById<IndefinitePagerIndicator>(R.id.pageIndicator)) {
                    attachToViewPager(findViewById<RtlViewPager>(R.id.graphsPager))
                }
                attached = true
            }

            // Done after setting the adapter so the pager has pages to select.
            with(findViewById<RtlViewPager>(R.id.graphsPager)) {
                this.currentItem = this@KShowTrendView.currentItem
            }
        }
    }

    @AfterViews
    fun initViews() {
        with(findViewById<RtlViewPager>(R.id.graphsPager)) {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageSelected(position: Int) {
                    this@KShowTrendView.currentItem = position

                    // The page position indexes airedSeasons directly, the same mapping bind uses
                    // for the title.
                    val season = this@KShowTrendView.adapter.airedSeasons?.get(position)?.number ?: return
                    val seasonTitle = resources.getString(R.string.SeasonX, season)
                    this@KShowTrendView.findViewById<BaseTextView_>(R.id.seasonTitle)?.text = seasonTitle

                    (mEntry?.data as? RestNewTvShow)?.let {
                        trackingHelper.track("shw-community_rating_swiped", eventParam.deepCopy(), it)
                    }
                }
            })
        }
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)

        // Stops the recycled view holding the previous show's pages.
        findViewById<RtlViewPager>(R.id.graphsPager)?.setAdapter(null)
    }
}
