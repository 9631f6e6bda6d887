/*
 * Builds a MaterialDialog around a KSaveEmailView_ view. The no-argument build uses the view as
 * built, and the four-argument build first binds the title, comment, placeholder text and image
 * resource into it.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.view.KSaveEmailView_

import org.androidannotations.annotations.EBean

@EBean
open class KSaveEmailDialogBuilder(context: Context) : KDialogBuilder(context) {
    override fun build(): MaterialDialog {
        customView(KSaveEmailView_.build(context), false)
        return super.build()
    }

    /**
     * Calls super.build directly, so the no-argument override above isn't run and only this bound
     * view is set.
     */
    fun build(titleText: String, commentText: String, placeholderText: String, imageResId: Int): MaterialDialog {
        val view = KSaveEmailView_.build(context)
        view.bind(titleText, commentText, placeholderText, imageResId)
        customView(view, false)
        return super.build()
    }
}
