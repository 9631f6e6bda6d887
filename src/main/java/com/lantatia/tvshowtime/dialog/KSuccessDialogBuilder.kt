/*
 * Builds success dialogs around KSignUpSuccessView_. The no-argument build shows the
 * account-created string, while the overload shows any string resource the caller passes.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KSignUpSuccessView_
import org.androidannotations.annotations.EBean

@EBean
open class KSuccessDialogBuilder(context: Context) : KDialogBuilder(context) {

    override fun build(): MaterialDialog {
        val view = KSignUpSuccessView_.build(context)
        view.bind(R.string.SuccessfullyCreatedAccountMessage)
        customView(view, false)
        return super.build()
    }

    open fun build(@StringRes messageResId: Int): MaterialDialog {
        val view = KSignUpSuccessView_.build(context)
        view.bind(messageResId)
        customView(view, false)
        return super.build()
    }
}
