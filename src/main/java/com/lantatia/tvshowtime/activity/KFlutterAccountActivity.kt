/*
 * Variant of KFlutterAuthActivity on the shared Flutter layout with the day-night status bar
 * turned off and slide direction NONE.
 */
package com.lantatia.tvshowtime.activity

import com.lantatia.tvshowtime.R

import org.androidannotations.annotations.EActivity

@EActivity(R.layout.activity_k_flutter)
open class KFlutterAccountActivity : KFlutterAuthActivity() {

    init {
        dayNightStatusBar = false
    }

    override fun getSlideDirection(): KBaseChildActivity.SlideDirection {
        return KBaseChildActivity.SlideDirection.NONE
    }

}
