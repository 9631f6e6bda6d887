/*
 * Shows a show's products as a two-column grid, with a button that opens the full products screen.
 * initViews sets up the RecyclerView once the views exist. bind then loads the products into
 * productsAdapter, or hides the whole section when the show is missing or incomplete.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProductSmallCardsAdapter;
import com.lantatia.tvshowtime.adapter.ShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.ProductsFragment;
import com.lantatia.tvshowtime.fragment.ProductsFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.layout_show_shop)
public class ShowShopView extends ShowItemView {
    @ViewById
    RecyclerView productsList;
    @ViewById
    Button btSeeAllShop;
    @ViewById
    View shopLayout;
    @Bean
    ProductSmallCardsAdapter productsAdapter;

    public ShowShopView(Context context) {
        super(context);
    }

    public ShowShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowShopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void initViews() {
        // The span lookup gives positions the adapter marks special the full width and all other
        // positions one column. For example, if position 0 is special it fills a row alone, and
        // positions 1 and 2 share the next row.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (productsAdapter.isSpecial(position))
                    return manager.getSpanCount();
                else return 1;
            }
        });
        productsList.setLayoutManager(manager);
        productsList.setAdapter(productsAdapter);
        // With nested scrolling off, the grid does not scroll on its own inside an enclosing
        // scrolling container.
        productsList.setNestedScrollingEnabled(false);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, ShowAdapter.Entry entry) {
        super.bind(adapter, position, entry);
        // The inherited show field is read after super.bind; a null or incomplete show leaves the
        // section hidden without touching the adapter.
        if (show != null && show.isComplete()) {
            // The adapter receives the inherited fragment before its products are bound.
            productsAdapter.setFragment(fragment);
            productsAdapter.bindProducts(show.getProducts());
            btSeeAllShop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new fragment gets both the id and the parceled show object.
                    ProductsFragment fragment = ProductsFragment_.builder().showId(show.getId()).showParcel(Parcels.wrap(show)).build();
                    activity.loadFragment(fragment, true);
                }
            });
            // The section is visible only when the product list is non-empty, so a complete show
            // with no products shows nothing.
            shopLayout.setVisibility(!show.getProducts().isEmpty() ? VISIBLE : GONE);
        } else {
            shopLayout.setVisibility(GONE);
        }
    }
}
