/*
 * Builds a dialog around the still-brewing recommendations view, whose single callback is bound
 * once the dialog exists.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.view.KRecommendationsStillBrewingView_

import org.androidannotations.annotations.EBean

@EBean
open class KRecommendationsStillBrewingDialogBuilder(context: Context) : KDialogBuilder(context) {
    override fun build(): MaterialDialog {
        val view = KRecommendationsStillBrewingView_.build(context)
        customView(view, false)
        val dialog = super.build()
        // The view's one action just closes the dialog.
        view.bind {
            dialog.dismiss()
        }
        return dialog
    }
}
