/*
 * Header holder for the sticky header grid that keeps its view typed as
 * GetStartedAddShowsHeaderView. It passes bind calls to the view unchanged, including a null
 * section or show, which select the header's layout.
 */
package com.lantatia.tvshowtime.view;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.lantatia.tvshowtime.adapter.GetStartedAddShowsAdapter;
import com.lantatia.tvshowtime.model.RestOnboardingShowsSection;
import com.lantatia.tvshowtime.model.RestShow;

public class GetStartedAddShowsHeaderViewHolder extends StickyHeaderGridAdapter.HeaderViewHolder {
    private GetStartedAddShowsHeaderView itemView;

    public GetStartedAddShowsHeaderViewHolder(GetStartedAddShowsHeaderView itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public void bind(GetStartedAddShowsAdapter adapter, RestOnboardingShowsSection section, RestShow show) {
        itemView.bind(adapter, section, show);
    }
}
