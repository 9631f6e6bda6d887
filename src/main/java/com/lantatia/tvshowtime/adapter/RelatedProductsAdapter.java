/*
 * Adapter for a horizontal row of related products that is rebuilt in full by one of three bind
 * methods. Each layout puts a padding header first, then one entry per product, then a footer, and
 * sends a single full data-set change. The header type picks the padding view: small, poster or
 * notification poster. Item views get the fragment and the current ad when they are created.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.view.RelatedProductItemView;
import com.lantatia.tvshowtime.view.RelatedProductItemView_;
import com.lantatia.tvshowtime.view.RelatedProductNotificationPosterPadding_;
import com.lantatia.tvshowtime.view.RelatedProductPosterPadding_;
import com.lantatia.tvshowtime.view.RelatedProductSmallPadding_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RelatedProductsAdapter
        extends
        TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestProduct>, RelatedProductItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    @RootContext
    TZSupportActivity activity;
    // view types: 5 footer, 1 small header, 7 poster padding, 8 notification poster padding
    private Entry<RestProduct> footer = new Entry<RestProduct>(Entry.ITEM_VIEW_TYPE_FOOTER),
            header = new Entry<RestProduct>(Entry.ITEM_VIEW_TYPE_HEADER),
            header2 = new Entry<RestProduct>(7),
            header3 = new Entry<RestProduct>(8);

    /**
     * Passed to each item view when it is built.
     */
    private IEventsFragment fragment;

    /**
     * Set only by bind(RestAd) and never cleared, so item views built after a later bind(List)
     * still receive the last ad.
     */
    private RestAd ad;

    public RelatedProductsAdapter() {
    }

    public void bind(IEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestProduct> item = getItem(position);
        if (item == null)
            return -1;
        return item.getType();
    }

    @Override
    protected RelatedProductItemView onCreateItemView(ViewGroup parent,
            int viewType) {
        // The header and the footer both use the small padding view.
        if (viewType == Entry.ITEM_VIEW_TYPE_HEADER || viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            return RelatedProductSmallPadding_.build(context);
        else if (viewType == 7)
            return RelatedProductPosterPadding_.build(context);
        else if (viewType == 8)
            return RelatedProductNotificationPosterPadding_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            RelatedProductItemView view = RelatedProductItemView_.build(context);
            view.setFragment(fragment);
            view.setAd(ad);
            return view;
        }

        // Any other type gets null.
        return null;
    }

    /**
     * Small header, products, footer: for example 3 products give 5 entries.
     */
    public void bind(List<RestProduct> products) {
        clear(false);
        add(header, false);
        for (RestProduct product : products) {
            add(new Entry<RestProduct>(product), false);
        }
        add(footer, false);
        notifyDataSetChanged();
    }

    /**
     * Ad layout: poster padding header, then the ad's own product list, then the footer.
     */
    public void bind(RestAd ad) {
        this.ad = ad;
        clear(false);
        add(header2, false);
        for (RestProduct product : ad.getProducts()) {
            add(new Entry<RestProduct>(product), false);
        }
        add(footer, false);
        notifyDataSetChanged();
    }

    /**
     * Same layout with the notification poster padding as its header.
     */
    public void bindNotification(List<RestProduct> products) {
        clear(false);
        add(header3, false);
        for (RestProduct product : products) {
            add(new Entry<RestProduct>(product), false);
        }
        add(footer, false);
        notifyDataSetChanged();
    }

}
