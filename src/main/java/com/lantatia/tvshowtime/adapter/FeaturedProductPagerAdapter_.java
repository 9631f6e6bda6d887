/*
 * Creates a FeaturedProductPagerAdapter for a Context and sets its context field; rebind swaps the
 * context and sets the field again.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

public final class FeaturedProductPagerAdapter_ extends FeaturedProductPagerAdapter {


    private Context context_;

    private FeaturedProductPagerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static FeaturedProductPagerAdapter_ getInstance_(Context context) {
        return new FeaturedProductPagerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
