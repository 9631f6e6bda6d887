/*
 * Lists the products in the user's cart. load fetches the cart off the UI thread, and
 * updateProducts adds one item entry per product on the UI thread, clearing first when page is 0.
 * bind only stores a fragment. Loading, loaded and error states are reported with the page number
 * through the parent's notify methods.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.model.RestCart;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.view.ProductCheckoutItemView;
import com.lantatia.tvshowtime.view.ProductCheckoutItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class CartAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestProduct>, ProductCheckoutItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    
    private TZSupportFragment fragment;
    
    public void bind(TZSupportFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public int getItemViewType(int position) {
        Entry<RestProduct> item = (Entry) getItem(position);
        if(item == null)
            return -1;
        return item.getType();
    }

    @Override
    protected ProductCheckoutItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Only item entries get a view; any other type, including the -1 from getItemViewType,
        // yields null.
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            return ProductCheckoutItemView_.build(context);
        } else {
            return null;
        }
    }

    @Background
    public void load(int page) {
        // Returns early while a load is in progress, so overlapping calls are dropped rather than
        // queued.
        if(isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            ResponseEntity<RestCart> response = app.getRestClient().getCart(app.getUserId(), 1);
            // A non-OK status reports an error with a null exception; a null body throws a
            // NullPointerException, which the catch below reports as an error.
            if (response.getStatusCode() == HttpStatus.OK) {
                updateProducts(response.getBody().getProducts(), page);    
            } else {
                notifyDataError(0, page, 0, null);
            }
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateProducts(List<RestProduct> list, int page) {
        if(list == null)
            return;
        // Page 0 replaces the current entries; any other page appends to them.
        if(page == 0)
            clear();
        // The count is taken before adding, so with 4 existing entries and 3 new products
        // notifyItemRangeInserted(4, 3) covers exactly the new rows.
        int idx = getItemCount();
        for(RestProduct e : list) {
            add(new Entry(e), false);
        }
        notifyItemRangeInserted(idx, list.size());
        notifyDataLoaded(0, page, list.size());
    }
    
    @Override
    public void remove(Entry<RestProduct> item) {
        super.remove(item);
        // Removing the last product reports a loaded state with count 0, so listeners can show an
        // empty cart.
        if (getItemCount() == 0)
            notifyDataLoaded(0, 0, 0);
    }
}
