/*
 * Shows a vertical list of tags with dividers, a fast scroller and a section title indicator, fed
 * from a tags list given as an argument or kept in saved state. When no tags were supplied, each
 * resume asks the adapter to load its own data, unless it already has.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TagsRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestTag;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

@EFragment(R.layout.fragment_browse_gifs)
public class BrowseGifsFragment extends TZSupportFragment {

    @ViewById
    RecyclerView tagsList;
    @ViewById
    VerticalRecyclerViewFastScroller fastScroller;
    @ViewById
    SectionTitleIndicator fastScrollerSectionTitleIndicator;

    @Bean
    TagsRecyclerAdapter tagsAdapter;

    @FragmentArg
    @InstanceState
    List<RestTag> tags;

    @AfterViews
    void initViews() {
        tagsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        tagsList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // The adapter outlives the view, so it is emptied before refilling; otherwise recreating
        // the view would add the tags twice.
        tagsAdapter.clear();
        if (tags != null) {
            tagsAdapter.addAll(tags);
        }
        tagsList.setAdapter(tagsAdapter);

        // The scroller needs the list, then its scroll listener to follow the list's position,
        // then the indicator that shows section titles.
        fastScroller.setRecyclerView(tagsList);
        tagsList.addOnScrollListener(fastScroller.getOnScrollListener());
        fastScroller.setSectionIndicator(fastScrollerSectionTitleIndicator);
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.BrowseFeelings));
    }

    private void load() {
        // A null or empty tags list with an unloaded adapter triggers load(). For example, tags =
        // [] with isLoaded() false loads, while a non-empty tags list never does.
        if((tags == null || tags.isEmpty()) && !tagsAdapter.isLoaded()) {
            tagsAdapter.load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

}
