/*
 * Builds a MaterialDialog showing a new KUserNotFoundView_ and registers a dismiss listener that
 * calls the view's btOk.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.view.KUserNotFoundView_
import org.androidannotations.annotations.EBean

@EBean
open class KUserNotFoundDialogBuilder(context: Context) : KDialogBuilder(context) {

    override fun build(): MaterialDialog {
        val view = KUserNotFoundView_.build(context)
        customView(view, false)
        // This runs on any dismissal, not only after a button tap.
        dismissListener{
            view.btOk()
        }
        return super.build()
    }
}
