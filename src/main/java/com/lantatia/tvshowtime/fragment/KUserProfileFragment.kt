/*
 * Shows a user's profile as a vertical RecyclerView list fed by KUserProfileAdapter. init hands
 * the adapter this fragment and newUser and registers it as a lifecycle observer; initViews then
 * attaches the layout manager, dividers and a scroll listener. onResume calls load, which either
 * asks the adapter to fetch the user's data or replays a loaded event when data is already there.
 * The adapter's loading, loaded and error events come back over the bus on the main thread and
 * drive the loading state and empty view. Many domain events only call scheduleRefresh, which is
 * gated on whose profile this is.
 */
package com.lantatia.tvshowtime.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KMainActivity
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KUserProfileAdapter
import com.lantatia.tvshowtime.event.AccountEvent
import com.lantatia.tvshowtime.event.CommentEvent
import com.lantatia.tvshowtime.event.FavoriteEvent
import com.lantatia.tvshowtime.event.FriendEvent
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KCommentEvent
import com.lantatia.tvshowtime.event.KCustomListsEvent
import com.lantatia.tvshowtime.event.KEntityWatchedEvent
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewSeasonWatchedEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent
import com.lantatia.tvshowtime.event.KShowImageEvent
import com.lantatia.tvshowtime.event.ProfileEvent
import com.lantatia.tvshowtime.event.SetupEvent
import com.lantatia.tvshowtime.event.UserChangedEvent
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.formatEnglish
import com.lantatia.tvshowtime.widget.BaseRelativeLayout_
import kotlinx.android.synthetic.main.fragment_user_profile.*
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_user_profile)
open class KUserProfileFragment: KUserProfilePhotoFragment() {
    /**
     * Configured in init, before any view exists, and kept past onDestroyView, so it outlives each
     * RecyclerView it is attached to.
     */
    @Bean
    lateinit var adapter: KUserProfileAdapter
    @Bean
    lateinit var trackingHelper: TrackingHelper
    @EventBusGreenRobot
    override lateinit var bus: EventBus
    /**
     * Null means the signed-in user; every use falls back to app.userId. It is restored from
     * instance state.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    final var userId: Int? = null
    /**
     * Not saved as instance state and cleared in onDestroy; its id decides whether scheduleRefresh
     * proceeds.
     */
    @JvmField
    @FragmentArg
    final var newUser: RestNewUser? = null
    /**
     * Null until initViews, so isListAtTop returns false before views exist.
     */
    private var lm: LinearLayoutManager? = null
    /**
     * Last absolute scroll offset in pixels, kept so initAppBar can restore the toolbar to match
     * on resume.
     */
    private var verticalOffset = 0

    private fun initAppBar() {
        mainActivity?.hideAppBar()
        updateToolbar(verticalOffset)
    }

    private fun isListAtBottom() = adapter.itemCount == 0 || lm?.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1

    /**
     * True only when position 0 is at least partly visible; used by scrollToTop to choose between
     * scrolling and refreshing.
     */
    private fun isListAtTop() = lm?.findFirstVisibleItemPosition() == 0

    /**
     * The profile_user_id property is added to a deepCopy of eventParam, not to eventParam itself;
     * app.userId!! throws if no user is signed in.
     */
    private fun sendEvent(userId: Int, eventName: String) {
        trackingHelper.track(eventName, eventParam.deepCopy().apply {
            addProperty("profile_user_id", userId)
        }, RestNewUser(app.userId!!))
    }

    @AfterInject
    open fun init() {
        val id = userId ?: app.userId
        // For example, with userId null and app.userId 42 this gives "/profile/42", and with
        // userId 7 it gives "/detail/user/7".
        screenName = (if (id == app.userId) "/profile/%d" else "/detail/user/%d").formatEnglish(id)
        adapter.fragment = this
        adapter.newUser = newUser
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    open fun initViews() {
        lm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = lm
        recyclerView.adapter = adapter
        // profile view types that get a divider below them
        val decor = ItemDecorations.vertical(context)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_USER_ACTIVITIES, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_USER_ENTITIES, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_USER_CUSTOM_LISTS, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_USER_FOLLOWERS, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_USER_FOLLWING, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_USER_COMMENTS, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_USER_BADGES, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_USER_STATS, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_USER_SETTINGS, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_USER_FEATURED, R.drawable.item_decoration_vertical_divider)
                .create()
        // Only the listed row types get a divider below them; other view types get none.
        recyclerView.addItemDecoration(decor)
        // Removes any earlier listener so each scroll updates the offset only once.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Uses the total offset, not dy, so the value stays right after jumps such as
                // scrollToPosition(0) in refresh.
                verticalOffset = recyclerView.computeVerticalScrollOffset()
                // Inside KUserActivity the activity handles the offset; elsewhere the toolbar is
                // updated only while resumed, so a hidden fragment does not change it.
                if (baseActivity is KUserActivity) {
                    (baseActivity as KUserActivity).onOffsetChanged(verticalOffset)
                } else if (isResumed) {
                    updateToolbar(verticalOffset)
                }
            }
        })
    }

    override fun load(autoForce: Boolean, manualForce: Boolean) {
        // Fetches only if the adapter is unloaded, a force flag is set, or a refresh is pending.
        // Otherwise it replays a loaded event for page 0 with nb equal to the current item count,
        // so an empty adapter shows the empty view again without a request.
        if (!adapter.isLoaded || autoForce || manualForce || mRefresh) {
            // Throws if both userId and app.userId are null.
            adapter.load(userId ?: app.userId!!, manualForce)
        } else {
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.itemCount, -1))
        }
    }

    @Subscribe
    open fun onAccountEvent(event: AccountEvent) {
        scheduleRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val adapter = event.adapter
        val exception = event.exception
        // The bus is shared, so events from other adapters are ignored.
        if (adapter != this.adapter) return
        loaded()
        // The retry callback calls load() again with its defaults.
        baseActivity?.networkError(exception) {
            load()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        val adapter = event.adapter
        val page = event.page
        val nb = event.nb
        if (adapter != this.adapter) return
        refreshed()
        loaded()
        // For example, page 0 with nb 0 shows the empty view, page 0 with nb 3 hides it, and page
        // 2 with nb 0 also hides it.
        emptyList?.visibility = if (page == 0 && nb == 0) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        val adapter = event.adapter
        val page = event.page
        if (adapter != this.adapter) return
        // Only the first page shows the loading state; later pages load silently.
        if (page == 0) {
            loading()
        }
    }

    @Subscribe
    open fun onCommentEvent(event: KCommentEvent) {
        scheduleRefresh()
    }

    @Subscribe
    open fun onCommentEvent(event: CommentEvent) {
        scheduleRefresh()
    }

    @Subscribe
    open fun onCustomListsEvent(event: KCustomListsEvent) {
        scheduleRefresh()
    }

    override fun onDestroy() {
        newUser = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter so the destroyed view's RecyclerView no longer holds it.
        recyclerView?.adapter = null
    }

    @Subscribe
    open fun onEntityWatchedEvent(event: KEntityWatchedEvent) {
        scheduleRefresh()
    }

    @Subscribe
    open fun onEpisodeEvent(event: KNewEpisodeEvent) {
        scheduleRefresh()
    }

    @Subscribe
    open fun onFavoriteEvent(event: FavoriteEvent) {
        scheduleRefresh()
    }

    @Subscribe
    open fun onFriendEvent(event: FriendEvent) {
        scheduleRefresh()
    }

    @Subscribe
    open fun onMovieEvent(event: KMovieEvent) {
        scheduleRefresh()
    }

    @Subscribe
    open fun onNewSeasonWatchedEvent(event: KNewSeasonWatchedEvent) {
        scheduleRefresh()
    }

    override fun onPause() {
        super.onPause()
        // Stops any fling and clears the loading state so nothing stays spinning while paused.
        recyclerView?.stopScroll()
        loaded()
    }

    @Subscribe
    open fun onPreviousEpisodeWatchedEvent(event: KPreviousEpisodesWatchedEvent) {
        scheduleRefresh()
    }

    @Subscribe
    open fun onProfileEvent(event: ProfileEvent) {
        scheduleRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Passes mRefresh as autoForce, so a pending scheduled refresh forces a fetch here.
        load(mRefresh)
        if (baseActivity is KMainActivity) {
            // The main activity's app bar is hidden and the toolbar is set from the saved offset.
            initAppBar()
            (baseActivity as? KMainActivity)?.updateProfileBadge(false)
        }
        // Tracked on every resume, not just the first.
        sendEvent(userId ?: app.userId!!, "prf-screen_opened")
    }

    @Subscribe
    open fun onSetupEvent(event: SetupEvent) {
        scheduleRefresh()
    }

    @Subscribe
    open fun onShowEvent(event: KNewShowEvent) {
        scheduleRefresh()
    }

    @Subscribe
    open fun onShowImageEvent(event: KShowImageEvent) {
        scheduleRefresh()
    }

    override fun onStart() {
        super.onStart()
        if (baseActivity is KUserActivity) {
            // System bar colours are reapplied only when hosted by KUserActivity.
            baseActivity?.handleSystemBarsColors()
        }
    }

    @Subscribe
    open fun onUserChangedEvent(event: UserChangedEvent) {
        scheduleRefresh()
    }

    override fun refresh() {
        super.refresh()
        // The adapter is reset before reloading, so the forced load starts from an empty list at
        // position 0.
        adapter.reset()
        recyclerView?.stopScroll()
        lm?.scrollToPosition(0)
        load(manualForce = true)
    }

    // Refresh only for the current user's own profile, or when no user was passed in
    override fun scheduleRefresh() {
        // For example, newUser with id 7 while app.userId is 42 schedules nothing, but newUser
        // with id 42, or no newUser at all, schedules a refresh.
        newUser?.let {
            if (it.id == app.userId) {
                super.scheduleRefresh()
            }
        } ?: super.scheduleRefresh()
    }

    override fun scrollToTop(): Boolean {
        // Returns false after starting a smooth scroll. Returns true after refreshing, which
        // happens when the list is already at the top or empty.
        if (!isListAtTop() && adapter.itemCount != 0) {
            recyclerView?.stopScroll()
            recyclerView?.smoothScrollToPosition(0)
        } else {
            refresh()
            return true
        }
        return false
    }

    /**
     * view!! throws if called when the fragment has no view.
     */
    override fun getLayout(): BaseRelativeLayout_ = view!!.findViewById(R.id.layout)
}
