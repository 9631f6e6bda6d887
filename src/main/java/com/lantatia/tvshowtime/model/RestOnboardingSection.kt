/*
 * Base for onboarding sections: it holds the name, paging flags and app_id, and each subclass
 * supplies count.
 */
package com.lantatia.tvshowtime.model

abstract class RestOnboardingSection(open val section_id:String = "") {
    var name:String? = null
    var isLoadingMore:Boolean = false
    var isFinished:Boolean = false
    @get:JvmName("getAppId")
    var app_id:String? = null
    abstract val count:Int
}
