/*
 * Header over shop search results that shows a results label from the bound entry, the current
 * filter description from a SearchShopAdapter, and an image that opens a filter chooser in the
 * activity's bottom sheet. bind(SearchShopAdapter) must run before the row bind and before the
 * image is tapped, because both read that adapter.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SearchShopAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.InsetViewTransformer;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_shop_search_filter)
public class ShopSearchFilterHeaderView extends EntityObjectItemView {

    @ViewById
    TextView searchResults;
    @ViewById
    TextView filterText;
    @ViewById
    ImageView filterImage;
    @ViewById
    View separator;

    private SearchShopAdapter adapter;

    public ShopSearchFilterHeaderView(Context context) {
        super(context);
    }

    public ShopSearchFilterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopSearchFilterHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns this so the call can be chained right after building the view.
     */
    public ShopSearchFilterHeaderView bind(SearchShopAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, int position, final TZRecyclerAdapter.Entry<RestEntityObject> data) {
        if (data == null)
            return;
        searchResults.setText(data.getLabel());
        // The text comes from the stored search adapter, not from the recycler adapter passed in.
        String filterString = this.adapter.filterToString();
        filterText.setText(filterString);
        // A null or empty filter description hides the text so no blank line takes space.
        filterText.setVisibility(StringUtils.isNullOrEmpty(filterString) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void recycle(TZRecyclerAdapter adapter) {
    }

    @Click
    void filterImage() {
        // The chooser is bound to the same search adapter, so choices made there apply to the list
        // this header describes.
        ShopFilterChooser chooser = ShopFilterChooser_.build(getContext()).bind(adapter);
        activity.getBottomSheet().showWithSheetView(chooser, new InsetViewTransformer());
    }

}
