/*
 * Provides the shop-search filter panel shown in a bottom sheet. It swaps its `content` area
 * between a primary chooser and a secondary list of categories or followed shows. The current
 * filters live in the bound SearchShopAdapter, so `bind` must run before any load method. Back
 * returns to the primary chooser without changing filters. Clear resets them. OK closes the sheet
 * and runs the search.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SearchShopAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_shop_filter_chooser)
public class ShopFilterChooser extends TZView {

    /**
     * Holds the filter choices and current selections. Every load method reads it.
     */
    private SearchShopAdapter adapter;

    @ViewById
    ViewGroup content;

    @ViewById
    TextView title;

    @ViewById
    ImageView btBack;

    @ViewById
    TextView btClear;

    @ViewById
    TextView btOk;

    public ShopFilterChooser(Context context) {
        super(context);
    }

    public ShopFilterChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopFilterChooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Immediately shows the primary chooser, and returns `this` so the call can be chained when
     * the panel is built.
     */
    public ShopFilterChooser bind(SearchShopAdapter adapter) {
        this.adapter = adapter;
        loadPriceView();
        return this;
    }

    /**
     * A null title marks the primary chooser: the title and back button are INVISIBLE, which keeps
     * their space, and clear is shown. A title marks a secondary list: title and back are shown,
     * and clear is GONE.
     */
    private void init(String t) {
        if (t == null) {
            title.setVisibility(INVISIBLE);
            btBack.setVisibility(INVISIBLE);
            btClear.setVisibility(VISIBLE);
        } else {
            title.setText(t);
            title.setVisibility(VISIBLE);
            btBack.setVisibility(VISIBLE);
            btClear.setVisibility(GONE);
        }
    }

    private void loadContent(View v) {
        // Only one chooser is shown at a time. The old one is removed before the new one is added.
        content.removeAllViews();
        content.addView(v);
    }

    private void loadPriceView() {
        init(null);
        loadContent(ShopFilterPrimaryChooser_.build(getContext()).bind(this, adapter));
    }

    public void loadCategoryView() {
        init(getContext().getString(R.string.CategoryFilter));
        // Copied, so adding the header entries never changes the adapter's own list.
        List entries = new ArrayList<>(adapter.getCategories());
        entries.add(0, new TZRecyclerAdapter.Entry(getContext().getString(R.string.SelectCategory)));
        TZRecyclerAdapter.Entry entry = new TZRecyclerAdapter.Entry<>(Integer.valueOf(6));
        entry.setActivated(adapter.getCategory() == null);
        // Both inserts go to index 0. The list becomes [entry for 6, SelectCategory label,
        // categories...]. The first entry is activated only when no category is chosen.
        entries.add(0, entry);
        loadContent(ShopFilterSecondaryChooser_.build(getContext()).bind(this, entries));
    }

    public void loadShowView() {
        init(getContext().getString(R.string.ShowFilter));
        List entries = new ArrayList<>(adapter.getFollowedShows());
        entries.add(0, new TZRecyclerAdapter.Entry(getContext().getString(R.string.OneOfYourShows)));
        TZRecyclerAdapter.Entry entry = new TZRecyclerAdapter.Entry<>(Integer.valueOf(7));
        entry.setActivated(adapter.getShow() == null);
        entry.setLabel(getContext().getString(R.string.AnyShow));
        entries.add(0, entry);
        // A show with id -1 stands for "all your shows". The check below marks it active when the
        // adapter's show has that id.
        RestShow show = new RestShow(-1, getContext().getString(R.string.AllYourShows));
        entry = new TZRecyclerAdapter.Entry<>(show, Integer.valueOf(7));
        entry.setActivated(adapter.getShow() != null && adapter.getShow().getId() == -1);
        // After the three inserts at index 0, the order is [AllYourShows, AnyShow, OneOfYourShows
        // label, followed shows]. AnyShow is active when no show is chosen.
        entries.add(0, entry);
        loadContent(ShopFilterSecondaryChooser_.build(getContext()).bind(this, entries));
    }

    @Click
    void btBack() {
        loadPriceView();
    }

    @Click
    void btClear() {
        // Filters are cleared before the primary chooser is rebuilt, so it shows the cleared
        // state.
        adapter.clearFilters();
        loadPriceView();
    }

    @Click
    void btOk() {
        // The sheet is dismissed first, then the adapter runs the search with the chosen filters.
        activity.getBottomSheet().dismissSheet();
        adapter.filterSearch();
    }
}
