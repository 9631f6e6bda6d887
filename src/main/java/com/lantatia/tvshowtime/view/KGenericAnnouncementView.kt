/*
 * Inflates generic_alert_view and takes all behaviour from KBaseGenericAnnouncementView;
 * JvmOverloads provides the one-, two- and three-argument constructors.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet

import com.lantatia.tvshowtime.R

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.generic_alert_view)
open class KGenericAnnouncementView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseGenericAnnouncementView(context, attrs, defStyle)
