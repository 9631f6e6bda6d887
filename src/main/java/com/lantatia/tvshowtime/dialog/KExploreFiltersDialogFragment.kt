/*
 * Shows a full-height bottom sheet where the user edits discover filters, starting from the
 * filters passed in as a fragment argument. The adapter shows the options built from those initial
 * filters. The fragment keeps its own working selection in selectedFilters, which begins as deep
 * copies of those filters. Each option tap arrives as a bus event and builds a new list from
 * copies of the current selection. That list is used to refresh the buttons and then replaces the
 * selection. Apply posts the working selection and dismisses, and every dismissal posts
 * DismissDialogEvent.
 */
package com.lantatia.tvshowtime.dialog

import android.content.DialogInterface
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.gson.Gson
import com.pnikosis.materialishprogress.ProgressWheel
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KExploreFiltersAdapter
import com.lantatia.tvshowtime.event.DismissDialogEvent
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KExploreFilteringOptionSelectedEvent
import com.lantatia.tvshowtime.event.KExploreFiltersAppliedEvent
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilterValue
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import com.lantatia.tvshowtime.widget.TZTextView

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

@EFragment(R.layout.dialog_fragment_explore_filters)
open class KExploreFiltersDialogFragment : KBottomSheetDialogFragment() {
    /**
     * Working selection that apply posts; option taps and reset replace it with a new list rather
     * than editing the current one.
     */
    private var selectedFilters: ArrayList<RestDiscoverSectionFilter> = ArrayList()
    /**
     * Baseline the buttons are compared against; it is never reassigned here, so apply stays
     * enabled only while the selection differs from what the dialog opened with.
     */
    @FragmentArg
    @InstanceState
    @JvmField final var filters: List<RestDiscoverSectionFilter> = ArrayList()
    @EventBusGreenRobot
    lateinit var bus: EventBus
    @Bean
    lateinit var adapter: KExploreFiltersAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window animation is set before the view is built, so it applies to how the dialog
        // enters and leaves.
        dialog?.window?.attributes?.windowAnimations = R.style.OverlayDialogAnimations
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Once laid out, stretch the bottom sheet below the status bar and open it fully expanded
        view.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val d = dialog as BottomSheetDialog
                val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                bottomSheet?.let {
                    // The listener can fire after the fragment has lost its context, and
                    // requireContext below would then throw.
                    if (context != null) {
                        // The sheet is sized to the screen height minus the status bar, so it
                        // reaches up to just below the status bar.
                        it.layoutParams.height = UiUtils.getScreenHeight() - UiUtils.getStatusBarHeight(requireContext())
                        val behavior = BottomSheetBehavior.from(it)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        // With skipCollapsed set, a downward swipe hides the sheet instead of
                        // stopping at a collapsed height.
                        behavior.skipCollapsed = true
                        behavior.isHideable = true
                    }
                }
                // The listener is removed after the first layout pass, so the sizing and expanding
                // happen only once.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    @AfterInject
    fun init() {
        // Deep copies give the selection its own filter objects, apart from the baseline list
        // handed to the adapter.
        for ( filter in filters ) {
            selectedFilters.add(filter.deepCopy())
        }
        this.adapter.filters = filters
    }

    @AfterViews
    fun initViews() {
        val contentLayoutManager = LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.filtersList).layoutManager = contentLayoutManager
        view!!.findViewById<RecyclerView>(R.id.filtersList).adapter = adapter
        val horizontalDividerItemDecoration = ItemDecorations.vertical(context)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EXPLORE_GRID_FILTERING_OPTION, R.drawable.horizontal_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EXPLORE_LIST_FILTERING_OPTION, R.drawable.horizontal_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EXPLORE_RADIO_FILTERING_OPTION, R.drawable.horizontal_divider)
                .create()
        view!!.findViewById<RecyclerView>(R.id.filtersList).addItemDecoration(horizontalDividerItemDecoration)
        // At this point the selection equals filters, so apply starts disabled, and reset starts
        // enabled only when some filter was passed in.
        updateButtons(filters)
    }

    fun load() {
        // When the adapter already has data, a loaded event is built by hand so the progress wheel
        // is hidden without loading again.
        if (adapter.isLoaded) {
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.getItemCount()))
        } else {
            adapter.load()
        }
    }

    @UiThread
    fun loading() {
        view!!.findViewById<ProgressWheel>(R.id.loading).visibility = View.VISIBLE
    }

    @UiThread
    fun loaded() {
        view!!.findViewById<ProgressWheel>(R.id.loading).visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        val adapter = event.adapter
        val page = event.page
        // The bus is shared, so events from any other adapter are ignored.
        if ( adapter != this.adapter ) {
            return;
        }
        // Only the first page shows the spinner; later pages load without it.
        if (page == 0) {
            loading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        val adapter = event.adapter
        val page = event.page
        val nb = event.nb
        if ( adapter != this.adapter ) {
            return;
        }
        loaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val adapter = event.adapter
        val page = event.page
        val exception = event.exception
        if ( adapter != this.adapter ) {
            return;
        }
        loaded()
        // If there is no base activity, the error is not shown; the spinner is still hidden first.
        baseActivity?.networkError(exception)
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    @Click
    fun btApply() {
        // The selection is posted before the analytics event that carries it as JSON, and only
        // then is the dialog dismissed.
        bus.post(KExploreFiltersAppliedEvent(selectedFilters))
        val params = eventParam
        params.add("filters", Gson().toJsonTree(selectedFilters))
        app.sendEvent(AppObjects.BUTTON, null, "discover_filters_saved", params)
        dismiss()
    }

    @Click
    fun btReset() {
        // An empty list means no filter is set, so reset becomes disabled, and apply is enabled
        // only if the dialog opened with filters.
        val defaultFilters = ArrayList<RestDiscoverSectionFilter>()
        adapter.updateFilters(defaultFilters)
        updateButtons(defaultFilters)
        selectedFilters = defaultFilters
    }

    override fun onStart() {
        super.onStart()
        val currentActivity = baseActivity
        if ( currentActivity != null ) {
            app.sendFA(currentActivity, "/discover/filters")
        }
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        bus.post(DismissDialogEvent(this))
    }

    private fun updateButtons(changedFromDefault: Boolean, changedFromLastSettings: Boolean) {
        requireNotNull(view).findViewById<TZTextView>(R.id.btReset).isEnabled = changedFromDefault
        // A disabled reset button is dimmed to 20% opacity instead of being hidden.
        view!!.findViewById<TZTextView>(R.id.btReset).alpha = if (changedFromDefault) 1.0f else 0.2f
        view!!.findViewById<TZTextView>(R.id.btApply).isEnabled = changedFromLastSettings
    }

    // Reset is enabled when any filter is set, apply when the selection differs from the initial filters
    private fun updateButtons(newFilters: List<RestDiscoverSectionFilter>) {
        var changedFromDefault = newFilters.isNotEmpty()
        var changedFromLastSettings = false
        // Lists of different sizes must differ, so the check by id is skipped.
        if ( newFilters.size != filters.size ) {
            changedFromLastSettings = true
        } else {
            for (filter in filters) {
                // Filters are matched by id and then compared whole; for example, filters [A{x}]
                // against [A{x,y}] have the same size, but A is not equal, so apply is enabled.
                val otherFilter: RestDiscoverSectionFilter? = newFilters.firstOrNull { f -> filter.id == f.id }
                val isSame = otherFilter != null && (filter == otherFilter)
                if (!isSame) {
                    changedFromLastSettings = true
                }
            }
        }
        updateButtons(changedFromDefault, changedFromLastSettings)
    }

    @Subscribe
    fun onExploreFilteringOptionSelectedEvent(event: KExploreFilteringOptionSelectedEvent) {
        val filteringOption = event.option
        val filteringOptionValue = event.optionValue

        // The copies are edited, so the current selection stays unchanged until it is replaced
        // below.
        val newFilters = ArrayList<RestDiscoverSectionFilter>()
        for ( filter in selectedFilters ) {
            newFilters.add(filter.deepCopy())
        }

        var cleared = false
        if ( !filteringOption.allow_multiple_selection ) {
            // For single-selection options any existing entry for this option is dropped first;
            // cleared records whether that entry already held the picked value.
            cleared = newFilters.any { f -> f.id == filteringOption.id && f.values.any { o -> o.id == filteringOptionValue.id } }
            newFilters.removeAll { f -> f.id == filteringOption.id }
        }

        // Picking a default value adds nothing: for a single-selection option it only clears that
        // option, and for a multi-selection option the list stays the same.
        if ( !filteringOptionValue.default ) {
            val filter = newFilters.firstOrNull { f -> f.id == filteringOption.id }
            // A match is only found for multi-selection options, because single-selection entries
            // were removed above; the tapped value is then toggled on or off.
            if (filter != null) {
                val optionValue = filter.values.firstOrNull { o -> o.id == filteringOptionValue.id }
                if (optionValue == null) {
                    val newOptionValue = RestDiscoverSectionFilterValue(filteringOptionValue)
                    filter.values.add(newOptionValue)
                } else {
                    filter.values.remove(optionValue)
                }
                // An option with no values left is dropped, so the list only holds options that
                // have at least one value.
                if (filter.values.isEmpty()) {
                    newFilters.remove(filter)
                }
            } else if ( !cleared ) {
                val filter = RestDiscoverSectionFilter(filteringOption.id)
                val newOptionValue = RestDiscoverSectionFilterValue(filteringOptionValue)
                filter.values.add(newOptionValue)
                newFilters.add(filter)
            }
        }

        // Buttons are recomputed against filters, not the previous selection, so undoing every
        // change disables apply again.
        updateButtons(newFilters)
        selectedFilters = newFilters
    }
}
