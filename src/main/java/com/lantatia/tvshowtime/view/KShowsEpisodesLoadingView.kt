/*
 * Uses the loading_footer layout as a KOldEpisodeItemView subtype, so KShowsEpisodeItemViewHolder
 * can hold it.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.R

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.loading_footer)
open class KShowsEpisodesLoadingView(context: Context) : KOldEpisodeItemView(context)
