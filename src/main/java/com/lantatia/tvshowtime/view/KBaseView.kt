/*
 * A base frame layout that finds, after injection, which of two activity types hosts it, and
 * forwards network errors to whichever one matched. It also checks whether a context can still
 * take a Glide load.
 */
package com.lantatia.tvshowtime.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KBaseActivity
import com.lantatia.tvshowtime.activity.TZSupportActivity
import com.lantatia.tvshowtime.widget.BaseFrameLayout
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.App
import org.androidannotations.annotations.EViewGroup

@EViewGroup
abstract class KBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFrameLayout(context, attrs, defStyleAttr) {

    @App
    open lateinit var app: TVShowTimeApplication

    @JvmField
    final var supportActivity: TZSupportActivity? = null
    var baseActivity: KBaseActivity? = null
        get

    /**
     * A safe cast leaves a field null when the context is not of that type. A context that only
     * wraps an activity also leaves both fields null.
     */
    @AfterInject
    open fun initBaseView() {
        supportActivity = context as? TZSupportActivity
        baseActivity = context as? KBaseActivity
    }

    /**
     * Returns false for null, and for an Activity that is destroyed or finishing. Any other
     * context, including one that is not an activity, returns true.
     */
    open fun isValidContextForGlide(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            val activity = context

            if (activity.isDestroyed || activity.isFinishing) {
                return false
            }
        }
        return true
    }

    /**
     * If the context matched both types, both are told about the error. If it matched neither, the
     * error goes nowhere.
     */
    open fun networkError(e: Exception) {
        supportActivity?.networkError(e)
        baseActivity?.networkError(e)
    }
}
