/*
 * Shows a bottom sheet that prompts the user to follow more shows. Its title, description and
 * button text come from fragment arguments or default strings, and a progress bar shows
 * followedShowsCount out of 5. The sheet closes itself 7000 ms after onCreateView unless it is
 * stopped first: onStop cancels every pending autoCloseDialog run and sets autoCloseStopped, and
 * the next onStart schedules a fresh 7000 ms delay. The button opens the get-started flow at its
 * add-shows step and dismisses the sheet. When shown, the sheet is made transparent and fully
 * expanded, and reaching the hidden state records the user's dismissal on app.
 */
package com.lantatia.tvshowtime.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KGetStartedActivity
import com.lantatia.tvshowtime.activity.KGetStartedActivity_
import com.lantatia.tvshowtime.tracking.TrackingHelper

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.dialog_fragment_add_more_shows.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread
import org.androidannotations.api.UiThreadExecutor

/**
 * A bottom sheet dialog encouraging users to add more shows
 */
@EFragment(R.layout.dialog_fragment_add_more_shows)
open class KAddMoreShowsDialogFragment : KBottomSheetDialogFragment() {

    /**
     * Arguments are also kept as instance state, so the texts and count survive the fragment being
     * recreated; a null or empty title shows R.string.YoureAlmostDone instead.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    final var title: String? = null

    @FragmentArg
    @InstanceState
    @JvmField
    final var desc: String? = null

    @FragmentArg
    @InstanceState
    @JvmField
    final var cta: String? = null

    /**
     * Fills the progress bar, whose max is 5; a null count draws an empty bar.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    final var followedShowsCount: Int? = 0

    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * Posted to the UI thread 7000 ms after each call, so every call schedules a separate
     * dismissal. onStop cancels the pending ones and onStart schedules one again.
     */
    @UiThread(delay = 7000, id = "autoCloseDialog")
    fun autoCloseDialog() {
        dismiss()
    }

    /**
     * Stays false for the first start, whose dismissal is already scheduled from onCreateView. It
     * is true only between onStop and the next onStart, so a restart schedules one new dismissal.
     */
    private var autoCloseStopped = false

    override fun onStart() {
        super.onStart()
        // The sheet is shown again: it closes 7 sec from now
        if (autoCloseStopped) {
            autoCloseStopped = false
            autoCloseDialog()
        }
    }

    override fun onStop() {
        // A dismiss once stopped would come after the state is saved, or on a destroyed fragment
        UiThreadExecutor.cancelAll("autoCloseDialog")
        autoCloseStopped = true
        super.onStop()
    }

    @Click
    fun btAddShows() {
        // Starts the get-started activity at the ADD_SHOWS step with the finishSetup and
        // openedFromCTA flags set, then closes this sheet.
        KGetStartedActivity_.intent(this)
                .mStep(KGetStartedActivity.STEP.ADD_SHOWS)
                .finishSetup(true)
                .openedFromCTA(true)
                .start()
        dismiss()
    }

    @AfterViews
    fun initViews() {
        // Each text falls back to its default string when its argument is null or an empty string.
        dialog_title.text = if (title.isNullOrEmpty()) getString(R.string.YoureAlmostDone) else title
        subtitle.text = if (desc.isNullOrEmpty()) getString(R.string.AddMoreShowsToGetTheMost) else desc
        btAddShows.text = if (cta.isNullOrEmpty()) getString(R.string.AddMoreShows) else cta
        followedShowsProgress.max = 5
        // Example: a count of 3 draws the bar three fifths full and the label reads "3/5"; a count
        // above 5 still prints its own number in the label while the bar stays full.
        followedShowsProgress.progress = followedShowsCount ?: 0
        progressText.text =
                String.format("%1\$d/%2\$d", followedShowsCount, 5)
    }

    /**
     * The bottom sheet container is looked up by the Material design_bottom_sheet id only once the
     * dialog is shown. If the dialog isn't a BottomSheetDialog or the container isn't found,
     * nothing is changed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {

            setOnShowListener { dialogInterface ->
                val d = dialogInterface as? BottomSheetDialog
                val bottomSheet = d?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
                if (bottomSheet != null) {

                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    // The container draws no background of its own behind the layout.
                    bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                    behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                // Remember that the user dismissed the toast
                                app.saveAddMoreShowsToastDismissedByUser()
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }
                    })

                    // Show the toast fully expanded
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    /**
     * The dialog already exists when onCreateView runs, so its window can be styled here. Each
     * view creation also schedules one 7000 ms auto close.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Use the overlay animations and don't dim what's behind the toast
        dialog?.window?.attributes?.windowAnimations = R.style.OverlayDialogAnimations
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // Auto close the dialog after 7 sec
        autoCloseDialog()

        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
