/*
 * Wraps a KOldEpisodeItemView as an item holder for StickyHeaderGridAdapter.
 */
package com.lantatia.tvshowtime.view

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

class KShowsEpisodeItemViewHolder(val view: KOldEpisodeItemView) : StickyHeaderGridAdapter.ItemViewHolder(view)
