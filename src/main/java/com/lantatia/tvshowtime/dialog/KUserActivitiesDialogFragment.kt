/*
 * Shows a dialog with a horizontal list of users and a pager over the same adapter's entries. The
 * caller supplies that adapter and its own list through bind before the views are built. init
 * creates the pager adapter, and initViews wires the list, the pager and a page listener. It then
 * scrolls the list so the selected entry lines up with where it sat in the caller's list. A page
 * change scrolls the list, posts a selection event on the bus and may load more entries, while
 * selection events from the bus move the pager.
 */
package com.lantatia.tvshowtime.dialog

import android.os.Build
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar

import com.booking.rtlviewpager.RtlViewPager
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KForYouUserActivitiesAdapter
import com.lantatia.tvshowtime.adapter.UsersActivitiesPagerAdapter
import com.lantatia.tvshowtime.event.KSyncMainAppBarScrollEvent
import com.lantatia.tvshowtime.event.UserActivitySelectedEvent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import com.lantatia.tvshowtime.widget.TZTextView

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.App
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlin.jvm.JvmField

@EFragment(R.layout.dialog_fragment_user_activities)
open class KUserActivitiesDialogFragment : TranslucentDialogFragment() {

    /**
     * The caller's list, read only to find where the selected item sat on screen.
     */
    private var userActivitiesRecyclerView: RecyclerView? = null
    /**
     * Backs the dialog's list and is also handed to pagerAdapter.bind, so list and pager share its
     * entries and paging.
     */
    private var userActivitiesAdapter: KForYouUserActivitiesAdapter? = null
    /**
     * Index of the selected entry, used as the pager's first page and as the list item to line up.
     * It arrives as a fragment argument and is kept across recreation.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    protected final var position: Int = 0
    /**
     * Created in init, so it exists before initViews binds it and before onDestroy releases it.
     */
    lateinit var pagerAdapter: UsersActivitiesPagerAdapter
    @App
    lateinit var app: TVShowTimeApplication
    /**
     * Set only after initViews passes its null checks, so every use goes through a safe call.
     */
    private var lm: LinearLayoutManager? = null
    @EventBusGreenRobot
    lateinit var bus: EventBus
    /**
     * Kept so the posted alignment step can remove an earlier listener before adding a new one.
     */
    private var pageListener: ViewPager.OnPageChangeListener? = null

    /**
     * Must run before the views are built, because initViews skips all list and pager setup if
     * either argument is null. Returns the fragment so it can be chained.
     */
    fun bind(
        userActivitiesRecyclerView: RecyclerView?,
        userActivitiesAdapter: KForYouUserActivitiesAdapter?
    ): KUserActivitiesDialogFragment {
        this@KUserActivitiesDialogFragment.userActivitiesRecyclerView = userActivitiesRecyclerView
        this@KUserActivitiesDialogFragment.userActivitiesAdapter = userActivitiesAdapter
        return this@KUserActivitiesDialogFragment
    }

    /**
     * Runs after injection and before initViews, which needs pagerAdapter.
     */
    @AfterInject
    open fun init() {
        pagerAdapter = UsersActivitiesPagerAdapter(childFragmentManager)
    }

    @AfterViews
    protected open fun initViews() {
        requireView().findViewById<TZTextView>(R.id.toolbarTitle).setText(resources.getString(R.string.ActivitiesSideMenuTitle))
        requireView().findViewById<TZTextView>(R.id.toolbarTitle).setAlpha(1.0f)
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.user_activities)
        // Returning true marks the close item as handled; other items fall through as unhandled.
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menuClose -> {
                    dismiss()
                    true
                }

                else -> false
            }
        }
        // Without both references only the toolbar is set up, and the list and pager stay empty.
        if (userActivitiesRecyclerView == null) {
            return
        }
        if (userActivitiesAdapter == null) {
            return
        }
        lm = LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.usersList).setLayoutManager(lm)
        // Puts the same transparent spacing before the first item, after the last and around each
        // of the three entry types.
        val decoration = ItemDecorations.horizontal(context)
            .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA, R.drawable.item_decoration_big_horizontal_transparent_spacing)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_ADD_FRIENDS, R.drawable.item_decoration_big_horizontal_transparent_spacing)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_PLACEHOLDER, R.drawable.item_decoration_big_horizontal_transparent_spacing)
            .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
            .create()
        requireView().findViewById<RecyclerView>(R.id.usersList).addItemDecoration(decoration)
        requireView().findViewById<RecyclerView>(R.id.usersList).setAdapter(userActivitiesAdapter)
        requireView().findViewById<RecyclerView>(R.id.usersList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // Both values fall back to 0 when lm is null. The check then passes, because 0 >=
                // -6. With 20 items, loading starts once item 14 is the last visible.
                val mLastVisibleItem = lm?.findLastVisibleItemPosition() ?: 0
                val mItemCount = lm?.getItemCount() ?: 0
                // Load the next page once the last visible item is within six of the end
                if (userActivitiesAdapter != null && userActivitiesAdapter?.hasMore as Boolean) {
                    if (mLastVisibleItem >= mItemCount - 6) {
                        userActivitiesAdapter?.loadNextPage()
                    }
                }
            }
        })
        pagerAdapter.bind(userActivitiesAdapter)
        requireView().findViewById<RtlViewPager>(R.id.usersPager).setAdapter(pagerAdapter)
        // Clears old listeners before the first page is set, so that setCurrentItem fires no
        // selection handler.
        requireView().findViewById<RtlViewPager>(R.id.usersPager).clearOnPageChangeListeners()
        requireView().findViewById<RtlViewPager>(R.id.usersPager).setCurrentItem(this@KUserActivitiesDialogFragment.position)
        userActivitiesRecyclerView?.let {
            // This is null when the selected item is not laid out in the caller's list, and then
            // no alignment is done.
            val view = it.getLayoutManager()?.findViewByPosition(this@KUserActivitiesDialogFragment.position)
            if (view != null) {
                // Scroll the list so the selected item sits where it was in the source list
                requireView().findViewById<RecyclerView>(R.id.usersList).post {
                    // In right-to-left layout the offset is the gap between the item's right edge
                    // and the screen's right edge. For example, width 1080, x 200 and item width
                    // 300 give 580.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && TZUtils.isRTL()) {
                        lm?.scrollToPositionWithOffset(
                            this@KUserActivitiesDialogFragment.position,
                            UiUtils.getScreenWidth(requireContext()) - (view.x.toInt() + view.width)
                        )
                    } else {
                        lm?.scrollToPositionWithOffset(this@KUserActivitiesDialogFragment.position, view.x.toInt())
                    }
                    // This step runs later than the else branch would, so any listener already
                    // added is removed to avoid attaching two.
                    pageListener?.let { listener ->
                        requireView().findViewById<RtlViewPager>(R.id.usersPager).removeOnPageChangeListener(listener)
                    }
                    initPageListener()
                }
            } else {
                initPageListener()
            }
            userActivitiesAdapter?.notifyDataSetChanged()
        }
    }

    private fun initPageListener() {
        pageListener = object : ViewPager.OnPageChangeListener {
            override  fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Keeps the list on the same entry as the pager and tells subscribers, including this
            // fragment, which entry is selected.
            override  fun onPageSelected(position: Int) {
                requireView().findViewById<RecyclerView>(R.id.usersList).stopScroll()
                lm?.scrollToPosition(position)
                val entry = userActivitiesAdapter?.getItem(position)
                val data = entry?.data
                bus.post(UserActivitySelectedEvent(data, position))
                if (userActivitiesAdapter != null && userActivitiesAdapter?.hasMore as Boolean) {
                    // Reaching the pager's last page triggers the next page load while the adapter
                    // reports more.
                    if (position == pagerAdapter.getCount() - 1) {
                        userActivitiesAdapter?.loadNextPage()
                    }
                }
            }

            override  fun onPageScrollStateChanged(state: Int) {
            }
        }
        pageListener?.let {
            requireView().findViewById<RtlViewPager>(R.id.usersPager).addOnPageChangeListener( it)
        }
    }

    private fun syncScroll() {
        var mFirstVisible = lm?.findFirstVisibleItemPosition() ?: 0
        // Targets the item after the first visible one. It wraps to 0 when that index equals the
        // number of items in the list.
        mFirstVisible++
        if (mFirstVisible == (lm?.getItemCount() ?: 0)) {
            mFirstVisible = 0
        }
        // Nothing is posted when the target item is not laid out.
        lm?.findViewByPosition(mFirstVisible)?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && TZUtils.isRTL()) {
                // Uses the same right-edge offset as the alignment in initViews, so the receiver
                // gets a matching position and offset pair.
                context?.let { ctx ->
                    val offset = UiUtils.getScreenWidth(ctx) - (it.x.toInt() + it.width)
                    bus.post(KSyncMainAppBarScrollEvent(mFirstVisible, offset))
                }
            } else {
                val left = it.x.toInt()
                bus.post(KSyncMainAppBarScrollEvent(mFirstVisible, left))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reports the activities screen each time the dialog becomes visible.
        app.sendFA(activity, "/activities")
    }

    override fun onPause() {
        super.onPause()
        // Sends the list's current scroll as a sync event so the receiver can line up its own
        // list.
        syncScroll()
    }

    override fun onStop() {
        super.onStop()
        // Sets the shared adapter's isForYou flag back to true and redraws it, because the adapter
        // outlives this dialog.
        userActivitiesAdapter?.isForYou = true
        userActivitiesAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Releases the pager adapter before the fragment itself is torn down.
        pagerAdapter.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches both adapters from the views. The shared adapter is owned by the caller.
        requireView().findViewById<RecyclerView>(R.id.usersList)?.adapter = null
        requireView().findViewById<RtlViewPager>(R.id.usersPager)?.adapter = null
    }

    @Subscribe
    fun onUserActivitySelectedEvent(event: UserActivitySelectedEvent) {

        // Events without a user are ignored. The fragment also receives the events its own
        // onPageSelected posts, and only events whose shouldChangePage is true move the pager.
        if (event.user == null)
            return
        if (event.shouldChangePage()) {
            val position = event.position
            requireView().findViewById<RtlViewPager>(R.id.usersPager)?.setCurrentItem(position)
        }
    }

}
