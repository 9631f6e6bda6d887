/*
 * Fragment whose btLearnMore click, bound by method name, opens the web view activity at the
 * movies URL string resource.
 */
package com.lantatia.tvshowtime.fragment

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KWebViewActivity_

import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_setup_movies_done)
open class KMoviesSetupDoneFragment: KBaseFragment() {

    @Click
    open fun btLearnMore() {
        KWebViewActivity_.intent(context).url(getString(R.string.tvst_url_movies)).start()
    }

}
