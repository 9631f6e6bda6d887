/*
 * ViewPager adapter that shows one ProductImageView per image of a single RestProduct.
 * instantiateItem builds a view for the requested index and adds it to the pager, and destroyItem
 * removes it. Each page view is also the key object that the pager matches in isViewFromObject.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.view.ProductImageView;
import com.lantatia.tvshowtime.view.ProductImageView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProductImagePagerAdapter
    extends PagerAdapter
{
    @RootContext
    Context context;
    private RestProduct product;

    /**
     * getCount reads this product's image list, so a product has to be set before the pager first
     * asks for the count.
     */
    public void setProduct(RestProduct product) {
        this.product = product;
    }

    @Override
    public int getCount() {
        return product.getImages().size();
    }

    @Override
    public View instantiateItem(ViewGroup collection, int position) {
        // Each page binds the whole product plus its index, so the view picks its own image; page
        // 2 shows the third image.
        ProductImageView image = ProductImageView_.build(context);
        image.bind(product, position);
        collection.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager key is the view itself, because instantiateItem returns the view it added.
        return view == object;
    }
}
