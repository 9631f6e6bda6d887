/*
 * A layout-only view with no behavior of its own: it just inflates
 * entity_reason_to_follow_divider_view. JvmOverloads generates the one-, two- and three-argument
 * constructors that code and XML inflation call.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import com.lantatia.tvshowtime.R
import kotlin.jvm.JvmOverloads
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_reason_to_follow_divider_view)
open class KEntityReasonToFollowDividerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle)
