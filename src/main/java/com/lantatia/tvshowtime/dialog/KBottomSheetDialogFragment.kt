/*
 * Base for bottom sheet dialog fragments that gives subclasses the application object, a default
 * empty eventParam to override, and the hosting activity as a KBaseActivity set on attach.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KBaseActivity

import org.androidannotations.annotations.App
import org.androidannotations.annotations.EFragment

@EFragment
open class KBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @App
    lateinit var app: TVShowTimeApplication

    open val eventParam: JsonObject
        get() {
            return JsonObject()
        }

    var baseActivity: KBaseActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host isn't a KBaseActivity, so callers reach it through a safe call.
        baseActivity = context as? KBaseActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
