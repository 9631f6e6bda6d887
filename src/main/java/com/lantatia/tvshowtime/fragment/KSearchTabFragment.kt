/*
 * Shows one search results page, chosen by `page`, in a list backed by KSearchAdapter, and is
 * driven by event bus messages and scrolling. A KSearchEvent for this page stores the query and
 * starts a search. Adapter loading, loaded and error events, filtered to this fragment's own
 * adapter, drive the loading indicator, the no-result text and the network-error retry. Scrolling
 * hides the keyboard, reports the offset to KSearchActivity and asks for the next page near the
 * end. On the USERS page the Facebook and Twitter helpers are attached from onStart to onStop, and
 * their callbacks act only while the fragment is resumed.
 */
package com.lantatia.tvshowtime.fragment

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KSearchActivity
import com.lantatia.tvshowtime.activity.MatchActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KSearchAdapter
import com.lantatia.tvshowtime.adapter.KSearchPagerAdapter
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KSearchEvent
import com.lantatia.tvshowtime.event.KSetupSearchEvent
import com.lantatia.tvshowtime.helper.FacebookUtil
import com.lantatia.tvshowtime.helper.TwitterUtil
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.util.ImeUtils

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.fragment_k_search_tab.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_k_search_tab)
open class KSearchTabFragment : KBaseTabFragment(), ISocialFragment,
    FacebookUtil.OnLoginListener, TwitterUtil.OnLoginListener {

    /**
     * Created in initViews, so it is null before the views exist; isListAtTop then returns false.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * The last query received for this page; it stays empty until the first KSearchEvent, and
     * while empty the no-result text is never shown.
     */
    private var query = ""
    private var verticalOffset: Int = 0

    /**
     * When null, initViews sets no adapter listener, so selecting a row posts no
     * KSetupSearchEvent.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    final var type: KSetupEntities.TYPE? = null

    /**
     * The same list object is handed to the adapter and read by containsSelectedEntity, so both
     * see the same selection.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    final var initiallySelectedIds = arrayListOf<String>()

    /**
     * Matched against KSearchEvent.page to pick which tab runs a search; it also limits the social
     * login handling to the USERS page.
     */
    @FragmentArg
    @JvmField
    final var page: KSearchPagerAdapter.PAGE? = null

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var adapter: KSearchAdapter

    @Bean
    override lateinit var facebookUtil: FacebookUtil

    @Bean
    override lateinit var twitterUtil: TwitterUtil

    @AfterInject
    fun init() {
        // Registered right after injection, so the adapter already follows the lifecycle before
        // the views are built.
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    fun initViews() {
        layoutManager = LinearLayoutManager(context)

        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        adapter.type = type
        adapter.initiallySelectedIds = initiallySelectedIds
        adapter.page = page
        // Inside this block `it` is the non-null type, and it is carried in every
        // KSetupSearchEvent.
        type?.let {
            adapter.listener = object : KSearchAdapter.OnSearchListener {

                override fun containsSelectedEntity(entity: RestEntity): Boolean {
                    return initiallySelectedIds.contains(entity.uuid)
                }

                override fun onSelected(entity: RestEntity, position: Int) {
                    // Only shows and movies post an event; any other entity kind is ignored. There
                    // are two branches because each one reads is_selected through its own smart
                    // cast.
                    when {
                        entity is RestNewTvShow -> {
                            bus.post(KSetupSearchEvent(it, entity, entity.is_selected, position))
                        }
                        entity is RestMovie -> {
                            bus.post(KSetupSearchEvent(it, entity, entity.is_selected, position))
                        }
                    }
                }
                override fun onClick(entity: RestEntity) {

                }
            }
        }
        // Draws a divider before the first item and after each searchable show, user or movie row,
        // and no divider after the last item.
        val itemDecoration = ItemDecorations.vertical(context)
            .first(R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SEARCHABLE_SHOW, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SEARCHABLE_USER, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SEARCHABLE_MOVIE, R.drawable.item_decoration_vertical_divider)
            .last(R.drawable.item_decoration_none)
            .create()
        recyclerView.addItemDecoration(itemDecoration)
        // Clears old listeners first, so building the views again does not stack a second scroll
        // listener.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The keyboard is hidden only on real vertical movement while the list is away
                // from its top and the fragment is attached to an activity.
                if (!isListAtTop() && activity != null && dy != 0) {
                    ImeUtils.hideIme(recyclerView)
                }

                verticalOffset = recyclerView.computeVerticalScrollOffset()
                (baseActivity as? KSearchActivity)?.updateAppBar(verticalOffset)

                layoutManager?.also { layoutManager ->
                    if (adapter.hasMore) {
                        val lastVisibleItemCount = layoutManager.findLastVisibleItemPosition()
                        // Prefetch threshold: with 40 items, the next page is requested once the
                        // last visible position reaches 34.
                        if (lastVisibleItemCount >= (layoutManager.itemCount - 6)) {
                            adapter.searchNextPage(query, 0)
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns false whenever the layout manager is null or its first visible position is not 0.
     */
    open fun isListAtTop(): Boolean {
        return layoutManager?.findFirstVisibleItemPosition() == 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Facebook result is forwarded only on the USERS page, the only page where the helper
        // is attached.
        if (page == KSearchPagerAdapter.PAGE.USERS) {
            facebookUtil.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        // Every adapter posts on the same bus, so the identity check drops events that belong to
        // other tabs.
        if (event.adapter != adapter) return

        loaded()

        // The retry action calls load() without force, so it reloads only when the adapter is not
        // already loaded.
        baseActivity?.networkError(event.exception) {
            load()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        if (event.adapter != adapter) return

        refreshed()

        // The message shows only when a non-empty query gives zero items. For example, query "abc"
        // with nb 0 shows it, while an empty query with nb 0 keeps it hidden.
        noResultText.visibility = if (query.isNotEmpty() && event.nb == 0) View.VISIBLE else View.GONE

        loaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        if (event.adapter != adapter) return

        // Only the first page shows the loading indicator, so next-page loads started by scrolling
        // stay silent.
        if (event.page == 0) {
            loading()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and load() decides whether to use the data already loaded or fetch
        // again.
        load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEvent(event: KSearchEvent) {
        // Every tab receives each search event, and only the tab whose page matches starts a
        // search.
        if (event.page == page) {
            query = event.query
            adapter.search(query, 0, event.forceLoading)
        }
    }

    override fun onStart() {
        super.onStart()
        // Attach here is paired with detach in onStop, so the helpers hold this listener only
        // while the fragment is started.
        if (page == KSearchPagerAdapter.PAGE.USERS) {
            facebookUtil.attach(this)
            twitterUtil.attach(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (page == KSearchPagerAdapter.PAGE.USERS) {
            facebookUtil.detach(this)
            twitterUtil.detach(this)
        }
    }

    /**
     * If the adapter is already loaded, not forced and not refreshing, a loaded event is built
     * locally and handled at once, ending the loading state without calling adapter.load().
     */
    private fun load(force: Boolean = false) {
        if (adapter.isLoaded && !force && !mRefresh) {
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.itemCount, -1))
        } else {
            adapter.load()
        }
    }

    /**
     * Resets the adapter and jumps to position 0 before a forced load, so the fresh results start
     * at the top.
     */
    override fun refresh() {
        super.refresh()
        adapter.reset()
        recyclerView.stopScroll()
        layoutManager?.scrollToPosition(0)
        load(true)
    }

    /**
     * When the list is away from the top and not empty, this smooth-scrolls up and returns false.
     * Otherwise it refreshes and returns true, so a second call made at the top reloads the list.
     */
    override fun scrollToTop(): Boolean {
        return if (!isListAtTop() && adapter.itemCount != 0) {
            recyclerView?.stopScroll()
            recyclerView?.smoothScrollToPosition(0)
            false
        } else {
            refresh()
            true
        }
    }

    override fun fbConnecting() {
        // The social callbacks are ignored unless the fragment is resumed. Connecting and
        // disconnecting show the loading state, and failure or success end it.
        if (!isResumed) return
        loading()
    }

    override fun fbDisconnecting() {
        if (!isResumed) return
        loading()
    }

    override fun fbFailure(message: String?) {
        if (!isResumed) return
        loaded()
    }

    /**
     * Marks the Facebook account as linked on the app user, redraws row 0 and opens MatchActivity
     * with the Facebook flag.
     */
    override fun fbLoginSuccess(user: RestUser?) {
        if (!isResumed) return
        loaded()
        app.user?.setFacebookAccount(true)
        adapter.notifyItemChanged(0)
        MatchActivity_.intent(context).facebook(true).start()
    }

    override fun fbLogoutSuccess() {
        if (!isResumed) return
        loaded()
        app.user?.setFacebookAccount(false)
    }

    override fun twConnecting() {
        if (!isResumed) return
        loading()
    }

    override fun twDisconnecting() {
        if (!isResumed) return
        loading()
    }

    override fun twFailure(message: String?) {
        if (!isResumed) return
        loaded()
    }

    /**
     * Twitter counterpart of fbLoginSuccess: marks the account as linked, redraws row 0 and opens
     * MatchActivity with the Twitter flag.
     */
    override fun twLoginSuccess(user: RestUser?) {
        if (!isResumed) return
        loaded()
        app.user?.setTwitterAccount(true)
        adapter.notifyItemChanged(0)
        MatchActivity_.intent(context).twitter(true).start()
    }

    override fun twLogoutSuccess() {
        if (!isResumed) return
        loaded()
        app.user?.setTwitterAccount(false)
    }
}
