/*
 * Subclass that copies the Context passed to getInstance_ or rebind into the adapter's context
 * field, which instantiateItem uses to build page views.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

public final class ProductImagePagerAdapter_
    extends ProductImagePagerAdapter
{

    private Context context_;

    private ProductImagePagerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProductImagePagerAdapter_ getInstance_(Context context) {
        return new ProductImagePagerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
