/*
 * Builds a MaterialDialog whose content is a new KSignUpView_, attaching it as the custom view
 * before handing the build to KDialogBuilder.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.view.KSignUpView_
import org.androidannotations.annotations.EBean

@EBean
open class KSignUpDialogBuilder(context: Context) : KDialogBuilder(context) {

    override fun build(): MaterialDialog {
        val view = KSignUpView_.build(context)
        customView(view, false)
        return super.build()
    }
}
