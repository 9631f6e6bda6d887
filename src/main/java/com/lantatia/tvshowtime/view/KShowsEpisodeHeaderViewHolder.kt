/*
 * Sticky-grid header holder that wraps a KShowsEpisodesHeaderView as its item view.
 */
package com.lantatia.tvshowtime.view

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

class KShowsEpisodeHeaderViewHolder(val view: KShowsEpisodesHeaderView) :
        StickyHeaderGridAdapter.HeaderViewHolder(view)
