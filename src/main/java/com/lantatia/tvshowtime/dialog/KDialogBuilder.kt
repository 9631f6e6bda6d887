/*
 * Abstract MaterialDialog builder base for the dialog builders, with the application object
 * injected as app.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.TVShowTimeApplication

import org.androidannotations.annotations.App
import org.androidannotations.annotations.EBean

@EBean
abstract class KDialogBuilder(context: Context) : MaterialDialog.Builder(context) {
    @App
    lateinit var app: TVShowTimeApplication
}
