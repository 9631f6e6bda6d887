/*
 * Carries a search query, the pager page it targets and a force-loading flag.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KSearchPagerAdapter

data class KSearchEvent(val page: KSearchPagerAdapter.PAGE, val query: String,
                        val forceLoading: Boolean)
