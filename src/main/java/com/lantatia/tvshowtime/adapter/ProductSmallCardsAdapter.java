/*
 * Adapter for a list of product small cards, filled all at once rather than paged. bindObjects and
 * bindProducts each clear the entries quietly, add one entry per product and then send one full
 * data-set change. Each item view is given the fragment set through setFragment when the view is
 * created.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.view.ProductSmallCardItemView;
import com.lantatia.tvshowtime.view.ProductSmallCardItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProductSmallCardsAdapter
    extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, ProductSmallCardItemView>
{
    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    @RootContext
    TZSupportActivity activity;
    /**
     * Given to each item view when it is created; views built before setFragment keep whatever
     * fragment they received.
     */
    private IEventsFragment fragment;

    public ProductSmallCardsAdapter() {
    }

    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * true for every entry whose type is not 3. getItem must return an entry here, as a null one
     * would fail on the type read.
     */
    public boolean isSpecial(int position) {
        Entry<RestEntityObject> item = getItem(position);
        return !(item.type == 3);
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestEntityObject> item = getItem(position);
        // -1 for a position with no entry.
        if (item == null)
            return -1;
        return item.getType();
    }

    @Override
    protected ProductSmallCardItemView onCreateItemView(ViewGroup parent,
            int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            ProductSmallCardItemView view = ProductSmallCardItemView_.build(context);
            view.setFragment(fragment);
            return view;
        }

        // Only the item type builds a view; every other type gets null.
        return null;
    }

    /**
     * Keeps only objects for which isProduct is true; for example 5 objects of which 2 are
     * products give 2 rows.
     */
    public void bindObjects(List<RestEntityObject> objects) {
        clear(false);
        for (RestEntityObject entityObject : objects) {
            if(entityObject.isProduct())
                add(new Entry<RestEntityObject>(entityObject), false);
        }
        notifyDataSetChanged();
    }
    
    /**
     * No filter here: every RestProduct becomes an entry.
     */
    public void bindProducts(List<RestProduct> products) {
        clear(false);
        for (RestEntityObject product : products) {
            add(new Entry<RestEntityObject>(product), false);
        }
        notifyDataSetChanged();
    }

}
