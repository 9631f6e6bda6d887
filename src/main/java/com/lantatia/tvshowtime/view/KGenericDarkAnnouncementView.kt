/*
 * Same as the generic announcement view, but it inflates generic_dark_alert_view; all behaviour
 * comes from KBaseGenericAnnouncementView through the overloaded constructors.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet

import com.lantatia.tvshowtime.R

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.generic_dark_alert_view)
open class KGenericDarkAnnouncementView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseGenericAnnouncementView(context, attrs, defStyle)
