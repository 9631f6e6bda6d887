/*
 * An entity cell base that exposes lm, the inner list's layout manager, which subclasses set when
 * they build their list.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KEntityLayoutManagerItemView(context: Context) : KEntityItemView(context) {
    var lm: LinearLayoutManager? = null
}
