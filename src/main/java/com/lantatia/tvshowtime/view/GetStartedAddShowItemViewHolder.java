/*
 * Holds a grid cell view. On bind it asks the adapter which section this holder sits in now, then
 * hands the show, section and position to the view.
 */
package com.lantatia.tvshowtime.view;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.lantatia.tvshowtime.adapter.GetStartedAddShowsAdapter;
import com.lantatia.tvshowtime.model.RestShow;

public class GetStartedAddShowItemViewHolder extends StickyHeaderGridAdapter.ItemViewHolder {
    private GetStartedAddShowItemView itemView;

    public GetStartedAddShowItemViewHolder(GetStartedAddShowItemView itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public void bind(GetStartedAddShowsAdapter adapter, RestShow show, int position) {
        // The section is looked up at bind time rather than stored, because a holder can be
        // rebound in a different section.
        int section = adapter.getSectionIndex(this);
        itemView.bind(adapter, show, section, position);
    }
}
