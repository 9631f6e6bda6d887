/*
 * Shows a user-not-found layout whose OK button, wired by the @Click annotation to btOk, sends a
 * back press to the hosting activity when one is set.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet

import com.lantatia.tvshowtime.R

import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.user_not_found_view)
open class KUserNotFoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {
    @Click
    fun btOk() {
        baseActivity?.onBackPressed()
    }
}
