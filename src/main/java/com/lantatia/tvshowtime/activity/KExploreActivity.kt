/*
 * Runs the explore screen. After injection it sets the page title, and on load it builds a
 * KExploreFragment from the filter list it was given. A menu item opens the thumbs-down management
 * dialog. showUndo puts a long snackbar on the bottom sheet layout whose Undo action calls a
 * callback from the caller, and hideUndo dismisses it. Main-thread EventBus handlers ask CtaHelper
 * to hide a show's progress banner when watch progress changes.
 */
package com.lantatia.tvshowtime.activity

import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import com.flipboard.bottomsheet.BottomSheetLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.dialog.ExploreManageThumbsDownDialogFragment
import com.lantatia.tvshowtime.dialog.ExploreManageThumbsDownDialogFragment_
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent
import com.lantatia.tvshowtime.fragment.KExploreFragment
import com.lantatia.tvshowtime.fragment.KExploreFragment_
import com.lantatia.tvshowtime.helper.CtaHelper
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@OptionsMenu(R.menu.explore)
@EActivity(R.layout.activity_simple_appbar)
open class KExploreActivity : KBaseAppBarActivity(), IBottomSheetActivity {

    @Bean open lateinit var ctaHelper: CtaHelper
    private var undoSnackbar: Snackbar? = null
    /**
     * Filled from the launching extra and kept in saved instance state, so a recreated activity
     * rebuilds the fragment with the same filters. It starts as an empty list.
     */
    @JvmField @Extra @InstanceState final var filters: List<RestEntitiesSectionFilter> = arrayListOf()

    override fun getBottomSheet(): BottomSheetLayout? {
        // The nullable cast returns null instead of throwing when this layout has no bottom sheet
        // view.
        return findViewById(R.id.bottomSheetLayout) as BottomSheetLayout?
    }

    @AfterInject
    fun init() {
        this.pageTitle = this.getString(R.string.DiscoverMore)
    }

    @OptionsItem(R.id.action_manage_thumbs_down)
    fun menuManageThumbedDownSelected() {
        ExploreManageThumbsDownDialogFragment_.builder().build().show(this.supportFragmentManager, ExploreManageThumbsDownDialogFragment::class.java.simpleName)
    }

    override fun load() {
        val fragment = KExploreFragment_.builder().filters(filters).build()
        this.loadFragment(fragment, false)
    }

    override fun getSlideDirection(): KBaseChildActivity.SlideDirection {
        return KBaseChildActivity.SlideDirection.DOWN
    }

    @UiThread
    fun showUndo(callback: () -> Unit) {
        // Unlike getBottomSheet, this cast is non-null, so the bottom sheet view must exist when
        // this runs. The snackbar is kept in a field so hideUndo can dismiss it later.
        undoSnackbar = Snackbar.make(findViewById(R.id.bottomSheetLayout) as BottomSheetLayout, R.string.RemovedFromRecommendations, Snackbar.LENGTH_LONG)
                .setAction(R.string.Undo) {
                    callback()
                }
                .setActionTextColor(ContextCompat.getColor(this, R.color.atlantis))
        undoSnackbar?.show()
    }

    @UiThread
    fun hideUndo() {
        undoSnackbar?.dismiss()
    }

    override fun onDestroy() {
        // Drops the reference so the snackbar and its callback are not held past destruction.
        undoSnackbar = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        val show = event.show
        // Only a watched episode hides the banner. Events for unwatched episodes do nothing.
        if (event.episode.is_watched) {
            ctaHelper.hideShowProgressBannerIfShowing(this, show)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviousEpisodesWatchedEvent(event: KPreviousEpisodesWatchedEvent) {
        val show = event.show
        // No watched check here: any such event hides the banner for its show.
        ctaHelper.hideShowProgressBannerIfShowing(this, show)
    }
}
