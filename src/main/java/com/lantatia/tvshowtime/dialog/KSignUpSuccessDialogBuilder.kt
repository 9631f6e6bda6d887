/*
 * Builds a MaterialDialog around a new KSignUpSuccessView_, which is either left unbound or bound
 * to a string resource the caller chooses, then delegates the build to KDialogBuilder.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.view.KSignUpSuccessView_
import org.androidannotations.annotations.EBean

@EBean
open class KSignUpSuccessDialogBuilder(context: Context) : KDialogBuilder(context) {

    override fun build(): MaterialDialog {
        val view = KSignUpSuccessView_.build(context)
        customView(view, false)
        return super.build()
    }

    /**
     * Each call creates its own view, so a message bound here stays with this dialog only.
     */
    open fun buildWithMessage(messageResId: Int): MaterialDialog {
        val view = KSignUpSuccessView_.build(context)
        view.bind(messageResId)
        customView(view, false)
        return super.build()
    }
}
