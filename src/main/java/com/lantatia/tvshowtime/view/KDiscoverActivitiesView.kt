/*
 * Shows one Discover section of recent activities as a horizontal list, or a find-friends card
 * when the section has none. initViews sets up the list's horizontal layout manager and spacing
 * once, after the views are injected. Each time the row is reused, bind picks the list or the
 * empty card from the entry's data. The scroll position is saved into mLayoutManagerState in
 * recycle and restored in showList, and a scroll listener asks the adapter for more pages near the
 * end. A FriendEvent on the bus resets the adapter and asks it for the next page.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverActivitiesAdapter
import com.lantatia.tvshowtime.event.ContactRequestType
import com.lantatia.tvshowtime.event.FriendEvent
import com.lantatia.tvshowtime.event.KDiscoverContactsEvent
import com.lantatia.tvshowtime.model.DiscoverSection
import com.lantatia.tvshowtime.model.RestDiscoverActivity
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseCardView_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseRelativeLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@EViewGroup(R.layout.discover_activities_view)
open class KDiscoverActivitiesView(context: Context) : KDiscoverSectionItemView(context) {

    @Bean
    lateinit var activitiesAdapter: KDiscoverActivitiesAdapter
    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Kept as a field so initViews, the scroll listener and the save/restore calls share one
     * layout manager; it is null until initViews runs, so the ?. calls before that do nothing.
     */
    private var lm: LinearLayoutManager? = null
    /**
     * Kept so showList can remove the listener it added on an earlier bind; otherwise every rebind
     * would add another listener and loadNextPage would run once per stacked listener on each
     * scroll.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Scroll state for this view, saved in recycle and restored in showList; it is one value, not
     * keyed by section data, and is null before the first recycle.
     */
    private var mLayoutManagerState: Parcelable? = null

    @AfterViews
    fun initViews() {
        // Horizontal and not reversed, so items run left to right from position 0.
        lm = LinearLayoutManagerWrapper(context, LinearLayout.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.discoverActivities).layoutManager = lm
        findViewById<RecyclerView>(R.id.discoverActivities).setHasFixedSize(true)
        // With nested scrolling off, horizontal drags in this list are not dispatched to an
        // enclosing nested-scroll parent.
        findViewById<RecyclerView>(R.id.discoverActivities).isNestedScrollingEnabled = false

        // The first and last items get the big spacing drawable, and items of view type 3 get the
        // normal spacing drawable.
        val itemDecoration = ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .type(3, R.drawable.item_decoration_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .create()
        findViewById<RecyclerView>(R.id.discoverActivities).addItemDecoration(itemDecoration)
    }

    /**
     * A null entry or null data changes nothing, so the view keeps what it showed before; an empty
     * recentActivities list shows the find-friends card instead of the list.
     */
    override fun bind(adapter: KBaseAdapter<DiscoverSection, *>, position: Int, entry: KBaseAdapter.Entry<DiscoverSection>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let {
            findViewById<BaseTextView_>(R.id.discoverActivitiesTitle).text = it.title

            if (it.recentActivities.isEmpty()) {
                showEmptyView()
            } else {
                showList(it.recentActivities)
            }
        }
    }

    private fun showEmptyView() {
        findViewById<BaseCardView_>(R.id.findFriendsEmptySection).visibility = View.VISIBLE
        // GONE rather than INVISIBLE, so the hidden list takes no space while the card is shown.
        findViewById<RecyclerView>(R.id.discoverActivities).visibility = View.GONE
        // The icon is active only when user is non-null and has the account. A null user gives
        // false.
        findViewById<BaseImageView_>(R.id.facebookIcon).isActivated = app.user?.hasFacebookAccount() == true
        findViewById<BaseImageView_>(R.id.twitterIcon).isActivated = app.user?.hasTwitterAccount() == true
        // A null user gives false here, so it falls to the plain no-activity message.
        if (app.user?.hasFriends() == true) {
            findViewById<BaseTextView_>(R.id.emptySectionText).text = context.getString(R.string.DiscoverNoFollowersActivityMessage)
        } else {
            findViewById<BaseTextView_>(R.id.emptySectionText).text = context.getString(R.string.DiscoverNoActivityMessage)
        }
        // Each button only posts a KDiscoverContactsEvent with its contact type; the search itself
        // is left to whoever subscribes on the bus.
        findViewById<BaseRelativeLayout_>(R.id.facebook).setOnClick {
            bus.post(KDiscoverContactsEvent(ContactRequestType.FACEBOOK))
        }
        findViewById<BaseRelativeLayout_>(R.id.twitter).setOnClick {
            bus.post(KDiscoverContactsEvent(ContactRequestType.TWITTER))
        }
        findViewById<BaseRelativeLayout_>(R.id.contact).setOnClick {
            bus.post(KDiscoverContactsEvent(ContactRequestType.CONTACT))
        }
    }

    private fun showList(recentActivities: List<RestDiscoverActivity>) {
        findViewById<BaseCardView_>(R.id.findFriendsEmptySection).visibility = View.GONE
        findViewById<RecyclerView>(R.id.discoverActivities).visibility = View.VISIBLE
        // The data is bound before swapAdapter, so the list's first layout after the swap already
        // sees the new items.
        activitiesAdapter.bind(recentActivities)
        // Passing false keeps the current item views, so the new adapter can reuse them instead of
        // recycling them all.
        findViewById<RecyclerView>(R.id.discoverActivities).swapAdapter(activitiesAdapter, false)
        // Restored after the adapter is attached, so the saved position applies to the new items.
        lm?.onRestoreInstanceState(mLayoutManagerState)
        scrollListener?.let { findViewById<RecyclerView>(R.id.discoverActivities).removeOnScrollListener(it) }
        findViewById<RecyclerView>(R.id.discoverActivities).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Holds the last visible position; e.g. with 20 items and the last visible index
                // at 14, 14 >= 20 - 6 holds and the next page is requested.
                val visibleItemCount = lm?.findLastVisibleItemPosition() ?: 0
                val totalItemCount = lm?.itemCount ?: 0
                if (activitiesAdapter.hasMore) {
                    // load the next page when the last visible item is near the end of the list
                    if (visibleItemCount >= totalItemCount - 6) {
                        activitiesAdapter.loadNextPage()
                    }
                }
            }
        }.also { scrollListener = it })
    }

    /**
     * Runs for any FriendEvent on the bus, whether the card or the list is currently showing.
     */
    @Subscribe
    fun onFriendEvent(event: FriendEvent) {
        activitiesAdapter.reset()
        activitiesAdapter.loadNextPage()
    }

    /**
     * The state is saved before the adapter is cleared, because once the layout manager has no
     * children its saved state carries no scroll anchor.
     */
    override fun recycle(adapter: KBaseAdapter<DiscoverSection, *>) {
        super.recycle(adapter)
        mLayoutManagerState = lm?.onSaveInstanceState()
        findViewById<RecyclerView>(R.id.discoverActivities)?.adapter = null
    }
}
