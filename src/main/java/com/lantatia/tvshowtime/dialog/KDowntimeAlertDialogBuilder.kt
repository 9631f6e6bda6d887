/*
 * Builds a MaterialDialog whose content is a downtime alert view. bind stores the alert value and
 * returns the builder for chaining, and build fills the view from that value.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.firebase.KFirebaseRemoteConfigDowntimeAlertValue
import com.lantatia.tvshowtime.view.KDowntimeAlertView_

import org.androidannotations.annotations.EBean

@EBean
open class KDowntimeAlertDialogBuilder(context: Context) : KDialogBuilder(context) {

    var downtimeAlert: KFirebaseRemoteConfigDowntimeAlertValue? = null

    fun bind(downtimeAlert: KFirebaseRemoteConfigDowntimeAlertValue): MaterialDialog.Builder {
        this.downtimeAlert = downtimeAlert
        return this
    }

    /**
     * The view is added before super.build so the dialog contains it. Its button is wired
     * afterwards, since the listener needs the built dialog to dismiss it. With no alert bound, a
     * plain dialog is built.
     */
    override fun build(): MaterialDialog {
        if (downtimeAlert != null) {
            val downtimeAlertView = KDowntimeAlertView_.build(context)
            downtimeAlertView.bind(downtimeAlert!!)
            customView(downtimeAlertView, false)

            val dialog = super.build()

            downtimeAlertView.bindButton(View.OnClickListener {
                dialog.dismiss()
            })

            return dialog
        } else {
            return super.build()
        }
    }
}
