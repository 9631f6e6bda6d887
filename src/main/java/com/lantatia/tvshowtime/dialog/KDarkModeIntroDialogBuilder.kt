/*
 * Builds the one-button dark-mode intro dialog that the announcement dialog opens once dark mode
 * is enabled. Both action callbacks only dismiss it.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KGenericDarkAnnouncementView_

import org.androidannotations.annotations.EBean

@EBean
open class KDarkModeIntroDialogBuilder(context: Context) : KDialogBuilder(context) {

    override fun build(): MaterialDialog {
        val view = KGenericDarkAnnouncementView_.build(context)
        // Only four resources are passed here, unlike the five in the announcement dialog, so no
        // cancel label is bound.
        view.bind(
            R.string.DarkModeIntroModalTitle,
            R.string.DarkModeIntroModalText,
            R.drawable.ic_dark_mode_intro_logo,
            R.string.DarkModeIntroModalOkay
        )

        customView(view, false)

        val dialog = super.build()

        // Each callback dismisses the dialog captured from super.build(), so either action just
        // closes it.
        view.bindActions({
            dialog.dismiss()
        }, {
            dialog.dismiss()
        })

        return dialog
    }
}
