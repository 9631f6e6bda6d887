/*
 * Bottom sheet that lets the user pick filters of a given type; it edits its own selection list
 * and posts it on the event bus only when Apply is pressed. init seeds selectedFilters from the
 * filters argument and hands that argument to the adapter. Each
 * KExploreFilteringOptionSelectedEvent rebuilds the selection list, tracks newly picked values and
 * refreshes the Reset and Apply buttons by comparing against the argument. Loading is driven by
 * adapter events filtered to this fragment's adapter, and the spinner shows only for page 0. Once
 * laid out, the sheet is sized below the status and action bars, kept expanded, and dismissed when
 * hidden after a drag past offset -0.3.
 */
package com.lantatia.tvshowtime.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.adapter.KEntitiesFiltersAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.DismissDialogEvent
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KExploreFilteringOptionSelectedEvent
import com.lantatia.tvshowtime.event.KFiltersAppliedEvent
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilterValue
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import kotlinx.android.synthetic.main.dialog_fragment_entities_filters.*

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

const val BOTTOM_SHEET_SLIDE_OFFSET_DISMISS_VALUE = -0.3
// Slide offset past which a swiped-down bottom sheet gets dismissed

@EFragment(R.layout.dialog_fragment_entities_filters)
open class KEntitiesFiltersDialogFragment : KBottomSheetDialogFragment() {

    /**
     * The user's current picks. They start from the filters argument, are replaced by a new list
     * on every option event or reset, and are what Apply posts.
     */
    private var selectedFilters: ArrayList<RestEntitiesSectionFilter> = ArrayList()
    /**
     * Tells the adapter what to load, along with user and page.
     */
    @FragmentArg
    @JvmField
    @InstanceState
    final var type: KEntitiesFiltersAdapter.FILTER_TYPE = KEntitiesFiltersAdapter.FILTER_TYPE.EXPLORE
    @JvmField
    @FragmentArg
    @InstanceState
    final var filters: List<RestEntitiesSectionFilter> = ArrayList()
    @JvmField
    @FragmentArg
    @InstanceState
    final var user: RestNewUser? = null
    @JvmField
    @FragmentArg
    @InstanceState
    final var page: KDiscoverMorePagerAdapter.PAGE? = null
    /**
     * Sent back unchanged in KFiltersAppliedEvent.
     */
    @JvmField
    @FragmentArg
    final var filterTag: String? = null
    @Bean
    lateinit var adapter: KEntitiesFiltersAdapter
    @EventBusGreenRobot
    lateinit var bus: EventBus
    @Bean
    lateinit var trackingHelper: TrackingHelper

    @Click
    fun btReset() {
        // Clears the picks to an empty list in the adapter and in the buttons, which disables
        // Reset; nothing is posted until Apply. Example: with two original filters, the empty list
        // differs in size, so Apply turns on.
        val newFilters = ArrayList<RestEntitiesSectionFilter>()
        adapter.updateFilters(newFilters)
        updateButtons(newFilters)
        selectedFilters = newFilters
    }

    @Click
    fun btApply() {
        bus.post(KFiltersAppliedEvent(selectedFilters, filterTag))
        // JsonObject.deepCopy keeps the added "filters" entry out of the object that eventParam
        // returned; the picks are serialized with Gson into that entry.
        val eventParams = eventParam.deepCopy()
        eventParams.add("filters", Gson().toJsonTree(selectedFilters))
        app.sendEvent(AppObjects.BUTTON, null, "discover_filters_saved", eventParams)
        dismiss()
    }

    @AfterInject
    fun init() {
        // The adapter gets the argument list itself, while selectedFilters holds the result of
        // deepCopy for each entry.
        for (filter in filters) {
            selectedFilters.add(filter.deepCopy())
        }
        adapter.filters = filters
    }

    @AfterViews
    fun initViews() {
        val layoutManager = LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false)
        filtersList.layoutManager = layoutManager
        filtersList.adapter = adapter
        // Dividers under the rows of these adapter view types
        val itemDecoration = ItemDecorations.vertical(context)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_GRID_FILTERING_OPTION, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_LIST_FILTERING_OPTION, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_RADIO_FILTERING_OPTION, R.drawable.item_decoration_vertical_divider)
                .last(R.drawable.item_decoration_none).create()
        filtersList.addItemDecoration(itemDecoration)
        // The buttons reflect the argument before any pick is made.
        updateButtons(filters)
    }

    fun load() {
        // When the adapter already holds data, the loaded handler is called directly with the full
        // item range so the spinner is hidden. Otherwise loading starts and the adapter's own
        // events drive the spinner. Called from onResume and from the network error retry.
        if (adapter.isLoaded)
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.itemCount))
        else
            adapter.load(type, user, page)
    }

    @UiThread
    fun loaded() {
        loading.visibility = View.GONE
    }

    @UiThread
    fun loading() {
        loading.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        // The bus also carries events for other adapters, so each handler returns unless the event
        // names this fragment's adapter.
        if (event.adapter != adapter)
            return
        val exception = event.exception
        loaded()
        // Hides the spinner and, if the host is a KBaseActivity, shows its network error with a
        // retry that runs load again.
        baseActivity?.networkError(exception) { this@KEntitiesFiltersDialogFragment.load() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        if (event.adapter != adapter)
            return
        loaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        if (event.adapter != adapter)
            return
        val page = event.page
        // Only the first page shows the spinner; later pages load without it.
        if (page == 0)
            loading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val params = dialog?.window?.attributes
        params?.windowAnimations = R.style.OverlayDialogAnimations
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Posted after the base dismissal, whatever closed the dialog: Apply, a drag or anything
        // else.
        bus.post(DismissDialogEvent(this))
    }

    /**
     * Has no threadMode, so EventBus calls it on the posting thread, unlike the MAIN handlers
     * above.
     */
    @Subscribe
    fun onExploreFilteringOptionSelectedEvent(event: KExploreFilteringOptionSelectedEvent) {
        val option = event.option
        val optionValue = event.optionValue

        // Edits go into a new list built from deepCopy of each pick, and selectedFilters is
        // replaced by that list only at the end. selectedFilter and selectedValue are looked up in
        // this new list.
        val list = ArrayList<RestEntitiesSectionFilter>()
        for (filter in this.selectedFilters) {
            list.add(filter.deepCopy())
        }
        val selectedFilter = list.firstOrNull({ it.id == option.id })
        val selectedValue = selectedFilter?.values?.firstOrNull({ it.id == optionValue.id })

        // Tracking happens only when the tapped value wasn't already picked, so deselecting sends
        // nothing. Example: tapping an unpicked genre sends "dsc-genre_selected" with genre set to
        // the value id. For "include_added_entities", the key depends on whether page is SHOWS and
        // no value property is added; other option ids send no event.
        if (selectedValue == null) {
            val changeKey = when (option.id) {
                "genres" -> {
                    "dsc-genre_selected"
                }
                "status" -> {
                    "dsc-status_selected"
                }
                "sort" -> {
                    "dsc-sort_method_selected"
                }
                "include_added_entities" -> {
                    if (page == KDiscoverMorePagerAdapter.PAGE.SHOWS) {
                        "dsc-include_added_shows_activated"
                    } else {
                        "dsc-include_added_movies_activated"
                    }
                }
                else -> {
                    null
                }
            }
            val eventKey = when (option.id) {
                "genres" -> {
                    "genre"
                }
                "status" -> {
                    "status"
                }
                "sort" -> {
                    "sort"
                }
                else -> {
                    null
                }
            }
            if (changeKey != null) {
                val eventParams = eventParam.deepCopy()
                if (eventKey != null) {
                    eventParams.addProperty(eventKey, optionValue.id)
                }
                trackingHelper.track(changeKey, eventParams, RestNewUser(app.userId.toInt()))
            }
        }

        // Multi-select toggles the tapped value inside its filter. Example: with genres holding
        // [a, b], tapping b leaves [a] and tapping b again adds it back; removing the last value
        // drops the whole filter from the list.
        if (option.allow_multiple_selection) {
            if (selectedFilter != null) {
                val currentValue = selectedFilter.values.firstOrNull({ it.id == optionValue.id })
                if (currentValue == null) {
                    val newValue = RestEntitiesSectionFilterValue(optionValue)
                    // If we add the "ALL" selected value, we remove the other previously selected options
                    if (optionValue.isAllOption)
                        selectedFilter.values.clear()
                    else
                        selectedFilter.values.add(newValue)
                } else {
                    selectedFilter.values.remove(currentValue)
                }
                if (selectedFilter.values.isEmpty())
                    list.remove(selectedFilter)
            } else {
                // With no filter yet for this option, a new one is created and added with the
                // value. An ALL value is the exception and leaves the option without a filter.
                val newFilter = RestEntitiesSectionFilter(option.id)
                val newValue = RestEntitiesSectionFilterValue(optionValue)
                // Selecting an "ALL" value removes the other values of the same parent
                if (newValue.isAll == true)
                    newFilter.values.removeAll({ it.parentId == newValue.parentId })
                else
                    // Selecting a regular value removes any "ALL" value
                    newFilter.values.removeAll({ it.isAll == true })
                if (!optionValue.isAllOption) {
                    newFilter.values.add(newValue)
                    list.add(newFilter)
                }
            }
        } else {
            // Single-select replaces the option's filter: the old one is removed first, and a new
            // one is added only for a non-default value that wasn't already picked. Example:
            // tapping the picked sort value again, or the default one, leaves sort with no filter.
            list.removeAll({ it.id == option.id })
            if (!optionValue.default && selectedValue == null) {
                val newFilter = RestEntitiesSectionFilter(option.id)
                val newValue = RestEntitiesSectionFilterValue(optionValue)
                newFilter.values.add(newValue)
                list.add(newFilter)
            }
        }
        updateButtons(list)
        selectedFilters = list
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sheet height is the screen height minus the status bar and the default action bar
        // height, so the sheet's top sits below that area.
        val top = UiUtils.getStatusBarHeight(requireContext()) + resources.getDimensionPixelSize(R.dimen.action_bar_default_height)
        // The listener removes itself after its first call, so the sizing, the callback and the
        // expanded state are set once rather than on every layout pass.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val dialog = dialog
                if (dialog != null) {
                    val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    if (bottomSheet != null) {
                        bottomSheet.layoutParams.height = UiUtils.getScreenHeight() - top
                        val behavior = BottomSheetBehavior.from(bottomSheet)
                        // Captured by the callback and updated on every slide, so state changes
                        // can see how far the sheet was last dragged.
                        var lastOffset = 0F
                        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                                lastOffset = slideOffset
                            }

                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                // Negative offsets lie between collapsed and hidden, and an offset
                                // above -0.3 counts as still open. Example: released at -0.1, the
                                // settling sheet is pushed back to expanded; dragged to -0.6 and
                                // then hidden, the fragment is dismissed.
                                val expanded = lastOffset > -0.3
                                if (newState == BottomSheetBehavior.STATE_SETTLING && expanded)
                                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                if (newState == BottomSheetBehavior.STATE_HIDDEN && !expanded)
                                    dismiss()
                            }
                        })
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        // Skipping the collapsed state while hideable is on lets a drag go
                        // straight from expanded to hidden.
                        behavior.skipCollapsed = true
                        behavior.isHideable = true
                    }
                }
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun updateButtons(newFilters: List<RestEntitiesSectionFilter>) {
        // Reset is on when the picks hold more than one filter or a single non-default one.
        // Example: [] or [default sort] turns it off, while [genres] or [genres, sort] turns it
        // on.
        val isResetEnabled = newFilters.size > 1 || (newFilters.size == 1 && !newFilters[0].isDefault)
        // Apply is on when the picks differ from the filters argument: a different count, or any
        // original filter that is missing from the picks or unequal to the pick with its id.
        // Example: argument [genres, sort] against picks [sort] differs in count, so Apply is on.
        val isApplyEnabled = if (newFilters.size != filters.size) {
            true
        } else {
            var isApplyEnabled = false
            for (filter in filters) {
                val newFilter = newFilters.firstOrNull({ it.id == filter.id })
                if (newFilter == null || filter != newFilter) {
                    isApplyEnabled = true
                }
            }
            isApplyEnabled
        }
        updateButtons(isResetEnabled, isApplyEnabled)
    }

    /**
     * Disabled buttons are drawn at 0.2 alpha and enabled ones at full alpha.
     */
    private fun updateButtons(changedFromDefault: Boolean, changedFromLastSettings: Boolean) {
        btReset.isEnabled = changedFromDefault
        btReset.alpha = if (changedFromDefault) 1F else 0.2F
        btApply.isEnabled = changedFromLastSettings
        btApply.alpha = if (!changedFromLastSettings) 0.2F else 1F
    }

}
