/*
 * Adds a filter bar to app-bar fragments: a filters button, a horizontal list of active filter
 * chips, and a dialog for choosing filters. Filter changes arrive as EventBus events. Each handler
 * first compares the event's filterTag with the tag on the btFilters button, which
 * initFiltersBarView sets to getPage().toString(), so several filterable fragments sharing a bus
 * react only to their own events. After a change, a handler stores the new list, rebinds the chips
 * and switches between the button and the chip bar in updateActiveFilters, then passes the list to
 * the subclass's applyFilters. Subclasses supply the page, user, filter type, bar view and the
 * filtering itself.
 */
package com.lantatia.tvshowtime.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KActiveFiltersAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.adapter.KEntitiesFiltersAdapter
import com.lantatia.tvshowtime.dialog.KEntitiesFiltersDialogFragment
import com.lantatia.tvshowtime.dialog.KEntitiesFiltersDialogFragment_
import com.lantatia.tvshowtime.event.KActiveFilterClicked
import com.lantatia.tvshowtime.event.KActiveFilterRemovedEvent
import com.lantatia.tvshowtime.event.KFiltersAppliedEvent
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.view.KFiltersBarView
import com.lantatia.tvshowtime.view.KFiltersBarView_
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@EFragment
abstract class KBaseFilterableFragment: KBaseAppBarFragment(), SwipeRefreshLayout.OnRefreshListener,
  KFiltersBarView.FiltersBarListener {
  /**
   * The current filter list. It arrives as a fragment argument, defaults to empty, and is replaced
   * by each applying or removing event.
   */
  @JvmField
  @FragmentArg
  final var filters: List<RestEntitiesSectionFilter> = ArrayList()
  @EventBusGreenRobot
  lateinit var bus: EventBus
  @Bean
  lateinit var activeFiltersAdapter: KActiveFiltersAdapter

  /**
   * May return null, in which case the button tag becomes the string "null" through toString().
   */
  abstract fun getPage(): KDiscoverMorePagerAdapter.PAGE?
  abstract fun getUser(): RestNewUser?
  abstract fun getFiltersType(): KEntitiesFiltersAdapter.FILTER_TYPE
  abstract fun getFiltersBarView(): KFiltersBarView

  abstract fun applyFilters(filters: List<RestEntitiesSectionFilter>)

  @AfterViews
  open fun initFiltersBarView() {
    val filtersBarView = getFiltersBarView()
    filtersBarView.filtersBarListener = this
    UiUtils.setStartCompoundDrawables(filtersBarView.context, filtersBarView.filtersButton, R.drawable.ic_filter)
    // A horizontal, non-reversed layout, so the chips scroll sideways within the bar.
    filtersBarView.activeFiltersList.setLayoutManager(LinearLayoutManagerWrapper(activity, LinearLayoutManager.HORIZONTAL, false))
    activeFiltersAdapter.setHorizontal()
    filtersBarView.activeFiltersList.setAdapter(activeFiltersAdapter)
    filtersBarView.activeFiltersList.addItemDecoration(ItemDecorations.horizontal(activity)
      .type(3,
        R.drawable.item_decoration_big_horizontal_transparent_spacing)
      .create())
    // This tag is the fragment's identity on the shared bus: every @Subscribe handler below
    // ignores events whose filterTag differs from it.
    requireView().findViewById<BaseButton_>(R.id.btFilters).setTag(getPage().toString())
  }

  private val filtersButtonTag: String
    /**
     * Reads the tag from the bar's own filters button. Because toString() is called on a nullable
     * value, a missing bar, button or tag yields the string "null".
     */
    private get() {
      var buttonTag: Any? = null
      val filtersBarView = requireView().findViewById<KFiltersBarView_?>(R.id.filtersBarView)
      if (filtersBarView != null) {
        val filtersButton = filtersBarView.filtersButton
        if (filtersButton != null) {
          buttonTag = filtersButton.getTag()
        }
      }
      return buttonTag.toString()
    }

  /**
   * Opens the filters dialog with the current filters, user, filter type, page and the given tag.
   * Nothing opens while the fragment is not attached to a KBaseActivity. The dialog's simple class
   * name serves as its fragment tag.
   */
  private fun openFiltersDialog(tag: String) {
    val activity: FragmentActivity? = baseActivity
    if (activity != null) {
      val fragmentManager = activity.getSupportFragmentManager()
      if (fragmentManager != null) {
        KEntitiesFiltersDialogFragment_.builder()
          .filters(filters)
          .user(getUser())
          .type(getFiltersType())
          .filterTag(tag)
          .page(getPage())
          .build()
          .show(fragmentManager, KEntitiesFiltersDialogFragment::class.java.getSimpleName())
      }
    }
  }

  @Subscribe
  open fun onFiltersAppliedEvent(event: KFiltersAppliedEvent) {
    if (event.filterTag != requireView().findViewById<BaseButton_>(R.id.btFilters).getTag().toString()) return
    // filterNotNull drops any null entries in the event before the list is stored and applied.
    filters = event.filters.filterNotNull()
    updateActiveFilters(filters)
    applyFilters(filters)
  }

  @Subscribe
  open fun onActiveFilterClickedEvent(event: KActiveFilterClicked) {
    if (event.filterTag != requireView().findViewById<BaseButton_>(R.id.btFilters).getTag().toString()) return
    // Tapping an active chip reopens the same dialog that the filters button opens.
    openFiltersDialog(filtersButtonTag)
  }

  @Subscribe
  open fun onActiveFilterRemovedEvent(event: KActiveFilterRemovedEvent) {
    if (event.filterTag != requireView().findViewById<BaseButton_>(R.id.btFilters).getTag().toString()) return
    val removedResource = event.filter
    // Finds the section by id and removes the clicked value from that section's own values list.
    // If no section matches, nothing is removed, but the list is still rebound and applied.
    val matchingFilter = filters.firstOrNull { it?.id == removedResource.filterId }
    matchingFilter?.values?.removeAll { it.id == removedResource.filterValue!!.id }
    // Sections left with no values are dropped. For example, removing a section's only value
    // removes the whole section, so the chip bar and the applied list shrink together.
    filters = filters.filter { !it!!.values!!.isEmpty() }
    updateActiveFilters(filters)
    applyFilters(filters)
  }

  override fun onFiltersButtonClicked() {
    openFiltersDialog(filtersButtonTag)
  }

  /**
   * Stores the list and rebinds the chip adapter with the button tag. It then shows the plain
   * filters button when there are no active filters and the chip bar when there is at least one,
   * never both.
   */
  private fun updateActiveFilters(filters: List<RestEntitiesSectionFilter>) {
    this.filters = filters
    activeFiltersAdapter.bind(this.filters, filtersButtonTag)
    val filtersBarView = getFiltersBarView()
    filtersBarView.filtersButton.visibility = if (activeFiltersAdapter.isEmpty) View.VISIBLE else View.GONE
    filtersBarView.activeFiltersBar.visibility = if (activeFiltersAdapter.isEmpty) View.GONE else View.VISIBLE
  }

  /**
   * Replaces the inherited handler with one that does nothing, so pulling to refresh here does not
   * call refresh() unless a subclass overrides this again.
   */
  override fun onRefresh() {

  }
}
