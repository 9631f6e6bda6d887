/*
 * Base for get-started screens that keeps the hosting KGetStartedActivity after attach, or null
 * when the host is any other activity.
 */
package com.lantatia.tvshowtime.fragment

import android.content.Context

import com.lantatia.tvshowtime.activity.KGetStartedActivity

abstract class KGetStartedFragment : TZSupportFragment() {

    var getStartedActivity: KGetStartedActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        getStartedActivity = context as? KGetStartedActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
