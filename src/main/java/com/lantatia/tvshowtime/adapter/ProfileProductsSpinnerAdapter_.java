/*
 * Builds a ProfileProductsSpinnerAdapter for a Context by filling its bus and context fields. Each
 * getInstance_ call makes a new instance, and rebind reassigns both fields from another Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.OttoBus_;

public final class ProfileProductsSpinnerAdapter_ extends ProfileProductsSpinnerAdapter {
    private Context context_;

    private ProfileProductsSpinnerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileProductsSpinnerAdapter_ getInstance_(Context context) {
        return new ProfileProductsSpinnerAdapter_(context);
    }

    private void init_() {
        bus = OttoBus_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
