/*
 * Decides whether first-session onboarding modals and tooltips should appear, shows each kind
 * once, and stores the names of those already shown in PrefsHelper. Both display paths check the
 * test flag, the first-session flag and the stored name set before building any UI, then send the
 * caller's seen event through TrackingHelper. Tooltips are recorded as shown as soon as they
 * appear, but modals are recorded only when setOnboardingModalDisplayed is called separately.
 */
package com.lantatia.tvshowtime.helper

import android.content.Context
import android.view.View
import com.skydoves.balloon.overlay.BalloonOverlayCircle
import com.skydoves.balloon.showAlignBottom
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KBaseActivity
import com.lantatia.tvshowtime.activity.KGetStartedActivity
import com.lantatia.tvshowtime.modal.KEpisodeTrackedSuccessModal_
import com.lantatia.tvshowtime.modal.KMovieAddedSuccessModal_
import com.lantatia.tvshowtime.modal.KMovieTrackedSuccessModal_
import com.lantatia.tvshowtime.modal.KOnboardingSuccessModal
import com.lantatia.tvshowtime.modal.KShowAddedSuccessModal_
import com.lantatia.tvshowtime.modal.KWatchlistClearedModal_
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.UiUtils
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

/**
 * Singleton scope gives the whole app one shared instance, so every caller reads and writes the
 * same PrefsHelper state.
 */
@EBean(scope = EBean.Scope.Singleton)
open class OnboardingHelper {

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * The when is exhaustive, so any new OnboardingModalType value needs a branch here.
     */
    private fun buildOnboardingModalFromType(onboardingModal: OnboardingModalType): KOnboardingSuccessModal {
        return when (onboardingModal) {
            OnboardingModalType.showAddedSuccess -> KShowAddedSuccessModal_.builder().build()
            OnboardingModalType.movieAddedSuccess -> KMovieAddedSuccessModal_.builder().build()
            OnboardingModalType.episodeTracked -> KEpisodeTrackedSuccessModal_.builder().build()
            OnboardingModalType.movieTracked -> KMovieTrackedSuccessModal_.builder().build()
            OnboardingModalType.watchlistCleared -> KWatchlistClearedModal_.builder().build()
        }
    }

    /**
     * Resolves the hint text from string resources, so it follows the device locale.
     */
    private fun buildOnboardingTooltipText(context: Context, onboardingTooltipType: OnboardingTooltipType): String {
        return when (onboardingTooltipType) {
            OnboardingTooltipType.addShowTooltip -> context.resources.getString(R.string.AddTooltipHint)
            OnboardingTooltipType.discoverTabTooltip -> context.resources.getString(R.string.DiscoverTooltipHint)
            OnboardingTooltipType.trackEpisodeTooltip -> context.resources.getString(R.string.TrackTooltipHint)
        }
    }

    /**
     * Copies the stored set into a list, appends, and converts back to a fresh set, so adding a
     * name that is already present leaves it unchanged.
     */
    private fun setOnboardingTooltipDisplayed(onboardingModalType: OnboardingTooltipType) {
        prefsHelper.displayedOnboardingTooltips = prefsHelper.displayedOnboardingTooltips.toMutableList().apply {
            add(onboardingModalType.name)
        }.toSet()
    }

    private fun shouldDisplayOnboardingModal(onboardingModalType: OnboardingModalType): Boolean {
        var shouldDisplay =
            isOnbaordingTooltipModalTestActive() && prefsHelper.isFirstSession
                    && !prefsHelper.displayedOnboardingModals.contains(onboardingModalType.name)
        // Clearing the watchlist only counts once the user has tracked something after onboarding,
        // so this modal has one extra condition.
        if (onboardingModalType == OnboardingModalType.watchlistCleared) {
            shouldDisplay = prefsHelper.hasTrackedSinceOnboarding && shouldDisplay
        }
        return shouldDisplay
    }

    /**
     * Uses the same gates as modals but checks the separate tooltip name set and has no tracking
     * condition.
     */
    private fun shouldDisplayOnboardingTooltip(onboardingTooltipType: OnboardingTooltipType): Boolean {
        return isOnbaordingTooltipModalTestActive() && prefsHelper.isFirstSession
                && !prefsHelper.displayedOnboardingTooltips.contains(onboardingTooltipType.name)
    }

    fun displayOnboardingModalIfNecessary(
        baseActivity: KBaseActivity?,
        onboardingModalType: OnboardingModalType,
        seenEventName: String,
        onDismiss: () -> Unit = {}
    ): Boolean {
        // A missing activity returns false before any preference is read.
        if (baseActivity == null) return false
        val shouldDisplayOnboardingModal = shouldDisplayOnboardingModal(onboardingModalType)
        if (shouldDisplayOnboardingModal) {
            val modal = buildOnboardingModalFromType(onboardingModalType)
            // The dismiss callback is attached before the dialog is shown, so it is in place for
            // the first dismissal.
            modal.setOnDismiss(onDismiss)
            // The enum name serves as the fragment tag.
            baseActivity.displayDialogFragment(modal, onboardingModalType.name)
            trackingHelper.track(seenEventName)
        }
        // Tells the caller whether the modal was shown, so it can skip its own follow-up UI.
        return shouldDisplayOnboardingModal
    }

    fun displayOnboardingTooltipIfNecessary(
        view: View,
        onboardingTooltipType: OnboardingTooltipType,
        seenEventName: String,
        closedEventName: String
    ) {
        if (shouldDisplayOnboardingTooltip(onboardingTooltipType)) {
            // Both tracking lambdas are passed to UiUtils.createTooltip, which decides when they
            // run.
            view.showAlignBottom(
                UiUtils.createTooltip(
                    view.context,
                    buildOnboardingTooltipText(view.context, onboardingTooltipType),
                    BalloonOverlayCircle(R.dimen.onboarding_tooltip_overlay_radius),
                    { trackingHelper.track(seenEventName) },
                    { trackingHelper.track(closedEventName) }
                )
            )
            // The tooltip is marked right away, so later calls skip it even if it was never
            // closed.
            setOnboardingTooltipDisplayed(onboardingTooltipType)
        }
    }

    fun markHasTrackedSinceOnboarding() {
        // Skips the write when the flag is already set.
        if (!prefsHelper.hasTrackedSinceOnboarding) {
            prefsHelper.hasTrackedSinceOnboarding = true
        }
    }

    fun setOnboardingModalDisplayed(onboardingModalType: OnboardingModalType) {
        prefsHelper.displayedOnboardingModals =
            prefsHelper.displayedOnboardingModals.toMutableList().apply {
                // Stored entries are enum names, so renaming a constant leaves earlier stored
                // entries unmatched.
                add(onboardingModalType.name)
            }.toSet()
    }

    fun isOnbaordingTooltipModalTestActive(): Boolean = false

    fun shouldOpenOnboardingWizard(): Boolean = true

    companion object {
        /**
         * Builds a new list on each call, with the wizard steps in this order.
         */
        fun getOnboardingSteps(): List<KGetStartedActivity.STEP> {
            return listOf(
                KGetStartedActivity.STEP.ADD_SHOWS,
                KGetStartedActivity.STEP.SHOWS_PROGRESS,
                KGetStartedActivity.STEP.ADD_WATCHED_MOVIES,
                KGetStartedActivity.STEP.ADD_MOVIES_TO_WATCH
            )
        }
    }

    /**
     * Constant names are saved in preferences and used as dialog tags, so renaming one changes
     * stored data.
     */
    enum class OnboardingModalType {
        showAddedSuccess,
        movieAddedSuccess,
        episodeTracked,
        movieTracked,
        watchlistCleared,
    }

    /**
     * These names are also saved in preferences to remember shown tooltips.
     */
    enum class OnboardingTooltipType {
        addShowTooltip,
        discoverTabTooltip,
        trackEpisodeTooltip,
    }

}
