/*
 * Ties KBaseItemView to RestNewEpisode entries and adds no behavior of its own.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.model.RestNewEpisode

import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KEpisodeItemView(context: Context) : KBaseItemView<RestNewEpisode>(context)
