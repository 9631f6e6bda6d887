/*
 * Tab fragment base that adds an optional grid layout manager, null by default.
 */
package com.lantatia.tvshowtime.fragment

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager

import org.androidannotations.annotations.EFragment

@EFragment
open class KMainTabFragment: KBaseTabFragment() {

    open var lm: SmoothScrollGridLayoutManager? = null

}
