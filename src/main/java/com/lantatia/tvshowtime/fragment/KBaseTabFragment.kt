/*
 * Base for tab pages: it refreshes at once when the page is visible to the user, otherwise only
 * flags a refresh, and resolves the tab title.
 */
package com.lantatia.tvshowtime.fragment

import android.content.Context
import org.androidannotations.annotations.EFragment

@EFragment
abstract class KBaseTabFragment: KBaseFragment() {
  var title: String? = null
  var icon: Int = 0
  var titleRes: Int = 0

  open fun refreshIfVisible() {
    if (userVisibleHint)
      refresh()
    else
      scheduleRefresh()
  }

  fun getTitle(context: Context): String {
    // Resolves titleRes once and caches the text in title. With neither one set, the method
    // returns an empty string.
    if (title == null && titleRes > 0)
      title = context.getResources().getString(titleRes)
    return title ?: ""
  }
}
