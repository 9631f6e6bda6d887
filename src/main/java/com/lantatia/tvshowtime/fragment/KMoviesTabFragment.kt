/*
 * Shows a paginated grid of movies of one TYPE, passed as a fragment argument, and drives it
 * through EventBus events posted for KMoviesAdapter. Resume and refresh both go through load,
 * which either reuses the adapter's existing data or resets it and requests page 0. The loading,
 * loaded and error handlers react only to events from this fragment's adapter. From those events
 * they toggle the loading state, chain to the next page when a page came back empty, or show an
 * empty-state layout. A scroll listener requests further pages as the user nears the end of the
 * grid.
 */
package com.lantatia.tvshowtime.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.adapter.KMoviesAdapter
import com.lantatia.tvshowtime.adapter.KMoviesAdapter.TYPE
import com.lantatia.tvshowtime.event.KFlexibleAdapterErrorEvent
import com.lantatia.tvshowtime.event.KFlexibleAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KFlexibleAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager

import kotlinx.android.synthetic.main.fragment_main_tab.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_main_tab)
open class KMoviesTabFragment : KMainTabFragment() {
  @Bean
  lateinit var adapter: KMoviesAdapter
  @EventBusGreenRobot
  lateinit var bus: EventBus
  @Bean
  lateinit var msUtils: KMicroServicesUtils
  @Bean
  lateinit var followUtil: FollowUtil
  @JvmField
  @FragmentArg
  final var type: TYPE? = null
  @Bean
  lateinit var trackingHelper: TrackingHelper

  private fun isListAtTop(): Boolean {
    // Returns false while no layout manager is set, so scrollToTop then scrolls rather than
    // refreshes, unless the list is empty.
    return if (lm != null) lm!!.findFirstVisibleItemPosition() == 0 else false
  }

  @AfterInject
  fun init() {
    // Done after injection because the adapter bean is only available from then; it lets the
    // adapter follow this fragment's lifecycle.
    lifecycle.addObserver(adapter)
  }

  override fun refresh() {
    super.refresh()
    adapter.reset()
    // Posted so the stop runs after the reset reaches the RecyclerView; the safe call covers a
    // view that is gone by then.
    recyclerView.post { recyclerView?.stopScroll() }
    load(true)
  }

  @Click
  fun emptyCTA() {
    KDiscoverMoreActivity_.intent(context).page(KDiscoverMorePagerAdapter.PAGE.MOVIES).start()
  }

  @UiThread
  fun initEmptyLayout(numberOfAddedMovies: Int) {
    // Runs later on the UI thread, so the fragment may have paused in between; nothing is shown
    // then.
    if (!isResumed)
      return

    // Only WATCH_LIST and UPCOMING have texts; a null or other type leaves the title, message and
    // button empty.
    val title = when (type) {
      TYPE.WATCH_LIST -> getString(R.string.EmptyMovieWatchListTitle)
      TYPE.UPCOMING -> getString(R.string.EmptyMovieUpcomingTitle)
      else -> ""
    }
    emptyListTitle.text = title
    emptyListTitle.visibility = View.VISIBLE

    emptyImage.setImageResource(R.drawable.ic_empty_movies)
    emptyImage.visibility = View.VISIBLE

    val message = when (type) {
      TYPE.WATCH_LIST -> getString(R.string.EmptyMovieWatchListMessage)
      TYPE.UPCOMING -> getString(R.string.EmptyMovieUpcomingMessage)
      else -> ""
    }
    emptyListMessage.text = message
    emptyListMessage.visibility = View.VISIBLE

    val buttonTitle = when (type) {
      TYPE.WATCH_LIST -> getString(R.string.EmptyMovieWatchListButtonText)
      TYPE.UPCOMING -> getString(R.string.EmptyMovieUpcomingButtonText)
      else -> ""
    }
    emptyCTA.text = buttonTitle
    // The action is computed on each read: zero added movies gives the add action, while any other
    // count or a null user gives the discover action.
    emptyCTA.tag = object : TrackingHelper.TrackingData() {
      override val action: String
        get() = when {
          app.user?.addedMovieCount == 0 -> {
            "my_mv-add_movies_selected"
          }
          else -> "my_mv-discover_movies_selected"
        }

      override val data: JsonObject
        get() = eventParam.deepCopy()
    }
    emptyCTA.visibility = View.VISIBLE
    emptyList?.visibility = View.VISIBLE
  }

  @AfterViews
  fun initViews() {
    val margin = resources.getDimensionPixelSize(R.dimen.entities_grid_edge_spacing)
    recyclerView.setPadding(margin, margin, margin, 0)
    val nbEntitiesPerRow = resources.getInteger(R.integer.nb_entities_per_row)
    val slm = SmoothScrollGridLayoutManager(context, nbEntitiesPerRow)
    // Each item picks its own width from the column count; a position with no item takes one
    // column.
    slm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        val item = adapter.getItem(position)
        return item?.getSpanSize(nbEntitiesPerRow, position) ?: 1
      }
    }
    lm = slm
    recyclerView.layoutManager = lm
    recyclerView.setHasFixedSize(true)
    context?.also {
      val itemDecoration = FlexibleItemDecoration(it)
          .addItemViewType(R.layout.item_entities_entity, 3)
          .withEdge(true)
      recyclerView.addItemDecoration(itemDecoration)
    }
    recyclerView.adapter = adapter
    // Clearing first keeps a single pagination listener if the views are set up again.
    recyclerView.clearOnScrollListeners()
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val lastVisibleItem = if (lm != null) lm!!.findLastVisibleItemPosition() else 0
        val totalItemCount = if (lm != null) lm!!.itemCount else 0
        // Load the next page shortly before reaching the end of the list
        if (adapter.hasMore && lastVisibleItem >= totalItemCount - 6)
          adapter.loadNextPage()
      }
    })
  }

  private fun load(force: Boolean = false) {
    // Without force or a pending refresh, the loaded handler is called directly with the current
    // count, so the empty-state logic runs without a new request.
    if (adapter.isLoaded && !force && !mRefresh)
      onAdapterLoadedEvent(KFlexibleAdapterLoadedEvent(adapter, 0, adapter.nbMovies, -1))
    else {
      // A null type loads nothing.
      type?.also {
        adapter.reset()
        adapter.loadMovies(it, 0, force)
      }
    }
  }

  override fun scrollToTop(): Boolean {
    if (!this::adapter.isInitialized)
      return false
    // At the top or on an empty list, the call refreshes and returns true; otherwise it
    // smooth-scrolls to position 0 and returns false.
    return if (isListAtTop() || adapter.nbMovies == 0) {
      refresh()
      true
    } else {
      recyclerView.post {
        recyclerView?.stopScroll()
        recyclerView?.smoothScrollToPosition(0)
      }
      false
    }
  }

  override fun onPause() {
    super.onPause()
    recyclerView?.stopScroll()
    // Ends the loading state so it does not persist while paused.
    loaded()
  }

  override fun onResume() {
    super.onResume()
    // A pending refresh forces a reload.
    load(mRefresh)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAdapterLoadingEvent(event: KFlexibleAdapterLoadingEvent) {
    // Other adapters post the same event types on this bus, so their events are ignored.
    if (event.adapter != adapter)
      return
    // Only the first page shows the loading state; later pages load quietly.
    if (event.page == 0)
      loading()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAdapterLoadedEvent(event: KFlexibleAdapterLoadedEvent) {
    if (event.adapter != adapter)
      return
    loaded()
    // An empty page with more pending fetches the next one at once; an empty first page with
    // nothing more shows the empty layout.
    if (event.nb == 0 && adapter.hasMore) {
      adapter.loadNextPage()
    } else if (event.page == 0 && event.nb == 0 &&
        !adapter
            .hasMore) {
      val numberOfAddedMovies = followUtil.followedMovies.size
      initEmptyLayout(numberOfAddedMovies)
    } else {
      // Any non-empty result hides the empty view, if the fragment still has a view.
      val view = view
      if (view != null) {
        val emptyView = view.findViewById<BaseConstraintLayout_>(R.id.emptyList)
        if (emptyView != null)
          emptyView.visibility = View.GONE
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAdapterErrorEvent(event: KFlexibleAdapterErrorEvent) {
    if (event.adapter != adapter)
      return
    loaded()
    // The retry passed along reloads with force.
    baseActivity?.networkError(event.exception) { load(true) }
  }

  /**
   * With no thread mode given, EventBus calls this on the posting thread.
   */
  @Subscribe
  fun onMovieEvent(event: KMovieEvent) {
    // Movie changes before the first load are ignored.
    if (adapter.isLoaded)
      refreshIfVisible()
  }
}
