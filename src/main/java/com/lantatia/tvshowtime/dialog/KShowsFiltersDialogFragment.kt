/*
 * A bottom-sheet dialog for editing discover filters. It keeps the incoming filters as a fixed
 * baseline and a deep-copied working selection, and gives the baseline to the adapter. The
 * adapter's options load on resume, and a progress view shows while that adapter's loading events
 * arrive. Each option-selected event builds a new selection from a copy of the current one,
 * recomputes the Reset and Apply button states, and then replaces the selection. Apply posts the
 * selection and logs it before dismissing, and every dismissal posts a DismissDialogEvent.
 */
package com.lantatia.tvshowtime.dialog

import android.content.DialogInterface
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.gson.Gson
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KShowsFiltersAdapter
import com.lantatia.tvshowtime.event.DismissDialogEvent
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KExploreFilteringOptionSelectedEvent
import com.lantatia.tvshowtime.event.KShowsFiltersAppliedEvent
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilterValue
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.dialog_fragment_shows_filters.view.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.dialog_fragment_shows_filters)
open class KShowsFiltersDialogFragment : KBottomSheetDialogFragment() {
    @Bean
    lateinit var adapter: KShowsFiltersAdapter

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @FragmentArg
    @InstanceState
    @JvmField
    final var user: RestNewUser? = null
    /**
     * Baseline settings the dialog was opened with. They are never edited here, and updateButtons
     * compares each new selection against them to decide whether Apply is enabled.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    final var filters: List<RestDiscoverSectionFilter> = ArrayList<RestDiscoverSectionFilter>()
    @FragmentArg
    @InstanceState
    @JvmField
    final var type = KShowsFiltersAdapter.SHOWS_FILTER_TYPE.EXPLORE

    /**
     * Working selection. After init fills it, each change swaps in a new list rather than editing
     * this one in place.
     */
    private var selectedFilters = ArrayList<RestDiscoverSectionFilter>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set on the window before the superclass builds the view, so the overlay animation is
        // used when the dialog appears.
        dialog?.window?.attributes?.windowAnimations = R.style.OverlayDialogAnimations
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topMargin = UiUtils.getStatusBarHeight(requireContext()) +
                resources.getDimensionPixelSize(R.dimen.action_bar_default_height)
        // Once laid out, open the sheet fully expanded, leaving room for the status and action bars
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                (dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?)?.let {
                    // Fixes the sheet height to the screen height minus the status bar and action
                    // bar heights, so the expanded sheet stops just below them.
                    it.layoutParams.height = UiUtils.getScreenHeight() - topMargin
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                    behavior.isHideable = true
                }
                // Removed after the first pass; otherwise every later layout would resize the
                // sheet and force it back to expanded.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    @AfterInject
    fun init() {
        // Deep copies keep the baseline unchanged while the selection is edited.
        filters.mapTo(selectedFilters) { it.deepCopy() }
        adapter.filters = filters
    }

    @AfterViews
    fun initViews() {
        view!!.filtersList.layoutManager = LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false)
        view!!.filtersList.adapter = adapter
        view!!.filtersList.addItemDecoration(ItemDecorations.vertical(context)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SHOWS_GRID_FILTERING_OPTION, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SHOWS_LIST_FILTERING_OPTION, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SHOWS_RADIO_FILTERING_OPTION, R.drawable.item_decoration_vertical_divider)
                .last(null)
                .create())
        // With distinct filter ids, comparing the baseline with itself finds no change, so Apply
        // starts disabled.
        updateButtons(filters)
    }

    fun load() {
        if (adapter.isLoaded)
            // If the adapter already holds data, a loaded event is handled directly, so the
            // progress view is hidden without reloading.
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.itemCount))
        else
            adapter.load(type, user)
    }

    @UiThread
    fun loading() {
        view!!.loading.visibility = View.VISIBLE
    }

    @UiThread
    fun loaded() {
        view!!.loading.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        if (event.adapter != adapter) return
        // Only the first page shows the progress view.
        if (event.page == 0)
            loading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        if (event.adapter != adapter) return
        loaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        if (event.adapter != adapter) return
        loaded()
        // Errors also hide the progress view before reporting, so the spinner does not stay
        // visible.
        baseActivity?.networkError(event.exception)
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    @Click
    fun btApply() {
        bus.post(KShowsFiltersAppliedEvent(selectedFilters))
        // Copied so that adding "filters" does not change the shared event parameters.
        val params = eventParam.deepCopy()
        params.add("filters", Gson().toJsonTree(selectedFilters))
        app.sendEvent(AppObjects.BUTTON, null, "discover_filters_saved", params)
        dismiss()
    }

    @Click
    fun btReset() {
        // Reset clears to no filters. Reset then becomes disabled, and Apply becomes enabled
        // unless the baseline was also empty.
        val newFilters = ArrayList<RestDiscoverSectionFilter>()
        adapter.updateFilters(newFilters)
        updateButtons(newFilters)
        // Buttons are updated before the swap, but nothing reads selectedFilters in between.
        selectedFilters = newFilters
    }

    override fun onStart() {
        super.onStart()
        baseActivity?.let { app.sendFA(it, "/discover/filters") }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        bus.post(DismissDialogEvent(this))
    }

    private fun updateButtons(changedFromDefault: Boolean, changedFromLastSettings: Boolean) {
        view!!.btReset.isEnabled = changedFromDefault
        view!!.btReset.alpha = if (changedFromDefault) 1.0f else 0.2f
        view!!.btApply.isEnabled = changedFromLastSettings
        view!!.btApply.alpha = if (changedFromLastSettings) 1.0f else 0.2f
    }

    private fun updateButtons(newFilters: List<RestDiscoverSectionFilter>) {
        // A selection differs from the default when it has two or more filters, or one filter
        // whose isDefault is false. An empty list, or one filter with isDefault true or null,
        // counts as default.
        val changedFromDefault = newFilters.size > 1 || newFilters.size == 1 && newFilters[0].isDefault == false
        // The selection differs from the baseline if the sizes differ, or if any baseline filter
        // has no match by id or is unequal to its match. Example: baseline [A with value 1] and
        // new [A with values 1, 2] give equal sizes, but the two A filters differ, so the result
        // is true.
        var changedFromCurrentSettings = newFilters.size != filters.size
        for (oldFilter in filters) {
            val newFilter = newFilters.firstOrNull { it.id == oldFilter.id }
            if (newFilter == null || oldFilter != newFilter)
                changedFromCurrentSettings = true
        }
        updateButtons(changedFromDefault, changedFromCurrentSettings)
    }

    @Subscribe
    open fun onExploreFilteringOptionSelectedEvent(event: KExploreFilteringOptionSelectedEvent) {
        val option = event.option
        val optionValue = event.optionValue
        // Works on a deep copy, so the previous selection stays intact until the final assignment.
        val newFilters = arrayListOf<RestDiscoverSectionFilter>().also { list ->
            selectedFilters.mapTo(list) { it.deepCopy() }
        }
        val selectedFilter = newFilters.firstOrNull { it.id == option.id }
        val selectedValue = selectedFilter?.values?.firstOrNull { it.id == optionValue.id }
        // Records whether this exact value was already selected before any change. The
        // single-selection branch uses it to toggle.
        val wasNull = selectedValue == null
        // Multiple selection toggles the value inside an existing filter. Picking the All option
        // clears that filter's values, and a filter left with no values is dropped entirely.
        if (option.allow_multiple_selection) {
            val filter = newFilters.firstOrNull { it.id == option.id }
            if (filter != null) {
                val value = filter.values.firstOrNull { it.id == optionValue.id }
                if (value == null) {
                    val clonedSelectedValue = RestDiscoverSectionFilterValue(optionValue)
                    if (!optionValue.isAllOption)
                        filter.values.add(clonedSelectedValue)
                    else
                        filter.values.clear()
                } else
                    filter.values.remove(value)
                if (filter.values.isEmpty())
                    newFilters.remove(filter)
            } else {
                // No filter for this option is selected yet, so a new one is built from the option
                // id.
                val clonedFilter = RestDiscoverSectionFilter(option.id)
                val clonedSelectedValue = RestDiscoverSectionFilterValue(optionValue)
                if (clonedSelectedValue.isAll == true)
                    clonedFilter.values.removeAll { it.parentId == clonedSelectedValue.parentId }
                else
                    clonedFilter.values.removeAll { it.isAll == true }
                // Choosing All on an option with no filter adds nothing, so the option stays
                // unfiltered.
                if (!optionValue.isAllOption) {
                    clonedFilter.values.add(clonedSelectedValue)
                    newFilters.add(clonedFilter)
                }
            }
        } else {
            // Single selection first drops any existing filter for this option. A filter with the
            // new value is added back only when that value is not the default and was not selected
            // before. Tapping the current value again, or picking the default, therefore leaves
            // the option unfiltered.
            newFilters.removeAll { it.id == option.id }
            if (!optionValue.default && wasNull) {
                val clonedFilter = RestDiscoverSectionFilter(option.id)
                val clonedSelectedValue = RestDiscoverSectionFilterValue(optionValue)
                clonedFilter.values.add(clonedSelectedValue)
                newFilters.add(clonedFilter)
            }
        }
        // Button states are computed from the new list before it becomes the selection.
        updateButtons(newFilters)
        selectedFilters = newFilters
    }
}
