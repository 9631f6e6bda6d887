/*
 * Builds a dark-mode announcement dialog. A generic dark announcement view is filled with title,
 * text, logo and two button labels, then used as the dialog's content. Accepting turns manual dark
 * mode on, records a tracking event, opens the dark-mode intro dialog and closes this one.
 * Declining only records an event and closes. Actions are bound after super.build() because both
 * handlers capture the dialog they dismiss.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.DarkModeHelper
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.view.KGenericDarkAnnouncementView_

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean
open class KDarkModeAnnouncementDialogBuilder(context: Context) : KDialogBuilder(context) {

    @Bean
    lateinit var darkModeHelper: DarkModeHelper

    @Bean
    lateinit var trackingHelper: TrackingHelper

    override fun build(): MaterialDialog {
        val view = KGenericDarkAnnouncementView_.build(context)
        view.bind(
            R.string.DarkModeAnnoucmentModalTitle,
            R.string.DarkModeAnnoucmentModalText,
            R.drawable.ic_dark_mode_welcome_logo,
            R.string.DarkModeAnnoucmentModalEnable,
            R.string.DarkModeAnnoucmentModalCancel
        )

        customView(view, false)

        val dialog = super.build()

        view.bindActions({
            darkModeHelper.updateManualDarkMode(true)
            trackingHelper.track("dark_mode_announcement_enable_selected")
            // The intro dialog is shown before this one is dismissed, so the user moves straight
            // from one to the next.
            KDarkModeIntroDialogBuilder_.getInstance_(context).build().show()
            dialog.dismiss()
        }, {
            trackingHelper.track("dark_mode_announcement_no_selected")
            dialog.dismiss()
        })

        return dialog
    }
}
