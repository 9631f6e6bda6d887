/*
 * Base for full-window dialog fragments that holds the application object, a default empty
 * eventParam for subclasses to override, and the hosting KBaseActivity. The activity is set in
 * onAttach and cleared in onDetach. networkError runs on the UI thread and shows the error through
 * that activity only while the fragment is resumed.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context

import androidx.fragment.app.DialogFragment

import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KBaseActivity
import com.lantatia.tvshowtime.util.UiUtils

import org.androidannotations.annotations.App
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.UiThread

@EFragment
abstract class KBaseDialogFragment : DialogFragment() {

    @App
    lateinit var app: TVShowTimeApplication

    /**
     * Builds a new empty JsonObject on every read, so callers can add to the result without
     * affecting later reads.
     */
    open val eventParam: JsonObject
        get() {
            return JsonObject()
        }

    var baseActivity: KBaseActivity? = null
    @UiThread
    open fun networkError(exception: Exception? = null, onRefresh: (() -> Unit)? = null) {
        if (isResumed) {
            val message = getString(R.string.NetworkError)
            // Does nothing when the host isn't a KBaseActivity, because baseActivity is then null.
            baseActivity?.let { UiUtils.networkError(it, message, onRefresh) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        baseActivity = context as? KBaseActivity
    }

    override fun onDetach() {
        super.onDetach()
        baseActivity = null
    }
}
