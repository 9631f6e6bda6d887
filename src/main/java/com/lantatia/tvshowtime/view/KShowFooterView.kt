/*
 * Footer row for a show, built from the entity_footer layout and reusing KShowItemView's behaviour
 * unchanged.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.R

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_footer)
open class KShowFooterView(context: Context) : KShowItemView(context)
