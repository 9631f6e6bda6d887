/*
 * Inflates the divider layout placed between reason rows; it adds no behaviour beyond its
 * annotated layout.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.show_reason_to_follow_divider_view)
open class KShowReasonToFollowDividerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {
}
