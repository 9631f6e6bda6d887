/*
 * Builds a MaterialDialog whose custom content is a new KFbConnectView_ view.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.view.KFbConnectView_

import org.androidannotations.annotations.EBean

@EBean
open class KFbConnectDialogBuilder(context: Context) : KDialogBuilder(context) {
    override fun build(): MaterialDialog {
        customView(KFbConnectView_.build(context), false)
        return super.build()
    }
}
