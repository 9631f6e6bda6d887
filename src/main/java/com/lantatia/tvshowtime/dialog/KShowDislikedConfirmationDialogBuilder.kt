/*
 * Builds a MaterialDialog with a KShowDislikedConfirmationModal as its custom view, added before
 * the dialog is built.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.view.KShowDislikedConfirmationModal
import com.lantatia.tvshowtime.view.KShowDislikedConfirmationModal_

import org.androidannotations.annotations.EBean

@EBean
open class KShowDislikedConfirmationDialogBuilder(context: Context) : KDialogBuilder(context) {

    override fun build(): MaterialDialog {
        val showDislikedConfirmationModal: KShowDislikedConfirmationModal = KShowDislikedConfirmationModal_.build(context)
        customView(showDislikedConfirmationModal, false)
        val dialog = super.build()
        // Wired after super.build because the got-it handler needs the built dialog in order to
        // dismiss it.
        showDislikedConfirmationModal.bindGotItButton {
            dialog.dismiss()
        }
        return dialog
    }
}
