/*
 * Header for the discover landing that opens the search screen when tapped. After inflation, the
 * search view is tagged with tracking data, which reports a screen-opened action with the current
 * user as its entity.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KSearchActivity_
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.header_discover_search)
open class KDiscoverSearchHeaderView(context: Context)
    : KDiscoverSectionItemView(context) {

    @AfterViews
    fun afterViews() {
        // The getters in this object are evaluated each time they are read. data returns a deep
        // copy, so a reader that changes the JSON leaves the shared eventParam as it was.
        findViewById<View>(R.id.search).tag = object : TrackingHelper.TrackingData() {
            override val data: JsonObject get() {
                return eventParam.deepCopy()
            }

            override val entity: RestNewUser get() {
                // The user id is turned into an Int here, so it must hold a value that toInt can
                // parse.
                return RestNewUser(app.userId.toInt())
            }

            override val action: String get() {
                return "dsc_landing-search_screen_opened"
            }
        }
    }

    /**
     * Bound by method name to the view with id search, which is the same view tagged above.
     */
    @Click
    fun search(){
        KSearchActivity_.intent(baseActivity).start()
    }

}
