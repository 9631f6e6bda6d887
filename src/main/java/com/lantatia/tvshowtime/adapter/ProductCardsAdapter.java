/*
 * Shows a product collection as cards framed by a padding row at each end. bind with a collection
 * stores it and then lists its products; each card view created afterwards receives that
 * collection and the current fragment. Each row is an entry whose type selects either a padding
 * view for the header and footer or a product card.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.model.IProducts;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.view.ProductCardItemView;
import com.lantatia.tvshowtime.view.ProductCardItemView_;
import com.lantatia.tvshowtime.view.ProductCardPadding_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProductCardsAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestProduct>, ProductCardItemView> {

    @RootContext
    Context context;
    @RootContext
    TZSupportActivity activity;

    @App
    TVShowTimeApplication app;

    /**
     * The same header and footer entries are reused on every bind.
     */
    private Entry<RestProduct> header = new Entry<>(Entry.ITEM_VIEW_TYPE_HEADER);
    private Entry<RestProduct> footer = new Entry<>(Entry.ITEM_VIEW_TYPE_FOOTER);
    private IProducts collection;
    private IEventsFragment fragment;

    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestProduct> item = getItem(position);
        // A position with no item reports -1, which maps to a null view.
        if (item == null) return-1;
        return item.getType();
    }

    @Override
    protected ProductCardItemView onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_HEADER || viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return ProductCardPadding_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            ProductCardItemView view = ProductCardItemView_.build(context);
            view.setFragment(fragment);
            // Fragment and collection are read only when a card view is created, so they must be
            // set before views are built to reach them.
            view.setCollection(collection);
            return view;
        }
        return null;
    }


    public void bind(List<RestProduct> products) {
        // Rows are added without per-item notifications and refreshed once at the end; 4 products
        // give 6 rows: header, 4 cards, footer.
        clear(false);
        add(header, false);
        for (RestProduct product : products)
            add(new Entry<>(product), false);
        add(footer, false);
        notifyDataSetChanged();
    }

    public void bind(IProducts collection) {
        // Stored before the products are listed, so cards created for this bind already see the
        // collection.
        this.collection = collection;
        bind(collection.getProducts());
    }
}
