/*
 * Pages through the products of one product collection, one page per product. Each page is a
 * FeaturedProductView bound to its product and position, the fragment, and the whole collection.
 * setCollection must be called before the pager asks for the count, because getCount reads the
 * collection directly. Each page view also serves as its own key, which is how isViewFromObject
 * and destroyItem find it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.view.FeaturedProductView;
import com.lantatia.tvshowtime.view.FeaturedProductView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FeaturedProductPagerAdapter extends PagerAdapter {
    @RootContext
    Context context;
    private RestProductCollection collection;
    private IEventsFragment fragment;

    public void setCollection(RestProductCollection collection) {
        this.collection = collection;
    }

    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count is the product list's size, so an empty collection gives zero pages.
        return collection.getProducts().size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        RestProduct object = collection.getProducts().get(position);
        View view = FeaturedProductView_.build(context);
        ((FeaturedProductView) view).bind(object, position);
        ((FeaturedProductView) view).setFragment(fragment);
        ((FeaturedProductView) view).setCollection(collection);
        // The page is added to the container here, filling it in both directions, before the view
        // is returned.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the page key is the view itself.
        return view == object;
    }
}
